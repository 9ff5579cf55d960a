/*
 * Shows the device names from a string array resource as a selectable list inside a popup built on
 * ToastHelper. The popup is its own TextSelectAdapter listener: a choice is passed on to the
 * caller's listener, and then the popup closes. The list view's bounds supply the popup's top and
 * bottom.
 */
package com.ks.kshealthmon.ft_home.view.widget

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import app.util2.ViewUtils
import com.ks.kshealthmon.ft_home.R
import com.ks.kshealthmon.ft_home.databinding.LayoutDeviceSelectBinding
import com.ks.lib_common.adapter.TextSelectAdapter
import com.ks.lib_common.widget.ToastHelper

class DevicePopupWindow(
    val context: Context,
    private val selectListener: TextSelectAdapter.OnTextSelectedListener
) : ToastHelper(context), TextSelectAdapter.OnTextSelectedListener {

    val binding: LayoutDeviceSelectBinding by lazy {
        LayoutDeviceSelectBinding.inflate(LayoutInflater.from(context))
    }
    val deviceList: Array<String> = context.resources.getStringArray(R.array.device_array)
    private val adapter = TextSelectAdapter(deviceList, this)

    init {
        height = binding.rvDevice.measuredHeight
        // A fixed width of 220 dp, converted to pixels.
        width = ViewUtils.dpToPx(binding.root,220).toInt()
        popupStyle = R.style.PopupTopDown
        setView(binding)
        binding.rvDevice.run {
            layoutManager = LinearLayoutManager(this@DevicePopupWindow.context)
            adapter = this@DevicePopupWindow.adapter
        }
    }

    override fun getTop(): Int {
        return  binding.rvDevice.top
    }

    override fun getBottom(): Int {
        return  binding.rvDevice.bottom
    }

    override fun onSelected(pos: String) {
        // The caller is told of the choice before the popup dismisses.
        selectListener.onSelected(pos)
        dismiss()
    }
}
