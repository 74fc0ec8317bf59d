/*
 * Inflates a row layout into this LinearLayout, fills its title and subtitle from XML attributes
 * when built, and lets callers change either text later. getTitleText hands out the TextView
 * itself, not its text.
 */
package my.net.pelvotro.genietemplate.Cell

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import my.net.pelvotro.genietemplate.R

/**
 * A list row with a title over a subtitle. getTitleText gives the title view itself, so callers
 * can restyle it.
 */
class ContainerBase @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attr, defStyleAttr) {

    private val title: TextView
    private val subtitle: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.container_base_layout, this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // These lookups work only after the inflate call above, since both ids live in the
        // inflated layout.
        title = findViewById(R.id.genietemplate_title)
        subtitle = findViewById(R.id.genietemplate_subtitle)
        // An attribute missing from the XML gives null, which leaves that TextView empty. The
        // typed array is recycled after both reads and must not be read after that.
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.ContainerBase, 0, 0)
        title.text = typedArray.getString(R.styleable.ContainerBase_titleText)
        subtitle.text = typedArray.getString(R.styleable.ContainerBase_subtitleText)
        typedArray.recycle()
    }

    fun setTitleText(text: String?) {
        title.text = text
    }

    fun getTitleText(): TextView = title

    fun setSubtitleText(text: String?) {
        subtitle.text = text
    }
}
