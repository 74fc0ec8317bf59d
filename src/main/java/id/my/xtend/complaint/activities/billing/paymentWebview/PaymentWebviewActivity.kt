/*
 * Shows the payment page inside a WebView, taking its URL from the "paymentUrl" intent extra. A
 * toolbar's back arrow acts like the back button. The web view and progress bar fields are filled
 * from the layout before initWebView runs, because every call there goes through them. The inner
 * WebViewClient shows the progress bar while a page loads and hides it when loading finishes. The
 * Chrome client feeds it load progress, and lifecycle calls are forwarded to the presenter, which
 * is dropped on destroy.
 */
package id.my.xtend.complaint.activities.billing.paymentWebview

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import id.my.xtend.complaint.R
import id.my.xtend.complaint.base.BaseActivity

class PaymentWebviewActivity : BaseActivity(), PaymentWebviewContracts.View {
    /**
     * The presenter receives this activity as its view.
     */
    var presenter: PaymentWebviewContracts.Presenter? = PaymentWebviewPresenter(this)
    var urls: String? = null

    var webView: WebView? = null
    var loadingBar: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_webview)

        presenter?.onCreate(intent.extras)

        // A missing extra leaves urls null, and initWebView then loads an empty string.
        urls = intent.getStringExtra("paymentUrl")
        webView = findViewById(R.id.payment_webview)
        loadingBar = findViewById(R.id.webview_progressbar)

        initWebView()
        initToolbar()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onDestroy() {
        presenter?.onDestroy()
        presenter = null
        super.onDestroy()
    }

    private fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar?.title = getString(R.string.webview_detail)
        toolbar?.navigationIcon = getDrawable(R.drawable.ic_chevron_left_white)
        // The toolbar's back arrow does the same as the system back button.
        toolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initWebView() {
        val settings = webView?.settings

        settings?.javaScriptEnabled = true
        settings?.setSupportZoom(false)
        settings?.javaScriptCanOpenWindowsAutomatically = true
        settings?.setSupportMultipleWindows(true)
        // Clearing the cache together with LOAD_NO_CACHE makes each visit fetch the page from the
        // network instead of reusing stored copies.
        webView?.clearCache(true)
        settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        // The safe browsing setting exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            if (settings != null) settings.safeBrowsingEnabled = true

        webView?.webViewClient = WebClient()
        webView?.webChromeClient = ChromeClient()

        webView?.loadUrl(urls ?: "")
    }

    /**
     * An inner class, so the callbacks can reach this activity's loadingBar and getString.
     */
    inner class WebClient: WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

            loadingBar?.visibility = View.VISIBLE
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // Cancelling refuses any page whose certificate check fails instead of proceeding to
            // load it.
            handler?.cancel()
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            loadingBar?.visibility = View.GONE
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)

            // Shows the error text in place of the page when the main page fails. This override
            // also fires for failing sub-resource requests, not only the main page.
            if (request?.isForMainFrame == true)
                view?.loadData(getString(R.string.cannot_load_page), "text/html", "UTF-8")
        }
    }

    inner class ChromeClient: WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            // Animated setProgress exists only from API 24. The plain assignment below runs on
            // every version, so the bar ends at newProgress either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                loadingBar?.setProgress(newProgress, true)
            }
            loadingBar?.progress = newProgress
        }
    }
}
