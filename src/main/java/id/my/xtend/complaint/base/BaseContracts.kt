/*
 * Groups the contracts a screen's parts implement. View covers dialogs and progress, Presenter
 * covers lifecycle hooks, and Interactor and Router each expose unregister.
 */
package id.my.xtend.complaint.base

import android.content.Context
import android.os.Bundle

interface BaseContracts {
    interface View{
        /**
         * Nullable in the contract, though BaseActivity always returns itself.
         */
        fun getActivityContext(): Context?
        fun showErrorDialog(error: String?)
        fun showDialog(title: String?, message: String?)
        fun showDialog(title: String?, message: String?, ok: (() -> Unit)?)
        fun showProgress(message: String?, cancelable: Boolean)
        fun dismissProgress()
    }

    interface Presenter{
        /**
         * These hooks have empty default bodies, and savedInstanceState defaults to null.
         */
        fun onCreate(savedInstanceState: Bundle? = null){}
        fun onResume(){}
        fun onPause(){}
        /**
         * Has no default body, so every presenter must implement it.
         */
        fun onDestroy()
    }

    interface Interactor{
        fun unregister()
    }

    /**
     * A marker interface with no members.
     */
    interface InteractorOutput

    interface Router{
        fun unregister()
    }
}
