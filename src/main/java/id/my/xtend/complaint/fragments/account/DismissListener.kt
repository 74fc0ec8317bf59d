/*
 * Shared dialog button handler that only dismisses the dialog it was clicked in.
 */
package id.my.xtend.complaint.fragments.account

import android.content.DialogInterface

object DismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
