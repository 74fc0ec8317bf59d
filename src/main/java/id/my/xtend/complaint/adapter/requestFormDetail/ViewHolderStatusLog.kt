/*
 * Minimal holder that wraps a cell view and remembers its view type.
 */
package id.my.xtend.complaint.adapter.requestFormDetail

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ViewHolderStatusLog(itemView: View, var viewType: Int) : RecyclerView.ViewHolder(itemView)
