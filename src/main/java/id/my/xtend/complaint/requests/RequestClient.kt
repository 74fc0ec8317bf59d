/*
 * Builds Retrofit service proxies for the app's own API and a maps API, each over an OkHttp client
 * limited to TLS 1.2 and three AES-128-GCM cipher suites. Every getter rebuilds its OkHttpClient
 * and Retrofit from scratch, reading the subdomain and URL settings from BaseApplication.shared on
 * each access. For the app's API, an interceptor adds JSON headers and a Bearer token taken from
 * the first Auth record in the default Realm. When a call gets a 401, the authenticator posts a
 * synchronous refresh_token request, saves the result through Support.saveOauth and retries the
 * call with the new token. A 400 from that refresh is broadcast locally.
 */
package id.my.xtend.complaint.requests

import android.content.Intent

import id.my.xtend.complaint.core.BaseApplication
import id.my.xtend.complaint.entities.Auth
import id.my.xtend.complaint.libraries.Support
import id.my.xtend.complaint.requests.OAuth.OAuthBody
import id.my.xtend.complaint.requests.OAuth.OAuthService
import id.my.xtend.complaint.requests.Services.ServicesService
import id.my.xtend.complaint.requests.account.AccountService
import id.my.xtend.complaint.requests.ads.AdsService
import id.my.xtend.complaint.requests.allowedModules.AllowedModulesService
import id.my.xtend.complaint.requests.billing.BillingService
import id.my.xtend.complaint.requests.booking.BookingService
import id.my.xtend.complaint.requests.broadcastMessage.BroadcastMessageService
import id.my.xtend.complaint.requests.cancelBooking.CancelBookingService
import id.my.xtend.complaint.requests.complain.ComplainService
import id.my.xtend.complaint.requests.emergency.EmergencyService
import id.my.xtend.complaint.requests.emergency.GoogleApiService
import id.my.xtend.complaint.requests.facilities.FacilitiesService
import id.my.xtend.complaint.requests.facilityByUuid.FacilityByUuidService
import id.my.xtend.complaint.requests.favourites.FavouriteService
import id.my.xtend.complaint.requests.firebaseID.FirebaseIDService
import id.my.xtend.complaint.requests.forgotPassword.ForgotPasswordService
import id.my.xtend.complaint.requests.me.MeService
import id.my.xtend.complaint.requests.newBooking.NewBookingService
import id.my.xtend.complaint.requests.newVisitor.NewVisitorService
import id.my.xtend.complaint.requests.notifications.NotificationsService
import id.my.xtend.complaint.requests.paymentMethod.PaymentMethodService
import id.my.xtend.complaint.requests.productService.ProductService
import id.my.xtend.complaint.requests.requestForm.RequestFormService
import id.my.xtend.complaint.requests.revoke.RevokeService
import id.my.xtend.complaint.requests.serviceOrder.ServiceOrderService
import id.my.xtend.complaint.requests.serviceProvider.ServiceProviderService
import id.my.xtend.complaint.requests.stateSite.StateSiteService
import id.my.xtend.complaint.requests.statistics.StatisticsService
import id.my.xtend.complaint.requests.visitorByUuid.VisitorByUuidService
import id.my.xtend.complaint.requests.visitorType.VisitorTypeService
import id.my.xtend.complaint.requests.visitors.VisitorService

import java.io.IOException
import java.util.Collections

import io.realm.Realm

import okhttp3.Authenticator
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Route
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Holds no state of its own: every property is a computed getter, so a changed subDomainName or
 * apiUrlTemplate takes effect on the next access, and each access returns an object backed by a
 * newly built client.
 */
class RequestClient {

