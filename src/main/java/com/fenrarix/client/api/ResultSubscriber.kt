package com.fenrarix.client.api

import a.a.b.b_2
import a.a.g_2
import com.fenrarix.client.bean.BaseRspBean
import com.elvishew.xlog.e_2

abstract class ResultSubscriber<in B : BaseRspBean<D>,D> : g_2 {
    override fun a(d: b_2) {

    }

    override fun a_(b: Any?) {
        // The unchecked cast assumes every item is a B; another type fails here with
        // ClassCastException.
        handleBean(b as B)
    }

    override fun a(e: Throwable) {
        e_2.b("error: ${e.message}")
        onFailure(e)
    }

    override fun k_() {

    }

    /**
     * A null data field or an error result both report an ApiException carrying the response code
     * and message.
     */
    open fun handleBean(b: B) {
        e_2.b("code: ${b.code}")
        val l1 = ApiException(b.code,b.message)
        if (b.data == null) {
            onFailure(l1)
        } else if (ResultChecker.isError(b)) {
            onFailure(l1)
        } else {
            onSuccess(b.data!!)
        }
    }

    abstract fun onSuccess(data: D)

    abstract fun onFailure(e: Throwable)
}
