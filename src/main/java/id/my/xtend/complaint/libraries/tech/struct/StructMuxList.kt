/*
 * Holds string lists of names and data, label maps, paging total and offset, a continue flag and
 * an error string, with no behaviour of its own.
 */
package id.my.xtend.complaint.libraries.tech.struct

class StructMuxList {

    var total = 0
    var offset = 0
    var isContinue = false

    var listStringName: MutableList<String> = ArrayList()
    var listStringData: MutableList<String> = ArrayList()
    var listMapLabelData: MutableList<HashMap<String, String>> = ArrayList()
    var mapFourLabel: HashMap<String, String> = HashMap()
    var errNum: String? = null
}