    /**
     * Application interceptors run in the order they are added, so the header interceptor runs
     * before the logging one, and the logged request already carries the added headers.
     */
    private val httpClient: OkHttpClient
        get() {
            val interceptor = HttpLoggingInterceptor()
            // BASIC logs only request and response lines with body sizes, not headers, so tokens
            // set below do not reach the log.
            interceptor.level = HttpLoggingInterceptor.Level.BASIC
            // Starts from MODERN_TLS but narrows it to TLS 1.2 and the three listed suites, and it
            // is the only spec given, so a server that cannot negotiate one of them fails the
            // handshake.
            val spec = okhttp3.ConnectionSpec.Builder(okhttp3.ConnectionSpec.MODERN_TLS)
                    .tlsVersions(okhttp3.TlsVersion.TLS_1_2)
                    .cipherSuites(
                            okhttp3.CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                            okhttp3.CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                            okhttp3.CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256)
                    .build()

            val httpClient = OkHttpClient.Builder()

            //Configure for refresh token check the access_token
            httpClient.authenticator(object : Authenticator {
                // OkHttp calls this after a 401; a returned Request is sent as the retry, while
                // null hands the 401 response back to the original caller.
                @Throws(IOException::class)
                override fun authenticate(route: Route?, response: okhttp3.Response): Request? {
                    // Opened on the calling network thread because Realm instances are
                    // thread-confined; the finally block closes it on every exit, including an
                    // exception thrown by execute.
                    var realm: Realm = Realm.getDefaultInstance()
                    try {
                    // With no stored Auth there is nothing to refresh, and the method falls
                    // through to return null.
                    val auth = realm.where(Auth::class.java).findFirst()
                    if (auth != null) {

                        val subDomain = BaseApplication.shared.getString("subDomainName", "dev") ?: "dev"
                        val urlHost = (BaseApplication.shared.getString("apiUrlTemplate", null) ?: "https://#SUB#.api.example/")
                                .replace("#SUB#".toRegex(), subDomain)

                        // Carries only the TLS spec, with no authenticator or interceptors, so the
                        // refresh call goes out without a Bearer header and a 401 on it cannot
                        // re-enter this authenticator.
                        val clientTemp = OkHttpClient.Builder()
                                .connectionSpecs(Collections.singletonList(spec))
                                .build()

                        val retrofitOauth = Retrofit.Builder()
                                .baseUrl(urlHost)
                                .addConverterFactory(GsonConverterFactory.create())
                                .client(clientTemp)
                                .build()

                        val requestOauth = retrofitOauth.create(OAuthService::class.java)
                        // The !! throws a NullPointerException when the stored Auth has no refresh
                        // token; it escapes authenticate and fails the original call after the
                        // realm is closed.
                        val bodyA = OAuthBody("refresh_token").getRefreshBody(auth.refreshToken!!)
                        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyA.toString())
                        // execute blocks the current thread, so the original call waits until the
                        // refresh finishes.
                        val resultOauth = requestOauth.postCallOauth(body).execute()

                        // Only a 200 with a body counts as success; any other code except 400,
                        // such as a 500, reaches return null and the caller gets the original 401.
                        if (resultOauth.code() == 200 && resultOauth.body() != null) {
                            val myAuthHeader = "Bearer "
                            // Built from the failed request, so the URL, method and body are kept.
                            // The Authorization header must be set here because this follow-up is
                            // not passed back through the application interceptor below.
                            val request = response.request().newBuilder().header("Accept", "application/json")
                                    .header("Content-Type", "application/json")
                                    .header("User-Agent", "ExampleApp/Android")
                            val oauth = resultOauth.body()
                            oauth?.let {
                                // Saved before the retry is built, so later requests can pick up
                                // the new token through the interceptor's Realm read.
                                Support.saveOauth(it)
                                // If the new accessToken is null, the copied request keeps its old
                                // Authorization header and is retried with it.
                                if (it.accessToken != null) {
                                    request.header("Authorization", myAuthHeader + it.accessToken)
                                }
                            }
                            return request.build()
                        } else if (resultOauth.code() == 400) { // refresh rejected, notify the app
                            val intent = Intent("refresh_token_broadcast")
                            BaseApplication.localBroadcast.sendBroadcast(intent)
                        }
                    }

                    return null
                    } finally {
                        realm.close()
                    }

                }
            })
            // Runs once for every call on this client, before the logging interceptor.
            httpClient.addInterceptor(object : okhttp3.Interceptor{
                @Throws(IOException::class)
                override fun intercept(chain: okhttp3.Interceptor.Chain): okhttp3.Response {
                    val request = chain.request().newBuilder()

                    // header replaces any value the service method set, so every request is sent
                    // as JSON with this User-Agent.
                    request.header("Accept", "application/json")
                            .header("Content-Type", "application/json")
                            .header("User-Agent", "ExampleApp/Android")

                    val myAuthHeader = "Bearer "
                    val realm: Realm = Realm.getDefaultInstance()
                    // Brings this Realm instance up to the latest committed version, so a token
                    // written by another thread is seen.
                    realm.refresh()
                    val oAuth: Auth? = realm.where(Auth::class.java).findFirst()

                    //For add Authorization header
                    if (oAuth != null)
                        // When a record exists but accessToken is null, plus writes the text
                        // "null", and the header becomes "Bearer null".
                        request.header("Authorization", myAuthHeader.plus(oAuth.accessToken))

                    // The realm is closed before the network call so it is not held open during
                    // I/O; oAuth is only read before this point.
                    realm.close()
                    val proceed = chain.proceed(request.build())
                    // Returns a rebuilt copy of the response with the same code, headers and body.
                    return proceed.newBuilder().build()
                }
            }).addInterceptor(interceptor)
                    .connectionSpecs(Collections.singletonList(spec))

