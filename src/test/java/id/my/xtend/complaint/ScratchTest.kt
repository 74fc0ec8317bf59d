package id.my.xtend.complaint

import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScratchTest {
    @Test
    fun boot() {
        val app = RuntimeEnvironment.getApplication()
        println("APP " + app.javaClass + " firebase=" + FirebaseApp.getApps(app))
        println("IID " + FirebaseInstanceId.getInstance())
        println("FM " + FirebaseMessaging.getInstance())
        val mv = com.google.android.gms.maps.MapView(app)
        mv.onCreate(null)
        var got = false
        mv.getMapAsync { got = true }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        println("MAP got=$got")
    }
}
