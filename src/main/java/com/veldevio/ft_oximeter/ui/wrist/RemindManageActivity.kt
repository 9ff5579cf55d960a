/*
 * Shows the wrist reminders stored for one device, lets the user edit one in
 * RemindTimeEditActivity, and sends the whole list to the device. onCreate resolves the BLE
 * controller from the MAC address extra and loads the reminders from DeviceDbManager, creating
 * defaults when none exist. Tapping an item, or getting an edited item back from the editor, calls
 * asyncRemind, which shows a dialog and sends the adapter's items. The sync callbacks close that
 * dialog: on success the adapter's items become mRemindList and are stored, and on failure the
 * adapter is reset to mRemindList, so mRemindList holds the last confirmed state. The activity
 * registers itself as a command listener in onCreate and removes itself in onDestroy.
 */
package com.veldevio.ft_oximeter.ui.wrist

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.repository.DeviceDbManager
import app.device.CommandListener
import app.util2.showToast
import app.util2.toPx
import app.midalia.listener.MidaLiaClickListener
import com.veldevio.ft_oximeter.adapter.MidaLiaTimeAdapter
import com.veldevio.ft_oximeter.ble.OximeterController
import com.veldevio.ft_oximeter.cmd.impl.Oximeter6200ViewModel
import com.veldevio.ft_oximeter.databinding.ActivityRemindManageBinding
import com.veldevio.ft_oximeter.ui.decorator.ViewDividerItemDecoration
import com.veldevio.lib_base.db.bean.oximeter.MidaLia
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import com.veldevio.lib_base.lib_ble.impl.BleHelperImpl
import com.ks.lib_common.BaseActivity
import com.veldevio.lib_cmd.ks.oximeter.wrist.CommandType
import res.ColorRes2
import res.StringRes2

class RemindManageActivity : BaseActivity(), CommandListener {
    val binding by lazy {
        ActivityRemindManageBinding.inflate(layoutInflater)
    }
    /**
     * Set only when the restored device is an OximeterController; otherwise it stays null and
     * every later use goes through a safe call.
     */
    var bleController: OximeterController? = null
    /**
     * Set only when the controller's iControl is an Oximeter6200ViewModel, so with any other
     * controller no reminder command is sent.
     */
    var cmdController: Oximeter6200ViewModel? = null
    /**
     * Last list known to match the device; onCmdFailed puts it back into the adapter.
     */
    private var mRemindList = java.util.ArrayList<MidaLia>()
    val mAdapter = MidaLiaTimeAdapter()
    /**
     * Assigned in onCreate after initData, and must be set before a long press launches the
     * editor.
     */
    private lateinit var launcher: ActivityResultLauncher<Intent>

    // Orders reminders by their time of day in minutes
    class RemindTimeComparator : Comparator<MidaLia> {
        // Converts each reminder to minutes since midnight: 7:30 gives 450 and 8:05 gives 485, so
        // 7:30 sorts first.
        override fun compare(o1: MidaLia?, o2: MidaLia?): Int {
            val o1Time = o1?.let { it.hour * 60 + it.minute } as Int
            val o2Time = o2?.let { it.hour * 60 + it.minute } as Int
            return o1Time.compareTo(o2Time)
        }
    }

    /**
     * Sends the adapter's current items, not mRemindList, so the list on screen is what gets
     * synced. The dialog is hidden again in onCmdSuccess or onCmdFailed for syncRemindCmd.
     */
    private fun asyncRemind(){
        showDialog()
        cmdController?.apply {
            asyncRemindRecord(mAdapter.getItems())
        }
    }

    /**
     * Binds the adapter to mRemindList, so it must run after onCreate has filled that list.
     */
    private fun initData() {

        mAdapter.apply {
            setItems(mRemindList)
        }
        binding.rvRemind.apply {
            layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL,false)
            // The divider is 0.6 converted with toPx, drawn in the divider color.
            addItemDecoration(ViewDividerItemDecoration(applicationContext, 0, binding.root.toPx(0.6f).toInt(), ContextCompat.getColor(this@RemindManageActivity, ColorRes2.divider)))
            adapter = mAdapter
        }

