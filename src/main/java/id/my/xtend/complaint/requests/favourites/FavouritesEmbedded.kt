/*
 * Gson fills the list from "visitorFavourite"; it stays null when that key is absent.
 */
package id.my.xtend.complaint.requests.favourites

import com.google.gson.annotations.SerializedName

import id.my.xtend.complaint.entities.Favourites

class FavouritesEmbedded {

    @SerializedName("visitorFavourite")
    var visitors: ArrayList<Favourites>? = null

}
