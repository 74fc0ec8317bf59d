/*
 * Wraps a row view; the viewType argument is not kept.
 */
package id.my.xtend.complaint.adapter.accountFamily

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ViewHolder(itemView: View, viewType: Int): RecyclerView.ViewHolder(itemView)
