package com.fenrarix.client.api

import io.reactivex.disposables.Disposable
import io.reactivex.Observer
import com.fenrarix.client.bean.BaseRspBean
import com.elvishew.xlog.XLog

abstract class ResultSubscriber : Observer<Any> {
    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(bean: Any) {
        // The unchecked cast assumes every item is a BaseRspBean; another type fails here with
        // ClassCastException.
        checkBean(bean as BaseRspBean<*>)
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
    private fun checkBean(bean: BaseRspBean<*>) {
        XLog.e("code: ${bean.code}")
        val exception = ApiException(bean.code,bean.message)
        if (bean.data == null) {
            onFailure(exception)
        } else if (ResultChecker.isError(bean)) {
            onFailure(exception)
        } else {
            handleBean(bean.data)
        }
    }

    open fun handleBean(data: Any?) {
        onSuccess(data)
    }

    open fun onSuccess(data: Any?) {}

    abstract fun onFailure(e: Throwable)
}
