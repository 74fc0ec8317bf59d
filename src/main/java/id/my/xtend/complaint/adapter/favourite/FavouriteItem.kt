/*
 * One favourites row: type picks the layout, key holds heading text, value holds the favourite.
 */
package id.my.xtend.complaint.adapter.favourite

import id.my.xtend.complaint.entities.Favourites

data class FavouriteItem(
    /**
     * 0 is [Adapter.TYPE_TITLE]
     * 1 is [Adapter.TYPE_CONTENT]
     */
    val type: Int,

    val key: String?,

    val value: Favourites?
)
