/*
 * Drives a policy detail screen: it fetches the policy itself, its risks, related policies and the
 * user's praise and collect states, and it sends praise, unpraise, collect and uncollect actions.
 * Every method fires one API call with an anonymous subscriber and reports back only through the
 * view, so the presenter keeps no state and its methods have no required order. Responses whose
 * code is not ResultChecker.SUCCESS have their server message shown as an error, and transport
 * failures show a fixed message. Some callbacks check view.isViewAvailable() first and others do
 * not.
 */
package com.fenrarix.client.ui.presenter

import io.reactivex.disposables.Disposable
import com.fenrarix.client.api.Api
import com.fenrarix.client.api.ResponseSubscriber
import com.fenrarix.client.api.ResultChecker
import com.fenrarix.client.bean.BaseBean
import com.fenrarix.client.bean.BaseRspBean
import com.fenrarix.client.bean.DataBean
import com.fenrarix.client.bean.PolicyDetailBean
import com.fenrarix.client.bean.PolicyIsCollectBean
import com.fenrarix.client.bean.PolicyIsPraiseBean
import com.fenrarix.client.bean.RiskBean
import com.fenrarix.client.ui.BasePresenter
import com.fenrarix.client.ui.BaseView
import com.elvishew.xlog.XLog

interface PolicyDetailContract {

    interface PolicyDetailView : BaseView {
        fun showPolicyDetail(bean: PolicyDetailBean?)
        fun showError(message: String?)
        fun showRelatedPolicies(list: List<DataBean>?)
        fun showRisks(list: List<RiskBean>?)
        fun setPraised(praised: Boolean)
        fun setCollected(collected: Boolean)
        fun onPraiseSuccess()
        fun onCancelPraiseSuccess()
        fun onCollectSuccess()
        fun onCancelCollectSuccess()
    }

    class PolicyDetailPresenter(view: PolicyDetailView) : BasePresenter<PolicyDetailView>(view) {

        /**
         * A null response or missing data reaches showPolicyDetail as null; the success path skips
         * the view entirely once it is no longer available.
         */
        fun loadPolicyDetail(policyId: String) {
            view.showProgressDialog()
            // This subscriber is typed with PolicyDetailBean, so t.data is handed on without a
            // cast.
            Api.getPolicyDetail(policyId, object : ResponseSubscriber<BaseRspBean<PolicyDetailBean>>() {
                override fun onSuccess(t: BaseRspBean<PolicyDetailBean>?) {
                    XLog.d("onNetSuccess")
                    if (!view.isViewAvailable()) return
                    view.showPolicyDetail(t?.data)
                }

                override fun onFailure(e: Throwable?) {
                    view.showError("请求错误")
                    view.dismissProgressDialog()
                }

                // The empty override does not call super, so any handling of the Disposable in
                // ResponseSubscriber is skipped for this request; the other methods below override
                // it the same way.
                override fun onSubscribe(d: Disposable) {
                }
            })
        }

