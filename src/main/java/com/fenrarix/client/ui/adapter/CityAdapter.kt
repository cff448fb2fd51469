/*
 * Shows SelectCityBean rows in a RecyclerView, colors the selected ones and shows an arrow on
 * them, and forwards taps to an optional listener. The constructor copies the given list into its
 * own ArrayList. setCities replaces that copy and calls notifyDataSetChanged, so later changes to
 * the caller's list are not shown until setCities is called again. Binding reads the copy by
 * position, and getItemCount reports its size.
 */
package com.fenrarix.client.ui.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.bean.SelectCityBean
import com.fenrarix.client.util.click

class CityAdapter(private val context: Context, datas: List<SelectCityBean>) : RecyclerView.Adapter<CityAdapter.CityHolder>() {
    /**
     * Both init and setCities clear this before adding, so entries from an older list never pile
     * up.
     */
    private val cities = ArrayList<SelectCityBean>()
    /**
     * May stay null; taps are then ignored.
     */
    var listener: CitySelectListener? = null

    interface CitySelectListener {
        fun onCitySelected(city: SelectCityBean)
    }

    init {
        cities.clear()
        cities.addAll(datas)
    }

    override fun onBindViewHolder(holder: CityHolder, position: Int) = bindCityHolder(holder, position)

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): CityHolder = createCityHolder(group, viewType)

    fun setCities(datas: List<SelectCityBean>) {
        cities.clear()
        cities.addAll(datas)
        notifyDataSetChanged()
    }

    fun createCityHolder(group: ViewGroup, viewType: Int): CityHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_city, group, false)
        return CityHolder(view)
    }

    override fun getItemCount(): Int = cities.size

    fun bindCityHolder(holder: CityHolder?, position: Int) {
        if (holder != null) {
            val city = cities[position]
            holder.cityName.text = city.name
            // Both branches set the color and the arrow visibility, so a recycled holder never
            // keeps the previous row's selected look.
            if (city.selected) {
                holder.cityName.setTextColor(ContextCompat.getColor(context, R.color.color_1d))
                holder.arrow.visibility = View.VISIBLE
            } else {
                holder.cityName.setTextColor(ContextCompat.getColor(context, R.color.cor_ff333))
                holder.arrow.visibility = View.GONE
            }
            // The lambda captures the bean itself, so the tap reports the city this row was bound
            // to.
            holder.itemView.click {
                listener?.onCitySelected(city)
            }
        }
    }

    class CityHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cityName: TextView = itemView.findViewById(R.id.tv_city)
        val arrow: ImageView = itemView.findViewById(R.id.iv_arrow)
    }
}
