/*
 * Displays a grouped list of ConcernItem entries that the user can select, up to a limit. addItems
 * appends to the public items list. bindHolder shows a group header and divider only where a run
 * of equal group names begins, mirrors each item's selected flag onto its icon, and flips the flag
 * on tap. maxCount and department are read at tap time, so setting them at any point affects the
 * next tap.
 */
package com.fenrarix.client.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.fenrarix.client.R
import com.fenrarix.client.bean.BaseBean
import com.fenrarix.client.util.ToastUtil
import com.fenrarix.client.util.click

class ConcernAdapter(private val context: Context)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable, so callers can read the selection from here. Direct changes need a
     * notify call before they show on screen.
     */
    val items = mutableListOf<ConcernItem>()

    /**
     * Compared with the number of selected items across the whole list, not per group.
     */
    var maxCount = 10

    var department = "部门"

    /**
     * Appends rather than replaces, so passing the same data twice duplicates rows.
     */
    fun addItems(datas:MutableList<ConcernItem>){
        items.addAll(datas)
        notifyDataSetChanged()
    }

    class ConcernViewHolder(view: View) : RecyclerView.ViewHolder(view){
        val groupText = view.findViewById<TextView>(R.id.tv_group)
        val divider = view.findViewById<View>(R.id.divider1)
        val selectIcon = view.findViewById<ImageView>(kgpc.puyun.shuju.R.id.iv_select)
        val nameText = view.findViewById<TextView>(kgpc.puyun.shuju.R.id.tv_name)
    }

    override fun getItemCount() = items.size

    fun createHolder(parent: ViewGroup, position: Int): ConcernViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_add_concern_fg, parent, false)
        return ConcernViewHolder(view)
    }

    fun bindHolder(holder: ConcernViewHolder?, position: Int) {
         holder ?: return
         // Header visibility depends on the previous item, so items of one group must be adjacent
         // or the header repeats.
         // Only the first item of each group shows the group header
         if (position > 0 && TextUtils.equals(items[position].group, items[position - 1].group)) {
            holder.divider.visibility = View.GONE
            holder.groupText.visibility = View.GONE
        } else {
            holder.divider.visibility = View.VISIBLE
            holder.groupText.visibility = View.VISIBLE
        }
        // The group text is set even when hidden, so it is already right if a later bind shows the
        // header.
        holder.groupText.text = items[position].group
        holder.nameText.text = items[position].name
        holder.selectIcon.isSelected = items[position].selected
        holder.selectIcon.click {
            // Selecting another item is refused once maxCount items are selected
            val selected = items.filter { it.selected }
            // With maxCount 10 and 10 items selected, tapping an unselected item shows the toast
            // and changes nothing. Tapping a selected item still deselects it, leaving 9.
            if (selected.size >= maxCount && !items[position].selected) {
                ToastUtil.show("您最多能关注${maxCount}个${department}")
                return@click
            }
            items[position].selected = !items[position].selected
            // Rebinds every row so the icon shows the flipped flag.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = createHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindHolder(holder as ConcernViewHolder, position)

    /**
     * selected is the only mutable field, and the click handler in bindHolder flips it in place.
     */
    class ConcernItem(val group: String, val id: String, val name:String, var selected: Boolean): BaseBean()
}
