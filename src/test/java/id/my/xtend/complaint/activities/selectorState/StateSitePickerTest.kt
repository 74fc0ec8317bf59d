/*
 * Runs the state-then-site picker end to end under Robolectric. A plain caller starts the state
 * screen for a result, and tapping a state starts the site screen with that state's code and
 * description. The site list loads in pages, is narrowed by a search and then cleared again. The
 * chosen site's result is fed back into the state screen, which must finish with the same site
 * uuid, so the pick travels from site to state to caller.
 */
package id.my.xtend.complaint.activities.selectorState

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import id.my.xtend.complaint.R
import id.my.xtend.complaint.activities.selectorState.selectSite.SelectSiteActivity
import id.my.xtend.complaint.activities.selectorState.selectState.SelectStateActivity
import id.my.xtend.complaint.adapter.selectSite.Adapter
import id.my.xtend.complaint.support.App
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J17: pick a state, then one of its sites (searched and paged), handed back to the caller. */
@RunWith(RobolectricTestRunner::class)
class StateSitePickerTest {

    @Before
    fun setUp() {
        App.reset()
        App.signIn()
    }

    @Test
    fun picksAStateThenASiteFromPagedSearchResults() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        caller.startActivityForResult(Intent(caller, SelectStateActivity::class.java), 77)
        // The state screen is built from the intent the caller actually started, not a fresh one,
        // so it sees exactly what the caller sent.
        val state = Robolectric.buildActivity(SelectStateActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        App.click(state.window.decorView, "Johor")
        val siteIntent = shadowOf(state).nextStartedActivity
        // The site screen is told which state was picked through these two extras.
        assertEquals(listOf("JHR", "Johor"), listOf(siteIntent.getStringExtra("code"), siteIntent.getStringExtra("description")))

        val site = Robolectric.buildActivity(SelectSiteActivity::class.java, siteIntent).setup().get()
        val list = site.findViewById<RecyclerView>(R.id.select_site_list)
        val adapter = list.adapter as Adapter
        // Rows with a null name are dropped, so every count below counts only named sites.
        fun names() = adapter.sites.mapNotNull { it.name }
        // The first page is at least ten rows, and the adapter must be idle before the search, or
        // a late page could mix into the results.
        App.waitFor(what = "first page") { names().size >= 10 && !adapter.loading }

        site.findViewById<EditText>(R.id.search_input_text_alt).setText("block")
        site.findViewById<android.view.View>(R.id.find_search_button_alt).performClick()
        App.waitFor(what = "search") { names().size == 10 && names().all { it.startsWith("Block") } }
        // Row 9 is the tenth and last row of the first page; scrolling to it loads the next page.
        // The search has 12 matches, so that page adds two: 10 + 2 = 12.
        list.scrollToPosition(9)
        App.waitFor(what = "next page of the search") { names().size == 12 && !adapter.loading }
        // Both sides are sorted, so the order in which pages arrive does not matter.
        assertEquals((1..12).map { "Block $it" }.sorted(), names().sorted())

        site.findViewById<android.view.View>(R.id.clear_search_button_alt).performClick()
        // Either outcome passes: the unfiltered list showing Guard House, or a settled first page
        // of ten that starts at Block 1.
        App.waitFor(what = "all sites again") { "Guard House" in names() || names().size == 10 && names()[0] == "Block 1" && !adapter.loading }

        list.scrollToPosition(0)
        App.waitFor { true }
        App.click(list, "Block 1")
        assertEquals(Activity.RESULT_OK, shadowOf(site).resultCode)
        val picked = shadowOf(site).resultIntent
        // The site's result carries its uuid, its name as place, and the state description that
        // was passed in.
        assertEquals(listOf("site-j01", "Block 1", "Johor"), listOf(picked.getStringExtra("siteUuid"), picked.getStringExtra("place"), picked.getStringExtra("description")))
        // Delivering the site's result to the state screen must make it finish with RESULT_OK and
        // pass the same site uuid on to the caller.
        shadowOf(state).receiveResult(siteIntent, Activity.RESULT_OK, picked)
        assertEquals(Activity.RESULT_OK, shadowOf(state).resultCode)
        assertEquals("site-j01", shadowOf(state).resultIntent.getStringExtra("siteUuid"))
    }
}
