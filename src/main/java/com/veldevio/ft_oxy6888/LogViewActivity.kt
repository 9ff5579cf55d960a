/*
 * Shows the stored log records for the logged-in user and the device serial from the "SN" extra as
 * a scrolling list, loaded from the local device database ten at a time. onCreate builds the view,
 * insets, title bar and list before the first refresh load. Scrolling to the bottom then pulls the
 * next page until a short or empty page ends paging.
 */
package com.veldevio.ft_oxy6888

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.repository.DeviceDbManager
import com.veldevio.ft_oxy6888.adapter.LogRecordAdapter
import com.veldevio.ft_oxy6888.databinding.ActivityLogViewBinding
import com.veldevio.lib_base.db.bean.oxygenerator.LogRecord
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import com.ks.lib_common.BaseActivity

class LogViewActivity : BaseActivity() {
    private lateinit var binding: ActivityLogViewBinding
    private lateinit var deviceSn: String
    private var adapter: LogRecordAdapter? = null
    /**
     * Number of records fetched so far, used as the query offset for the next page.
     */
    private var logOffset = 0
    /**
     * Set while loadLogs runs so scroll events cannot start an overlapping load.
     */
    private var isLoading = false
    /**
     * Set once a page comes back short or empty; only a refresh clears it again.
     */
    private var endReached = false
    /**
     * The adapter is given this same list object, so its appendRecords also grows this list and
     * updateEmptyState sees appended pages.
     */
    private var logRecords: MutableList<LogRecord> = mutableListOf()
    private val pageSize = 10

    /**
     * Fetches the next page, or with refresh the first page after resetting all paging state, and
     * hands it to the adapter. Errors show in the empty view on refresh and as a toast on
     * load-more.
     */
    private fun loadLogs(refresh: Boolean) {
        if (isLoading) return
        isLoading = true
        try {
            if (refresh) {
                logOffset = 0
                endReached = false
                logRecords.clear()
                // Empties the adapter before the query so stale rows are not left on screen.
                adapter?.replaceRecords(logRecords)
            }

            val userId = LoginImpl.getInstance()?.userId
            // With no logged-in user nothing is queried and endReached is left unchanged, so only
            // the empty view shows.
            if (userId != null) {
                val list = DeviceDbManager.listLogRecords(userId, deviceSn, logOffset, pageSize)
                if (list.isNotEmpty()) {
                    logOffset += list.size
                    if (refresh) {
                        logRecords.addAll(list)
                        adapter?.replaceRecords(logRecords)
                    } else {
                        adapter?.appendRecords(list)
                    }
                    // A short page means no more rows. With 23 records the pages are 10, 10 and 3,
                    // and the third sets this. With exactly 20, the third call returns nothing and
                    // the else branch sets it.
                    if (list.size < pageSize) endReached = true
                } else {
                    endReached = true
                }
            }

            // Not reached after an exception, so the error text set below stays visible.
            updateEmptyState()
        } catch (e: Exception) {
            e.printStackTrace()
            if (refresh) {
                binding.tvEmpty.text = "Load Log Failed: ${e.message}"
                binding.tvEmpty.visibility = View.VISIBLE
            } else {
                Toast.makeText(this, "Load more failed", Toast.LENGTH_SHORT).show()
            }
        } finally {
            // Cleared even after a failure so a later scroll can retry.
            isLoading = false
        }
    }

    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val statusBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val statusBarView = binding.titleLayout.statusBarBackgroundView
            // Sizes the status bar spacer to the top inset so the title sits below the status bar.
            statusBarView.layoutParams.height = statusBars.top
            statusBarView.setBackgroundColor(
                ContextCompat.getColor(statusBarView.context, android.R.color.transparent)
            )
            v.updatePadding(
                left = statusBars.left,
                right = statusBars.right,
                bottom = navBars.bottom
            )
            insets
        }
    }

    private fun setupRecyclerView() {
        adapter = LogRecordAdapter(logRecords)
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerViewLogs.layoutManager = layoutManager
        binding.recyclerViewLogs.adapter = adapter
        binding.recyclerViewLogs.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val visible = layoutManager.childCount
                val total = layoutManager.itemCount
                val first = layoutManager.findFirstVisibleItemPosition()
                // Loads when the last item is on screen: total 10, first 4 and visible 6 give 10
                // >= 10. first >= 0 skips NO_POSITION, and total < pageSize means the first page
                // was already short.
                if (!isLoading && !endReached && visible + first >= total && first >= 0 && total >= pageSize) {
                    loadLogs(false)
                }
            }
        })
    }

    private fun setupTitleBar() {
        binding.titleLayout.tvTitle.text = getString(R.string.log)
        binding.titleLayout.ivBack.setOnClickListener { onBackClicked(it) }
        binding.titleLayout.tvLeft.visibility = View.GONE
        binding.titleLayout.ivRight.visibility = View.GONE
        binding.titleLayout.tvRight.visibility = View.GONE
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun updateEmptyState() {
        if (logRecords.isNotEmpty()) {
            binding.recyclerViewLogs.visibility = View.VISIBLE
            binding.tvEmpty.visibility = View.GONE
        } else {
            binding.recyclerViewLogs.visibility = View.GONE
            binding.tvEmpty.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLogViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        deviceSn = intent.getStringExtra("SN") ?: ""
        setupWindowInsets()
        setupTitleBar()
        setupRecyclerView()
        // Runs after setupRecyclerView so the adapter is not null when the first page arrives.
        loadLogs(true)
    }
}
