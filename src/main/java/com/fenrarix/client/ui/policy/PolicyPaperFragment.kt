package com.fenrarix.client.ui.policy

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.fenrarix.client.R
import com.fenrarix.client.bean.Message
import com.fenrarix.client.router.Router
import com.fenrarix.client.ui.BaseFragment
import com.fenrarix.client.ui.adapter.BaseLoadMoreAdapter
import com.fenrarix.client.ui.adapter.MessageAdapter
import com.fenrarix.client.ui.presenter.MessageListContract
import com.fenrarix.client.util.NetworkStateDispatcher
import com.fenrarix.client.widget.LoadMoreRV
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_policy_paper.*

class PolicyPaperFragment : BaseFragment<MessageListContract.MessagePresenter, MessageListContract.MessageListView>(), MessageListContract.MessageListView {

    companion object {
        fun newInstance(): PolicyPaperFragment {
            return PolicyPaperFragment()
        }
    }

    private var adapter: MessageAdapter? = null
    // Next page to request; it starts at 1 and is advanced only by a successful list load, so
    // repeated requests before a reply would all ask for the same page; lmrv.lastRequestPage
    // drops the repeats.
    var page = 1
    private var keyword = ""

    override fun createPresenter(): MessageListContract.MessagePresenter = MessageListContract.MessagePresenter(this)

    override fun getLayoutId(): Int = R.layout.fragment_policy_paper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and removed in onDestroy so the listener lives exactly as long as
        // the fragment, not its view.
        NetworkStateDispatcher.addListener(refreshListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        NetworkStateDispatcher.removeListener(refreshListener)
    }

    override fun initViews() {
        adapter = MessageAdapter(activity, routeListener)
        lmrv.adapter = adapter
        lmrv.layoutManager = LinearLayoutManager(activity)
        lmrv.setMLoadMoreListener(object : LoadMoreRV.OnLoadMoreListener {
            override fun onLoadMore() {
                // Uses the current page, which onGetListSuccess has already advanced past the last
                // page shown; a page already asked for is not asked for again.
                if (page == lmrv.lastRequestPage) return
                presenter.loadMessages(page)
                lmrv.lastRequestPage = page
            }
        })
        // Pull to refresh: restart from the first page
        srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Setting the page and the list's last requested page back to 1 lets page 1 be
                // fetched again after earlier loads, and only once.
                page = 1
                lmrv.lastRequestPage = page
                presenter.loadMessages(page)
            }
        })
        lmrv.lastRequestPage = page
        presenter.loadMessages(page)
    }

    override fun onGetListSuccess(messages: List<Message>) {
        // Ends the refresh indicator before the page counter moves on; srl can be absent once the
        // view is gone, hence the safe call.
        srl?.finishRefresh()
        // Page 1 replaces the rows shown, so a refresh does not append them again.
        if (page == 1) adapter?.items?.clear()
        // Advanced before the items are added, so a load-more that fires during addItems asks for
        // the following page.
        page++
        adapter?.addItems(messages.toMutableList())
    }

    private val refreshListener = object : NetworkStateDispatcher.NetworkStateListener {
        override fun onStateChanged(isConnected: Boolean) {
            // Any connectivity change reloads the current page, without checking whether the
            // device is now online.
            presenter.loadMessages(page)
        }
    }

    private val routeListener = object : BaseLoadMoreAdapter.OnItemClickListener<Message> {
        override fun onItemClick(item: Message) {
            Router.build(item.route).navigate(activity)
        }
    }
}
