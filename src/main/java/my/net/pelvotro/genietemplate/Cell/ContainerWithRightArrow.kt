package my.net.pelvotro.genietemplate.Cell

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import my.net.pelvotro.genietemplate.R

/**
 * A list row with a title over a subtitle and an arrow on the right. The title is set either
 * with setTitleText or through the titleText property.
 */
class ContainerWithRightArrow @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attr, defStyleAttr) {

    private val title: TextView
    private val subtitle: TextView

    // The setter is renamed on the JVM so that it does not clash with setTitleText.
    var titleText: String?
        get() = title.text?.toString()
        @JvmName("assignTitleText") set(value) { title.text = value }

    init {
        LayoutInflater.from(context).inflate(R.layout.container_with_right_arrow_layout, this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        title = findViewById(R.id.genietemplate_title)
        subtitle = findViewById(R.id.genietemplate_subtitle)
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.ContainerWithRightArrow, 0, 0)
        title.text = typedArray.getString(R.styleable.ContainerWithRightArrow_titleText)
        subtitle.text = typedArray.getString(R.styleable.ContainerWithRightArrow_subtitleText)
        typedArray.recycle()
    }

    fun setTitleText(text: String?) {
        title.text = text
    }

    fun setSubtitleText(text: String?) {
        subtitle.text = text
    }

    fun getSubtitleText(): TextView = subtitle
}
