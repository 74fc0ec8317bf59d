// Stand-in for play-services-maps' model classes (see GoogleMap.kt in this stand-in).
package com.google.android.gms.maps.model

data class LatLng(val latitude: Double, val longitude: Double)

class BitmapDescriptor(val hue: Float)

object BitmapDescriptorFactory {
    fun defaultMarker(hue: Float) = BitmapDescriptor(hue)
}

class Marker(val position: LatLng, val title: String?, val hue: Float?)

class MarkerOptions {
    var position = LatLng(0.0, 0.0)
        private set
    var title: String? = null
        private set
    var icon: BitmapDescriptor? = null
        private set

    fun position(latLng: LatLng) = apply { position = latLng }
    fun title(text: String?) = apply { title = text }
    fun icon(descriptor: BitmapDescriptor?) = apply { icon = descriptor }
}
