/*
 * Shows a list of places as rows and tells a listener which one was tapped; after a tap, exactly
 * one row is selected. The beans are copied into cities at construction, but they are the same
 * objects, so their selected flags also change for the caller. A tap clears every flag, sets the
 * tapped one, redraws all rows and only then notifies the listener.
 */
package com.fenrarix.client.ui.adapter

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.fenrarix.client.R
import com.fenrarix.client.bean.SelectCityBean
import com.fenrarix.client.util.throttleClick

class ProvinceAdapter(private val context: Context, datas: List<SelectCityBean>) : RecyclerView.Adapter<ProvinceAdapter.ProvinceHolder>() {

    val cities = mutableListOf<SelectCityBean>()
    var listener: ProvinceSelectCallback? = null

    init {
        cities.addAll(datas)
    }

    override fun onCreateViewHolder(group: ViewGroup?, viewType: Int): ProvinceHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_province, group, false)
        return ProvinceHolder(view)
    }

    override fun onBindViewHolder(holder: ProvinceHolder?, position: Int) {
        holder?.let {
            val bean = cities[position]
            it.nameView.text = bean.name
            // Selected rows get a white background, and the others get a fixed grey one, each with
            // its own text colour.
            if (bean.selected) {
                it.nameView.setTextColor(ContextCompat.getColor(context, R.color.color_1d))
                it.nameView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            } else {
                it.nameView.setTextColor(ContextCompat.getColor(context, R.color.cor_ff333))
                it.nameView.setBackgroundColor(Color.parseColor("#FFF0F0F0"))
            }

            it.itemView.throttleClick {
                cities.forEach { city ->
                    city.selected = false
                }
                bean.selected = true
                // A full rebind is needed because the row that was selected before can be anywhere
                // in the list. For example, with row 0 selected, tapping row 4 means both rows
                // must repaint.
                notifyDataSetChanged()
                listener?.onCitySelected(bean)
            }

        }
    }

    override fun getItemCount() = cities.size

    interface ProvinceSelectCallback {
        fun onCitySelected(province: SelectCityBean)
    }

    class ProvinceHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.tv_province)
    }
}
