/*
 * Bottom dialog listing RiskBean entries through PolicyTrackAdapter, with a full-width sheet of
 * fixed height anchored to the bottom of the screen. Only the two-argument constructor sets the
 * adapter callback, so only in that form does choosing an entry close the dialog and open the
 * entry's scheme through route(). onCreateDialog inflates the layout, wires the close button,
 * binds the list and sizes the window. The onCreate, onStart and onPause overrides call the
 * instrumentation library before the base lifecycle step.
 */
package com.fenrarix.client.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.fenrarix.client.R
import com.fenrarix.client.bean.RiskBean
import com.fenrarix.client.router.route
import com.fenrarix.client.ui.adapter.PolicyTrackAdapter
import com.fenrarix.client.util.DensityUtil
import com.fenrarix.client.util.clickDelay
import com.fenrarix.client.widget.LoadMoreRV
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

@NBSInstrumented
@SuppressLint("ValidFragment")
class RiskDialog : DialogFragment {

    /**
     * The data constructor assigns the caller's list itself, and the adapter receives this same
     * reference.
     */
    private var riskList: List<RiskBean> = mutableListOf()

    private var adapter: PolicyTrackAdapter

    /**
     * This form sets no adapter callback, so selecting an entry does nothing here.
     */
    constructor() : super() {
        adapter = PolicyTrackAdapter(activity, riskList)
    }

    @SuppressLint("ValidFragment")
    constructor(context: Context, data: List<RiskBean>) : super() {
        riskList = data
        adapter = PolicyTrackAdapter(context, riskList)
        adapter.callback = object : PolicyTrackAdapter.PolicyTrackCallback {
            override fun onRouteSelected(scheme: String?) {
                dismiss()
                // A null scheme only dismisses the dialog; otherwise the route is opened with the
                // context given at construction.
                scheme?.route()?.open(context)
            }
        }
    }

    /**
     * The view is added as content, not set, over the base dialog, with the same background
     * drawable on the view and on the window.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_policy_risk, null, false)
        view.setBackgroundResource(R.drawable.xml_policy_track)
        val closeImage: ImageView = view.findViewById(R.id.close_dialog)
        closeImage.clickDelay {
            dismiss()
        }
        val rv: LoadMoreRV = view.findViewById(R.id.lmrv)
        rv.layoutManager = LinearLayoutManager(activity)
        rv.adapter = adapter
        dialog.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT))
        val window = dialog.window
        // Height is fixed at DensityUtil.dpToPx(410F) whatever the list length; reassigning
        // attributes makes the window apply the changes.
        window.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = DensityUtil.dpToPx(410F)
            window.attributes = this
        }
        window.setGravity(Gravity.BOTTOM)
        window.setBackgroundDrawableResource(R.drawable.xml_policy_track)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionStopped(javaClass.name, isVisible)
        super.onPause()
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name)
        super.onStart()
    }
}
