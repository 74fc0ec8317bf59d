// Stand-in for Google Play services' maps (play-services-maps): the real SupportMapFragment needs Google
// Play services on the device and never hands out a map under Robolectric. A map is a renderer, so this
// keeps the markers and camera moves it is given and lists them as text.
package com.google.android.gms.maps

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap?)
}

class UiSettings {
    var isZoomControlsEnabled = false
    var isZoomGesturesEnabled = false
    var isCompassEnabled = false
}

class CameraUpdate(val target: LatLng, val zoom: Float)

object CameraUpdateFactory {
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate(latLng, zoom)
}

class GoogleMap internal constructor(private val onChange: () -> Unit) {
    var mapType = MAP_TYPE_NORMAL
    val uiSettings = UiSettings()
    val markers = ArrayList<Marker>()
    var cameraTarget: LatLng? = null
        private set
    var cameraZoom = 0f
        private set

    fun addMarker(options: MarkerOptions): Marker {
        val marker = Marker(options.position, options.title, options.icon?.hue)
        markers.add(marker)
        onChange()
        return marker
    }

    fun clear() {
        markers.clear()
        onChange()
    }

    fun animateCamera(update: CameraUpdate) {
        cameraTarget = update.target
        cameraZoom = update.zoom
        onChange()
    }

    companion object {
        const val MAP_TYPE_NORMAL = 1
    }
}

open class SupportMapFragment : Fragment() {
    private var text: TextView? = null
    private val map = GoogleMap { show() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        text = TextView(inflater.context)
        show()
        return text!!
    }

    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
    }

    private fun show() {
        text?.text = map.markers.joinToString("\n") { "${it.title}: ${it.position.latitude}, ${it.position.longitude}" }
    }
}
