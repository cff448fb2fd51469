package com.fenrarix.client.widget

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.MimeTypeMap
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import com.fenrarix.client.api.HttpClientProvider
import com.fenrarix.client.router.Router
import com.elvishew.xlog.XLog
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient
import okhttp3.Request

/**
 * 自定义webview
 */
open class BlzkWebView : WebView {

    /**
     * Each constructor calls init, so settings, clients and the bridge exist however the view is
     * created.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Receives the height messages posted by JsBridge and onPageFinished. The no-argument Handler
     * constructor binds it to the looper of the thread that runs init.
     */
    inner class MessageHandler : Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // height messages are currently ignored
            if (msg?.what == getHeightMessage()) {
            }
        }
    }

    /**
     * Assigned in init; getBodyHeight and onPageFinished call obtainMessage on it, so they need
     * init to have run.
     */
    lateinit var handler: MessageHandler
    /**
     * Renaming the generated setter on the JVM keeps it from clashing with setCallback below,
     * which has the same signature.
     */
    @set:JvmName("callback")
    var callback: WebViewCallback? = null

    fun setCallback(callback: WebViewCallback?) {
        this.callback = callback
    }


    /**
     * LOAD_CACHE_ELSE_NETWORK uses any cached copy, even a stale one, and goes to the network only
     * on a miss.
     */
    @SuppressLint("JavascriptInterface")
    fun init() {
        handler = MessageHandler()
        settings.javaScriptEnabled = true
        settings.builtInZoomControls = false
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setAppCacheEnabled(true)
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webChromeClient = ChromeClient()
        webViewClient = WebClient()
        addJavascriptInterface(JsBridge(), "blzk")
    }

    /**
     * Both overrides forward to the callback only when one is set; with none, title and progress
     * are just logged or passed on.
     */
    inner class ChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            XLog.d(title)
            callback?.onTitle(title)
        }
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            NBSWebChromeClient.initJSMonitor(view,newProgress)
            super.onProgressChanged(view, newProgress)
            callback?.onProgress(newProgress)
        }
    }

    inner class JsBridge {
        /**
         * WebView calls bridge methods on its own background thread, not the main thread, so the
         * height is handed to handler rather than used here.
         */
        @JavascriptInterface
        fun getBodyHeight(heightPx: Int) {
            XLog.d("getBodyHeight-height: $heightPx")
            val message = handler.obtainMessage()
            // heightMessage (16) is used only as the message code that handleMessage compares
            // against.
            message.what = heightMessage
            // The Int is boxed into obj; a receiver has to cast it back.
            message.obj = heightPx
            handler.sendMessage(message)
        }
    }

    @NBSInstrumented
    inner class WebClient : NBSWebViewClient() {

        /**
         * Both shouldInterceptRequest overloads funnel into intercept, so the url-string and
         * request forms follow the same rules.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            return intercept(request?.url.toString())
        }

        override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
            return intercept(url)
        }

        /**
         * Returning null lets WebView load the resource itself. That happens for a null or empty
         * url and whenever anything in the try block throws.
         */
        fun intercept(url: String?): WebResourceResponse? {
            try {
                url ?: return null
                if (url.isEmpty()) { return null }
                localScripts.forEach { jsName ->
                    if (url.endsWith(jsName)) {
                        return WebResourceResponse("text/javascript", "utf-8", context.assets.open("js/$jsName"))
                    }
                }
                val request = Request.Builder().url(url).build()
                // A blocking execute() fits here because WebView calls shouldInterceptRequest off
                // the main thread.
                val response = HttpClientProvider.getClient().newCall(request).execute()
                // The MIME type comes from the url's extension, not from the response headers. The
                // charset comes from the body's Content-Type, with UTF-8 when it names none, and
                // is null when there is no content type.
                return WebResourceResponse(getMimeType(url), response.body()?.contentType()?.charset(Charsets.UTF_8)?.name(), response.body()?.byteStream())
            } catch (e: Exception){ }
            return null
        }

        /**
         * Script, font and SVG extensions get fixed types; any other extension goes to
         * MimeTypeMap, which returns null for unknown ones. For example, "a.woff2" yields
         * "application/font-woff2".
         */
        private fun getMimeType(url: String?): String? {
            val extension = MimeTypeMap.getFileExtensionFromUrl(url)
            return when (extension) {
                null -> null
                "js" -> "text/javascript"
                "eot" -> "application/vnd.ms-fontobject"
                "svg" -> "image/svg+xml"
                "ttf" -> "application/x-font-ttf"
                "woff" -> "application/font-woff"
                "woff2" -> "application/font-woff2"
                else -> return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            }
        }

        /**
         * Returning true tells WebView the app handled the navigation, so the page does not load
         * it. The scheme checks come before the host check, which would otherwise consume a
         * custom-scheme link without routing it whenever its host is not allowed.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val url = request?.url.toString()
                when {
                    url.startsWith("blzk://") -> {
                        Router.parse(url).open(context)
                        callback?.onUrlOpen(url)
                        return true
                    }
                    url.startsWith("bltb://") -> { callback?.onUrlOpen(url); return true }
                    !isAllowedHost(url) -> {
                        return true
                    }
                    else -> return super.shouldOverrideUrlLoading(view, request)
                }
            } else {
                return super.shouldOverrideUrlLoading(view, request)
            }
        }

        /**
         * Follows the same order as the request overload; a null rawUrl becomes the text "null",
         * which has no host and so is consumed.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, rawUrl: String?): Boolean {
            val url  =rawUrl.toString()
            when {

                url.startsWith("blzk://") -> {
                    Router.parse(url).open(context)
                    callback?.onUrlOpen(url)
                    return true
                }
                url.startsWith("bltb://") -> { callback?.onUrlOpen(url); return true }
                !isAllowedHost(url) -> {
                    return true
                }
                else -> return super.shouldOverrideUrlLoading(view, rawUrl)
            }
        }

        private fun isAllowedHost(url: String): Boolean {
            // The host is lowercased before the check. "m.portal.example" and "Portal.Example"
            // pass; "xportal.example" does not, because a match needs an exact host or a dot
            // before the domain.
            val host = Uri.parse(url).host?.toLowerCase() ?: return false
            return listOf("portal.example", "service.example").any { host == it || host.endsWith(".$it") }
        }
        /**
         * The message is posted even when view is null, and then carries a null height.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            val w = View.MeasureSpec.makeMeasureSpec(0, View
                    .MeasureSpec.UNSPECIFIED)
            val h = View.MeasureSpec.makeMeasureSpec(0, View
                    .MeasureSpec.UNSPECIFIED)

            view?.measure(w, h)
            // This reads height, the size from the last layout pass; measure() above updates only
            // the measured size.
            val height = view?.height

            XLog.d("height:$height")
            val message = handler.obtainMessage()
            message.what = heightMessage
            message.obj = height
            handler.sendMessage(message)
            // onPageFinished runs before the flag is set, so inside it isPageLoaded() still
            // returns its earlier value.
            callback?.onPageFinished()
            callback?.setPageLoaded(true)
        }

    }

    /**
     * Only onPageFinished sets pageLoaded to true here; nothing in this view resets it, so it
     * stays true across later loads unless the owner calls setPageLoaded(false).
     */
    abstract class WebViewCallback {
        private var pageLoaded  = false

        fun setPageLoaded(loaded: Boolean){
            pageLoaded = loaded
        }

        fun isPageLoaded() :Boolean{
            return pageLoaded
        }

        abstract fun onTitle(title: String?)
        abstract fun onProgress(progress: Int)
        abstract fun onUrlOpen(url: String)

        abstract fun onPageFinished()
    }

    companion object {
        private val heightMessage = 16
        fun getHeightMessage() = heightMessage

        /**
         * Each name must also exist under assets/js; otherwise assets.open throws and intercept
         * returns null.
         */
        private val localScripts = arrayListOf("flexible.js", "framework7.js",
                "jquery-1.8.0.min.js", "my-app.js", "echarts.min.js")
        fun getLocalScripts() = localScripts

        fun escapeJsString(value: String): String {
            // The 16 extra chars leave room for a few escapes before the builder has to grow.
            val sb = StringBuilder(value.length + 16)
            for (c in value) {
                when (c) {
                    '\\' -> sb.append("\\\\")
                    '\'' -> sb.append("\\'")
                    '"' -> sb.append("\\\"")
                    '\n' -> sb.append("\\n")
                    '\r' -> sb.append("\\r")
                    '\u2028' -> sb.append("\\u2028")
                    '\u2029' -> sb.append("\\u2029")
                    '%' -> sb.append("\\u0025")
                    '<' -> sb.append("\\u003c")
                    '>' -> sb.append("\\u003e")
                    else -> sb.append(c)
                }
            }
            return sb.toString()
        }
    }

}
