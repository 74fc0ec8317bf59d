/*
 * A bare holder for broadcast rows; the context and view type passed in are not stored.
 */
package id.my.xtend.complaint.adapter.broadcastList

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ViewHolder(context: Context?, itemView: View, viewType: Int): RecyclerView.ViewHolder(itemView)
