/*
 * Holds the output; unregister clears that reference.
 */
package id.my.xtend.complaint.fragments.dashboard.forum

class ForumInteractor(var output: ForumContracts.InteractorOutput?): ForumContracts.Interactor {

    override fun unregister() {
        output = null
    }
}
