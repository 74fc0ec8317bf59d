package my.net.pelvotro.genietemplate.Cell

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

import my.net.pelvotro.genietemplate.R

/**
 * A list row with a title over a subtitle and a coloured status on the right. The title is set
 * either with setTitleText or through the titleText property; statusText is the status view.
 */
class ContainerWithRightStatus @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attr, defStyleAttr) {

    private val title: TextView
    private val subtitle: TextView
    val statusText: TextView

    // The setter is renamed on the JVM so that it does not clash with setTitleText.
    var titleText: String?
        get() = title.text?.toString()
        @JvmName("assignTitleText") set(value) { title.text = value }

    init {
        LayoutInflater.from(context).inflate(R.layout.container_with_right_status_layout, this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        title = findViewById(R.id.genietemplate_title)
        subtitle = findViewById(R.id.genietemplate_subtitle)
        statusText = findViewById(R.id.genietemplate_status)
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.ContainerWithRightStatus, 0, 0)
        title.text = typedArray.getString(R.styleable.ContainerWithRightStatus_titleText)
        subtitle.text = typedArray.getString(R.styleable.ContainerWithRightStatus_subtitleText)
        statusText.text = typedArray.getString(R.styleable.ContainerWithRightStatus_statusText)
        typedArray.recycle()
    }

    fun setTitleText(text: String?) {
        title.text = text
    }

    fun setSubtitleText(text: String?) {
        subtitle.text = text
    }

    /**
     * color is a colour value (Color.GRAY, Color.parseColor(...)) or a colour resource id
     * (R.color.x); a resource id is resolved, anything else is used as it is.
     */
    fun setStatusText(text: String?, color: Int) {
        statusText.text = text
        statusText.setTextColor(if (isColorResource(color)) ContextCompat.getColor(context, color) else color)
    }

    /** A resolved row is dimmed. */
    fun setResolved(resolved: Boolean) {
        alpha = if (resolved) 0.5f else 1f
    }

    // No resource id has package 0xff, so opaque colours skip the lookup.
    private fun isColorResource(value: Int) = value ushr 24 != 0xff && try {
        resources.getResourceTypeName(value) == "color"
    } catch (e: Resources.NotFoundException) {
        false
    }
}
