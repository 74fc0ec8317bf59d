package id.my.xtend.complaint.requests

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import id.my.xtend.complaint.core.BaseApplication
import id.my.xtend.complaint.entities.Auth
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.OAuth.OAuthBody
import id.my.xtend.complaint.requests.newVisitor.NewVisitorBody
import id.my.xtend.complaint.support.StubServer
import io.realm.Realm
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class RequestClientTest {

    @Before
    fun pointAtTheStandIn() {
        StubServer.restart()
        BaseApplication.shared.edit().putString("apiUrlTemplate", StubServer.urlTemplate)
            .putString("subDomainName", "demo").commit()
        Realm.getDefaultInstance().executeTransaction { it.deleteAll() }
    }

    private fun json(o: Any?) = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), o.toString())

    private fun login(user: String, password: String): Auth =
        RequestClient().oAuthService.postOauth(json(OAuthBody("password").getBody(user, password))).blockingFirst()

    @Test
    fun loginThenPagedListAndCreate() {
        Support.saveOauth(login("resident1", "secret1"))
        val visitors = RequestClient().visitorService
        val before = visitors.getAllVisitorList(1).blockingFirst()
        val body = NewVisitorBody().getBody("Ann Lee", "Friend", "2026-12-20T10:00:00+07:00",
            "2026-12-20T12:00:00+07:00", "visit", "car", "B 1234 XY", "red", 0)
        val created = RequestClient().newVisitorService.postNewVisitor(json(body)).blockingFirst()
        val after = visitors.getAllVisitorList(1).blockingFirst()
        assertEquals("Ann Lee", created.name)
        assertEquals((before.totalItems ?: 0) + 1, after.totalItems)
        val last = after.pageCount ?: 1
        assertTrue(visitors.getAllVisitorList(last).blockingFirst().embedded?.visitors?.any { it.uuid == created.uuid } == true
            || after.embedded?.visitors?.any { it.uuid == created.uuid } == true)
    }

    @Test
    fun wrongPasswordIsReportedFromTheErrorBody() {
        val error = runCatching { login("resident1", "nope") }.exceptionOrNull()
        val content = Support.handleErrors(error as HttpException)
        assertEquals("400 Bad Request", content.title)
    }

    @Test
    fun anExpiredTokenIsRefreshedOnce401() {
        val auth = login("resident1", "secret1")
        Support.saveOauth(Auth().apply { accessToken = "expired"; refreshToken = auth.refreshToken })
        RequestClient().visitorService.getAllVisitorList(1).blockingFirst()
        val stored = Realm.getDefaultInstance().where(Auth::class.java).findFirst()!!.accessToken
        assertNotEquals("expired", stored)
    }

    @Test
    fun aRejectedRefreshIsBroadcast() {
        Support.saveOauth(Auth().apply { accessToken = "expired"; refreshToken = "unknown" })
        var received = false
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) { received = true }
        }, IntentFilter("refresh_token_broadcast"))
        val error = runCatching { RequestClient().visitorService.getAllVisitorList(1).blockingFirst() }.exceptionOrNull()
        assertEquals(401, (error as HttpException).code())
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(received)
    }
}
