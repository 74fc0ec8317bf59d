/*
 * Holds a detail-log row view and keeps the viewType it was created with as a readable property.
 */
package id.my.xtend.complaint.adapter.visitorDetailLog

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ViewHolder(itemView: View, val viewType: Int): RecyclerView.ViewHolder(itemView)
