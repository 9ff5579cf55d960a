/*
 * Shows oximeter history as three swipeable tabs (all, normal, abnormal) and lets the user narrow
 * them through a filter drop-down. One RequestDownloadRecord is built for the current member or
 * patient and shared with both the FilterWindow and the pager adapter. Before the filter opens,
 * its time range and condition list are snapshotted. When it closes, the snapshot is compared with
 * the request, and on a difference the page number resets to 1 and the visible tab reloads. Other
 * tabs use the request when they are next selected.
 */
package com.veldevio.ft_oximeter.ui

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.veldevio.ft_oximeter.adapter.HistoryItemPagerAdapter
import com.veldevio.ft_oximeter.databinding.ActivityOximeterHistoryBinding
import com.veldevio.ft_oximeter.ui.view.FilterWindow
import com.veldevio.lib_base.ft_base.net.request.RequestDownloadRecord
import com.veldevio.lib_base.ft_home.HomeImpl
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import com.ks.lib_common.BaseActivity
import com.ks.lib_common.databinding.TabItemLayoutBinding
import resources.ColorRes2
import resources.DrawableIconRes
import resources.DrawableRes2
import resources.StringRes2
import app.constants.ReportStatusCodes

/**
 * 历史数据Activity（血氧仪设备）
 */
class HistoryActivity : BaseActivity() {

    // 缓存ViewBinding对象
    private val bindingLazy = lazy { inflateBinding() }
    // 获取ViewBinding对象
    val binding: ActivityOximeterHistoryBinding by bindingLazy
    
    private lateinit var filterWindow: FilterWindow
    private lateinit var requestBean: RequestDownloadRecord
    lateinit var pagerAdapter: HistoryItemPagerAdapter
    // 记录当前ViewPager选中页面的索引
    var currentPage = 0
    // 控制 ViewPager 的页面切换是否已经触发过回调
    private var pageChanged = false
    // 过滤条件表头图标数组 血氧仪分为三个分页（全部、正常、异常）
    private val tabIcons = arrayOf(-1, DrawableIconRes.ic_tab_normal, DrawableIconRes.ic_tab_abnormal)
    // 标题数组
    private lateinit var titles: ArrayList<String>

    /**
     * Snapshot of the filter taken in showFilterWindow; onFilterDismissed compares the request
     * against these values to decide whether to reload.
     */
    private var checkTimeStart: String? = ""
    private var checkTimeEnd: String? = ""
    private var conditionJson: String? = ""

    /**
     * 创建页面并初始化
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置状态栏监听器
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            // 获取状态栏的Insets
            val statusInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // 获取系统UI（导航栏、状态栏等）的Insets
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            // 设置状态栏背景高度
            val statusBarBackgroundView = binding.includeTitle.statusBarBackgroundView
            statusBarBackgroundView.apply {
                // Sizes the title's status-bar strip to the status bar's top inset, so the root
                // view's own top padding is left unchanged below.
                layoutParams.height = statusInsets.top
                setBackgroundColor(ContextCompat.getColor(context, ColorRes2.status_bar_background))
            }

            // 设置顶部和底部的内边距，防止内容和导航条、状态栏重叠
            view.setPadding(
                statusInsets.left,
                view.paddingTop,
                view.paddingRight,
                // 底部内边距为导航条的高度
                systemBarsInsets.bottom
            )

            // 返回插入的数据
            insets
        }
        // binding is inflated lazily on first access, which happens when the insets listener above
        // is attached, and that same view tree becomes the content here.
        setContentView(binding.root)
        // 初始化HistoryActivity的数据
        initData()
    }

    // 用于启动HistoryActivity
    companion object launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, HistoryActivity::class.java))
        }
    }

    /**
     * 创建HistoryActivity对应的ViewBinding对象
     */
    private fun inflateBinding(): ActivityOximeterHistoryBinding {
        return ActivityOximeterHistoryBinding.inflate(layoutInflater)
    }

    /**
     * 初始化HistoryActivity的数据
     */
    private fun initData() {
        // 获取当前成员id，如果不存在就尝试获取患者id
        val userId = HomeImpl.getInstance()?.currentMemberId ?: LoginImpl.getInstance()?.patientId
        // 构建血氧历史查询对象
        if (userId != null) {
            requestBean = RequestDownloadRecord(userId.toLong())
        } else {
            // With neither a member id nor a patient id there is nothing to query, so the page
            // closes and none of the setup below runs.
            finish()
            return
        }
        // 构建血氧仪历史过滤窗口
        filterWindow = FilterWindow(this, requestBean)

        // 设置血氧历史过滤窗口弹窗消失事件
        filterWindow.setOnDismissListener {
            // 处理血氧历史过滤窗口后的操作
            onFilterDismissed()
        }

        // 设置顶部标题
        binding.includeTitle.tvTitle.text = getString(StringRes2.oximeter_history_title)

        // 设置血氧仪的分页标题
        titles = arrayListOf(
            getString(StringRes2.oximeter_current_data),
            getString(StringRes2.oximeter_normal),
            getString(StringRes2.oximeter_abnormal)
        )

        // 设置血氧仪历史分页
        binding.vpHistory.apply {
            // The adapter gets the same request object as the filter window; initPagerData adds
            // its keys in tab order, so positions 0, 1 and 2 line up with titles and tabIcons at
            // the same index.
            pagerAdapter = HistoryItemPagerAdapter(this@HistoryActivity, requestBean)
            // 初始化ViewPager
            initPagerData()
            // With three pages, a limit of 5 keeps every page alive off screen instead of
            // recreating it on each swipe.
            offscreenPageLimit = 5
            adapter = pagerAdapter
        }

        // 设置Tab标签和ViewPager联动，实现通过左右滑动展示不同类型数据
        binding.tlHistory.apply {
            val strategy = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                configureTab(tab, position)
            }
            TabLayoutMediator(this, binding.vpHistory, strategy).attach()
        }

