/*
 * Base observer for typed API responses: each delivered bean goes to onSuccess or onFailure, and
 * transport errors also end in onFailure, so subclasses implement only those two.
 */
package com.fenrarix.client.api;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import com.fenrarix.client.bean.BaseRspBean;
import com.elvishew.xlog.XLog;

/**
 * 接口返回数据处理
 */

public abstract class ResponseSubscriber<T extends BaseRspBean> implements Observer<T>{

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        dispatchResult(t);
    }

    @Override
    public void onError(Throwable e) {
        XLog.e("error:" + e.getMessage());
        onFailure(e);
    }

    @Override
    public void onComplete() {
        XLog.e("completed");
    }

    /**
     * 根据错误代码进行处理
     */
    public void dispatchResult(T bean){
        // Null data counts as failure before the code is checked, so a success reply with no data
        // still reaches onFailure with the server message.
        XLog.e("code:" + bean.getCode());
        if (bean.getData() == null) {
            onFailure(new Exception(bean.getMessage()));
        } else {
            if (ResultChecker.isError(bean)) {
                onFailure(new Exception(bean.getMessage()));
            } else {
                onSuccess(bean);
            }
        }
    }

    public abstract void onSuccess(T dataBean);

    public abstract void onFailure(Throwable e);
}
