/*
 * Shows a two-page guide screen. The activity inflates its layout binding, makes the status bar
 * transparent, pads the root view to fit the system bars, and attaches a ViewPager adapter. The
 * adapter builds each page on demand from its own layout binding. It fills a step indicator, a
 * page number, three tip texts and a RecyclerView of chart rows, each row showing a title, a user
 * line and an oxy line. Pages are added to the pager in instantiateItem and removed in
 * destroyItem. The activity registers itself as the page-change listener, but its callbacks have
 * empty bodies.
 */
package com.veldevio.ft_oxy6866.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.util2.StatusBarUtil
import util.getTextResource
import com.alibaba.android.arouter.facade.annotation.Route
import com.veldevio.ft_oxy6866.databinding.ActivityVoiceGuideBinding
import com.veldevio.ft_oxy6866.databinding.ItemChartBinding
import com.veldevio.ft_oxy6866.databinding.LayoutOxyGuideBinding
import com.ks.lib_common.ColorRes2
import res.GuideDrawables
import res.GuideStrings

/**
 * @Description: 语音引导页面
 */
@Route(path = "/oxy6866/VoiceGuideActivity")
class VoiceGuideActivity : AppCompatActivity(), ViewPager.OnPageChangeListener {

    /**
     * Inflated on first access, which is the binding.root read in onCreate after super.onCreate,
     * so layoutInflater is ready and the same view tree is later passed to setContentView.
     */
    private val binding by lazy {
        inflateBinding(this)
    }

    companion object {
        private fun inflateBinding(activity: AppCompatActivity) =
            ActivityVoiceGuideBinding.inflate(activity.layoutInflater)

        /**
         * Declared as an extension on the activity, so the click lambda in onCreate can call it in
         * activity scope; it finishes the activity and closes the screen.
         */
        private fun VoiceGuideActivity.onBackClick(v: View) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparent(this, true)
        // The listener sets the status-bar background view's height to the top status-bar inset,
        // for example 24 px of inset gives a 24 px strip. It then sets left padding from the
        // status-bar inset and bottom padding from the system-bars inset, and keeps the current
        // top and right padding. It returns the insets unconsumed so child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val statusBarInset =
                insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // systemBars covers both status and navigation bars; only its bottom value is used,
            // which is where the navigation bar usually sits.
            val navigationBarInset =
                insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.statusBarBackgroundView.layoutParams.height = statusBarInset.top
            binding.statusBarBackgroundView.setBackgroundColor(
                ContextCompat.getColor(
                    binding.statusBarBackgroundView.context,
                    ColorRes2.statusBarBackground
                )
            )
            v.updatePadding(
                left = statusBarInset.left,
                right = v.paddingRight,
                top = v.paddingTop,
                bottom = navigationBarInset.bottom
            )
            return@setOnApplyWindowInsetsListener insets
        }
        // The listener is registered before the view is attached, so the first inset dispatch
        // after attaching already reaches it.
        setContentView(binding.root)
        binding.ivBack.setOnClickListener {
            onBackClick(it)
        }
        // The activity is passed as the adapter's context so chart strings can be looked up from
        // resources.
        binding.vpContent.adapter = GuidePagerAdapter(this)
        binding.vpContent.addOnPageChangeListener(this)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * @Description: 引导页面适配器
     */
    class GuidePagerAdapter(private val context: Context) : PagerAdapter() {
        /**
         * Fixed at two pages, matching the two cases in bindPage; any other position would leave
         * the page's views unfilled.
         */
        override fun getCount(): Int {
            return 2
        }

        override fun isViewFromObject(
            view: View,
            obj: Any
        ): Boolean {
            // instantiateItem returns the page's root view as the key, so a plain equality check
            // against the view is enough.
            return view == obj
        }

        /**
         * Page 0 reads its tip texts through getTextResource on the binding, while page 1 reads
         * them with context.getString.
         */
        private fun bindPage(binding: LayoutOxyGuideBinding, position: Int) {
            when (position) {
                0 -> {
                    binding.bindContent(
                        position,
                        binding.getTextResource(GuideStrings.firstPageTitleTips),
                        binding.getTextResource(GuideStrings.firstPageConnectTips),
                        binding.getTextResource(GuideStrings.firstPageConnectWord),
                        createFirstPageCharts()
                    )
                }

                1 -> {
                    binding.bindContent(
                        position,
                        context.getString(GuideStrings.secondPageTitleTips),
                        context.getString(GuideStrings.secondPageConnectTips),
                        context.getString(GuideStrings.secondPageConnectWord),
                        createSecondPageCharts()
                    )
                }

            }
        }


