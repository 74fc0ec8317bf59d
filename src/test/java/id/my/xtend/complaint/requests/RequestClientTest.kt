/*
 * Robolectric tests that drive RequestClient's Retrofit services against a server. login posts an
 * OAuth password body and blocks for the result, and Support.saveOauth stores the returned Auth so
 * that later clients act as that user. The tests page through visitors and create one, then read
 * an error body from a failed login. They also check both outcomes of a 401: a stored expired
 * token is refreshed and written back to Realm, and a refused refresh clears the stored Auth and
 * starts LoginActivity.
 */
package id.my.xtend.complaint.requests

import android.os.Looper
import id.my.xtend.complaint.activities.login.LoginActivity
import id.my.xtend.complaint.entities.Auth
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.OAuth.OAuthBody
import id.my.xtend.complaint.requests.newVisitor.NewVisitorBody
import id.my.xtend.complaint.support.App
import io.realm.Realm
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class RequestClientTest {

    @Before
    fun pointAtTheStandIn() = App.reset()

    /**
     * Sends o.toString() as a JSON body; callers pass the objects returned by the getBody
     * builders.
     */
    private fun json(o: Any?) = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), o.toString())

    /**
     * blockingFirst makes the reactive call synchronous and rethrows the HttpException of a
     * rejected login, which the wrong-password test relies on.
     */
    private fun login(user: String, password: String): Auth =
        RequestClient().oAuthService.postOauth(json(OAuthBody("password").getBody(user, password))).blockingFirst()

    @Test
    fun loginThenPagedListAndCreate() {
        Support.saveOauth(login("resident1", "secret1"))
        val visitors = RequestClient().visitorService
        // The count is read before creating, so the check holds whatever visitors the server
        // already has.
        val before = visitors.getAllVisitorList(1).blockingFirst()
        val body = NewVisitorBody().getBody("Ann Lee", "Friend", "2026-12-20T10:00:00+07:00",
            "2026-12-20T12:00:00+07:00", "visit", "car", "B 1234 XY", "red", 0)
        val created = RequestClient().newVisitorService.postNewVisitor(json(body)).blockingFirst()
        val after = visitors.getAllVisitorList(1).blockingFirst()
        assertEquals("Ann Lee", created.name)
        // A missing totalItems counts as zero, so an empty list before creation expects 1
        // afterwards.
        assertEquals((before.totalItems ?: 0) + 1, after.totalItems)
        // The new visitor may be on the last page or, when everything fits one page, on page 1, so
        // a match on either passes.
        val last = after.pageCount ?: 1
        assertTrue(visitors.getAllVisitorList(last).blockingFirst().embedded?.visitors?.any { it.uuid == created.uuid } == true
            || after.embedded?.visitors?.any { it.uuid == created.uuid } == true)
    }

    @Test
    fun wrongPasswordIsReportedFromTheErrorBody() {
        // runCatching captures the exception that blockingFirst throws, so the failed login can be
        // inspected instead of ending the test.
        val error = runCatching { login("resident1", "nope") }.exceptionOrNull()
        val content = Support.handleErrors(error as HttpException)
        assertEquals("400 Bad Request", content.title)
    }

    @Test
    fun anExpiredTokenIsRefreshedOnce401() {
        val auth = login("resident1", "secret1")
        // Only the refresh token comes from a real login, so the first request gets a 401 and the
        // client has to refresh before it can succeed.
        Support.saveOauth(Auth().apply { accessToken = "expired"; refreshToken = auth.refreshToken })
        RequestClient().visitorService.getAllVisitorList(1).blockingFirst()
        val stored = Realm.getDefaultInstance().where(Auth::class.java).findFirst()!!.accessToken
        // A different access token in Realm shows that the refreshed token was saved.
        assertNotEquals("expired", stored)
    }

    @Test
    fun aRejectedRefreshSignsOutWithoutTheLauncher() {
        // Both tokens are unknown to the server, so the refresh itself is refused and the 401
        // reaches the caller.
        Support.saveOauth(Auth().apply { accessToken = "expired"; refreshToken = "unknown" })
        val error = runCatching { RequestClient().visitorService.getAllVisitorList(1).blockingFirst() }.exceptionOrNull()
        assertEquals(401, (error as HttpException).code())
        // Idling the main looper runs the work posted there before the Realm and started-activity
        // checks are made.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(Realm.getDefaultInstance().where(Auth::class.java).findFirst())
        // The next activity started must be LoginActivity itself, not the launcher.
        assertEquals(LoginActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }
}
