/*
 * Runs a device firmware upgrade over BLE as a state machine held in updateState, and updateUi
 * draws each state. Tapping upgrade sets DOWN_FILE, and updateUi then starts the download.
 * DownloadListener checks the file's MD5 and calls loadFirmwareFile, which reads the file into
 * fileData and sends the upgrade command. After that, device responses in onRawDataReceived drive
 * the rest of the upgrade: sending the file size, sending 2048-byte packets one per
 * acknowledgement, and reading the final result. Scanning is stopped while the page is in use and
 * restarted on terminal states and in onDestroy.
 */
package com.veldevio.ft_oxy6888;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.veldevio.ft_oxy6888.controller.Oxy6888CmdController;
import com.veldevio.ft_oxy6888.databinding.ActivityUpdateOxy6888Binding;
import com.veldevio.lib_base.ft_base.net.DownloadUtil;
import com.veldevio.lib_base.ft_base.service.impl.MainImpl;
import com.veldevio.lib_base.lib_ble.impl.BleHelperImpl;
import com.veldevio.lib_ble.bluetooth.ScannerViewModel;
import com.ks.lib_common.BaseActivity;
import com.polidea.rxandroidble2.RxBleConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

import ui.ConfirmDialogHelper;
import toast.ToastUtils;

import app.util2.ByteUtils;
import app.util2.DebounceUtils;

/**
 * Oxy6888 升级页面
 */