        /**
         * Fills one page and hands its chart list to a fresh ChartAdapter.
         */
        private fun LayoutOxyGuideBinding.bindContent(
            position: Int,
            titleTips: String,
            connectedTips: String,
            connectedWords: String,
            charts: List<Chart>
        ) {
            // 高亮当前页及之前的指示点
            for(index in 0 until llColon.childCount) {
                // Every child of llColon is cast to ImageView, so a non-image child would throw
                // ClassCastException. Dots up to and including the page index are highlighted:
                // with three dots and position 1, dots 0 and 1 are selected and dot 2 is not.
                val childView : ImageView = llColon.getChildAt(index) as ImageView
                if(index <= position) {
                    childView.setImageResource(GuideDrawables.indicatorSelected)
                } else {
                    childView.setImageResource(GuideDrawables.indicatorUnselected)
                }
            }
            // Zero-padded by string prefix: position 0 shows "01" and position 1 shows "02".
            tvNum.text = "0${position + 1}"
            tvTips.text = titleTips
            tvConnectWordTips.text = connectedTips
            tvConnectWord.text = connectedWords
            // Each page gets its own layout manager and adapter, because a RecyclerView cannot
            // share one layout manager with another.
            rvChart.layoutManager = LinearLayoutManager(root.context)
            rvChart.adapter = ChartAdapter(charts)
        }

        override fun instantiateItem(
            container: ViewGroup,
            position: Int
        ): Any {
            // Inflated without a parent and then added explicitly. The root is returned so
            // destroyItem and isViewFromObject receive the same view.
            val binding = LayoutOxyGuideBinding.inflate(LayoutInflater.from(container.context))
            bindPage(binding, position)
            container.addView(binding.root)
            return binding.root
        }

        override fun destroyItem(
            container: ViewGroup,
            position: Int,
            obj: Any
        ) {
            // obj is always the root view returned by instantiateItem, so the cast to View holds.
            container.removeView(obj as View)
        }

        /**
         * Builds four charts in fixed order from string resources, reusing the three local
         * variables for each chart.
         */
        private fun createFirstPageCharts(): List<Chart> {
            val charts: MutableList<Chart> = ArrayList()
            var title: String = context.getString(GuideStrings.firstChart1Title)
            var userWords: String = context.getString(GuideStrings.firstChart1User)
            var oxyWords: String = context.getString(GuideStrings.firstChart1Oxy)
            charts.add(Chart(title, userWords, oxyWords))
            title = context.getString(GuideStrings.firstChart2Title)
            userWords = context.getString(GuideStrings.firstChart2User)
            oxyWords = context.getString(GuideStrings.firstChart2Oxy)
            charts.add(Chart(title, userWords, oxyWords))
            title = context.getString(GuideStrings.firstChart3Title)
            userWords = context.getString(GuideStrings.firstChart3User)
            oxyWords = context.getString(GuideStrings.firstChart3Oxy)
            charts.add(Chart(title, userWords, oxyWords))
            title = context.getString(GuideStrings.firstChart4Title)
            userWords = context.getString(GuideStrings.firstChart4User)
            oxyWords = context.getString(GuideStrings.firstChart4Oxy)
            charts.add(Chart(title, userWords, oxyWords))
            return charts
        }

        private fun createSecondPageCharts(): List<Chart> {
            val charts: MutableList<Chart> = ArrayList()
            var title: String = context.getString(GuideStrings.secondChart1Title)
            var userWords: String = context.getString(GuideStrings.secondChart1User)
            var oxyWords: String = context.getString(GuideStrings.secondChart1Oxy)
            charts.add(Chart(title, userWords, oxyWords))
            title = context.getString(GuideStrings.secondChart2Title)
            userWords = context.getString(GuideStrings.secondChart2User)
            oxyWords = context.getString(GuideStrings.secondChart2Oxy)
            charts.add(Chart(title, userWords, oxyWords))
            title = context.getString(GuideStrings.secondChart3Title)
            userWords = context.getString(GuideStrings.secondChart3User)
            oxyWords = context.getString(GuideStrings.secondChart3Oxy)
            charts.add(Chart(title, userWords, oxyWords))
            title = context.getString(GuideStrings.secondChart4Title)
            userWords = context.getString(GuideStrings.secondChart4User)
            // The fourth chart's oxy line is a fixed run of dots instead of a string resource.
            oxyWords = "......"
            charts.add(Chart(title, userWords, oxyWords))
            return charts
        }
    }

    /**
     * Shows a fixed list of charts, one row per entry; the list is not changed after construction.
     */
    class ChartAdapter(private val charts: List<Chart>) :
        RecyclerView.Adapter<ChartAdapter.CharItemHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): CharItemHolder {
            // Inflated with the parent but not attached, so the RecyclerView supplies layout
            // params and adds the row itself.
            val binding = ItemChartBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CharItemHolder(binding)
        }

        override fun onBindViewHolder(
            holder: CharItemHolder,
            position: Int
        ) {
            val chart = charts[position]
            holder.binding.tvTitle.text = chart.title
            holder.binding.tvChartUser.text = chart.userWords
            holder.binding.tvChartOxy.text = chart.oxyWords
        }

        override fun getItemCount(): Int {
            return charts.size
        }

        class CharItemHolder(val binding: ItemChartBinding): RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Holds the three texts for one chart row, in the order ChartAdapter binds them to its views.
     */
    data class Chart(
        val title: String,
        val userWords: String,
        val oxyWords: String
    )
}
