package com.fenrarix.client.api

import io.reactivex.disposables.Disposable
import io.reactivex.Observer
import com.fenrarix.client.bean.BaseRspBean
import com.elvishew.xlog.XLog

abstract class ResultSubscriber : Observer<Any> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(b: Any) {
        // The unchecked cast assumes every item is a BaseRspBean; another type fails here with
        // ClassCastException.
        checkBean(b as BaseRspBean<*>)
    }

    override fun onError(e: Throwable) {
        XLog.e("error: ${e.message}")
        onFailure(e)
    }

    override fun onComplete() {

    }

    /**
     * A null data field or an error result both report an ApiException carrying the response code
     * and message; otherwise the data goes to handleBean.
     */
    private fun checkBean(b: BaseRspBean<*>) {
        XLog.e("code: ${b.code}")
        val l1 = ApiException(b.code,b.message)
        if (b.data == null) {
            onFailure(l1)
        } else if (ResultChecker.isError(b)) {
            onFailure(l1)
        } else {
            handleBean(b.data)
        }
    }

    open fun handleBean(data: Any?) {
        onSuccess(data)
    }

    open fun onSuccess(data: Any?) {}

    abstract fun onFailure(e: Throwable)
}
