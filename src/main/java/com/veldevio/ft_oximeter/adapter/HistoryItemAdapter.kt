/*
 * Shows oximeter history entries in a RecyclerView, one row per entry, plus one extra status row
 * whenever the refreshing, noMoreData or loadFailed flag is set. Entries are appended through
 * addHistory, which marks the first entry of each calendar day to show a date header. With no
 * entries, the status row fills the list and shows a loading, empty, failed or offline message.
 * SpO2, PR and PI bars are coloured against a reference read once per adapter for the patient id
 * from LoginImpl. Deleting takes two steps: a delete tap records the entry and reports its batch
 * number to BatchListener, and removeSelected later drops it.
 */
package com.veldevio.ft_oximeter.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ble.scan.ColorHelper
import app.convert.DateUtils2
import app.data.repository.DeviceDbManager
import res.ColorRes2
import res.DrawableIconRes
import res.StringRes2
import app.util2.AppManager
import toast.ToastUtils
import com.veldevio.ft_oximeter.databinding.LayoutHistoryDateItemBinding
import com.veldevio.ft_oximeter.ui.HistoryDetailActivity
import com.veldevio.lib_base.db.bean.reference.OximeterReference
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import com.veldevio.lib_base.ft_oximeter.data.HistoryDate
import com.veldevio.lib_base.ft_oximeter.data.OximeterHistory
import java.util.Date
import kotlin.math.ceil

