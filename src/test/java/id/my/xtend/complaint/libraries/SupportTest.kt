/*
 * Unit tests for Support's error, colour and token helpers. httpError wraps a JSON body in a
 * Retrofit HttpException so that handleErrors sees a failed call, and plain I/O exceptions cover
 * the no-response cases. getStatusColor is checked for each status family with matching and
 * unknown names. saveOauth is checked against the default Realm to confirm that only one Auth row
 * survives.
 */
package id.my.xtend.complaint.libraries

import id.my.xtend.complaint.entities.Auth
import io.realm.Realm
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.net.SocketTimeoutException

class SupportTest {

    /**
     * Builds an error Response with an application/json body, so handleErrors parses it as it
     * would the reply to a failed call.
     */
    private fun httpError(code: Int, body: String): HttpException =
        HttpException(Response.error<Any>(code, ResponseBody.create(MediaType.parse("application/json"), body)))

    @Test
    fun handleErrorsReadsTheServersErrorBody() {
        // The title is built from the code and its reason phrase, so 400 gives "400 Bad Request",
        // and the message is taken from the body's detail field.
        val content = Support.handleErrors(httpError(400, """{"detail":"Wrong password","status":400}"""))
        assertEquals("400 Bad Request", content.title)
        assertEquals("Wrong password", content.message)
    }

    @Test
    fun handleErrorsWithoutAReadableBodyReportsAnInvalidSession() {
        // A body that is not JSON makes handleErrors fall back to a fixed title and message, even
        // for a 500.
        val content = Support.handleErrors(httpError(500, "not json"))
        assertEquals("Invalid session", content.title)
        assertEquals("Request failed. Please try again.", content.message)
    }

    @Test
    fun handleErrorsTellsATimeoutFromNoNetwork() {
        assertEquals("Connection Time Out", Support.handleErrors(SocketTimeoutException()).title)
        // SocketTimeoutException is itself an IOException, so handleErrors must test for the
        // timeout first for the two titles to differ.
        assertEquals("Connection Error", Support.handleErrors(IOException("no route")).title)
        assertEquals("Unknown error", Support.handleErrors(IllegalStateException()).title)
    }

    @Test
    fun statusColoursFollowTheStatusName() {
        // A padded, lower-case name still resolves to CHECK_IN's colour, so the lookup tolerates
        // surrounding spaces and case.
        assertEquals(Const.StatusColorBooking.CHECK_IN.value, Support.getStatusColor(" check in ", Support.STATUS_COLOR.BOOKING))
        assertEquals(Const.StatusColorForms.DEFAULT.value, Support.getStatusColor("unknown", Support.STATUS_COLOR.FORMS))
        // Unknown names fall back per family: FORMS uses its DEFAULT entry and ORDER uses white.
        assertEquals("#FFFFFF", Support.getStatusColor("unknown", Support.STATUS_COLOR.ORDER))
    }

    @Test
    fun saveOauthKeepsOnlyTheNewestToken() {
        Support.saveOauth(Auth().apply { accessToken = "first" })
        // The second save replaces the first row instead of adding one, and it keeps the
        // insertDate it was given.
        Support.saveOauth(Auth().apply { accessToken = "second"; insertDate = 42L })
        val stored = Realm.getDefaultInstance().where(Auth::class.java).findAll()
        assertEquals(listOf("second"), stored.map { it.accessToken })
        assertEquals(42L, stored.first()?.insertDate)
    }
}
