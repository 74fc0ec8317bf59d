/*
 * A LinearLayout that inflates a layout holding a TextInputLayout and shows it as a read-only
 * field, filled from the dropHint and dropValue attributes. Clicks are forwarded to the inner
 * EditText. Its text survives a configuration change because the parent's state is wrapped
 * together with it in a Bundle.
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

class EdittextDropdown @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attr, defStyleAttr) {

    val editTextView: EditText?

    companion object {
        private val SUPER_BUNDLE = "dropdown_super_value"
        private val TEXT_VALUE = "dropdown_input_value"
    }

    init {
        val edTypedArray = context.obtainStyledAttributes(attr, R.styleable.EdittextDropdown, 0, 0)
        val hint = edTypedArray.getString(R.styleable.EdittextDropdown_dropHint)
        val valueDrop = edTypedArray.getString(R.styleable.EdittextDropdown_dropValue)
        edTypedArray.recycle()

        val infalter = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        infalter.inflate(R.layout.edittext_dropdown_layout, this, true)
        // The inflated layout must have a LinearLayout as its first child, whose own first child
        // is the TextInputLayout; any other arrangement throws ClassCastException here.
        val inputLayout = (this.getChildAt(0) as LinearLayout).getChildAt(0) as TextInputLayout
        inputLayout.hint = hint
        editTextView = inputLayout.editText
        // Not focusable or clickable, so the keyboard never opens; a later setOnClickListener
        // makes it clickable again, since View.setOnClickListener sets clickable.
        editTextView?.isFocusable = false
        editTextView?.isClickable = false
        editTextView?.setText(valueDrop)
    }

    /**
     * The listener is registered on the inner EditText rather than on this layout.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        editTextView?.setOnClickListener(l)
    }

    fun getTextValue():String?{
        return editTextView?.text?.toString()
    }

    fun setTextValue(text: String?) {
        editTextView?.setText(text)
    }

    /**
     * The text and the LinearLayout's own state travel together in one Bundle.
     */
    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().apply {
            putString(TEXT_VALUE, getTextValue())
            putParcelable(SUPER_BUNDLE, super.onSaveInstanceState())
        }
    }

    /**
     * A Bundle is unpacked into text and parent state, and a missing text key clears the field;
     * any other state goes straight to the parent.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            setTextValue(state.getString(TEXT_VALUE))
            super.onRestoreInstanceState(state.getParcelable(SUPER_BUNDLE))
            return
        }
        super.onRestoreInstanceState(state)
    }
}
