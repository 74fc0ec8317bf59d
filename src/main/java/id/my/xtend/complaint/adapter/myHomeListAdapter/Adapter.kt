/*
 * Binds a list of MonsterDevice to RecyclerView rows, each showing the device alias and a text
 * state, with optional tap and long-press callbacks that receive the row's device. addAllDevices
 * swaps the list contents in place and redraws every row. The callbacks are attached only in
 * onBindViewHolder, so they must be set before rows are bound or the list must be refreshed
 * afterwards.
 */
package id.my.xtend.complaint.adapter.myHomeListAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.MonsterDevice
import id.my.xtend.complaint.libraries.tech.xml.XmlDevice

class Adapter(var devices: MutableList<MonsterDevice>) : RecyclerView.Adapter<ViewHolder>() {

    var listener: ((MonsterDevice) -> Unit)? = null
    var longListener: ((MonsterDevice) -> Unit)? = null

    fun setOnRowClickListener(listener: (MonsterDevice) -> Unit){
        this.listener = listener
    }

    fun setOnRowHoldListener(listener: (MonsterDevice) -> Unit){
        this.longListener = listener
    }

    /**
     * Empties and refills the same list object held in devices instead of replacing it, so any
     * other holder of that list sees the new contents.
     */
    fun addAllDevices(devices: MutableList<MonsterDevice>){
        this.devices.clear()
        this.devices.addAll(devices)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val confCell = inflater.inflate(R.layout.subtitle_right_item_cell, parent, false)
        val chevImageView: ImageView = confCell.findViewById(R.id.cell_chevron_image)
        // The chevron is shown on every row.
        chevImageView.visibility = View.VISIBLE
        return ViewHolder(confCell, viewType)
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Null values set empty text because holders are recycled and would otherwise keep the
        // previous device's text.
        devices[position].devAlias?.let {
            holder.label?.text = it
        } ?: run { holder.label?.text = "" }

        devices[position].devState?.let {
            holder.subtitle?.text = getStringDeviceState(it, devices[position].alarmState)
        } ?: run { holder.subtitle?.text = "" }

        // The handler looks up devices[position] when tapped, using the position captured at bind
        // time.
        this.listener?.let { listener->
            holder.itemView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    listener(devices[position])
                }
            })
        }
        this.longListener?.let { listener->
            holder.itemView.setOnLongClickListener(object : View.OnLongClickListener{
                override fun onLongClick(v: View?): Boolean {
                    listener(devices[position])
                    // Returning true consumes the long press, so no tap is also fired.
                    return true
                }
            })
        }
    }

    /**
     * A state that converts to 0 reads "Device Offline". Otherwise the converted alarm state picks
     * the label: 2 gives "Home", and anything outside 1 to 3 gives "State Unknown".
     */
    private fun getStringDeviceState(state: String, alarmState: String?): String{
        if(XmlDevice.changeStrToS32(state) == 0){
            return "Device Offline"
        }else{
            return when(XmlDevice.changeStrToS32(alarmState)){
                1 -> "Disarm"
                2 -> "Home"
                3 -> "Arm"
                else -> "State Unknown"
            }
        }
    }
}
