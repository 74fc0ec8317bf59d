package my.net.pelvotro.genietemplate.Cell

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import my.net.pelvotro.genietemplate.R

/**
 * A key and value row: the title on the left, the subtitle on the right. Built in code as a list
 * row, so it fills the row's width.
 */
class ContainerWithRightSubtitle @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attr, defStyleAttr) {

    private val title: TextView
    private val subtitle: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.container_with_right_subtitle_layout, this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        title = findViewById(R.id.genietemplate_title)
        subtitle = findViewById(R.id.genietemplate_subtitle)
    }

    fun setTitleText(text: String?) {
        title.text = text
    }

    fun setSubtitleText(text: String?) {
        subtitle.text = text
    }
}
