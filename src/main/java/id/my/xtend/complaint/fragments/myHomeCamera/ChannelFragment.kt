package id.my.xtend.complaint.fragments.myHomeCamera

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import androidx.fragment.app.Fragment
import id.my.xtend.complaint.R
import id.my.xtend.complaint.adapter.myHomeCamera.ChannelAdapter

/**
 * The channel picker: one cell per channel, the selected one marked. A tap sends the channel
 * index as the what of an empty message to the registered handler.
 */
class ChannelFragment : Fragment() {
    private var m_s32Chs = 0
    private var m_s32Select = 0
    private var m_handler: Handler? = null
    private var m_adapter: ChannelAdapter? = null

    fun setChs(s32Chs: Int) {
        m_s32Chs = s32Chs
    }

    fun setSelectCh(s32Select: Int) {
        m_s32Select = s32Select
    }

    fun registerHandler(handler: Handler) {
        m_handler = handler
    }

    /**
     * May come before the view exists; the selection is then drawn when it is created.
     */
    fun setSelectChView(s32Select: Int) {
        m_s32Select = s32Select
        m_adapter?.setSelect(s32Select)
        m_adapter?.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_channel, container, false)
        val grid = view.findViewById<GridView>(R.id.gv_channel)
        m_adapter = ChannelAdapter(context, m_s32Chs).also { it.setSelect(m_s32Select) }
        grid.adapter = m_adapter
        grid.setOnItemClickListener { _, _, position, _ ->
            setSelectChView(position)
            m_handler?.sendEmptyMessage(position)
        }
        return view
    }
}
