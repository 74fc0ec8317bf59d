package my.net.pelvotro.genietemplate.Input

import android.content.Context
import android.text.InputType
import android.util.AttributeSet

import com.google.android.material.textfield.TextInputLayout

/**
 * A BaseTextInput whose text is hidden, with an eye icon that shows it. It takes the same
 * attributes as BaseTextInput.
 */
class PasswordTextInput @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseTextInput(context, attr, defStyleAttr) {

    init {
        inputLayout.editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        inputLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
    }
}
