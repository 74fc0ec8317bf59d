/*
 * Inflates a TextInputLayout as the first child and fills its hint and starting text from XML
 * attributes. It forwards clicks to the inner EditText rather than to this container, and keeps
 * the text across recreation through its own Bundle, written in onSaveInstanceState and read back
 * in onRestoreInstanceState.
 */
package my.net.pelvotro.genietemplate.Input

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout

import com.google.android.material.textfield.TextInputLayout

import my.net.pelvotro.genietemplate.R

/**
 * A read-only date field. Taps go to the listener passed to setOnClickListener (which opens a
 * picker), and the text changes only through setTextValue.
 */
class DatePicketInput @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attr, defStyleAttr) {

    /**
     * Null when the TextInputLayout holds no EditText; then every method below does nothing or
     * returns null.
     */
    private val editText: EditText?

    companion object {
        // Keys inside this view's own Bundle; they only need to differ from each other.
        private val SUPER_BUNDLE = "date_input_super_value"
        private val TEXT_VALUE = "date_input_value"
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.date_picket_input_layout, this, true)
        // The layout has no ids, so fields of one screen don't restore each other's text.
        val inputLayout = getChildAt(0) as TextInputLayout
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.DatePicketInput, 0, 0)
        inputLayout.hint = typedArray.getString(R.styleable.DatePicketInput_inputHint)
        editText = inputLayout.editText
        editText?.setText(typedArray.getString(R.styleable.DatePicketInput_inputValue))
        typedArray.recycle()
    }

    /**
     * The listener goes on the inner EditText, so taps on the field reach it; a null listener is
     * passed on as well.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        editText?.setOnClickListener(l)
    }

    fun getTextValue(): String? {
        return editText?.text?.toString()
    }

    fun setTextValue(text: String?) {
        editText?.setText(text)
    }

    /**
     * The parent's state is nested in the Bundle next to the text, under the two keys that
     * onRestoreInstanceState reads back.
     */
    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().apply {
            putString(TEXT_VALUE, getTextValue())
            putParcelable(SUPER_BUNDLE, super.onSaveInstanceState())
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // The text is set before the parent state is restored; a state that is not a Bundle
            // goes to the parent unchanged.
            setTextValue(state.getString(TEXT_VALUE))
            super.onRestoreInstanceState(state.getParcelable(SUPER_BUNDLE))
            return
        }
        super.onRestoreInstanceState(state)
    }
}
