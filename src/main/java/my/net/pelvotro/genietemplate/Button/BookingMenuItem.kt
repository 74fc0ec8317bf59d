package my.net.pelvotro.genietemplate.Button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import my.net.pelvotro.genietemplate.R

/**
 * A facility tile: an icon on a round grey background above its label. parent_2 is the inner
 * container that holds both, and iconImage the icon, which callers may load images into.
 */
class BookingMenuItem @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attr, defStyleAttr) {

    val parent_2: LinearLayout
    val iconImage: ImageView
    private val label: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.booking_menu_item_layout, this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        parent_2 = findViewById(R.id.genietemplate_parent_2)
        iconImage = findViewById(R.id.genietemplate_icon)
        label = findViewById(R.id.genietemplate_label)
    }

    fun setIconLabel(text: String?) {
        label.text = text
    }

    fun setIconDrawable(resId: Int) {
        iconImage.setImageResource(resId)
    }
}
