package id.my.xtend.complaint.entities

/**
 * The title and message of an error dialog, as Support.handleErrors builds them.
 */
class DialogContent {
    var title: String? = null
    var message: String? = null
}
