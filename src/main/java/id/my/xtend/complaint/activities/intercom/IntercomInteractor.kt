/*
 * Reads the first stored Me from the default Realm and passes it to the output, or reports that
 * none exists. After unregister, results are dropped.
 */
package id.my.xtend.complaint.activities.intercom

import id.my.xtend.complaint.entities.Me

import io.realm.Realm

class IntercomInteractor(output: IntercomContracts.InteractorOutput?
): IntercomContracts.Interactor{

    var output:IntercomContracts.InteractorOutput? = output


    override fun unregister() {
        output = null
    }

    override fun getNumber() {
        var me: Me? = null
        val defaultRealm = Realm.getDefaultInstance()
        defaultRealm.executeTransaction { realm ->
            me = realm.where(Me::class.java).findFirst()
        }
        // The callbacks run before close, so the receiver can still read the managed Me. The local
        // val lets the compiler smart-cast it.
        val foundMe = me
        if (foundMe != null) {
            output?.gotNumber(foundMe)
        }else{
            output?.meIsNull()
        }
        defaultRealm.close()
    }

}
