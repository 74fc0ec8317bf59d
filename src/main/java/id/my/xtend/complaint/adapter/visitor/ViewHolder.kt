/*
 * Holds a visitor row view and adds nothing beyond RecyclerView.ViewHolder.
 */
package id.my.xtend.complaint.adapter.visitor

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ViewHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView)
