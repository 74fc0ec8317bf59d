package my.net.pelvotro.genietemplate.Button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import my.net.pelvotro.genietemplate.R

/**
 * A home tile: an icon above its label. Built in code as a list row, so it fills the row's width.
 */
class HomeMenuItem @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attr, defStyleAttr) {

    private val icon: ImageView
    private val label: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.home_menu_item_layout, this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        icon = findViewById(R.id.genietemplate_icon)
        label = findViewById(R.id.genietemplate_label)
    }

    /** A null resource clears the icon. */
    fun setIconDrawable(resId: Int?) {
        if (resId != null) icon.setImageResource(resId) else icon.setImageDrawable(null)
    }

    fun setTitle(text: String?) {
        label.text = text
    }
}
