package id.my.xtend.complaint.libraries

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import id.my.xtend.complaint.R

/**
 * The constructor needs a non-null AttributeSet, so this view is meant to be created from an XML
 * layout, which supplies one.
 */
class SearchViewAlt(context: Context, attrs: AttributeSet): FrameLayout(context, attrs) {

    private var searchClickListener: ((query: String) -> Unit)? = null
    private var clearClickListener: (() -> Unit)? = null

    init {
        // The layout is attached to this FrameLayout, so the findViewById calls below can find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_search_alt, this, true)

        // Set search click listener
        findViewById<View>(R.id.find_search_button_alt).setOnClickListener {
            searchQuery()
        }

        // Set clear click listener
        findViewById<View>(R.id.clear_search_button_alt).setOnClickListener {
            clearSearch()
        }

        // Perform the search when the keyboard's search action is pressed
        findViewById<EditText>(R.id.search_input_text_alt).setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> { // search button clicked
                    searchQuery()
                    // Focus leaves the input after a keyboard search. Button taps keep it.
                    findViewById<EditText>(R.id.search_input_text_alt).clearFocus()
                    // Returning true consumes the search action. Any other IME action returns
                    // false and gets default handling.
                    true
                }
                else -> false
            }
        }
    }

    /**
     * The text is cleared even when no clear listener is set.
     */
    private fun clearSearch() {
        // clear search input
        findViewById<EditText>(R.id.search_input_text_alt).setText("")

        // call the listener when clearing
        clearClickListener?.invoke()
    }

    /**
     * With no search listener this does nothing. Whitespace-only input is still forwarded, as an
     * empty string after trim.
     */
    private fun searchQuery() {
        // if searchListener set, then perform this lambda when search button is invoked
        searchClickListener?.let { listener ->
            val query = findViewById<EditText>(R.id.search_input_text_alt).text.toString()

            // perform the search query
            listener.invoke(query.trim())
        }
    }

    /**
     * Register a callback to be invoked when this search view is search button clicked or enter key-pressed.
     */
    fun setOnSearchClickListener(onSearchListener: (query: String) -> Unit) {
        // Only one listener is kept, and a later call replaces it.
        this.searchClickListener = onSearchListener
    }

    /**
     * Register a callback to be invoked when the clear button of this search view is clicked.
     */
    fun setOnClearClickListener(onClearListener: () -> Unit) {
        this.clearClickListener = onClearListener
    }
}