public class Oxy6888UpdateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stopped in onCreate and again when the device accepts the upgrade; restarted on success, on
     * either failure, and in onDestroy.
     */
    private ScannerViewModel scannerViewModel;
    /**
     * 更新状态
     */
    enum UpdateState {
        // 待更新
        UPDATE_BEFORE,
        // 下载文件
        DOWN_FILE,
        // 下载文件失败
        DOWN_FILE_FAIL,
        // 发送文件大小
        SEND_FILE_SIZE,
        // 发送文件
        SEND_FILE,
        // 更新成功
        UPDATE_SUCCESS,
        // 更新失败
        UPDATE_FAIL;
    }

    /**
     * Created in onCreate; every view used by updateUi and setClickListeners comes from it.
     */
    ActivityUpdateOxy6888Binding binding;
    // 更新状态
    Oxy6888UpdateActivity.UpdateState updateState = Oxy6888UpdateActivity.UpdateState.UPDATE_BEFORE;

    // 升级文件名
    String fileName = "Oxygenerator_6888.bin";
    // 升级文件md5值
    String fileMd5;
    // 升级文件下载地址
    private String fileUrl;
    // 升级文件
    private byte[] fileData;
    /**
     * Filled by startSendingFile and drained one element per successful acknowledgement in
     * sendNextPacket.
     */
    private Queue<byte[]> packetQueue;
    /**
     * Assigned in onStart through initBleDecoder, so onClick and onDestroy depend on onStart
     * having run first.
     */
    private Oxy6888CmdController cmdController;
    /**
     * Set by loadFirmwareFile from the bytes actually read, and sent to the device when it answers
     * the upgrade command.
     */
    int fileSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化binding
        binding = ActivityUpdateOxy6888Binding.inflate(getLayoutInflater());

        // 设置状态栏背景颜色
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            // Sizes the title's status-bar spacer to the status-bar inset and pads the root's left
            // and bottom, so content clears the system bars.
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                // 获取状态栏高度
                Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                // 获取系统栏边距
                Insets navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());

                View statusBarBackgroundView = binding.llTitle.statusBarBackgroundView;
                // 设置View的高度为状态栏的高度
                statusBarBackgroundView.getLayoutParams().height = statusBarInsets.top;
                statusBarBackgroundView.setBackgroundColor(ContextCompat.getColor(statusBarBackgroundView.getContext(), ColorRes2.colorStatusBar));

                // 设置左侧和底部padding
                v.setPadding(statusBarInsets.left, v.getPaddingTop(), v.getPaddingRight(), navigationBarInsets.bottom);
                return insets;
            }
        });

        // The insets listener is attached before the content is set, so it is in place for the
        // first insets dispatch.
        setContentView(binding.getRoot());
        // Scanning stops as soon as the page opens, and stays off until a terminal state or
        // onDestroy restarts it.
        scannerViewModel = createViewModelForJava(ScannerViewModel.class, "SCANNER");
        scannerViewModel.stopScan();
        // 监听点击事件
        setClickListeners();
    }

    @Override
    protected void onDestroy() {
        // Clearing the decode listener stops device responses from reaching this destroyed
        // activity; resetSleepTime undoes the setSleepTime(40L) applied by the upgrade-retry path.
        super.onDestroy();
        cmdController.setOnBleDecodeListener(null);
        cmdController.resetSleepTime();
        if (scannerViewModel != null) {
            scannerViewModel.restartSearch();
        }
    }

    // MARK: - Override

    @Override
    protected void onStart() {
        // Runs on every start, so the intent extras are read again and a new controller listener
        // replaces the previous one each time the page returns to the foreground.
        super.onStart();
        // 读取传入数据
        initData();
        // 初始化蓝牙协议解析
        initBleDecoder();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped, which keeps a double tap from starting two downloads.
        if (DebounceUtils.isRapidClick()) {
            return;
        }
        final int vId = v.getId();
        if (vId == ViewIds.ivBack) {
            // Any state other than not started, success or failure counts as in progress,
            // including DOWN_FILE_FAIL, so leaving needs confirmation.
            if (updateState != UpdateState.UPDATE_SUCCESS && updateState != UpdateState.UPDATE_FAIL && updateState != UpdateState.UPDATE_BEFORE) {
                // 显示确认提示对话框
                ConfirmDialogHelper.getInstance().showDialog(this,
                        getString(AlarmIds.dialogTitle),
                        getString(AlarmIds.dialogMessage),
                        getString(AlarmIds.dialogConfirm),
                        getString(AlarmIds.dialogCancel),
                        (dialog, which) -> {
                            finish();
                        },
                        (dialog, which) -> dialog.dismiss(), false);
            } else {
                finish();
            }
        } else if (vId == binding.llUpdateBefore.btnUpgrade.getId()) {
            // 点击更新
            updateState = UpdateState.DOWN_FILE;
            // In the DOWN_FILE state, updateUi itself calls downloadFile, so this pair of lines is
            // what starts the download.
            updateUi();
        } else if (vId == binding.llUpdating.btnUpgradeState.getId()) {
            // The button's current label selects the action: updateUi sets it to upgradeRetry
            // after UPDATE_FAIL, downloadRetry after DOWN_FILE_FAIL and upgradeFinish after
            // UPDATE_SUCCESS, so label text and this check must stay in step.
            if (getString(AlarmIds.upgradeRetry).equals(binding.llUpdating.btnUpgradeState.getText().toString())) {
                if (cmdController.isConnected()) {
                    // 重新升级
                    updateState = UpdateState.DOWN_FILE;
                    updateUi();
                    // Sets the controller's sleep time for the retried upgrade; onDestroy restores
                    // it with resetSleepTime.
                    cmdController.setSleepTime(40L);
                } else {
                    ToastUtils.show(this, AlarmIds.bleDisconnected);
                    finish();
                }
            } else {
                // The download-retry label restarts the download; any other label here, such as
                // upgradeFinish, closes the page.
                if (updateState == UpdateState.DOWN_FILE_FAIL) {
                    updateState = UpdateState.DOWN_FILE;
                    updateUi();
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * The throwable handler passed to get does nothing, so controller errors show up only through
     * the callbacks below.
     */
    private void initBleDecoder() {
        //初始化ble协议解析
        cmdController = Oxy6888CmdController.get(BleHelperImpl.Companion.getInstance().getRxBleClient(), throwable -> {});
        cmdController.setOnBleDecodeListener(new Oxy6888CmdController.DecodeListener() {
            @Override
            public void onStateChanged(boolean connected) {
            }

            @Override
            public void onValueChanged(int value) {
            }

            @Override
            public void onRawDataReceived(byte[] value) {
                // Byte 6 of each response selects the step; any other value is ignored. A response
                // shorter than 7 bytes would throw here.
                int result;
                // 响应返回
                switch (value[6]) {
                    // The device accepted the upgrade command sent by loadFirmwareFile, so the
                    // firmware size read earlier is sent next.
                    case (byte) (0x40):
                        // 设备开始数据更新
                        if (scannerViewModel != null) {
                            scannerViewModel.stopScan();
                        }
                        updateState = UpdateState.SEND_FILE_SIZE;
                        updateUi();
                        // 发送文件大小
                        cmdController.sendFileSize(fileSize);
                        break;
                    // The device acknowledged the size, so sending starts with the first 2048-byte
                    // packet.
                    case (byte) (0x41):
                        // 发送文件数据
                        updateState = UpdateState.SEND_FILE;
                        updateUi();
                        startSendingFile();
                        break;
                    case (byte) (0x42):
                        // 发送文件数据返回
                        updateState = UpdateState.SEND_FILE;
                        // The packet result sits 4 bytes from the end of the response; 0x01 means
                        // the packet was accepted. For example, in a 12-byte response it is
                        // value[8].
                        result = value[value.length - 4];
                        if (result == ((byte) (0x01))) {
                            // 数据包接收成功，发送下一包
                            sendNextPacket();
                        } else {
                            // 升级失败
                            updateState = UpdateState.UPDATE_FAIL;
                            updateUi();
                        }
                        break;
                    case (byte) (0x43):
                        // 结束传送并进行校验
                        result = value[10];
                        if (result == ((byte) (0x01))) {
                            updateState = UpdateState.UPDATE_SUCCESS;
                        } else {
                            updateState = UpdateState.UPDATE_FAIL;
                        }
                        updateUi();
                        break;
                }
            }

            @Override
            public void onBleStatusChanged(RxBleConnection.RxBleConnectionState state) {
                // States are compared by name, so only an exact DISCONNECTED state counts as a
                // disconnect.
                if (RxBleConnection.RxBleConnectionState.DISCONNECTED.name().equals(state.name())) {
                    // 连接断开
                    if (updateState != UpdateState.UPDATE_SUCCESS) {
                        updateState = UpdateState.UPDATE_FAIL;
                        updateUi();
                        ToastUtils.show(Oxy6888UpdateActivity.this, AlarmIds.bleDisconnected);
                    }
                }
            }
        });
    }

    private void initData() {
        // Either extra is null if the starting intent did not supply it.
        Intent action = getIntent();
        fileMd5 = action.getStringExtra("FILE_MD5");
        fileUrl = action.getStringExtra("FILE_URL");
    }

    /**
     * 设置页面各控件的点击事件
     */
    private void setClickListeners() {
        // 按钮
        binding.llTitle.ivBack.setOnClickListener(this);
        //升级
        binding.llUpdateBefore.btnUpgrade.setOnClickListener(this);
        //重启
        binding.llUpdating.btnUpgradeState.setOnClickListener(this);
    }

    /**
     * The URL is the app base URL, then the download path, then the FILE_URL extra: for the extra
     * "abc" it is base + "/admin/sys-file/download/abc". The file is saved under fileName.
     */
    private void downloadFile() {
        updateState = UpdateState.DOWN_FILE;
        //下载更新
        String fullUrl = MainImpl.getInstance().getAppUrl() + "/admin/sys-file/download/" + fileUrl;
        DownloadUtil.getInstance().download(fullUrl, fileName, new DownloadListener(this));
    }

    /**
     * Draws a four-step progress view with spinners pb01–pb04, check icons and tip colours; it
     * must run on the UI thread. In the DOWN_FILE case it also starts a download, so each call
     * made in that state starts another download.
     */
    void updateUi() {
        switch (updateState) {
            // Only switches between the pre-upgrade layout and the progress layout.
            case UPDATE_BEFORE:
                binding.llUpdateBefore.getRoot().setVisibility(View.VISIBLE);
                binding.llUpdating.getRoot().setVisibility(View.GONE);
                break;
            // Step 1 is marked done and step 2's spinner runs. ivChecked01 is reset to the checked
            // icon here because a download failure leaves it showing the failed icon.
            case SEND_FILE_SIZE:
                binding.llUpdateBefore.getRoot().setVisibility(View.GONE);
                binding.llUpdating.getRoot().setVisibility(View.VISIBLE);
                binding.llUpdating.pb01.setVisibility(View.GONE);
                binding.llUpdating.pb02.setVisibility(View.VISIBLE);
                binding.llUpdating.pb03.setVisibility(View.GONE);
                binding.llUpdating.pb04.setVisibility(View.GONE);
                binding.llUpdating.ivChecked01.setImageResource(Warning.icChecked);
                binding.llUpdating.tvTip1.setTextColor(getResources().getColor(ColorRes2.colorTextActive));
                binding.llUpdating.tvTip2.setTextColor(getResources().getColor(ColorRes2.colorTextInactive));
                binding.llUpdating.tvTip3.setTextColor(getResources().getColor(ColorRes2.colorTextInactive));
                binding.llUpdating.tvTip4.setTextColor(getResources().getColor(ColorRes2.colorTextInactive));
                binding.llUpdating.ivChecked01.setVisibility(View.VISIBLE);
                binding.llUpdating.ivChecked02.setVisibility(View.GONE);
                binding.llUpdating.ivChecked03.setVisibility(View.GONE);
                binding.llUpdating.ivChecked04.setVisibility(View.GONE);
                binding.llUpdating.ivChecked05.setVisibility(View.GONE);
                binding.llUpdating.btnUpgradeState.setVisibility(View.GONE);
                break;
            // Steps 1 to 3 are marked done and the spinner moves to step 4 while packets are being
            // sent.
            case SEND_FILE:
                binding.llUpdateBefore.getRoot().setVisibility(View.GONE);
                binding.llUpdating.getRoot().setVisibility(View.VISIBLE);
                binding.llUpdating.pb01.setVisibility(View.GONE);
                binding.llUpdating.pb02.setVisibility(View.GONE);
                binding.llUpdating.pb03.setVisibility(View.GONE);
                binding.llUpdating.pb04.setVisibility(View.VISIBLE);
                binding.llUpdating.tvTip1.setTextColor(getResources().getColor(ColorRes2.colorTextActive));
                binding.llUpdating.tvTip2.setTextColor(getResources().getColor(ColorRes2.colorTextActive));
                binding.llUpdating.tvTip3.setTextColor(getResources().getColor(ColorRes2.colorTextActive));
                binding.llUpdating.tvTip4.setTextColor(getResources().getColor(ColorRes2.colorTextInactive));
                binding.llUpdating.ivChecked01.setVisibility(View.VISIBLE);
                binding.llUpdating.ivChecked02.setVisibility(View.VISIBLE);
                binding.llUpdating.ivChecked03.setVisibility(View.VISIBLE);
                binding.llUpdating.ivChecked04.setVisibility(View.GONE);
                binding.llUpdating.ivChecked05.setVisibility(View.GONE);
                binding.llUpdating.btnUpgradeState.setVisibility(View.GONE);
                break;
            // All five checks are shown and the button becomes the finish button, which closes the
            // page when tapped.
            case UPDATE_SUCCESS:
                binding.llUpdateBefore.getRoot().setVisibility(View.GONE);
                binding.llUpdating.getRoot().setVisibility(View.VISIBLE);
                binding.llUpdating.pb01.setVisibility(View.GONE);
                binding.llUpdating.pb02.setVisibility(View.GONE);
                binding.llUpdating.pb03.setVisibility(View.GONE);
                binding.llUpdating.pb04.setVisibility(View.GONE);
                binding.llUpdating.tvTip1.setTextColor(getResources().getColor(ColorRes2.colorTextActive));
                binding.llUpdating.tvTip2.setTextColor(getResources().getColor(ColorRes2.colorTextActive));
                binding.llUpdating.tvTip3.setTextColor(getResources().getColor(ColorRes2.colorTextActive));
                binding.llUpdating.tvTip4.setTextColor(getResources().getColor(ColorRes2.colorTextActive));
                binding.llUpdating.ivChecked01.setVisibility(View.VISIBLE);
                binding.llUpdating.ivChecked02.setVisibility(View.VISIBLE);
                binding.llUpdating.ivChecked03.setVisibility(View.VISIBLE);
                binding.llUpdating.ivChecked04.setVisibility(View.VISIBLE);
                binding.llUpdating.ivChecked05.setVisibility(View.VISIBLE);
                binding.llUpdating.btnUpgradeState.setVisibility(View.VISIBLE);
                binding.llUpdating.btnUpgradeState.setText(AlarmIds.upgradeFinish);
                binding.llUpdating.btnUpgradeState.setBackground(getResources().getDrawable(Drawable.bgButtonFinish));
                if (scannerViewModel != null) {
                    scannerViewModel.restartSearch();
                }
                break;
            // downloadFile runs before the views are set. ivChecked04 is reset to the checked icon
            // because an earlier UPDATE_FAIL set it to failed.
            case DOWN_FILE:
                downloadFile();
                binding.llUpdateBefore.getRoot().setVisibility(View.GONE);
                binding.llUpdating.getRoot().setVisibility(View.VISIBLE);
                binding.llUpdating.pb01.setVisibility(View.VISIBLE);
                binding.llUpdating.pb02.setVisibility(View.GONE);
                binding.llUpdating.pb03.setVisibility(View.GONE);
                binding.llUpdating.pb04.setVisibility(View.GONE);
                binding.llUpdating.ivChecked01.setVisibility(View.GONE);
                binding.llUpdating.ivChecked02.setVisibility(View.GONE);
                binding.llUpdating.ivChecked03.setVisibility(View.GONE);
                binding.llUpdating.ivChecked04.setVisibility(View.GONE);
                binding.llUpdating.ivChecked05.setVisibility(View.GONE);
                binding.llUpdating.ivChecked04.setImageResource(Warning.icChecked);
                binding.llUpdating.tvTip1.setTextColor(getResources().getColor(ColorRes2.colorTextActive));
                binding.llUpdating.btnUpgradeState.setVisibility(View.GONE);
                break;
            // Only reached after the progress layout is already visible, so container visibility
            // is left as it is. Step 1 shows the failed icon and the button offers a download
            // retry.
            case DOWN_FILE_FAIL:
                binding.llUpdating.pb01.setVisibility(View.GONE);
                binding.llUpdating.pb02.setVisibility(View.GONE);
                binding.llUpdating.pb03.setVisibility(View.GONE);
                binding.llUpdating.pb04.setVisibility(View.GONE);
                binding.llUpdating.tvTip1.setTextColor(getResources().getColor(ColorRes2.colorTextActive));
                binding.llUpdating.tvTip2.setTextColor(getResources().getColor(ColorRes2.colorTextInactive));
                binding.llUpdating.tvTip3.setTextColor(getResources().getColor(ColorRes2.colorTextInactive));
                binding.llUpdating.tvTip4.setTextColor(getResources().getColor(ColorRes2.colorTextInactive));
                binding.llUpdating.ivChecked01.setVisibility(View.VISIBLE);
                binding.llUpdating.ivChecked02.setVisibility(View.GONE);
                binding.llUpdating.ivChecked03.setVisibility(View.GONE);
                binding.llUpdating.ivChecked04.setVisibility(View.GONE);
                binding.llUpdating.ivChecked01.setImageResource(Warning.icFailed);
                binding.llUpdating.btnUpgradeState.setVisibility(View.VISIBLE);
                binding.llUpdating.btnUpgradeState.setText(AlarmIds.downloadRetry);
                binding.llUpdating.btnUpgradeState.setBackground(getResources().getDrawable(Drawable.bgButtonRetry));
                if (scannerViewModel != null) {
                    scannerViewModel.restartSearch();
                }
                break;
            // Steps 1 to 3 are shown done, step 4 shows the failed icon, and the button label
            // becomes upgradeRetry, which onClick treats as the upgrade-retry action.
            case UPDATE_FAIL:
                binding.llUpdating.pb01.setVisibility(View.GONE);
                binding.llUpdating.pb02.setVisibility(View.GONE);
                binding.llUpdating.pb03.setVisibility(View.GONE);
                binding.llUpdating.pb04.setVisibility(View.GONE);
                binding.llUpdating.tvTip1.setTextColor(getResources().getColor(ColorRes2.colorTextActive));
                binding.llUpdating.tvTip2.setTextColor(getResources().getColor(ColorRes2.colorTextActive));
                binding.llUpdating.tvTip3.setTextColor(getResources().getColor(ColorRes2.colorTextActive));
                binding.llUpdating.tvTip4.setTextColor(getResources().getColor(ColorRes2.colorTextInactive));
                binding.llUpdating.ivChecked01.setVisibility(View.VISIBLE);
                binding.llUpdating.ivChecked02.setVisibility(View.VISIBLE);
                binding.llUpdating.ivChecked03.setVisibility(View.VISIBLE);
                binding.llUpdating.ivChecked04.setVisibility(View.VISIBLE);
                binding.llUpdating.ivChecked04.setImageResource(Warning.icFailed);
                binding.llUpdating.btnUpgradeState.setVisibility(View.VISIBLE);
                binding.llUpdating.btnUpgradeState.setText(AlarmIds.upgradeRetry);
                binding.llUpdating.btnUpgradeState.setBackground(getResources().getDrawable(Drawable.bgButtonRetry));
                if (scannerViewModel != null) {
                    scannerViewModel.restartSearch();
                }
                break;
        }
    }

    /**
     * 读取升级文件，读取成功后发送升级指令
     */
    void loadFirmwareFile(File files) {
        // Called from DownloadListener after the MD5 check passes. Any exception other than
        // IOException from read or close propagates to the caller.
        InputStream firmwareData = null;
        try {
            firmwareData = new FileInputStream(files);
            // The buffer is sized from available(), so fileSize is the number of bytes the stream
            // reports, and an empty file gives 0.
            fileData = new byte[firmwareData.available()];
            firmwareData.read(fileData);
            firmwareData.close();
            fileSize = fileData.length;
            // A non-empty file sends the upgrade command; the device's 0x40 response then
            // continues the flow in onRawDataReceived.
            if (fileSize > 0) {
                cmdController.sendUpgradeCommand();
            } else {
                updateState = UpdateState.DOWN_FILE_FAIL;
                // Called back on the download's thread, as onDownloadFailed is.
                runOnUiThread(this::updateUi);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Read errors are reported as UPDATE_FAIL rather than as a download failure, so the
            // button offers an upgrade retry.
            updateState = UpdateState.UPDATE_FAIL;
            updateUi();
        } finally {
            if (firmwareData != null) {
                try {
                    firmwareData.close();
                    // The file is deleted once it has been read into memory, so every retry
                    // downloads it again.
                    files.delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    //按照 0x0800 字节最一块去发送
    private void startSendingFile() {
        // Triggered by the device's 0x41 response; fileData must already hold the firmware loaded
        // by loadFirmwareFile.
        if (fileData.length == 0) {
            updateState = UpdateState.UPDATE_FAIL;
            updateUi();
            return;
        }
        // The queue holds the firmware in 2048-byte pieces. For 5000 bytes that would be 2048,
        // 2048 and then 904.
        packetQueue = ByteUtils.splitIntoChunks(fileData, 2048);
        byte[] packet = packetQueue.poll();
        if (packet != null) {
            // The first piece only has a checksum appended; later pieces go out from
            // sendNextPacket once each is acknowledged.
            byte[] finalPacket = ByteUtils.appendChecksum(packet);
            writeChunks(finalPacket);
        } else {
            updateState = UpdateState.UPDATE_FAIL;
            updateUi();
        }
    }

    /**
     * Runs once per accepted packet. An empty queue at this point sets UPDATE_FAIL, so the
     * device's 0x43 result has to arrive in place of a further acknowledgement.
     */
    private void sendNextPacket() {
        byte[] packet = packetQueue.poll();
        if (packet != null) {
            // A final short piece is padded up to 2048 bytes before its checksum is added; full
            // pieces only have the checksum appended.
            byte[] finalPacket = packet.length < 2048 ? ByteUtils.padAndChecksum(packet, 2048) : ByteUtils.appendChecksum(packet);
            writeChunks(finalPacket);
        } else {
            // 升级失败
            updateState = UpdateState.UPDATE_FAIL;
            updateUi();
        }
    }

    /**
     * Writes one checksummed packet as consecutive writes of at most 190 bytes, in order. For a
     * 2050-byte packet: 2050 / 190 = 10 full chunks (1900 bytes) plus a last chunk of 150 bytes.
     */
    private void writeChunks(byte[] packet) {
        int MAX_BLE_BYTES_PER_PACKET = 190;
        int fullChunks = packet.length / MAX_BLE_BYTES_PER_PACKET;
        int lastChunkSize = packet.length - fullChunks * MAX_BLE_BYTES_PER_PACKET;

        for (int i = 0; i < fullChunks; i++) {
            byte[] chunk = new byte[MAX_BLE_BYTES_PER_PACKET];
            System.arraycopy(packet, i * MAX_BLE_BYTES_PER_PACKET, chunk, 0, MAX_BLE_BYTES_PER_PACKET);
            cmdController.writData(chunk);
        }

        // The tail write is skipped when the packet length is an exact multiple of 190, so no
        // empty write is sent.
        if (lastChunkSize > 0) {
            byte[] lastChunk = new byte[lastChunkSize];
            System.arraycopy(packet, fullChunks * MAX_BLE_BYTES_PER_PACKET, lastChunk, 0, lastChunkSize);
            cmdController.writData(lastChunk);
        }
    }

}
