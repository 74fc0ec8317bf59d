/*
 * Wraps one row of the complaint photo list and looks up the photo, title and subtitle views once;
 * a lookup gives null when the layout lacks that id, and the adapter's safe calls then skip it.
 */
package id.my.xtend.complaint.adapter.complainReportNew

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R

class ViewHolder(val context: Context?, v: View, var type: Int): RecyclerView.ViewHolder(v) {
    var photo: ImageView? = null
    var title: TextView? = null
    var subtitle: TextView? = null

    init {
        photo = v.findViewById(R.id.photo_image_item)
        title = v.findViewById(R.id.photo_image_label)
        subtitle = v.findViewById(R.id.photo_image_subtitle)
    }
}
