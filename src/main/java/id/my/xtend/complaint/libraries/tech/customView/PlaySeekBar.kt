package id.my.xtend.complaint.libraries.tech.customView

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

/**
 * Playback position bar of a video tile; progress is set in seconds from the player's callbacks.
 */
class PlaySeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SeekBar(context, attrs)
