/*
 * Shows a paged, pull-to-refresh list of measurement history for a set of check kinds, loaded
 * through a HistoryDataModel that is shared at activity scope. newInstance packs the kinds and a
 * request into the arguments, and onCreate unpacks them and picks the model. onCreateView wires
 * the page observer, the UiStateCollector for errors and deletes, and the refresh and scroll
 * triggers, then starts the first load. The refreshing and loadingMore flags and the currentPage
 * and totalPages counters are shared with the observer and the collector, so one scroll to the end
 * starts one request and a finished load clears the flags.
 */
package com.veldevio.ft_oximeter.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.convert.toHistoryList
import app.util2.AppManager
import com.veldevio.ft_oximeter.adapter.HistoryItemAdapter
import com.veldevio.ft_oximeter.databinding.FragmentOximeterHistoryBinding
import com.veldevio.lib_base.db.model.HistoryDataModel
import com.veldevio.lib_base.ft_base.net.request.RequestDownloadRecord
import com.ks.lib_common.dialog.AlarmTextDialog
import kotlinx.coroutines.launch
import strings.StringRes2

class OximeterHistoryFragment : Fragment() {

    val binding by lazy { FragmentOximeterHistoryBinding.inflate(layoutInflater) }

    var checkKinds: ArrayList<String>? = null
    var historyModel: HistoryDataModel? = null
        private set
    /**
     * Each row's delete action first asks for confirmation, and only the positive button asks the
     * model to delete the record the adapter passed in; the outcome comes back through
     * UiStateCollector.
     */
    val adapter = HistoryItemAdapter(delete = {
        AlarmTextDialog.AlarmTextDialogBuilder(activity)
            .setMessage(getString(StringRes2.delete_confirm_content))
            .setTitle(StringRes2.delete_confirm_title)
            .setPositiveText(getString(StringRes2.confirm))
            .setNegativeText(getString(StringRes2.cancel))
            .setCancelable(false)
            .setPositiveListener { dialog, which -> historyModel?.deleteMeasureRecord(it) }
            .create()
            .show()
    })
    /**
     * These two flags stop the scroll listener from starting another page request while one is
     * pending; the page observer and the error branch of UiStateCollector reset them.
     */
    var refreshing = false
    var loadingMore = false
    var downloadRequest: RequestDownloadRecord? = null
        private set

    /**
     * Updated from each page response, with totalPages taken from its page count and currentPage
     * from its current number; both start again when page 1 arrives.
     */
    var totalPages = 0
        private set
    var currentPage = 1
        private set

    /**
     * Starts over from page 1 with the time range of the given request copied onto the stored one,
     * and clears the shown rows before downloading so the page-1 response fills an empty list.
     */
    fun reloadWithFilter(bean: RequestDownloadRecord) {
        currentPage = 1

        downloadRequest?.let {
            it.pageNo = 1
            checkKinds?.let { bean.checkKindCode = it }
            it.checkTimeStart = bean.checkTimeStart
            it.checkTimeEnd = bean.checkTimeEnd
        }

        adapter.clear()
        historyModel?.downloadHistory(downloadRequest!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            checkKinds = it.getStringArrayList(ARG_PARAM1)
            downloadRequest = it.getSerializable(ARG_PARAM2) as RequestDownloadRecord
            downloadRequest?.checkKindCode = checkKinds
            checkKinds?.let {
                // The model is keyed by the string form of the kinds, so fragments with the same
                // kinds in one activity share a model, while for example [a, b] and [c] get
                // separate ones.
                historyModel = ViewModelProvider(requireActivity()).get(it.toString(), HistoryDataModel::class.java)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Page 1 replaces the list and later pages append to it. For example, when page 2 of 3
        // arrives currentPage becomes 2 and more can load; when page 3 arrives, totalPages <=
        // currentPage and the adapter shows no more data.
        historyModel?.historyLiveData?.observe(viewLifecycleOwner) {
            adapter.loadFailed = false
            adapter.refreshing = false
            if (it.current == 1) {
                adapter.clear()
                totalPages = it.pages
                currentPage = 1
            } else {
                // An empty later page keeps the previous counters, so the check below compares
                // against the last page that had records.
                if (it.records.isNotEmpty()) {
                    totalPages = it.pages
                    currentPage = it.current
                }
                if (totalPages <= currentPage)
                    adapter.noMoreData = true
            }

            refreshing = false
            loadingMore = false
            adapter.refreshing = false
            binding.srlHistory.isRefreshing = false
            val historyList = it.toHistoryList()

            if (historyList.isEmpty())
                adapter.noMoreData = true
            else historyList.forEach { adapter.addHistory(it) }

            // The whole list is notified because rows may have been cleared and appended in the
            // same update.
            adapter.notifyDataSetChanged()
            if (it.current == 1)
                binding.rvHistory.smoothScrollToPosition(0)
        }

        //update states
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view's lifecycleScope, so collection lasts as long as the view,
            // not the whole fragment.
            historyModel?.uiState?.collect(UiStateCollector(this@OximeterHistoryFragment))
        }

        binding.rvHistory.layoutManager = LinearLayoutManager(requireContext())
        binding.rvHistory.adapter = adapter
        // Pull to refresh asks for page 1 with the current kinds, and the observer clears the old
        // rows when that page arrives.
        binding.srlHistory.setOnRefreshListener {
            if (checkKinds == null) return@setOnRefreshListener

            binding.srlHistory.isRefreshing = true
            refreshing = true
            downloadRequest!!.pageNo = 1
            downloadRequest!!.checkKindCode = checkKinds
            historyModel?.downloadHistory(downloadRequest!!)
        }
        binding.rvHistory.clearOnScrollListeners()
        binding.rvHistory.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager =
                    recyclerView.layoutManager as LinearLayoutManager
                // Acts only when the last row is visible and nothing is loading, so repeated
                // scroll events at the bottom request the next page once.
                if (layoutManager.findLastVisibleItemPosition() == layoutManager.itemCount - 1 &&
                    !loadingMore && !refreshing) {
                    loadingMore = true
                    if (checkKinds == null) return

                    // For example, with currentPage 2 and totalPages 5, page 3 is requested; once
                    // currentPage equals totalPages, the footer switches to no more data instead.
                    if (totalPages != currentPage) {
                        // Posted so the change runs after the current scroll callback returns.
                        binding.rvHistory.post { adapter.refreshing = true }
                        downloadRequest!!.pageNo = currentPage + 1
                        downloadRequest!!.checkKindCode = checkKinds
                        historyModel?.downloadHistory(downloadRequest!!)
                    } else {
                        adapter.refreshing = false
                        adapter.noMoreData = true
                    }
                }
            }
        })

        // The first load runs only when kinds are set and a network connection exists; offline,
        // the list just shows its no-more-data state.
        if (checkKinds != null) {
            if (AppManager.isNetworkConnected(requireContext())) {
                binding.srlHistory.isRefreshing = true
                historyModel?.downloadHistory(downloadRequest!!)
            } else adapter.noMoreData = true
        }
        return binding.root
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        fun newInstance(keys: ArrayList<String>, requestDownloadRecord: RequestDownloadRecord): OximeterHistoryFragment{
            val fragment = OximeterHistoryFragment()
            // checkKinds is set on the instance here. onCreate also reads it back from
            // the arguments.
            fragment.checkKinds = keys
            val bundle = Bundle()
            bundle.putStringArrayList(ARG_PARAM1, keys)
            bundle.putSerializable(ARG_PARAM2, requestDownloadRecord)
            fragment.arguments = bundle
            return fragment
        }
    }
}
