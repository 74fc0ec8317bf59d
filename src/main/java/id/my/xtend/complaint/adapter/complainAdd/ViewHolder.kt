/*
 * Caches the image and delete-button views of one thumbnail cell, found once by id; either is null
 * if the layout lacks that id. type stays 0 because the adapter never overrides getItemViewType.
 */
package id.my.xtend.complaint.adapter.complainAdd

import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R

class ViewHolder(
    val context: Context?,
    itemView: View,
    viewType: Int
) : RecyclerView.ViewHolder(itemView) {

    var imageView : ImageView? = null
    var type: Int = 0
    var deleteButton : ImageButton? = null

    init {
        this.imageView = itemView.findViewById(R.id.img_item)
        this.type = viewType
        this.deleteButton = itemView.findViewById(R.id.img_delete)
    }

}
