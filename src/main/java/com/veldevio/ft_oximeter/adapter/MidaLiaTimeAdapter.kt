/*
 * Shows each MidaLia as a row with its hour and minute, an optional remark and an on/off switch,
 * coloured by its on state. setItems fills the list with clones sorted by time of day. Each bind
 * stores the row's position in view tags, which the click handlers read back to find the item. A
 * switch click flips isOn, rebinds the row and reports it to the listener's onItemClick. A row
 * click goes to onItemLongClick.
 */
package com.veldevio.ft_oximeter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util2.TextFormatter.TextFormatUtils
import app.midalia.listener.MidaLiaClickListener
import com.veldevio.ft_oximeter.databinding.ItemRemindTimeBinding
import com.veldevio.lib_base.db.bean.oximeter.MidaLia
import com.ks.lib_common.widget.ViewSwitchButton
import res.ColorRes
import res.StringRes

class MidaLiaTimeAdapter() :
    RecyclerView.Adapter<MidaLiaTimeAdapter.ViewHolder>() {

    /**
     * Null until setListener is called; clicks before then still toggle the switch but report
     * nothing.
     */
    private var listener: MidaLiaClickListener? = null

    private val items: ArrayList<MidaLia> = arrayListOf()

    /**
     * Returns the adapter's own list, so changes made through it show on screen only after a
     * notify call.
     */
    fun getItems() = items

    /**
     * Position must be within 0 until size. The list is not re-sorted, so a changed hour or minute
     * can leave the rows out of time order.
     */
    fun updateItem(position: Int, midaLia: MidaLia) {
        items[position] = midaLia
        notifyItemChanged(position)
    }
    // 创建 ViewHolder，用于加载 Item 布局并初始化视图
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemRemindTimeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    // 获取数据列表的大小
    override fun getItemCount(): Int {
        return items.size
    }

    // 绑定 ViewHolder，用于将数据绑定到视图中
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val remind = items[position]
        viewHolder.binding.tvTime.text =
            viewHolder.binding.root.context.getString(
                StringRes.timeFormat,
                TextFormatUtils.format(remind.hour),
                TextFormatUtils.format(remind.minute)
            )
        viewHolder.binding.tvRemark.text = remind.remark
        // Reads the text just set, so a remark that leaves the view empty hides it and frees its
        // space.
        viewHolder.binding.tvRemark.visibility =
            if (viewHolder.binding.tvRemark.text.toString().isEmpty()) View.GONE
            else View.VISIBLE

        viewHolder.binding.vsbRemind.setCheck(remind.isOn)

        // The bind-time position is kept here because the shared click handlers have only the view
        // to go on.
        viewHolder.binding.vsbRemind.tag = position
        viewHolder.binding.vsbRemind.setOnClickListener(this::handleSwitchClick)

        viewHolder.binding.root.tag = position
        viewHolder.binding.root.setOnClickListener(this::handleItemClick)
        // Both branches set both colours, so a recycled row never keeps the colours of the item it
        // showed before.
        if (remind.isOn) {
            viewHolder.binding.tvTime.setTextColor(
                ContextCompat.getColor(
                    viewHolder.binding.root.context,
                    ColorRes.timeTextOn
                )
            )
            viewHolder.binding.tvRemark.setTextColor(
                ContextCompat.getColor(
                    viewHolder.binding.root.context,
                    ColorRes.remarkTextOn
                )
            )
        } else {
            viewHolder.binding.tvTime.setTextColor(
                ContextCompat.getColor(
                    viewHolder.binding.root.context,
                    ColorRes.textOff
                )
            )
            viewHolder.binding.tvRemark.setTextColor(
                ContextCompat.getColor(
                    viewHolder.binding.root.context,
                    ColorRes.textOff
                )
            )
        }
    }

    /**
     * A null list leaves the adapter empty. No notify call is made here, so the caller must
     * refresh the view.
     */
    fun setItems(mLists: ArrayList<MidaLia>?) {
        val newMLists = ArrayList<MidaLia>()
        mLists?.forEach {
            newMLists.add(it.clone())
        }
        sortByTime(newMLists)
        items.clear()
        items.addAll(newMLists)
    }

    fun setListener(listener: MidaLiaClickListener) {
        this.listener = listener
    }

    private fun handleSwitchClick(view: View) {
        // The tag is the Int stored in onBindViewHolder.
        val position = view.tag as Int
        (view as ViewSwitchButton).setCheck(!items[position].isOn)
        // The flip happens before notifyItemChanged, so the rebind applies the new colours and the
        // listener gets the item with its updated isOn.
        items[position].isOn = !items[position].isOn
        notifyItemChanged(position)
        listener?.onItemClick(view, items[position], position)
    }

    private fun handleItemClick(view: View) {
        val position = view.tag as Int
        // A plain tap is reported through onItemLongClick.
        listener?.onItemLongClick(view, items[position], position)
    }

    // ViewHolder 静态类，用于缓存视图
    class ViewHolder(val binding: ItemRemindTimeBinding) : RecyclerView.ViewHolder(binding.root)

    private class TimeComparator : Comparator<MidaLia> {
        override fun compare(o1: MidaLia, o2: MidaLia): Int = compareByTime(o1, o2)

        private fun compareByTime(remind: MidaLia, remind1: MidaLia): Int {
            // Converts to minutes since midnight: 7:30 gives 450 and 12:05 gives 725, so 7:30
            // sorts first. sortWith is stable, so equal times keep their input order.
            val time1 = remind.hour * 60 + remind.minute
            val time2 = remind1.hour * 60 + remind1.minute
            return time1.compareTo(time2)
        }
    }

    /**
     * A null list is left alone.
     */
    private fun sortByTime(mLists: ArrayList<MidaLia>?) {
        if (mLists != null) {
            mLists.sortWith(TimeComparator())
        }
    }
}
