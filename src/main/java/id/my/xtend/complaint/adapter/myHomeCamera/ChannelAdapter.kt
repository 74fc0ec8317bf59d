/*
 * Shows a list of s32Ch channel rows labelled from "CH 1" upward and marks the row at the chosen
 * index with the selected background. Each getView call inflates a new row, so rows are never
 * reused, and each item and its id are just the position.
 */
package id.my.xtend.complaint.adapter.myHomeCamera

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import id.my.xtend.complaint.R

class ChannelAdapter(var context: Context?, var s32Ch: Int) : BaseAdapter() {

    /**
     * Index of the highlighted row; it starts at 0, so the first channel is marked until setSelect
     * is called.
     */
    private var s32Select: Int = 0

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Only stores the index and does not redraw, so the caller must refresh the list for the icon
     * change to show.
     */
    fun setSelect(nSelect: Int) {
        s32Select = nSelect
    }

    override fun getCount(): Int {
        return s32Ch
    }

    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        var convertView: View? = convertView
        convertView = inflater.inflate(R.layout.item_channel_view, null)
        val itemName: TextView = convertView.findViewById(R.id.item_name)
        // Labels are one-based, so position 0 reads "CH 1" and position 3 reads "CH 4".
        itemName.text = "CH " + (position + 1)

        val itemIcon: ImageView = convertView.findViewById(R.id.item_icon)
        if (position == s32Select) {
            itemIcon.setBackgroundResource(R.drawable.video_page_sel)
        } else {
            itemIcon.setBackgroundResource(R.drawable.selector_video_page)
        }
        // return the constructed View
        return convertView
    }
}
