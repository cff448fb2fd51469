/*
 * Builds filter drop-down panels into a ViewGroup supplied by the caller, for sort order,
 * department, year and area. Each show method clears that parent, inflates a container and fills
 * it with one view per option. It highlights the option that matches the passed selection and
 * wires each option's click to one of the listener interfaces declared below, then adds the
 * container to the parent. Calling any show method again therefore replaces the panel shown
 * before. The area panel pairs a province list with a city list: buildProvinceList and
 * buildCityList prepare their starting selection, and CityDataManager supplies the cities of a
 * province.
 */
package com.fenrarix.client.util

import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.bean.CityBean
import com.fenrarix.client.bean.Config
import com.fenrarix.client.bean.SelectCityBean
import com.fenrarix.client.ui.adapter.CityAdapter
import com.fenrarix.client.ui.adapter.ProvinceAdapter
import kotlin.math.ceil

object FilterViewBuilder {
    /**
     * Shows two fixed options. A selectedPosition of 0 marks the match-degree option, 1 marks the
     * time option, and any other value leaves both unmarked. The listener receives the clicked
     * index and its label text.
     */
    fun showSortFilter(context: Context, parent: ViewGroup, selectedPosition: Int, callBack: OnSortSelectedListener) {
        parent.removeAllViews()
        val inflater = LayoutInflater.from(context)
        val container = inflater.inflate(R.layout.view_filter_sort, parent, false) as LinearLayout
        repeat(2) { index ->
            val view = inflater.inflate(R.layout.item_filter_department, container, false)
            val ivFilterDepartment = view.findViewById<ImageView>(R.id.iv_filter_department)
            val tvFilterDepartment = view.findViewById<TextView>(R.id.tv_filter_department)
            when (index) {
                0 -> {
                    tvFilterDepartment.text = "按匹配度排序"
                }
                1 -> {
                    tvFilterDepartment.text = "按时间排序"
                }
            }
            // The check icon is made INVISIBLE rather than GONE so it keeps its space and the
            // labels line up in every row.
            if (selectedPosition == index) {
                tvFilterDepartment.setTextColor(Color.parseColor("#1D9ED2"))
                ivFilterDepartment.visibility = View.VISIBLE
            } else {
                tvFilterDepartment.setTextColor(Color.parseColor("#333333"))
                ivFilterDepartment.visibility = View.INVISIBLE
            }
            // Each row captures its own index and label, so a click reports the option that was
            // tapped.
            ClickUtils.click(view) {
                callBack.onSortSelected(index, tvFilterDepartment.text.toString())
            }
            container.addView(view)
        }
        parent.addView(container)
    }

    /**
     * Adds one row per entry in items, in list order, inside a ScrollView so long lists can
     * scroll. An entry is marked when its gov equals selectedItem.gov. TextUtils.equals treats two
     * null values as equal, and if several entries share that name, all of them are marked.
     */
    fun showDepartmentFilter(context: Context, parent: ViewGroup, items: List<Config.Govs>, selectedItem: Config.Govs, callBack: OnDepartmentSelectedListener) {
        parent.removeAllViews()
        val inflater = LayoutInflater.from(context)
        val container = inflater.inflate(R.layout.view_filter_department, parent, false) as ScrollView
        val llContainer = container.findViewById<LinearLayout>(R.id.ll_container)
        items.forEach { bean ->
            val view = inflater.inflate(R.layout.item_filter_department, llContainer, false)
            val ivFilterDepartment = view.findViewById<ImageView>(R.id.iv_filter_department)
            val tvFilterDepartment = view.findViewById<TextView>(R.id.tv_filter_department)
            tvFilterDepartment.text = bean.gov
            if (TextUtils.equals(selectedItem.gov, bean.gov)) {
                tvFilterDepartment.setTextColor(Color.parseColor("#1D9ED2"))
                ivFilterDepartment.visibility = View.VISIBLE
            } else {
                tvFilterDepartment.setTextColor(Color.parseColor("#333333"))
                ivFilterDepartment.visibility = View.INVISIBLE
            }
            ClickUtils.click(view) {
                callBack.onDepartmentSelected(bean)
            }
            llContainer.addView(view)
        }
        parent.addView(container)
    }

