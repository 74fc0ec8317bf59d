/*
 * Holds a page of string-keyed records with its total, offset and an error string; toString shows
 * only total and offset.
 */
package id.my.xtend.complaint.libraries.tech.struct

class StructMultiList {

    var list: MutableList<HashMap<String, String>> = ArrayList()
    var total = 0
    var offset: Int = 0
    var errNo: String? = null

    override fun toString(): String {
        return "{total = $total, offset = $offset}"
    }
}
