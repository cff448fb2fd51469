/*
 * Loads the URL passed to newInstance into a WebView. When the current user session holds a token,
 * it adds that token as an Authorization header.
 */
package com.fenrarix.client.ui.policy

import android.os.Bundle
import com.fenrarix.client.R
import com.fenrarix.client.storage.UserSession
import com.fenrarix.client.ui.BaseFragment
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView
import kotlinx.android.synthetic.main.fragment_web.*

class WebFragment : BaseFragment<BasePresenter<BaseView>, BaseView>(), BaseView {
    private lateinit var header: MutableMap<String, String>

    companion object {
        fun newInstance(url: String): WebFragment {
            val args = Bundle()
            val fragment = WebFragment()
            args.putString("url", url)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createPresenter(): BasePresenter<BaseView> = BasePresenter(this)

    override fun initViews() {
        val url = arguments.getString("url")
        header = mutableMapOf()
        // With no session or no token, the map stays empty and the page loads without the header.
        // The header goes only with this first loadUrl request.
        UserSession.instance?.token?.let { header.put("Authorization", it) }
        wv_content.loadUrl(url, header)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_web
    }
}
