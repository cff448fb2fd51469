/*
 * Bottom dialog that walks a three-level area tree one level at a time inside a single list. The
 * data constructor fills cityList with the top level and wires the adapter's click listener. Each
 * click records the item's areaId by its areaType and appends its name to the header text. For
 * types 1 and 2 it then swaps cityList for the clicked item's allSubCity; a type-3 click dismisses
 * the dialog and reports the ids and text to listener. onCreateDialog builds the view and binds
 * cityNameView, which the click handler reads and writes.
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
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.bean.CityBean
import com.fenrarix.client.ui.adapter.AddressAdapter
import com.fenrarix.client.util.DensityUtil
import com.fenrarix.client.util.clickDelay
import com.fenrarix.client.widget.LoadMoreRV
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

@NBSInstrumented
@SuppressLint("ValidFragment")
class CitySelectDialog : DialogFragment {

    var listener: OnCitySelectedListener? = null

    /**
     * Set by areaType 1, 2 and 3 clicks respectively and never reset, so a value stays until a
     * later click of the same type overwrites it.
     */
    var provinceId: Int = 0
    var cityId: Int = 0
    var districtId: Int = 0

    var cityNameView: TextView? = null
        private set

    /**
     * Shared with the adapter and changed in place before notifyDataSetChanged, so the adapter
     * keeps seeing the same list object.
     */
    val cityList = mutableListOf<CityBean>()
    var adapter: AddressAdapter
        private set
    var selectedText = ""

    /**
     * The level now on screen; the clicked position indexes into it, so it must stay in step with
     * cityList.
     */
    var currentCities: List<CityBean> = ArrayList()


    /**
     * Sets no click listener on the adapter, so taps on items do not drive any selection in this
     * form.
     */
    constructor() : super() {
        adapter = AddressAdapter(activity, cityList)
    }

    @SuppressLint("ValidFragment")
    constructor(context: Context, data: List<CityBean>) : super() {
        currentCities = data
        cityList.addAll(currentCities)
        adapter = AddressAdapter(context, cityList)
        adapter.setOnCityClickListener(object : AddressAdapter.OnCityClickListener {
            override fun onCityClick(cityBean: CityBean, position: Int) {
                when (cityBean.areaType) {
                    1 -> provinceId = cityBean.areaId
                    2 -> cityId = cityBean.areaId
                    3 -> districtId = cityBean.areaId
                }
                // The placeholder text is cleared first so it never becomes part of selectedText.
                if (cityNameView?.text == "请选择城市") {
                    cityNameView?.text = ""
                }
                // The header starts empty, so names gain a leading space: a type-1 "A" with isSpe
                // false gives " A", then a type-2 "B" gives " A B市"; a type-1 item with isSpe true
                // gets "市" as well.
                selectedText = "${cityNameView?.text} ${cityBean.name}" +
                        (if (cityBean.areaType == 1 && cityBean.isSpe) "市" else "") +
                        (if (cityBean.areaType == 2) "市" else "")

                cityNameView?.text = selectedText

                // Levels 1 and 2 drill down into the clicked item's children, which become both
                // currentCities and the list contents.
                if (cityBean.areaType != 3) {
                    // 如果不是第三级选择，则展开下一级
                    currentCities = currentCities[position].allSubCity as List<CityBean>
                    cityList.clear()
                    cityList.addAll(currentCities)
                    adapter.notifyDataSetChanged()
                } else {
                    // Dismisses before notifying; the three ids passed are whatever the fields
                    // hold at this point.
                    dismiss()
                    listener?.let {
                        it.onCitySelected(cityBean, selectedText, provinceId, cityId, districtId)
                    }
                }
            }
        })
    }

    /**
     * cityNameView stays null until this runs, and until then the click handler's reads and writes
     * of it are skipped.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_select_city, null, false)
        view.setBackgroundResource(R.drawable.xml_policy_track)
        val closeImage: ImageView = view.findViewById(R.id.close_dialog)
        cityNameView = view.findViewById(R.id.city_name)
        closeImage.clickDelay { dismiss() }
        val rv: LoadMoreRV = view.findViewById(R.id.lmrv)
        rv.layoutManager = LinearLayoutManager(activity)
        rv.adapter = adapter
        dialog.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT))
        val window = dialog.window
        // Full width and a fixed height of DensityUtil.dpToPx(410F); reassigning attributes makes
        // the window apply the edited params.
        window.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = DensityUtil.dpToPx(410F)
            window.attributes = this
        }
        window.setGravity(Gravity.BOTTOM)
        window.setBackgroundDrawableResource(R.drawable.xml_policy_track)
        return dialog
    }

    /**
     * The onCreate, onStart and onPause overrides report to the instrumentation library before
     * running the base lifecycle step.
     */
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


    interface OnCitySelectedListener {
        fun onCitySelected(cityBean: CityBean, text: String, province: Int, city: Int, district: Int)
    }
}
