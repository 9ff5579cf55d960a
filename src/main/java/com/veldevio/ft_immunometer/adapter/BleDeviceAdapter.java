/*
 * Turns BLE scan results into FluoBleBean rows in a RecyclerView, with an optional header view
 * shown as the last row. parseScanResult reads the serial and model from the advertised scan
 * record through FrameParser. It rejects records with no model and appends new devices, matching
 * MAC addresses case-insensitively. onBindViewHolder fills each device row with its name, serial
 * and a model image loaded by Glide. Row clicks go to the listener from setOnDeviceClickListener,
 * which must be set before any row is tapped.
 */
package com.veldevio.ft_immunometer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veldevio.ft_immunometer.LayoutIds;
import com.veldevio.ft_immunometer.ViewIds;
import com.veldevio.ft_immunometer.bean.FluoBleBean;
import com.veldevio.ft_immunometer.utils.ByteUtils;
import com.veldevio.ft_immunometer.utils.FrameParser;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.scan.ScanResult;

import java.util.ArrayList;
import java.util.List;

import app.util2.DeviceModels;

public class BleDeviceAdapter extends RecyclerView.Adapter<BleDeviceAdapter.DeviceViewHolder>{

    List devices ;
    private OnDeviceClickListener onDeviceClickListener;
    Context context;
    View headerView;



    public BleDeviceAdapter(Context context) {

        this.context = context;
        devices = new ArrayList<FluoBleBean>();


    }

    /**
     * Does a linear scan of the list, so the first bean kept for a MAC wins and later scans of
     * that device never update its name or serial. notifyDataSetChanged rebinds every row, not
     * only the new one.
     */
    private void addDeviceIfAbsent(FluoBleBean bleBean) {
        String deviceMac = bleBean.getMac();
        for (int i = 0; i < devices.size(); i++) {
            FluoBleBean fluoBleBean = (FluoBleBean) devices.get(i);
            String mac = fluoBleBean.getMac();
            if (mac.equalsIgnoreCase(deviceMac)) {
                return;
            }
        }
        devices.add(bleBean);
        notifyDataSetChanged();

    }

    /**
     * Returns null for a rejected device and otherwise returns the bean, whether or not it was
     * newly added.
     */
    public FluoBleBean parseScanResult(ScanResult scanResult) {
        final RxBleDevice bleDevice = scanResult.getBleDevice();

        final FluoBleBean mFluoBleBean = new FluoBleBean();
        mFluoBleBean.setDeviceName(bleDevice.getName());
        byte[] scanRecord = scanResult.getScanRecord().getBytes();
        ByteUtils.toHexString(scanRecord);

        // 扫描得到的数据解析，得到设备序列号和设备型号
        if (scanRecord != null && scanRecord.length > 0) {
            // 解析设备序列号
            String deviceSn = FrameParser.INSTANCE.parseString(scanRecord);
            // 解析设备型号
            Integer model = FrameParser.INSTANCE.parseInteger(scanRecord);
            mFluoBleBean.setDeviceSn(deviceSn);

            // 判断model，匹配我们需要用到的几种产品并更新界面
            if (model == null) { // 不属于我们可以接受的设备
                // Returning here comes before addDeviceIfAbsent, so a device without a parsed
                // model never reaches the list.
                return null;
            } else {
                mFluoBleBean.setModel(model);
            }
        }

        mFluoBleBean.setDeviceName(bleDevice.getName());
        mFluoBleBean.setMac(bleDevice.getMacAddress());

        addDeviceIfAbsent(mFluoBleBean);

        return mFluoBleBean;
    }

    public int deviceCount() {
        // Tolerates a null list, while getItemCount reads devices directly.
        return devices != null ? devices.size() : 0;
    }

    @Override
    public void onBindViewHolder(final DeviceViewHolder holder, int position) {

        // Only device rows (type 0) are bound; the header row keeps its own content and has no
        // looked-up child views.
        if (getItemViewType(position) == 0) {
        // Position indexes devices directly, which works because the header, when present, sits
        // after the last device.
        final FluoBleBean bean = (FluoBleBean) this.devices.get(position);
        holder.deviceNameView.setText(bean.getDeviceName());
        holder.deviceSnView.setText(bean.getDeviceSn());
        int model = bean.getModel();
        int deviceType = DeviceModels.getDeviceType(model);
        Glide.with(context).load(deviceType).into(holder.modelImageView);
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than the bound one, because rows can
                // move after a later notifyDataSetChanged.
                int position = holder.getAdapterPosition();
                onDeviceClickListener.onDeviceClick(position,bean);
            }
        });
        }
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The single headerView instance backs type 1 only when it is set; every other row
        // inflates deviceItem without a parent.
        if (headerView == null || viewType!=1 ) {

            View itemView = View.inflate(parent.getContext(), LayoutIds.deviceItem, null);

            return new DeviceViewHolder(itemView);
        }

        return new DeviceViewHolder(headerView);
    }

    @Override
    public int getItemCount() {
        if (headerView == null) {
            return devices.size();
        }
        // Example: three devices plus a header give a count of four.
        return devices.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView == null) {
            return 0;
        }
        // Continuing the example, position 3 is the header (type 1) and positions 0 to 2 are
        // devices.
        if (position == getItemCount() - 1) {
            return 1;
        }
        return 0;
    }

    public void clearDevices() {
        // Does not notify the adapter, so the visible rows change only at the next notify call.
        if (devices != null) {
            devices.clear();
        }
    }

    public void setOnDeviceClickListener(OnDeviceClickListener onDeviceClickListener) {
        this.onDeviceClickListener = onDeviceClickListener;
    }

    public interface OnDeviceClickListener {
    void onDeviceClick(int postion,FluoBleBean bleBean);

    }




    class DeviceViewHolder extends RecyclerView.ViewHolder {
        TextView deviceNameView,deviceSnView;
        RelativeLayout itemLayout;
        ImageView modelImageView;



        public DeviceViewHolder(View itemView) {
            super(itemView);
            // The header holder skips the lookups, so its view fields stay null.
            if (itemView == headerView) {
                return;
            }

            deviceNameView = (TextView) itemView.findViewById(ViewIds.deviceNameViewId);
            deviceSnView = (TextView) itemView.findViewById(ViewIds.deviceSnViewId);
            modelImageView =(ImageView) itemView.findViewById(ViewIds.viewIdR);
            itemLayout = (RelativeLayout) itemView.findViewById(ViewIds.deviceItemViewId);


        }


    }
}
