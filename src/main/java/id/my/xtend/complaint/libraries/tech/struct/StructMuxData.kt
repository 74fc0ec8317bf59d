/*
 * Groups a StructMuxList with a label map, paging counters and a numeric error code.
 */
package id.my.xtend.complaint.libraries.tech.struct

class StructMuxData {

    var mListData = StructMuxList()
    var m_hmLabel: HashMap<String, String>? = null
    var m_total = 0
    var m_offset = 0
    var m_ErrNo = 0
}
