package my.net.pelvotro.genietemplate.Cell

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import my.net.pelvotro.genietemplate.R

/**
 * A notice row: a coloured circle with a short text on the left, the title with its date on the
 * right of it, and the subtitle below. An unread row has a bold title and a dot at its end.
 */
class ContainerWithLeftIcontext @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attr, defStyleAttr) {

    private val icon: TextView
    private val title: TextView
    private val subtitle: TextView
    private val date: TextView
    private val dot: View

    init {
        LayoutInflater.from(context).inflate(R.layout.container_with_left_icontext_layout, this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        icon = findViewById(R.id.genietemplate_icon)
        title = findViewById(R.id.genietemplate_title)
        subtitle = findViewById(R.id.genietemplate_subtitle)
        date = findViewById(R.id.genietemplate_date)
        dot = findViewById(R.id.genietemplate_dot)
    }

    fun setDateText(text: String?) {
        date.text = text
    }

    /** color is a colour value, painted on the circle. */
    fun setIconText(text: String, color: Int) {
        icon.text = text
        (icon.background?.mutate() as? GradientDrawable)?.setColor(color)
    }

    fun setTitleText(text: String?) {
        title.text = text
    }

    fun setSubtitleText(text: String?) {
        subtitle.text = text
    }

    fun setReadFlag(read: Boolean) {
        title.setTypeface(null, if (read) Typeface.NORMAL else Typeface.BOLD)
        dot.visibility = if (read) View.INVISIBLE else View.VISIBLE
    }
}