        // 给ViewPager2设置页面改变的回调
        binding.vpHistory.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // 页面切换时调用
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // 记录当前选中的位置
                currentPage = position
                // The first selection event only sets the flag, so no refresh is requested for the
                // initial page. Every later switch reloads the selected page with the current
                // request, which is how tabs that were hidden during a filter change pick it up.
                if (pageChanged) {
                    // 如果pageChanged为true，触发刷新
                    pagerAdapter.refreshFragment(position, requestBean)
                } else {
                    // 如果为false，则标记页面已经改变
                    pageChanged = true
                }
            }
        })

        // 设置过滤按钮文字
        binding.includeTitle.tvRight.text = getString(StringRes2.search_filter)
        // 根据按钮是否激活，设置不同的文本颜色
        val colorStateList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_activated), intArrayOf()),
            intArrayOf(
                ContextCompat.getColor(this, ColorRes2.filter_text_activated),
                ContextCompat.getColor(this, ColorRes2.filter_text_normal)
            )
        )
        // States are matched in order, so the activated colour must come first; the empty state
        // set matches anything and supplies the normal colour.
        binding.includeTitle.tvRight.setTextColor(colorStateList)
        // 设置过滤按钮左侧图标，显示为筛选图标
        binding.includeTitle.tvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(
            ContextCompat.getDrawable(this@HistoryActivity, DrawableRes2.ic_filter), null, null, null
        )
        // 设置过滤按钮点击事件
        binding.includeTitle.tvRight.setOnClickListener {
            onFilterClick(it)
        }
        // 设置导航返回按钮点击事件
        binding.includeTitle.ivBack.setOnClickListener {
            onBackClick(it)
        }
    }

    /**
     * 为每个分页绑定数据
     */
    private fun initPagerData() {
        // 添加分页（全部）
        pagerAdapter.addKeys(
            arrayListOf(ReportStatusCodes.normalCode().toString(), ReportStatusCodes.abnormalCode().toString())
        )
        // 添加分页（正常）
        pagerAdapter.addKeys(arrayListOf(ReportStatusCodes.normalCode().toString()))
        // 添加分页（异常）
        pagerAdapter.addKeys(arrayListOf(ReportStatusCodes.abnormalCode().toString()))
    }

    /**
     * 为分页配置Tab
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // 构建Tab布局
        val tabItemLayoutBinding = TabItemLayoutBinding.inflate(layoutInflater)
        // A -1 entry means the tab has no icon, as for the first tab here, so the icon view is
        // hidden instead of loading a resource.
        val tabIcon = tabIcons[position]
        if (tabIcon != -1) {
            // 表头配置图标
            tabItemLayoutBinding.tabIcon.visibility = View.VISIBLE
            tabItemLayoutBinding.tabIcon.setImageResource(tabIcon)
        } else {
            tabItemLayoutBinding.tabIcon.visibility = View.GONE
        }
        // 设置Tab标题
        tabItemLayoutBinding.tabTitle.text = titles[position]
        // 设置自定义布局
        tab.customView = tabItemLayoutBinding.root
    }

    /**
     * 血氧仪过滤按钮点击事件
     */
    private fun onFilterClick(view: View) {
        showFilterWindow()
    }
    /**
     * 记录当前筛选条件，并在过滤按钮下方显示筛选窗口
     */
    private fun showFilterWindow() {
        // Capture the current filter before the window opens; the condition list is stored as Gson
        // JSON so it can be compared as a string later.
        checkTimeStart = requestBean.checkTimeStart
        checkTimeEnd = requestBean.checkTimeEnd
        val gson = Gson()
        conditionJson = gson.toJson(requestBean.conditionList)
        // The button stays activated while the window is open; onFilterDismissed then sets it from
        // whether any filter is present.
        binding.includeTitle.tvRight.isActivated = true
        // 在TextView下方展示筛选窗口
        filterWindow.showAsDropDown(binding.includeTitle.tvRight)
    }

    /**
     * 血氧仪过滤窗口的弹窗消失回调函数
     * 如果过滤条件不一样，刷新当前历史数据分页
     */
    private fun onFilterDismissed() {
        // 设置激活状态
        binding.includeTitle.tvRight.isActivated = !isQueryEmpty()
        // Only the visible page is reloaded, starting from page 1, because the result set changed;
        // for example, setting a start time where none was set gives a different checkTimeStart
        // and takes this path.
        if (isConditionChanged()) {
            // 查询条件有所变化
            requestBean.pageNo = 1
            // 刷新当前历史分页
            pagerAdapter.refreshFragment(currentPage, requestBean)
        }
    }

    /**
     * 判断筛选的查询条件是否为空
     */
    private fun isQueryEmpty(): Boolean {
        // 判断检测类型（正常/异常）、检测开始时间、检测结束时间中是否全为空
        return requestBean.conditionList.isEmpty() && requestBean.checkTimeStart.isNullOrEmpty() && requestBean.checkTimeEnd.isNullOrEmpty()
    }

    /**
     * 血氧仪页面返回
     */
    private fun onBackClick(view: View) {
        // 关闭页面
        finish()
    }

    /**
     * 判断血氧仪历史数据过滤条件是否发生变化
     */
    private fun isConditionChanged(): Boolean {
        // Each field is compared with the snapshot. String inequality here is structural, so null
        // and an empty string count as different, while an unchanged null stays equal. The list is
        // compared through its JSON, so a change in element order also counts as a change.
        return checkTimeEnd != requestBean.checkTimeEnd || checkTimeStart != requestBean.checkTimeStart || conditionJson != Gson().toJson(
            requestBean.conditionList
        )
    }

}
