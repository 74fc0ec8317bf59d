/*
 * Connects the favourites view to its interactor and router, and keeps the paging counters between
 * them. The interactor is made at construction. The router and context are set only in onCreate,
 * and only when the view gives an Activity, so online fetches need onCreate first. onDestroy drops
 * the view, interactor and router links.
 */
package id.my.xtend.complaint.activities.favourite

import android.app.Activity
import android.content.Context
import android.os.Bundle

import id.my.xtend.complaint.R
import id.my.xtend.complaint.entities.Favourites
import id.my.xtend.complaint.libraries.Support

class FavouritePresenter(var view: FavouriteContract.View?)
    : FavouriteContract.Presenter, FavouriteContract.InteractorOutput {

    private var context: Context? = null

    var router: FavouriteContract.Router? = null
    var interactor: FavouriteContract.Interactor? = null

    private var currentPage = 1
    private var totalPage = 1

    init {

        // Initialise interactor
        interactor = FavouriteInteractor(this)

    }

    override fun onCreate(bundle: Bundle?) {

        super.onCreate(bundle)

        view?.getActivityContext().let {

            if (it is Activity) {

                this.context = it

                router = FavouriteRouter(it)

            }

        }

    }

    override fun onDestroy() {

        // Dispose the presenter callback to view
        this.view = null

        interactor?.unregister()
        interactor = null

        router?.unregister()
        router = null

    }

    override fun createNew() {
        router?.createNew()
    }

    override fun gotoDetail(id: String) {
        router?.gotoDetail(id)
    }

    override fun fetchLocalData() {
        interactor?.fetchLocalData()
    }

    /**
     * A refresh resets to page 1, and otherwise the next page is asked for. For example, with
     * currentPage 2 and totalPage 2, a load-more makes page 3, which exceeds totalPage, so no
     * request is sent.
     */
    override fun fetchOnlineData(isRefresh: Boolean) {

        if (isRefresh) {

            currentPage = 1

        } else {
            currentPage += 1
        }

        if (Support.isNetworkConnected(context!!)) {

            if (currentPage <= totalPage) {

                interactor?.fetchOnlineData(currentPage)

            }

        } else {
            // Without a network, a load-more undoes its increment so the next try asks for the
            // same page.
            if (!isRefresh) {
                currentPage -= 1
            }
            view?.showDialog(context!!.getString(R.string.error),
                    context!!.getString(R.string.no_internet_connection))
        }

    }

    /**
     * The reported page and count replace the local counters, and page 1 is passed to the view as
     * a refresh.
     */
    override fun onDataFethed(mutableList: MutableList<Favourites>, page: Int, count: Int) {

        this.currentPage = page

        this.totalPage = count

        view?.loadData(mutableList, page == 1)

    }

    override fun onFailed(title: String?, message: String?) {

        view?.showDialog(title, message)

    }
}
