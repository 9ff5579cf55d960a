package com.veldevio.ft_oximeter.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.veldevio.ft_oximeter.ui.OximeterHistoryFragment
import com.veldevio.lib_base.ft_base.net.request.RequestDownloadRecord

// ViewPager 的适配器
class HistoryItemPagerAdapter(fa: FragmentActivity, private val bean:RequestDownloadRecord) : FragmentStateAdapter(fa) {
    /**
     * One key list per page, and the page count follows its size.
     */
    private val keyLists = ArrayList<ArrayList<String>>()
    private val fragmentsByPosition = HashMap<Int, OximeterHistoryFragment>()

    /**
     * Appends one page. The adapter is not notified here.
     */
    fun addKeys(keys:ArrayList<String>){
        keyLists.add(keys)
    }

    override fun createFragment(position: Int): Fragment {
        // The latest fragment created for each page position is kept. Each page gets its own copy of
        // the request (its kinds and page number); the copy shares the filter's condition list.
        val fragment = OximeterHistoryFragment.newInstance(keyLists[position], bean.clone() as RequestDownloadRecord)
        fragmentsByPosition[position] = fragment
        return fragment
    }

    fun refreshFragment(currentItem: Int, bean: RequestDownloadRecord) {
       // Does nothing when no fragment has been created at that index yet.
       val fragment = fragmentsByPosition[currentItem]
       if (fragment != null){
           //存在
           fragment.reloadWithFilter(bean)
       }
    }

    override fun getItemCount(): Int {
        return keyLists.size
    }
}
