/*
 * Holds the photo, title and subtitle views of one photo cell, found by id once when the holder is
 * built.
 */
package id.my.xtend.complaint.adapter.complainPhotoNew

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R

class ViewHolder(context: Context?, itemView: View, type: Int): RecyclerView.ViewHolder(itemView) {
    val context: Context?           = context
    /**
     * findViewById yields null for an id missing from the inflated layout, and the adapter's safe
     * calls then skip that view.
     */
    var photo: ImageView?           = itemView.findViewById(R.id.photo_image_item)
    var title: TextView?            = itemView.findViewById(R.id.photo_image_label)
    var subtitle: TextView?         = itemView.findViewById(R.id.photo_image_subtitle)
    var type                        = type
}
