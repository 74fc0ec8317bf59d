package id.my.xtend.complaint.requests.emergency

import com.google.gson.annotations.SerializedName

/**
 * The part of a Directions answer the app reads: each leg's duration in seconds.
 */
class ResponseGoogleDirection {
    @SerializedName("routes")
    var routes: List<Route>? = null

    @SerializedName("status")
    var status: String? = null

    class Route {
        @SerializedName("legs")
        var legs: List<Leg> = ArrayList()
    }

    class Leg {
        @SerializedName("duration")
        var duration: Duration = Duration()
    }

    class Duration {
        @SerializedName("value")
        var value: Int = 0

        @SerializedName("text")
        var text: String? = null
    }
}