class HistoryItemAdapter(private val delete: BatchListener) :
    RecyclerView.Adapter<HistoryItemAdapter.HistoryDateHolder>() {

    /**
     * Holds the prMin, prMax and spo2Min limits that every colour choice below compares against;
     * init always assigns it, so later reads never hit an uninitialised lateinit.
     */
    private lateinit var reference: OximeterReference
    private val items = mutableListOf<HistoryDate>()

    /**
     * Entry picked by the latest delete tap, kept until removeSelected consumes it; a later tap
     * replaces it.
     */
    private var pendingDelete: HistoryDate?=null

    init {
        // With a patient id, the stored reference comes from DeviceDbManager; when the LoginImpl
        // instance or its patientId is null, the elvis branch falls back to a default
        // OximeterReference.
        LoginImpl.getInstance()?.patientId?.apply {
            reference = DeviceDbManager.instance.getOximeterReference(this)
        }?:let {
            reference = OximeterReference()
        }
    }

    var loadFailed = false
        set(loadFailed) {
        // The count is taken before the field changes so notifyStatusRow can tell whether the
        // status row appeared or only changed; setting this flag to false sends no notification
        // here.
        val countBefore = itemCount
        field = loadFailed
        if (loadFailed){
            //如果为加载失败显示条目需要刷新最后一项显示
            notifyStatusRow(countBefore)
        }
    }

    var noMoreData = false
        set(noMoreData) {
        val countBefore = itemCount
        field = noMoreData
        // A notification is sent only when the flag is set to true and entries exist; on an empty
        // list nothing is sent from here.
        if (noMoreData&&items.size>0){
            //如果为无更多数据显示条目需要刷新最后一项显示
            notifyStatusRow(countBefore)
        }
    }

    var refreshing = false // 是否正在刷新
        set(refreshing) {
        val countBefore = itemCount
        field = refreshing
        // The condition holds exactly when the list has entries, so toggling refreshing on an
        // empty list sends no notification.
        if ((items.size != 0 || itemCount != items.size) && items.size > 0){

            notifyStatusRow(countBefore)
        }
    }

    /** The status row after the entries was added, removed or changed by a flag. */
    private fun notifyStatusRow(countBefore: Int) {
        // The status row sits at index items.size. For example, 5 entries and no flags give a
        // count of 5; setting refreshing makes it 6, so row 5 is inserted. If noMoreData was
        // already set, the count stays 6 and row 5 is only rebound.
        when {
            itemCount > countBefore -> notifyItemInserted(items.size)
            itemCount < countBefore -> notifyItemRemoved(items.size)
            else -> notifyItemChanged(items.size)
        }
    }

    fun isRefreshing(): Boolean {
        return refreshing
    }

    fun addHistory(historyDate: OximeterHistory) {
        //判断是否为同一天的数据
        val hit = items.findLast {
            DateUtils2.isSameDay(Date(it.history.startTime), Date(historyDate.startTime))
        }

        if (hit != null){
            items.add(HistoryDate(false, historyDate))
        }else{
            items.add(HistoryDate(true, historyDate))
        }
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryDateHolder {
        val binding = LayoutHistoryDateItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return HistoryDateHolder(binding)
    }

    /**
     * One holder type serves three layouts: with no entries, the single status row fills the
     * parent; a position inside items binds an entry; and the position after the entries is a
     * wrap-height footer. Visibility and size are set on every bind because holders are reused
     * across these cases.
     */
    override fun onBindViewHolder(holder: HistoryDateHolder, position: Int) {
        //如果为空
        if (items.size == 0) {
            //显示加载或状态提示
            holder.binding.tvDate.visibility = View.GONE
            holder.binding.clHistory.visibility = View.GONE
            holder.binding.tvLoading.visibility = View.VISIBLE

            // 设置根布局的 LayoutParams
            holder.binding.root.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            holder.binding.root.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

            // 设置 tvLoading 的布局参数自己控制
            holder.binding.tvLoading.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.binding.tvLoading.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT


            //设置加载提示
            bindLoadingIcon(holder.binding)
            //判断网络连接，显示不同提示信息
            if (AppManager.isNetworkConnected(holder.binding.root.context)){
               // When online, the message depends only on loadFailed; when offline, the network
               // error is shown whatever the flags are.
               if(loadFailed){
                   holder.binding.tvLoading.text =
                       holder.binding.root.context.getString(StringRes2.loadFailed)
               }else{
                   holder.binding.tvLoading.text =
                       holder.binding.root.context.getString(StringRes2.emptyData)
               }
            }else{
                //网络连接失败
                holder.binding.tvLoading.text =
                    holder.binding.root.context.getString(StringRes2.networkError)
            }
            // Returning here skips setting up the delete listener, since there is no entry to
            // delete.
            return
        } else {
            if (position < items.size) {
                holder.binding.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                holder.binding.root.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                //隐藏loading
                holder.binding.tvLoading.visibility = View.GONE
                //有数据
                bindItem(holder, position)
            } else {
                holder.binding.tvDate.visibility = View.GONE
                holder.binding.clHistory.visibility = View.GONE
                holder.binding.tvLoading.visibility = View.VISIBLE

                // 设置根布局的 LayoutParams
                holder.binding.root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                holder.binding.root.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

                // 设置 tvLoading 的布局参数自己控制
                holder.binding.tvLoading.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                holder.binding.tvLoading.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                // Clearing the compound drawable removes the loading icon that a reused holder may
                // still carry from the empty-list case; the footer text depends only on
                // noMoreData.
                holder.binding.tvLoading.setCompoundDrawables(null, null, null, null)
                //显示无更多数据或正在加载
                if (noMoreData) {
                    holder.binding.tvLoading.text =
                        holder.binding.root.context.getString(StringRes2.noMoreData)
                } else {
                    holder.binding.tvLoading.text =
                        holder.binding.root.context.getString(StringRes2.loadingMore)
                }
            }
        }

        //设置删除监听
        holder.binding.delete.setOnClickListener {
            // The click uses the position captured at bind time. Nothing is removed here: the
            // entry waits in pendingDelete, and a null batch number skips the callback.
            if(AppManager.isNetworkConnected(holder.binding.root.context)){
                pendingDelete = items[position]
                pendingDelete?.history?.batchNumber?.apply {
                    delete.onBatchSelected(this)
                }
            }else{
                ToastUtils.showToast(
                    holder.binding.root.context,
                    holder.binding.root.context.getString(StringRes2.networkError)
                )
            }
        }
    }

    override fun getItemCount(): Int {
        //如果正在刷新或已无更多数据 或 加载失败则添加一个空白item 显示刷新进度或无更多数据或加载失败
        if (isRefreshing() || noMoreData || loadFailed) {
            return items.size + 1
        }
        return items.size
    }

    private fun bindLoadingIcon(binding: LayoutHistoryDateItemBinding) {
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without them the icon would have zero size.
        val drawable = ContextCompat.getDrawable(binding.root.context, DrawableIconRes.loading)
        // 使用 setBounds 设置图标的大小
        drawable?.setBounds(
            0,
            0,
            drawable.minimumWidth,
            drawable.minimumHeight
        )
        binding.tvLoading.setCompoundDrawables(null, drawable, null, null)

    }

    class HistoryDateHolder(val binding: LayoutHistoryDateItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    private fun bindItem(holder: HistoryDateHolder, position: Int) {
        val historyDate = items[position]
        val history = historyDate.history
        //显示日期
        if (historyDate.showDate) {
            holder.binding.tvDate.visibility = View.VISIBLE
            holder.binding.tvDate.text = DateUtils2.formatDefault(Date(history.startTime))
        } else {
            holder.binding.tvDate.visibility = View.GONE
        }
        holder.binding.clHistory.visibility = View.VISIBLE
        //设置开始和结束时间
        bindTime(holder.binding, history)
        //spo2
        bindSpo2Bars(holder.binding, history)
        //PR
        bindPrBars(holder.binding, history)

        //PI
        bindPiBars(holder.binding, history)
        //详情
        holder.binding.tvDetail.tag = history
        /**
         * The click reads the entry back from the view's tag, which is reset on every bind, so a
         * reused holder opens the entry it currently shows.
         */
        holder.binding.tvDetail.setOnClickListener {
            (it.tag as OximeterHistory).apply {
                openDetail(it.context, this)
            }
        }
    }

    private fun openDetail(context: Context, history: OximeterHistory) {
        HistoryDetailActivity.start(context, history)
    }

    private fun bindPiBars(binding: LayoutHistoryDateItemBinding, history: OximeterHistory) {
        // PI values are scaled by 10 so that one decimal place survives in the integer progress
        // bars, and both bars share a max of ceil(piMax) times 10. For example, piMax 3.4 and
        // piMin 1.2 give a max of 40 with progress 34 and 12; toInt truncates any further
        // decimals.
        val maximum = 10f
        val range = maximum / 1f
        //向上取整
        val scaleMax = ceil(history.piMax)

        binding.pbPiMax.max = (scaleMax * range).toInt()
        binding.pbPiMax.progress = (history.piMax * range).toInt()
        binding.tvPiMax.text = history.piMax.toString()
        binding.tvTipPiMax.setTextColor(ContextCompat.getColor(binding.root.context, ColorRes2.piMaxTip))

        binding.pbPiMin.max = (scaleMax * range).toInt()
        binding.pbPiMin.progress = (history.piMin * range).toInt()
        binding.tvPiMin.text = history.piMin.toString()
        binding.tvTipPiMin.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                ColorRes2.piMinTip
            )
        )

    }

    private fun bindPrBars(binding: LayoutHistoryDateItemBinding, history: OximeterHistory) {
        // The bar tints and the min label tint come from ColorHelper, each given the entry value
        // and the reference prMin and prMax bounds.
        val tintColorPrMax = ColorHelper.getInstance().getInRangeColor(
            binding.root.context,
            history.prMax,
            reference.prMin.toInt(),
            reference.prMax.toInt()
        )
        val tintColorPrMin = ColorHelper.getInstance().getSeptenaryColor(
            binding.root.context,
            history.prMin,
            reference.prMin.toInt(),
            reference.prMax.toInt()
        )
        val colorPrMin = ColorHelper.getInstance().getZeroOrInRangeColor(
            binding.root.context,
            history.prMin,
            reference.prMin.toInt(),
            reference.prMax.toInt()
        )

        //向上取整
        val scaleMax = ceil(history.prMax.toDouble() / 10).toInt() * 10

        // scaleMax rounds prMax up to the next multiple of 10, so 87 gives ceil(8.7)*10 = 90 while
        // 90 stays 90. Both PR bars share this scale, so their lengths can be compared.
        binding.pbPrMax.max = scaleMax
        binding.pbPrMax.progress = history.prMax
        binding.pbPrMax.progressTintList = ColorStateList.valueOf(tintColorPrMax)
        binding.tvPrMax.text = history.prMax.toString()
        binding.tvPrMax.setTextColor(
            ContextCompat.getColor(binding.root.context, prColor(history.prMax))
        )

        binding.pbPrMin.max = scaleMax
        binding.pbPrMin.progress = history.prMin
        binding.pbPrMin.progressTintList = ColorStateList.valueOf(tintColorPrMin)
        binding.tvTipPrMin.setTextColor(colorPrMin)
        binding.tvPrMin.text = history.prMin.toString()
        binding.tvPrMin.setTextColor(
            ContextCompat.getColor(binding.root.context, prColor(history.prMin))
        )
    }

    /**
     * The range is inclusive at both ends: with limits 50 and 100, a value of 100 is normal and
     * 101 is abnormal.
     */
    private fun prColor(pr: Int): Int {
        return if (pr >= reference.prMin.toInt() && pr <= reference.prMax.toInt()) {
            ColorRes2.normal
        } else {
            ColorRes2.abnormal
        }
    }

    private fun bindSpo2Bars(binding: LayoutHistoryDateItemBinding, history: OximeterHistory) {
        val tintColorMax = ColorHelper.getInstance()
            .getAboveColor(binding.root.context, history.spo2Max, reference.spo2Min.toInt())
        val tintColorMin = ColorHelper.getInstance()
            .getAboveAltColor2(binding.root.context, history.spo2Min, reference.spo2Min.toInt())
        val colorMin = ColorHelper.getInstance()
            .getZeroOrAboveAltColor(binding.root.context, history.spo2Min, reference.spo2Min.toInt())
        // SpO2 bars use a fixed scale of 100, so the progress is the value itself.
        binding.pbSpo2Max.max = 100
        binding.pbSpo2Max.progress = history.spo2Max
        binding.pbSpo2Max.progressTintList = ColorStateList.valueOf(tintColorMax)
        binding.tvSpo2Max.text = history.spo2Max.toString()
        binding.tvSpo2Max.setTextColor(
            ContextCompat.getColor(binding.root.context, spo2Color(history.spo2Max))
        )

        binding.pbSpo2Min.max = 100
        binding.pbSpo2Min.progress = history.spo2Min
        binding.tvSpo2Min.text = history.spo2Min.toString()
        binding.pbSpo2Min.progressTintList = ColorStateList.valueOf(tintColorMin)
        binding.tvSpo2Min.setTextColor(
            ContextCompat.getColor(binding.root.context, spo2Color(history.spo2Min))
        )
        binding.tvTipSpo2Min.setTextColor(colorMin)
    }

    private fun spo2Color(spo2: Int): Int {
        // Only a lower limit applies: a value equal to spo2Min counts as normal, and one below it
        // as abnormal.
        return if (spo2 < reference.spo2Min.toInt()) {
            ColorRes2.abnormal
        } else {
            ColorRes2.normal
        }
    }

    private fun bindTime(binding: LayoutHistoryDateItemBinding, history: OximeterHistory) {
        // Start and end are shown as 24-hour clock times without a date.
        val start = DateUtils2.formatDate(Date(history.startTime), "HH:mm:ss")
        val end = DateUtils2.formatDate(Date(history.endTime), "HH:mm:ss")
        binding.tvTime.text = binding.root.context.getString(StringRes2.timeRange, start, end)
    }

    fun removeSelected() {
        //待删除的条目
        pendingDelete?.apply {
            //获取当前的位置索引
            val index = items.indexOf(this)
            // When the removed entry carried a date header, the next entry is flagged to show its
            // date, so that day keeps a header.
            if (pendingDelete?.showDate == true) {
                //判断下一条数据是否有数据并设置显示
                if (items.size > index + 1) {
                    items[index + 1].showDate = true
                }
            }
            items.remove(this)
           if (items.isEmpty()){
               // An empty list switches to the full-size status view, which needs a full rebind.
               notifyDataSetChanged()
           }else{
               notifyItemRemoved(index)
               // Rows after the removed one shift up, so they are rebound to refresh their click
               // positions and any date header moved to the next entry. For example, removing
               // index 1 from 4 entries leaves 3 and rebinds positions 1 and 2.
               notifyItemRangeChanged(index, items.size - index)
            }
            pendingDelete = null
        }
    }

    /**
     * Declared as a fun interface so the constructor argument can be a lambda.
     */
    fun interface BatchListener {
        fun onBatchSelected(batchNumber: String)
    }
}
