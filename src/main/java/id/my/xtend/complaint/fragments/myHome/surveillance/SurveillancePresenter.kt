/*
 * Drops the view on destroy and does nothing else.
 */
package id.my.xtend.complaint.fragments.myHome.surveillance

class SurveillancePresenter(var view: SurveillanceContracts.View?) : SurveillanceContracts.Presenter {

    override fun onDestroy() {
        view = null
    }
}