        mAdapter.setListener(object : MidaLiaClickListener {
            override fun onItemClick(view: View, midaLia: MidaLia, position: Int) {
                // A tap resends the whole reminder list, not only the tapped item.
                asyncRemind()
            }

            // Opens the editor with the pressed item and its adapter position, and the launcher
            // callback uses that position to replace the item.
            override fun onItemLongClick(view: View, midaLia: MidaLia, position: Int) {
                val list = ArrayList<MidaLia>().apply {
                    addAll(mRemindList)
                }
                sortByTime(list)

                val bundle =  Bundle()
                bundle.putParcelable(RemindTimeEditActivity.MODEL_KEY, midaLia)
                val intent = Intent(this@RemindManageActivity, RemindTimeEditActivity::class.java)
                    .putExtra(RemindTimeEditActivity.MODEL_KEY, midaLia as Parcelable)
                    .putExtra(RemindTimeEditActivity.POSITION_KEY, position)
                launcher.launch(intent)
            }
        })
    }

    /**
     * Sorts the given list in place, and does nothing for null.
     */
    private fun sortByTime(lists: ArrayList<MidaLia>?) {
        lists?.apply {
            sortWith(RemindTimeComparator())
        }
    }

    /**
     * Always returns RESULT_OK with empty extras, whether or not a sync succeeded.
     */
    override fun finish() {
        val bundle = Bundle()
        val resultIntent = Intent()
        resultIntent.putExtras(bundle)
        setResult(RESULT_OK, resultIntent)

        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sizes the status bar background view to the top inset, and pads the root with the status
        // bar's left inset and the system bars' bottom inset, keeping its own top and right
        // padding.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())

            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            binding.icTitle.statusBarBackgroundView.apply {
                layoutParams.height = statusBarInsets.top
                setBackgroundColor(
                    ContextCompat.getColor(context, ColorRes2.statusBar)
                )
            }
            v.setPadding(statusBarInsets.left, v.paddingTop, v.paddingRight, systemInsets.bottom)

            insets
        }

        setContentView(binding.root)

        // Throws if the activity was started without the MAC extra; start supplies it.
        val macAddress = intent.getStringExtra(EXTRA_MAC_ADDRESS)!!

        // Looks up the connected device by MAC address, and only an OximeterController is kept.
        val device = BleHelperImpl.get().restoreBleDevice(macAddress)
        if (device is OximeterController) {
            this.bleController = device
        }

        when (val controller = this.bleController?.iControl) {
            is Oximeter6200ViewModel -> {
                cmdController = controller
            }
        }
        this.cmdController?.apply {
            addOximeterStatus(this@RemindManageActivity)
        }

        binding.apply {
            icTitle.apply {
                ivBack.setOnClickListener {
                    finish()
                }
                tvTitle.apply {
                    text = getString(StringRes2.remindManageTitle)
                }
            }
        }

        val patientId = LoginImpl.getInstance().patientId

        // Reminders are keyed by both the logged-in patient and the device MAC.
        val reminds = DeviceDbManager.listWristReminds(patientId, macAddress)

        // When the device has no saved reminders yet, the default set from DeviceDbManager is
        // shown instead.
        if (reminds.isEmpty()) {
            val defaultReminds = DeviceDbManager.createDefaultWristReminds(patientId, macAddress)
            reminds.addAll(defaultReminds)
        }

        mRemindList.apply {
            addAll(reminds)
        }

        initData()

        // Acts only on RESULT_OK with data. It forces the edited reminder on, replaces the item at
        // the returned position (0 if absent), then syncs the whole list.
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result != null && result.data != null) {
                if (result.resultCode == RESULT_OK ) {
                    // From API 33 the typed getParcelableExtra overload is used, and the older
                    // generic one below that.
                    val model = if (Build.VERSION.SDK_INT >= 33)
                        result.data!!.getParcelableExtra(RemindTimeEditActivity.MODEL_KEY, MidaLia::class.java)!!
                    else
                        result.data!!.getParcelableExtra<MidaLia>(RemindTimeEditActivity.MODEL_KEY)!!

                    model.isOn = true

                    val position = result.data!!.getIntExtra(RemindTimeEditActivity.POSITION_KEY, 0)
                    mAdapter.updateItem(position, model)
                    asyncRemind()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        this.cmdController?.apply {
            removeOximeterStatus(this@RemindManageActivity)
        }
    }

    /**
     * Only syncRemindCmd is handled, and other command results are ignored.
     */
    override fun onCmdSuccess(cmd: Int) {
        if (cmd == CommandType.syncRemindCmd) {
            hideDialog()
            showToast(getString(StringRes2.syncSuccess))
            // The synced adapter items become the confirmed list and are written to the database.
            mRemindList = mAdapter.getItems()
            DeviceDbManager.updateWristReminds(mAdapter.getItems())
        }
    }

    /**
     * Reverts the adapter to the last confirmed list, so edits that failed to sync disappear from
     * the screen.
     */
    override fun onCmdFailed(cmd: Int) {
        if (cmd == CommandType.syncRemindCmd) {
            hideDialog()
            mAdapter.setItems(mRemindList)
            showToast(getString(StringRes2.syncFailed))
        }
    }

    /**
     * Measurement, wave, battery and motion callbacks do nothing on this screen.
     */
    override fun onPersonSignGet(
        spo2: Int,
        pr: Int,
        pi: Float,
        probeAlarm: Boolean,
        fingerAlarm: Boolean,
        step: Int
    ) {
    }

    override fun onWaveGet(serial: Int, byteArray: ByteArray) {
    }

    override fun onGetBattery(battery: Int) {
    }

    override fun onMotionStateGet(motionState: Int) {
    }

    companion object {
        val EXTRA_MAC_ADDRESS = "EXTRA_MAC_ADDRESS"

        /**
         * Launches the screen with the device MAC, which onCreate requires.
         */
        @JvmStatic
        fun start(context: Context, macAddress: String) {
            val intent = Intent(context, RemindManageActivity::class.java).apply {
                putExtra(EXTRA_MAC_ADDRESS, macAddress)
            }
            context.startActivity(intent)
        }
    }
}
