/*
 * Runs the emergency screen's network and storage work and hands each result back through the
 * nullable output callback. Most methods build a request, call a service from a new RequestClient,
 * subscribe on the single scheduler (io for directions), observe on the Android main thread and
 * forward success or failure to output. Panic, alert and resolve calls report success only when
 * the stream completes; panic, resolve and panic-detail responses are also written to the default
 * Realm before output is told. Calling unregister turns every later callback into a no-op.
 */
package id.my.xtend.complaint.fragments.dashboard.emergency

import id.my.xtend.complaint.entities.Emergency
import id.my.xtend.complaint.entities.Me
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.RequestClient
import id.my.xtend.complaint.requests.emergency.EmergencyBody
import id.my.xtend.complaint.requests.emergency.ResolveBody

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class EmergencyInteractor(var output: EmergencyContracts.InteractorOutput?) : EmergencyContracts.Interactor {
    override fun unregister() {
        // Pending subscriptions still run to the end, but their output?. calls do nothing once
        // this is null, so a detached receiver is never called.
        output = null
    }

    override fun goSendLocation(lat: Double, lng: Double, alt: Double) {
        val body = EmergencyBody().getBody(lat, lng, alt)
        // The JSON payload is sent as the toString form of whatever getBody returns.
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())
        val emergencyService = RequestClient().emergencyService

        // Set by the onNext handler and read by the completion handler, whose !! needs at least
        // one item to have arrived before completion.
        var responseUuid: String? = null
        emergencyService.sendPanicAlert(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe(
                        { emergency ->
                            Realm.getDefaultInstance().apply {
                                // insertOrUpdate replaces any stored object that has the same
                                // primary key, so sending again refreshes the cached emergency
                                // instead of adding a second one.
                                executeTransaction { realm -> realm.insertOrUpdate(emergency) }
                                // Each getDefaultInstance needs its own close on the same thread,
                                // otherwise the Realm instance stays open.
                                close()
                            }

                            responseUuid = emergency.uuid
                        },

                        { throwable ->
                            val content = Support.handleErrors(throwable)

                            // The !! means a null message from handleErrors throws inside the
                            // error handler instead of reaching output.
                            output?.failed(content.title, content.message!!)
                        },

                        {
                            // Success is reported only on completion, with the uuid taken from the
                            // emitted emergency.
                            output?.success(responseUuid!!)
                        }
                )
    }


    override fun sendLocation(lat: Double, lng: Double, alt: Double, photo: ByteArray?) {
        // Latitude, longitude and altitude go as plain form-text parts built from the Double's
        // toString, for example 3.5 becomes "3.5".
        val latitude = RequestBody.create(MultipartBody.FORM, lat.toString())
        val longitude = RequestBody.create(MultipartBody.FORM, lng.toString())
        val albumRequestBody = RequestBody.create(MultipartBody.FORM, alt.toString())
        var photoMultipartBody: MultipartBody.Part? = null

        // Without a photo the part stays null and null is passed to postAlert for the photo
        // argument.
        if (photo != null) {
            photoMultipartBody = MultipartBody.Part.createFormData(
                    "photo",
                    Support.generateRandomString(20) + ".jpg",
                    RequestBody.create(MediaType.parse("image/jpeg"), photo)
            )
        }

        var responseUuid: String? = null

        val emergencyService = RequestClient().emergencyService
        // This response is not written to Realm, unlike the one in goSendLocation.
        emergencyService.postAlert(latitude, longitude, albumRequestBody, photoMultipartBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe(
                        { emergency ->
                            responseUuid = emergency.uuid
                        },

                        { throwable ->
                            val content = Support.handleErrors(throwable)

                            output?.failed(content.title, content.message!!)
                        },

                        {
                            // Same completion-time success as goSendLocation, relying on the uuid
                            // captured in onNext.
                            output?.success(responseUuid!!)
                        }
                )
    }

    override fun goSendResolve(uuid: String) {
        val body = ResolveBody().getBody(uuid)
        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())
        val emergencyService = RequestClient().emergencyService
        emergencyService.postResolve(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe(
                        { visit ->
                            Realm.getDefaultInstance().apply {
                                executeTransaction { realm ->
                                    realm.insertOrUpdate(visit)
                                }
                                close()
                            }
                        },

                        { throwable ->
                            throwable.printStackTrace()

                            val content = Support.handleErrors(throwable)

                            output?.failed(content.title, content.message!!)
                        },

                        {
                            // successResolve carries no data; the stored response is read from
                            // Realm by whoever needs it.
                            output?.successResolve()
                        }
                )
    }

    override fun getCallNumber() {
        var me: Me? = null
        Realm.getDefaultInstance().apply {
            // copyFromRealm returns a detached copy that stays usable after the close below; a
            // managed object would be invalid once the instance is closed.
            executeTransaction { realm ->
                me = realm.where(Me::class.java).findFirst()?.let { realm.copyFromRealm(it) }
            }
            close()
        }
        // With no Me row stored, the method returns without calling output at all.
        output?.successCallNumber(me ?: return)
    }

    override fun getPanicDetail(uuid: String) {
        val emergencyService = RequestClient().emergencyService
        emergencyService.getPanicDetail(uuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe(
                        { emergency ->
                            Realm.getDefaultInstance().apply {
                                // The detail is stored before onPanicDetailResult runs, so the
                                // receiver can read the fresh copy from Realm.
                                executeTransaction {
                                    realm -> realm.insertOrUpdate(emergency)
                                }
                                close()
                            }

                            output?.onPanicDetailResult(emergency)
                        },

                        { e ->
                            e.printStackTrace()
                        }
                )
    }

    override fun getPanicLocation(uuid: String) {
        val emergencyService = RequestClient().emergencyService
        // Tenant locations are reported first, then the guard locations are fetched
        emergencyService.getTrackingCollection(uuid, "tenant")
                .flatMap { t ->
                    AndroidSchedulers.mainThread().scheduleDirect { output?.onPanicLocationResult(t) }

                    // The guard request runs only after the tenant request succeeds; if the tenant
                    // request fails, neither callback fires and the error is only printed.
                    RequestClient().emergencyService.getTrackingCollection(uuid, "guard")
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.single())
                .subscribe(
                        { userLocations ->
                            output?.onVisitDetailResult(userLocations)
                        },

                        { e ->
                            e.printStackTrace()
                        }
                )
    }

    /**
     * This is the one call that subscribes on the io scheduler, and its errors are only printed.
     */
    override fun getDirections(origin: String, destination: String, key: String) {
        val googleService = RequestClient().googleApiService
        googleService.getDirections(origin, destination, key)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { result -> output?.onDirectionsAvailable(result) },
                        { t -> t.printStackTrace() }
                )
    }
}
