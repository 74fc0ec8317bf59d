package my.net.pelvotro.genietemplate.Cell

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import my.net.pelvotro.genietemplate.R

/**
 * A menu row: an icon, the title and an arrow on the right. The title is set either with
 * setTitleText or through the titleText property.
 */
class MenuWithLeftIconAndArrow @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attr, defStyleAttr) {

    private val icon: ImageView
    private val title: TextView

    // The setter is renamed on the JVM so that it does not clash with setTitleText.
    var titleText: String?
        get() = title.text?.toString()
        @JvmName("assignTitleText") set(value) { title.text = value }

    init {
        LayoutInflater.from(context).inflate(R.layout.menu_with_left_icon_and_arrow_layout, this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        icon = findViewById(R.id.genietemplate_icon)
        title = findViewById(R.id.genietemplate_title)
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.MenuWithLeftIconAndArrow, 0, 0)
        title.text = typedArray.getString(R.styleable.MenuWithLeftIconAndArrow_titleText)
        icon.setImageDrawable(typedArray.getDrawable(R.styleable.MenuWithLeftIconAndArrow_menuIcon))
        typedArray.recycle()
    }

    fun setTitleText(text: String?) {
        title.text = text
    }

    fun setMenuIcon(resId: Int) {
        icon.setImageResource(resId)
    }
}
