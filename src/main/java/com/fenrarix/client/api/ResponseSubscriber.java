package com.fenrarix.client.api;

import a.a.b.b_2;
import a.a.g_2;

import com.fenrarix.client.bean.BaseRspBean;
import com.elvishew.xlog.e_2;

/**
 * 接口返回数据处理
 */

public abstract class ResponseSubscriber<T extends BaseRspBean> implements g_2<T>{

    @Override
    public void a(b_2 d) {

    }

    /**
     * Every emitted response goes through the code and data checks before reaching onSuccess.
     */
    @Override
    public void a_(T t) {
        dispatchResult(t);
    }

    @Override
    public void a(Throwable e) {
        // Transport and parse errors are logged and then reported through the same onFailure path
        // as server errors.
        e_2.b("error:" + e.getMessage());
        onFailure(e);
    }

    @Override
    public void k_() {
        e_2.b("completed");
    }

    /**
     * 根据错误代码进行处理
     */
    public void dispatchResult(T bean){
        e_2.b("code:" + bean.getCode());
        // A response with no data counts as a failure even if its code reports success, so
        // onSuccess never sees null data.
        if (bean.getData() == null) {
            onFailure(new Exception(bean.getMessage()));
        } else {
            if (ErrorCodeChecker.isError(bean)) {
                onFailure(new Exception(bean.getMessage()));
            } else {
                onSuccess((T) bean);
            }
        }
    }

    public abstract void onSuccess(T dataBean);

    public abstract void onFailure(Throwable dataBean);
}
