/*
 * Shows a fixed list of CityBean entries as a RecyclerView, one text row per city, and reports a
 * tap on a row to an optional listener. onCreateViewHolder and onBindViewHolder hand off to
 * createHolder and bindHolder. createHolder ignores its second argument, so every row uses the
 * same layout.
 */
package com.fenrarix.client.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.bean.CityBean
import com.fenrarix.client.util.click

class AddressAdapter(private val context: Context, private val cities: List<CityBean>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until a listener is set. Until then, taps do nothing because bindHolder calls it with a
     * safe call.
     */
    var listener: OnCityClickListener? = null

    fun setOnCityClickListener(l: OnCityClickListener) { listener = l }

    class AddressViewHolder(view: View): RecyclerView.ViewHolder(view){
        val nameView = view.findViewById<TextView>(kgpc.puyun.shuju.R.id.name)
    }

    override fun getItemCount() = cities.size

    fun createHolder(parent: ViewGroup, position: Int): AddressViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false)
        return AddressViewHolder(view)
    }

    fun bindHolder(holder: AddressViewHolder?, position: Int) {
        val city = cities[position]
        holder ?: return
        // Cities (area type 2) get the "市" suffix
        holder.nameView.text = if (city.areaType == 2) "${city.name}市" else city.name
        // The handler captures the city and position of this bind, so the listener gets the values
        // from when the row was last bound.
        holder.itemView.click{
            listener?.onCityClick(city, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createHolder(parent, viewType)

    /**
     * The cast assumes every holder came from createHolder; any other ViewHolder type would throw
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindHolder(holder as AddressViewHolder, position)

    interface OnCityClickListener{
        fun onCityClick(city: CityBean, position: Int)
    }
}
