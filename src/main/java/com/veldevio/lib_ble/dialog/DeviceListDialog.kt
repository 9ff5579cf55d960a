/*
 * Lists scanned devices whose names start with one of deviceNames and connects to the one the user
 * taps. It observes the ScannerViewModel's deviceList LiveData and passes each result through
 * addIfMatched into DeviceListAdapter. The adapter's ScanResultCallback copies a serial number and
 * connected model parsed from the scan record into the BleDeviceController, then calls connect and
 * dismisses. Every dismissal stops and releases the controller's bleScanner, and a dialog rebuilt
 * through the no-argument constructor has no controller and closes itself in onCreate.
 */
package com.veldevio.lib_ble.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldevio.lib_ble.device.ScanResultCallback
import com.veldevio.lib_ble.StringRes2
import com.veldevio.lib_ble.adapter.DeviceListAdapter
import com.veldevio.lib_ble.bluetooth.ScannerViewModel
import com.veldevio.lib_ble.databinding.DialogDeviceListBinding
import com.veldevio.lib_ble.device.BleDeviceController
import com.ks.lib_common.dialog.BaseAnimationDialogFragment
import com.polidea.rxandroidble2.scan.ScanResult
import ext.toBottom
import app.ble.scan.ScanRecordParser

class DeviceListDialog(
    val device: BleDeviceController?,
    private val scanner: ScannerViewModel?,
    private vararg val deviceNames: String
) :
    BaseAnimationDialogFragment() {

    /**
     * Used when the fragment manager recreates the dialog after a rotation or a process restore;
     * such a dialog has no device or scanner and closes itself in onCreate.
     */
    constructor() : this(null, null)

    /**
     * Inflated once on first access; onCreateView and onStart then share the same binding.
     */
    val binding: DialogDeviceListBinding by lazy {
        createBinding()
    }
    private val adapter = DeviceListAdapter()

    private fun createBinding(): DialogDeviceListBinding {
        return DialogDeviceListBinding.inflate(layoutInflater)
    }

    private fun onCloseClick(v: View?) {
        dismiss()
    }

    /**
     * Called last in onViewCreated; LiveData delivers only once the view is started, so this clear
     * runs before any result arrives.
     */
    private fun showLoadingState() {
        adapter.clearDevices()
        binding.pbLoading.visibility = View.VISIBLE
        binding.tvResearch.visibility = View.GONE
        binding.tvSearchBle.text = getString(StringRes2.searchingBle)
        binding.rvDevice.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Together with the empty onSaveInstanceState, this keeps nothing from an earlier
        // instance.
        savedInstanceState?.clear()
        if (device == null) {
            // The state-loss variant does not throw if the fragment manager has already saved its
            // state during a restore.
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // State is deliberately not saved
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            // Width fills the window; the height is whatever rvDevice.toBottom(350) returns,
            // truncated to Int.
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, binding.rvDevice.toBottom(350).toInt())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each emission runs every result in the list through addIfMatched again, and the observer
        // stops with the view lifecycle.
        scanner?.deviceList?.observe(viewLifecycleOwner, object : Observer<java.util.ArrayList<ScanResult>?> {
            override fun onChanged(scanList: java.util.ArrayList<ScanResult>?) {
                scanList?.forEach {
                    addIfMatched(it)
                }
            }
        })
        binding.ivClose.setOnClickListener(::onCloseClick)
        binding.rvDevice.layoutManager = LinearLayoutManager(requireContext())
        binding.rvDevice.adapter = adapter
        adapter.listener = object : ScanResultCallback {
            override fun onScanResult(scanResult: ScanResult) {
                // Taps are ignored when the dialog has no controller.
                val device = device ?: return
                val serial = ScanRecordParser.parseSerialNum(scanResult.scanRecord.bytes)
                // A missing serial number is stored as an empty string.
                device.setSerialNum(serial ?: "")
                val model = ScanRecordParser.parseConnectedModel(scanResult.scanRecord.bytes)
                // If parseConnectedModel returns null, connectedModel is set to -1.
                if (model != null){
                    device.connectedModel = model.toInt()
                }else{
                    device.connectedModel = -1
                }
                // connect is called before dismiss, and dismiss then stops and releases the
                // scanner.
                device.connect(scanResult)
                dismiss()
            }
        }

        showLoadingState()
    }

    /**
     * Adds a result at most once, on the first matching prefix, and never adds a result without a
     * name: with "AB" and "ABC", "ABCD" leads to one addOrUpdateDevice call.
     */
    fun addIfMatched(result: ScanResult) {
        deviceNames.forEach {
            val deviceName = result.bleDevice.name
            if (deviceName != null && deviceName.startsWith(it)) {
                adapter.addOrUpdateDevice(result)
                return
            }
        }
    }

    /**
     * Every dismissal, whether by close button or device tap, calls stopScan (which fires
     * onScanStop) and then release, which clears the scanner's listeners.
     */
    override fun dismiss() {
        super.dismiss()
        device?.bleScanner?.stopScan()
        device?.bleScanner?.release()
    }
}
