package my.net.pelvotro.genietemplate.Button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout

import my.net.pelvotro.genietemplate.R

/**
 * The full-width action button of a screen. Taps go to the listener passed to setOnClickListener,
 * and enableButton(false) greys the button out and stops taps.
 */
class MainButton @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attr, defStyleAttr) {

    private val button: Button

    init {
        LayoutInflater.from(context).inflate(R.layout.main_button_layout, this, true)
        button = findViewById(R.id.genietemplate_button)
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.MainButton, 0, 0)
        button.text = typedArray.getString(R.styleable.MainButton_buttonText)
        enableButton(typedArray.getBoolean(R.styleable.MainButton_buttonEnabled, true))
        typedArray.recycle()
    }

    override fun setOnClickListener(l: OnClickListener?) {
        button.setOnClickListener(l)
    }

    fun enableButton(enable: Boolean) {
        button.isEnabled = enable
        button.alpha = if (enable) 1f else 0.5f
    }
}
