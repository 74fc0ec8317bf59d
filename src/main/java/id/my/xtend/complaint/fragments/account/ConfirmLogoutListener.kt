/*
 * Dialog button handler that asks the fragment's presenter to log out, then closes the dialog.
 */
package id.my.xtend.complaint.fragments.account

import android.content.DialogInterface

class ConfirmLogoutListener(private val fragment: AccountFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        this.fragment.presenter?.doLogout()
        dialog.dismiss()
    }
}