    /**
     * Lays the years out as a grid of four per row inside the scrolling container.
     */
    fun showYearFilter(context: Context, parent: ViewGroup, items: List<Config.Years>, selectedItem: Config.Years, callBack: OnYearSelectedListener) {
        parent.removeAllViews()
        val inflater = LayoutInflater.from(context)
        val container = inflater.inflate(R.layout.view_filter_department, parent, false) as ScrollView
        val llContainer = container.findViewById<LinearLayout>(R.id.ll_container)
        val count = items.size
        // Rows needed at four per row, rounded up: 10 years gives ceil(2.5) = 3 rows, with two
        // cells in the last row. An empty list gives 0 rows and an empty panel.
        val row = ceil(count.toDouble() / 4).toInt()
        repeat(row) { itemRow ->
            val container = inflater.inflate(R.layout.item_filter_year, llContainer, false) as LinearLayout
            // Fixing weightSum at 4 keeps each cell in a partly filled last row at a quarter of
            // the width, the same as in full rows.
            container.weightSum = 4f
            repeat(4) { itemColumn ->
                val index = itemRow * 4 + itemColumn
                if (index < items.size) {
                    val tvYear = TextView(context)
                    // Zero width with weight 1 gives each cell an equal share of the row. The 5 dp
                    // margins are converted through DensityUtil.
                    val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
                    layoutParams.weight = 1f
                    layoutParams.setMargins(DensityUtil.dp(5f), DensityUtil.dp(5f), DensityUtil.dp(5f), DensityUtil.dp(5f))
                    tvYear.layoutParams = layoutParams
                    tvYear.gravity = Gravity.CENTER
                    val bean = items[index]
                    tvYear.text = bean.year
                    // Years are compared as strings, so a selectedItem taken from another list
                    // still matches by value.
                    if (TextUtils.equals(bean.year, selectedItem.year)) {
                        tvYear.setBackgroundResource(R.drawable.bg_stroke1d_corner3)
                        tvYear.setTextColor(ContextCompat.getColor(context, R.color.color_1d))
                    } else {
                        tvYear.setBackgroundResource(R.drawable.bg_strokedd_corner3)
                        tvYear.setTextColor(ContextCompat.getColor(context, R.color.cor_ff333))
                    }
                    ClickUtils.click(tvYear) {
                        callBack.onYearSelected(bean)
                    }
                    container.addView(tvYear)
                }
            }
            llContainer.addView(container)
        }
        parent.addView(container)
    }

    /**
     * Shows provinces and cities side by side. Picking a province only refills the city list. The
     * callback is told of a pick only when a city is clicked.
     */
    fun showAreaFilter(context: Context, parent: ViewGroup, items: List<CityBean>, selectedItem: CityBean, callback: OnCitySelectedListener) {
        parent.removeAllViews()
        val container = LayoutInflater.from(context)
                .inflate(R.layout.view_filter_area, parent, false) as ConstraintLayout
        val rvProvince = container.findViewById<RecyclerView>(R.id.rv_province)
        val rvCity = container.findViewById<RecyclerView>(R.id.rv_city)
        // In the starting lists, the province list marks the parent of selectedItem, and the city
        // list shows that parent's cities with selectedItem marked.
        val provinceAdapter = ProvinceAdapter(context, buildProvinceList(items, selectedItem))
        val cityAdapter = CityAdapter(context, buildCityList(items, selectedItem))
        rvProvince.layoutManager = LinearLayoutManager(context)
        rvCity.layoutManager = LinearLayoutManager(context)
        rvProvince.adapter = provinceAdapter
        rvCity.adapter = cityAdapter
        provinceAdapter.listener = object : ProvinceAdapter.ProvinceSelectCallback {
            override fun onCitySelected(selectCityBean: SelectCityBean) {
                // If CityDataManager has no instance, or no cities for the province, the city list
                // keeps what it showed before.
                val cities = CityDataManager.getInstance()?.getSubCities(selectCityBean.areaId)
                if (cities != null) {
                    cityAdapter.setCities(cities.map { SelectCityBean(it) })
                }
            }
        }
        cityAdapter.listener = object : CityAdapter.CitySelectListener {
            override fun onCitySelected(selectCityBean: SelectCityBean) {
                callback.onCitySelected(selectCityBean)
            }
        }

        parent.addView(container)
    }

    /**
     * Wraps every CityBean and marks the province whose areaId equals bean.parentId. If none
     * matches, nothing is marked.
     */
    private fun buildProvinceList(list: List<CityBean>, bean: CityBean): List<SelectCityBean> {
        val temp = list.map { SelectCityBean(it) }
        temp.forEach {
            it.selected = it.areaId == bean.parentId
        }
        return temp
    }

    private fun buildCityList(list: List<CityBean>, bean: CityBean): List<SelectCityBean> {
        // An areaId of 0 lists the first item's allSubCity with nothing marked. Otherwise the list
        // holds the cities of bean.parentId, with the matching areaId marked. For example,
        // parentId 5 and areaId 12 list province 5's cities with city 12 marked.
        return if (bean.areaId == 0) {
            val allProvince = list.firstOrNull()
            if (allProvince != null) {
                val subCities = allProvince.allSubCity
                if (subCities != null) {
                    subCities.map { SelectCityBean(it) }
                } else {
                    emptyList()
                }
            } else {
                emptyList()
            }
        } else {
            val cities = CityDataManager.getInstance()?.getSubCities(bean.parentId)
            if (cities != null) {
                val temp = cities.map { SelectCityBean(it) }
                temp.forEach {
                    it.selected = it.areaId == bean.areaId
                }
                temp
            } else {
                emptyList()
            }
        }
    }

    interface OnSortSelectedListener {
        fun onSortSelected(position: Int, str: String)
    }

    interface OnDepartmentSelectedListener {
        fun onDepartmentSelected(bean: Config.Govs)
    }

    interface OnYearSelectedListener {
        fun onYearSelected(bean: Config.Years)
    }

    interface OnCitySelectedListener {
        fun onCitySelected(selectCityBean: SelectCityBean)
    }
}