            return httpClient.build()
        }

    /**
     * The base URL is read from the settings on every access, so calls made after a subDomainName
     * change go to the new host.
     */
    private val client: Retrofit
        get() {
            val subDomain = BaseApplication.shared.getString("subDomainName", "dev") ?: "dev"
            // Retrofit requires the base URL to end in "/", so a stored apiUrlTemplate must end
            // with one or Builder.baseUrl throws IllegalArgumentException.
            val urlHost = (BaseApplication.shared.getString("apiUrlTemplate", null) ?: "https://#SUB#.api.example/").replace("#SUB#".toRegex(), subDomain)
            // Converter factories are tried in the order added, and the RxJava2 adapter lets
            // service methods return Observable or Single types.
            return Retrofit.Builder()
                    .baseUrl(urlHost)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(httpClient)
                    .build()
        }

    /**
     * Each service getter here and below builds a new Retrofit and OkHttpClient through client;
     * callers that keep the returned proxy reuse one client and one base URL.
     */
    val oAuthService: OAuthService
        get() = client.create(OAuthService::class.java)

    val meService: MeService
        get() = client.create(MeService::class.java)

    val visitorService: VisitorService
        get() = client.create(VisitorService::class.java)

    val visitorTypeService: VisitorTypeService
        get() = client.create(VisitorTypeService::class.java)

    val revokeService: RevokeService
        get() = client.create(RevokeService::class.java)

    val newVisitorService: NewVisitorService
        get() = client.create(NewVisitorService::class.java)

    val visitorByUuidService: VisitorByUuidService
        get() = client.create(VisitorByUuidService::class.java)

    val accountService : AccountService
        get() = client.create(AccountService::class.java)

    val firebaseIdService : FirebaseIDService
        get() = client.create(FirebaseIDService::class.java)

    val facilitiesService: FacilitiesService
        get() = client.create(FacilitiesService::class.java)

    val bookingService : BookingService
        get() = client.create(BookingService::class.java)

    val facilityByUuidService : FacilityByUuidService
        get() = client.create(FacilityByUuidService::class.java)

    val newBookingService : NewBookingService
        get() = client.create(NewBookingService::class.java)

    val complainService : ComplainService
        get() = client.create(ComplainService::class.java)

    val adsService : AdsService
        get() = client.create(AdsService::class.java)

    val cancelBookingService : CancelBookingService
        get() = client.create(CancelBookingService::class.java)

    val notificationsService : NotificationsService
        get() = client.create(NotificationsService::class.java)

    val favouritesService : FavouriteService
        get() = client.create(FavouriteService::class.java)

    val broadcastService: BroadcastMessageService
        get() = client.create(BroadcastMessageService::class.java)

    val emergencyService: EmergencyService
        get() = client.create(EmergencyService::class.java)

    val billingService: BillingService
        get() = client.create(BillingService::class.java)

    val paymentMethodService: PaymentMethodService
        get() = client.create(PaymentMethodService::class.java)

    val forgotPasswordService: ForgotPasswordService
        get() = client.create(ForgotPasswordService::class.java)

    val requestFormService: RequestFormService
        get() = client.create(RequestFormService::class.java)

    val allowedModuleService: AllowedModulesService
        get() = client.create(AllowedModulesService::class.java)

    val servicesService: ServicesService
        get() = client.create(ServicesService::class.java)

    val serviceProviderService: ServiceProviderService
        get() = client.create(ServiceProviderService::class.java)

    val serviceOrderService: ServiceOrderService
        get() = client.create(ServiceOrderService::class.java)

    val stateSiteService: StateSiteService
        get() = client.create(StateSiteService::class.java)

    val productService: ProductService
        get() = client.create(ProductService::class.java)

    val statisticsService: StatisticsService
        get() = client.create(StatisticsService::class.java)

    /**
     * Uses its own client with only logging and the TLS spec: no JSON headers, no Bearer token and
     * no refresh on 401.
     */
    val googleApiService: GoogleApiService
        get() {
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BASIC
            val spec = okhttp3.ConnectionSpec.Builder(okhttp3.ConnectionSpec.MODERN_TLS)
                    .tlsVersions(okhttp3.TlsVersion.TLS_1_2)
                    .cipherSuites(
                            okhttp3.CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                            okhttp3.CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                            okhttp3.CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256)
                    .build()

            val httpClient = OkHttpClient.Builder().addInterceptor(interceptor)
                    .connectionSpecs(Collections.singletonList(spec))
                    .build()
            // Taken from googleApiUrl when it is set; otherwise the maps endpoint is used, and
            // either value must end in "/" for Retrofit.
            val urlHost = BaseApplication.shared.getString("googleApiUrl", null) ?: "https://maps.googleapis.com/maps/api/"
            val retrofit = Retrofit.Builder()
                    .baseUrl(urlHost)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(httpClient).build()
            return retrofit.create(GoogleApiService::class.java)
        }
}
