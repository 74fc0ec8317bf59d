/*
 * Plain model that pairs a dates string with a list of integer times.
 */
package id.my.xtend.complaint.requests.booking

import java.util.ArrayList

open class BookedTimes {
    var dates: String? = null
    var times: List<Int> = ArrayList()
}
