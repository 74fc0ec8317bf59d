package my.net.pelvotro.genietemplate.Input

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.google.android.material.textfield.TextInputLayout

import my.net.pelvotro.genietemplate.R

/**
 * A text field with a floating hint. becomeError shows a message under the field until the text
 * changes, and setState(false) disables it. The text is read with getTextValue or textValue.
 */
open class BaseTextInput @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attr, defStyleAttr) {

    val inputLayout: TextInputLayout

    // The getter is renamed on the JVM so that it does not clash with getTextValue.
    val textValue: String?
        @JvmName("readTextValue") get() = getTextValue()

    companion object {
        private val SUPER_BUNDLE = "text_input_super_value"
        private val TEXT_VALUE = "text_input_value"
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.base_text_input_layout, this, true)
        // The layout has no ids, so fields of one screen don't restore each other's text.
        inputLayout = getChildAt(0) as TextInputLayout
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.BaseTextInput, 0, 0)
        inputLayout.hint = typedArray.getString(R.styleable.BaseTextInput_inputHint)
        inputLayout.editText?.let { edit ->
            if (typedArray.hasValue(R.styleable.BaseTextInput_android_inputType)) {
                edit.inputType = typedArray.getInt(R.styleable.BaseTextInput_android_inputType, InputType.TYPE_CLASS_TEXT)
            }
            edit.setText(typedArray.getString(R.styleable.BaseTextInput_inputValue))
            edit.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) { inputLayout.error = null }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
        typedArray.recycle()
    }

    fun getTextValue(): String? {
        return inputLayout.editText?.text?.toString()
    }

    fun setTextValue(text: String?) {
        inputLayout.editText?.setText(text)
    }

    fun setState(enable: Boolean) {
        inputLayout.isEnabled = enable
    }

    fun becomeError(message: String?) {
        inputLayout.error = message
    }

    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().apply {
            putString(TEXT_VALUE, getTextValue())
            putParcelable(SUPER_BUNDLE, super.onSaveInstanceState())
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            setTextValue(state.getString(TEXT_VALUE))
            super.onRestoreInstanceState(state.getParcelable(SUPER_BUNDLE))
            return
        }
        super.onRestoreInstanceState(state)
    }
}