        /**
         * Both outcomes dismiss the dialog before updating the view, and a failure shows the
         * exception's own message rather than the fixed text the other methods use.
         */
        fun loadRisks(policyId: String) {
            view.showProgressDialog()
            val subscriber = object : ResponseSubscriber<BaseRspBean<*>>() {
                override fun onSuccess(t: BaseRspBean<*>) {
                    view.dismissProgressDialog()
                    view.showRisks(t.data as List<RiskBean>)
                }

                override fun onFailure(e: Throwable?) {
                    view.dismissProgressDialog()
                    view.showError(e?.message)
                }

                override fun onSubscribe(d: Disposable) {
                }
            }
            view.showProgressDialog()
            Api.getPolicyRisks(policyId, subscriber)
        }
        /**
         * The response code decides the branch: SUCCESS passes the data on as a list of DataBean,
         * and any other code shows the server's message. Both callbacks return early once the view
         * is no longer available.
         */
        fun loadRelatedPolicies(policyId: String) {
            Api.getPolicyRecommendations(policyId, object : ResponseSubscriber<BaseRspBean<*>>() {
                override fun onSuccess(t: BaseRspBean<*>?) {
                    XLog.d("onNetSuccess")
                    if (!view.isViewAvailable()) return
                    if (t!!.code == ResultChecker.SUCCESS) {
                        @Suppress("UNCHECKED_CAST")
                        view.showRelatedPolicies(t.data as List<DataBean>)
                    } else {
                        view.showError(t.message)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    if (!view.isViewAvailable()) return
                    view.showError("请求错误")
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
        }

        /**
         * On SUCCESS the payload must be present, because its isPraise flag is read with a
         * non-null assertion; any other code shows the server message instead.
         */
        fun checkPraised(policyId: String) {
            Api.getPolicyPraise(policyId, object : ResponseSubscriber<BaseRspBean<PolicyIsPraiseBean>>() {
                override fun onSuccess(t: BaseRspBean<PolicyIsPraiseBean>) {
                    XLog.d("onNetSuccess")
                    if (!view.isViewAvailable()) return
                    if (t.code == ResultChecker.SUCCESS) {
                        view.setPraised(t.data!!.isPraise)
                    } else {
                        view.showError(t.message)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    if (!view.isViewAvailable()) return
                    view.showError("请求错误")
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
        }


        /**
         * Only a SUCCESS code triggers onPraiseSuccess; unlike the load methods above, neither
         * callback checks whether the view is still available.
         */
        fun praisePolicy(policyId: String) {
            Api.praisePolicy(policyId, object : ResponseSubscriber<BaseRspBean<BaseBean>>() {
                override fun onSuccess(t: BaseRspBean<BaseBean>) {
                    XLog.d("onNetSuccess")
                    if (t.code == ResultChecker.SUCCESS) {
                        view.onPraiseSuccess()
                    } else {
                        view.showError(t.message)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    view.showError("请求错误")
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
        }

        /**
         * Follows praisePolicy against the unpraise endpoint, reporting a SUCCESS code through
         * onCancelPraiseSuccess.
         */
        fun cancelPraise(policyId: String) {
            Api.unpraisePolicy(policyId, object : ResponseSubscriber<BaseRspBean<BaseBean>>() {
                override fun onSuccess(t: BaseRspBean<BaseBean>) {
                    XLog.d("onNetSuccess")
                    if (t.code == ResultChecker.SUCCESS) {
                        view.onCancelPraiseSuccess()
                    } else {
                        view.showError(t.message)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    view.showError("请求错误")
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
        }
        /**
         * Handles the response the same way as praisePolicy, reporting a SUCCESS code through
         * onCollectSuccess.
         */
        fun collectPolicy(policyId: String) {
            Api.collectPolicy(policyId, object : ResponseSubscriber<BaseRspBean<BaseBean>>() {
                override fun onSuccess(t: BaseRspBean<BaseBean>) {
                    XLog.d("onNetSuccess")
                    if (t.code == ResultChecker.SUCCESS) {
                        view.onCollectSuccess()
                    } else {
                        view.showError(t.message)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    view.showError("请求错误")
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
        }

        /**
         * Reads isCollect from the payload with a non-null assertion on SUCCESS; unlike
         * checkPraised, it does not test view availability first.
         */
        fun checkCollected(policyId: String) {
            Api.getPolicyCollectStatus(policyId, object : ResponseSubscriber<BaseRspBean<PolicyIsCollectBean>>() {
                override fun onSuccess(t: BaseRspBean<PolicyIsCollectBean>) {
                    XLog.d("onNetSuccess")
                    if (t.code == ResultChecker.SUCCESS) {
                        view.setCollected(t.data!!.isCollect)
                    } else {
                        view.showError(t.message)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    view.showError("请求错误")
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
        }

        /**
         * Undoes collectPolicy; only a SUCCESS code reaches onCancelCollectSuccess, and other
         * codes show the server message.
         */
        fun cancelCollect(policyId: String) {
            Api.uncollectPolicy(policyId, object : ResponseSubscriber<BaseRspBean<BaseBean>>() {
                override fun onSuccess(t: BaseRspBean<BaseBean>) {
                    XLog.d("onNetSuccess")
                    if (t.code == ResultChecker.SUCCESS) {
                        view.onCancelCollectSuccess()
                    } else {
                        view.showError(t.message)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    view.showError("请求错误")
                }

                override fun onSubscribe(d: Disposable) {
                }
            })
        }
    }
}
