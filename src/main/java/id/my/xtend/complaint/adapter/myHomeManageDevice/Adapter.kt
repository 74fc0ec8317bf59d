/*
 * Binds a list of MonsterDevice to rows with a title and edit and delete buttons, each button
 * passing the row's device to its registered callback. The subtitle view is always hidden. A
 * callback set after a row is bound takes effect only when that row is bound again.
 */
package id.my.xtend.complaint.adapter.myHomeManageDevice

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.MonsterDevice

class Adapter(var list: MutableList<MonsterDevice>): RecyclerView.Adapter<ViewHolder>() {

    private var delClickListener: ((MonsterDevice) -> Unit)? = null
    private var editClickListener: ((MonsterDevice) -> Unit)? = null

    fun setOnEditClickListener(editListener: (MonsterDevice) -> Unit){
        editClickListener = editListener
    }

    fun setOnDeleteClickListener(deleteListener: (MonsterDevice) -> Unit){
        delClickListener = deleteListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val multiButton = inflater.inflate(R.layout.title_multi_button_right, parent, false)
        return ViewHolder(multiButton, viewType)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A device without an alias is shown by its nodeId.
        holder.title?.text = list[position].devAlias ?: list[position].nodeId
        holder.subtitle?.visibility = View.GONE
        // The handler reads list[position] when clicked, so it uses the position captured when
        // this row was bound.
        editClickListener?.let{ edit ->
            holder.editButon?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    edit(list[position])
                }
            })
        }
        delClickListener?.let { del ->
            holder.delButton?.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    del(list[position])
                }
            })
        }
    }

}
