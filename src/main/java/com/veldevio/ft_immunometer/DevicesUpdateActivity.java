/*
 * Drives a firmware upgrade of a Bluetooth device, from download through transfer. startUpgrade
 * downloads the image and checks its MD5 against the value from the launching intent. It then
 * reads the image into memory and sends an upgrade command through the shared
 * FluoBleDeviceController. From there handleReceivedData reacts to the device's reply frames: it
 * sends the file size, streams 9500-byte packets one acknowledgement at a time, and records
 * completion. Progress goes to a registered StateListener as integer codes, and the downloading
 * and finished flags, the current UpgradeStep and a watchdog timer are shared by the download
 * callbacks, the BLE callbacks and the UI.
 */
package com.veldevio.ft_immunometer;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.veldevio.ft_immunometer.adapter.UpdatePagerAdapter;
import com.veldevio.ft_immunometer.databinding.ActivityDeviceUpdateBinding;
import com.veldevio.ft_immunometer.utils.NetworkUtils;
import com.veldevio.ft_immunometer.utils.ByteUtils;
import com.veldevio.lib_base.db.bean.DeviceDetail;
import com.veldevio.lib_base.ft_base.net.DownloadUtil;
import com.veldevio.lib_base.ft_base.service.impl.MainImpl;
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl;
import com.veldevio.lib_ble.bluetooth.ScannerViewModel;
import com.ks.lib_common.BaseActivity;
import com.ks.lib_common.dialog.AlarmTextDialog;
import com.ks.lib_common.ColorRes2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Queue;

import app.data.repository.DeviceDbManager;
import app.util2.AppManager;
import router.RouterHelper;

import ui.ConfirmDialogHelper;
import toast.ToastUtils;

@Route(path = "/immunometer/DeviceUpdateActivity")
public class DevicesUpdateActivity extends BaseActivity implements View.OnClickListener {
    ActivityDeviceUpdateBinding binding;
    private String fileMd5;
    private String fileUrl;
    private byte[] fileBytes;
    private String fileSize;
    /**
     * Holds the intent's download path, expected MD5 and size, in that order; downloadFirmware
     * reads index 0 and index 1.
     */
    private String[] fileInfo;
    /**
     * Byte count of the loaded image, which sendFileSize reports to the device; it stays 0 until
     * loadFirmwareBytes has read the file.
     */
    int fileLength;
    /**
     * Current phase; becomes SEND_FILE only after the first packet acknowledgement, and
     * onDisconnect reports a failed transfer (code 6) only in that phase.
     */
    UpgradeStep state;
    private FluoBleDeviceController controller;
    private FluoBleDeviceController.DataReturnListener dataListener;
    /**
     * Remaining packets of the image; each positive acknowledgement frame removes and sends the
     * next one.
     */
    private Queue<byte[]> packetQueue;
    /**
     * Receives the progress codes; most callbacks call it without a null check, so it must be set
     * before startUpgrade.
     */
    StateListener stateListener;
    private DeviceDetail deviceDetail;
    private ScannerViewModel scannerViewModel;
    /**
     * Watchdog for device replies: it ticks once a second for up to 300000 ms, and every received
     * frame resets retryCount. If more than 20 ticks pass without a reply (about 21 s), or the
     * full 300 s run out before finished is set, it clears downloading and reports code 6.
     * sendFileSize and startSendingFile restart it; failure, disconnect and onDestroy cancel it.
     */
    CountDownTimer countDownTimer = new CountDownTimer(300000, 1000) {
        @Override
        public void onTick(long l) {
            retryCount++;
            if (retryCount > 20) {
                if ( stateListener != null && !finished) {

                    countDownTimer.cancel();
                    downloading = false;
                    System.out.println("onTick ");
                    stateListener.onStateChanged(6);

                }
            }

        }

        @Override
        public void onFinish() {
            if ( stateListener != null && !finished) {
                downloading = false;
                System.out.println("onFinish ");
                stateListener.onStateChanged(6);
            }

        }
    };
    /**
     * Set only when the device positively acknowledges the final frame; it suppresses timeout
     * failures, mid-transfer disconnect failures and the automatic reconnect.
     */
    boolean finished = false;
    /**
     * Watchdog ticks since the last received frame or sent packet; onTick compares it with 20.
     */
    int retryCount;
    /**
     * True from startUpgrade until a failure; it blocks re-initialisation in onStart and makes the
     * back button ask before leaving.
     */
    boolean downloading = false;

    /**
     * Builds the download URL from the app's base URL plus fileInfo[0]. On success it compares the
     * file's MD5 with fileInfo[1]: a match reports code 1 and continues with loadFirmwareBytes,
     * while a mismatch deletes the file and reports code 2, as a failed download does. If the
     * returned file does not exist, nothing is reported.
     */
    private void downloadFirmware() {
        System.out.println("downFlueFile");
        state = UpgradeStep.DOWN_FILE;
        String fileUrl;

        fileUrl = MainImpl.getInstance().getAppUrl() + "/admin/sys-file/download/" + fileInfo[0];

        DownloadUtil.getInstance().download(fileUrl, "5908_GD32_App.bin.mb", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                if (file.exists()) {

                    String fileMD5String = ByteUtils.getFileMd5(file);
                    System.out.println("fileMD5String length" + fileMD5String.length());
                    System.out.println("fileUrlAndMd5[1] length" + fileInfo[1].length());
                    // The string comparison is exact, so the expected MD5 must use the same letter
                    // case and length that ByteUtils.getFileMd5 produces.
                    if (fileInfo[1].equals(fileMD5String)) {
                        System.out.println("md5一致 fileMD5String" + fileMD5String);
                        System.out.println("md5一致 fileUrlAndMd5[1]" + fileInfo[1]);
                        stateListener.onStateChanged(1);
                        loadFirmwareBytes(file);
                    } else {
                        System.out.println("md5不一致" +fileMD5String);
                        System.out.println("md5不一致 fileUrlAndMd5[1]" + fileInfo[1]);
                        boolean delete = file.delete();
                        System.out.println("删除本地文件 delete " + delete);
                        stateListener.onStateChanged(2);
                    }
                }
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed(Exception e) {
                System.out.println("onDownloadFailed ");
                stateListener.onStateChanged(2);

                e.printStackTrace();
            }
        });
    }

    /**
     * Takes the controller singleton, switches it to boot mode and installs this screen's data
     * listener, keeping a reference in dataListener so onDestroy can tell whether it is still the
     * installed one.
     */
    private void initController() {

        controller = FluoBleDeviceController.get();
        controller.setBoot(true);
        controller.setOnDataReturnListener(dataListener = new FluoBleDeviceController.DataReturnListener() {
            @Override
            public void onDisconnect() {
                System.out.println("onDisconnected state: " + state);

                // A disconnect during the transfer is a failure (6), after completion it counts as
                // done (5), and otherwise code 4 is reported.
                if (state == UpgradeStep.SEND_FILE  && !finished) {
                    downloading = false;
                    stateListener.onStateChanged(6);
                } else if (finished) {
                    stateListener.onStateChanged(5);
                } else {
                    stateListener.onStateChanged(4);
                }
                if (scannerViewModel != null && !finished) {
                    scannerViewModel.restartSearch();
                }
                // Unless the upgrade has finished, a reconnect to the saved device is scheduled
                // 10000 ms later, alongside a restarted scan.
                if (deviceDetail != null && !finished) {
                    String macAddress = deviceDetail.getMacAddress();
                    controller.connectDelay(macAddress, 10000);
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }

            @Override
            public void onDataReceived(byte[] value) {

                System.out.println("byte[] data " + ByteUtils.toHexString(value));
                handleReceivedData(value);
            }

            @Override
            public void onReady() {

                // Scanning stops once the link is ready; a failed connection restarts it.
                if (scannerViewModel != null) {
                    scannerViewModel.stopScan();
                }
            }

            @Override
            public void onConnectFailed() {
                if (scannerViewModel != null) {
                    scannerViewModel.restartSearch();
                }
            }
        });
    }

    /**
     * Matches each frame by its two header bytes at indexes 0-1, the command bytes at 4-6, the two
     * trailer bytes and an exact length (14, or 11 for the 0x02 reply); for acknowledgements the
     * status byte sits fourth from the end. Any frame first resets retryCount, so the watchdog
     * does not fire while the device answers. Example: a 14-byte frame with byte 6 = 0x42 and
     * status 1 sends the next packet and sets state to SEND_FILE, while the same frame with status
     * 0 cancels the timer and reports code 6.
     */
    private void handleReceivedData(byte[] value) {
        retryCount = 0;
        if (value[0] == 0x4B && value[1] == 0x53) {
            if (value[4] == 0X04 && value[5] == 0X01 && value[6] == 0X40 && value[value.length - 1] == 0X6D && value[value.length - 2] == 0X62 && value.length == 14) {
                System.out.println("进入升级页面");
                sendFileSize();
            }
        }
        // For the 11-byte 0x02 reply, a zero at byte 7 sends the file size only while an upgrade
        // is running and the transfer has not yet started; any other value disconnects.
        if (value[0] == 0x4B && value[1] == 0x53) {
            if (value[4] == 0X04 && value[5] == 0X01 && value[6] == 0X02 && value[value.length - 1] == 0X6D && value[value.length - 2] == 0X62 && value.length == 11) {

                System.out.println("value[07] " + value[07]);
                if (value[07] == 0) {
                    System.out.println("输入授权码正确 ");
                    if (downloading && state != UpgradeStep.SEND_FILE) {
                        sendFileSize();
                    }
                } else {
                    controller.disconnect();
                }
            }
        }
        if (value[0] == 0x4B && value[1] == 0x53) {
            if (value[4] == 0X04 && value[5] == 0X01 && value[6] == 0X42 && value[value.length - 4] == 0X01 && value[value.length - 1] == 0X6D && value[value.length - 2] == 0X62 && value.length == 14) {
                System.out.println("DATA_YD_SUCCESS");

                sendNextPacket();

                state = UpgradeStep.SEND_FILE;
                return;
            }
        }
        if (value[0] == 0x4B && value[1] == 0x53) {
            if (value[4] == 0X04 && value[5] == 0X01 && value[6] == 0X42 && value[value.length - 4] == 0X00 && value[value.length - 1] == 0X6D && value[value.length - 2] == 0X62 && value.length == 14) {
                System.out.println("每一帧的应答 应答失败");
                countDownTimer.cancel();
                finished = false;
                downloading = false;
                stateListener.onStateChanged(6);


                return;
            }
        }
        // The reply to the size command starts the packet stream and reports code 4; state remains
        // SEND_FILE_SIZE until the first packet is acknowledged.
        if (value[0] == 0x4B && value[1] == 0x53) {
            if (value[4] == 0X04 && value[5] == 0X01 && value[6] == 0X41 && value[value.length - 1] == 0X6D && value[value.length - 2] == 0X62 && value.length == 14) {
                System.out.println("发送文件大小指令 的应答");
                startSendingFile();
                if (stateListener != null) {
                    stateListener.onStateChanged(4);
                }
                return;
            }
        }
        // A positive 0x43 reply marks the upgrade finished and reports code 5; the timer is not
        // cancelled here, but onTick and onFinish both check finished.
        if (value[0] == 0x4B && value[1] == 0x53) {
            if (value[4] == 0X04 && value[5] == 0X01 && value[6] == 0X43 && value[value.length - 4] == 0X01 && value[value.length - 1] == 0X6D && value[value.length - 2] == 0X62 && value.length == 14) {
                System.out.println("DATA_YD_SUCCESS_FINISH");

                finished = true;
                stateListener.onStateChanged(5);
                return;
            }
        }

        if (value[0] == 0x4B && value[1] == 0x53) {

            if (value[4] == 0X04 && value[5] == 0X01 && value[6] == 0X43 && value[value.length - 4] == 0X00 && value[value.length - 1] == 0X6D && value[value.length - 2] == 0X62 && value.length == 14) {
                System.out.println("DATA_YD_SUCCESS_ERROER:");
                state = UpgradeStep.SEND_FILE;
                countDownTimer.cancel();
                finished = false;
                downloading = false;
                stateListener.onStateChanged(6);
            }
        }

    }

    /**
     * Reads the whole file into fileBytes, sizing the buffer by available() and filling it with a
     * single read call. A non-empty result reports code 3 and sends the upgrade command, to which
     * the device answers with the frame that triggers sendFileSize. An IOException clears
     * downloading and reports code 2. Whenever the stream was opened, the finally block closes it
     * and deletes the downloaded file, leaving only the in-memory copy.
     */
    private void loadFirmwareBytes(File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            int length = fis.available();
            fileBytes = new byte[length];
            fileLength = length;
            fis.read(fileBytes);
            fis.close();

            if (fileLength > 0) {

                stateListener.onStateChanged(3);

                controller.upgradeCommand();

            }

        } catch (IOException e) {
            e.printStackTrace();
            downloading = false;
            stateListener.onStateChanged(2);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                    file.delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes one packet as 50 frames, reading each from offset i*190. For example, frame 49 starts
     * at 9310 and copies 191 bytes, ending at index 9500, so the input must hold at least 9501
     * bytes or arraycopy throws IndexOutOfBoundsException; both callers pad packets through
     * ByteUtils first.
     */
    private void sendDataToDevice(byte[] data) {
        System.out.println("sendDataToDevice " + data.length);
        int frameSize = 190;
        int frameCount = 50;

        for (int i = 0; i < frameCount; i++) {
            byte[] frame;
            // the last frame carries one extra byte
            if (i == frameCount - 1) {
                frame = new byte[frameSize + 1];
                System.arraycopy(data, i * frameSize, frame, 0, frameSize + 1);

            } else {
                frame = new byte[frameSize];
                System.arraycopy(data, i * frameSize, frame, 0, frameSize);
            }
            controller.writeData(frame);
        }
    }

    /**
     * Reads the expected MD5, download path and size from the intent extras and sets up a pager
     * with swiping and scroll animation turned off; it shows page 0 until startUpgrade moves it to
     * page 1. The extras are then stored in fileInfo.
     */
    private void initData() {

        Intent intent = this.getIntent();
        fileMd5 = intent.getStringExtra("flue_md5");
        fileUrl = intent.getStringExtra("flue_url");
        fileSize = intent.getStringExtra("flue_fileSize");
        System.out.println("flue_md5 " + fileMd5 + "， flue_url " + fileUrl + "， flue_fileSize " + fileSize);
        UpdatePagerAdapter adapter = new UpdatePagerAdapter(getSupportFragmentManager());
        binding.viewpager.setAdapter(adapter);
        binding.viewpager.setCurrentItem(0);
        binding.viewpager.setHasScrollAnim(false);
        binding.viewpager.setCanScroll(false);
        binding.llTitleview.ivBack.setOnClickListener(this);
        fileInfo = new String[]{fileUrl, fileMd5, fileSize};


    }

    /**
     * Restarts the watchdog, splits fileBytes into 9500-byte packets and sends only the first,
     * padded with a checksum; each later packet goes out after a positive acknowledgement, through
     * sendNextPacket. An empty image returns without sending.
     */
    private void startSendingFile() {

        if (fileBytes.length == 0) {
            System.out.println("bytes_test.length=0 return");
            return;
        }
        countDownTimer.cancel();
        countDownTimer.start();
        int maxLength = 9500;

        packetQueue = ByteUtils.splitToQueue(fileBytes, maxLength);

        if (packetQueue.peek() != null) {
            sendDataToDevice(ByteUtils.padAndChecksum(packetQueue.poll()));

        }

    }

    /**
     * Resets retryCount and sends the next queued packet: one shorter than 9500 bytes is padded
     * with padToFrameSize, a full one with padAndChecksum. An empty queue only logs; completion
     * then depends on the device's 0x43 reply.
     */
    private void sendNextPacket() {
        retryCount = 0;
        byte[] packet = packetQueue.poll();

        if (packet != null) {

            if (packet.length < 9500) {

                sendDataToDevice(ByteUtils.padToFrameSize(packet));

            } else {

                sendDataToDevice(ByteUtils.padAndChecksum(packet));

            }

        } else {
            System.out.println("poll:: 为null");
        }

    }

    public boolean isUpgradeFinished() {
        return finished;
    }

    /**
     * Starts downloadFirmware only when a network is available, otherwise shows a toast.
     */
    public void checkNetworkAndDownload() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            downloadFirmware();
        } else {
            ToastUtils.showToast(this, this.getResources().getString(StringRes2.noNetwork));
        }
    }

    /**
     * When connected, moves to SEND_FILE_SIZE, sends fileLength and restarts the watchdog; when
     * not connected, it shows a toast and closes the screen.
     */
    public void sendFileSize() {
        if (controller.isConnect()) {
            System.out.println("sendFileSize +fileNameLength");
            state = UpgradeStep.SEND_FILE_SIZE;
            controller.sendFileSize(fileLength);
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer.start();
            }
        } else {
            ToastUtils.showToastRes(this, StringRes2.deviceNotConnected);
            finish();
        }
    }


    /**
     * Codes sent here: 1 MD5 matched, 2 download or read failed, 3 image loaded and upgrade
     * command sent, 4 transfer started or disconnect outside a transfer, 5 finished, 6 timeout,
     * negative acknowledgement or disconnect during the transfer.
     */
    public interface StateListener {
        void onStateChanged(int state);
    }


    enum UpgradeStep {
        DOWN_FILE, SEND_FILE_SIZE, SEND_FILE
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * When online, switches the pager to page 1, starts the download and sets downloading;
     * checkNetworkAndDownload checks the network again. When offline, it shows a toast and leaves
     * downloading false.
     */
    public void startUpgrade() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            binding.viewpager.setCurrentItem(1);
            System.out.println("有网络 ，同时开始下载文件");
            checkNetworkAndDownload();

            downloading = true;
        } else {
            System.out.println("无网络");
            ToastUtils.showToast(this, this.getResources().getString(StringRes2.noNetwork));
            downloading = false;
        }
    }

    /**
     * On back: with no upgrade running it opens the device settings screen and closes this one.
     * During an unfinished upgrade it asks for confirmation and closes only on confirm. After
     * completion it just closes.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.ivBack) {
            if (!downloading) {
                RouterHelper.getInstance().build("/immunometer/DeviceSettingActivity").navigation();
            }

            if (downloading && !finished) {
                ConfirmDialogHelper.getInstance().show(
                        this,
                        getString(StringRes2.exitUpgradeTitle),
                        getString(StringRes2.exitUpgradeMessage),
                        getString(StringRes2.exitUpgradeConfirm),
                        getString(StringRes2.exitUpgradeCancel),
                        (dialog, which) -> {

                            finish();
                        }, (dialog, which) -> {
                            dialog.dismiss();

                        },
                        false
                );
                return;// Don't finish here
            }
            finish();
        }
    }

    /**
     * Uses the status bar inset as the height of the title bar's status placeholder and the bottom
     * system bar inset as bottom padding. It looks up the latest saved device of type "7" for the
     * logged-in patient, for later reconnects, and stops BLE scanning while this screen is open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityDeviceUpdateBinding.inflate(getLayoutInflater());
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new OnApplyWindowInsetsListener() {
            @Override
            public @NonNull WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                Insets systemBars2 = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                View statusBarView = binding.llTitleview.statusBarBackgroundView;
                ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
                layoutParams.height = systemBars.top;
                statusBarView.setBackgroundColor(ContextCompat.getColor(statusBarView.getContext(), ColorRes2.statusBarBackground));
                v.setPadding(systemBars.left, v.getPaddingTop(), v.getPaddingRight(), systemBars2.bottom);
                return insets;
            }
        });
        setContentView(binding.getRoot());

        String patientUid =  LoginImpl.Companion.getInstance().getPatientId();

        deviceDetail = DeviceDbManager.Companion.findLatestDeviceByType(patientUid, "7");

        scannerViewModel = createViewModelForJava(ScannerViewModel.class, "SCANNER");
        scannerViewModel.stopScan();

    }

    /**
     * Skips initialisation while an upgrade is in progress, so returning to the screen does not
     * reset the pager, fileInfo or the controller listener.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!downloading) {
            initData();
            initController();
        }

    }

    /**
     * Removes the data listener only if it is still this screen's, so a listener another screen
     * put on the shared controller stays in place; it also stops the watchdog and resumes
     * scanning.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (controller != null && controller.dataReturnListener == dataListener) {
            controller.setOnDataReturnListener(null);
        }
        countDownTimer.cancel();
        if (scannerViewModel != null) {
            scannerViewModel.restartSearch();
        }
    }

    /**
     * Once file permission is granted, the screen initialises the same way onStart does.
     */
    @Override
    public void onFilePermissionGet() {
        super.onFilePermissionGet();

        initData();
        initController();
    }

    @Override
    public void onFilePermissionDenied() {
        super.onFilePermissionDenied();

        // On denial, a dialog offers either the app settings page or closing the screen.
        new AlarmTextDialog.AlarmTextDialogBuilder(this)
                .setMessage(StringRes2.filePermissionMessage)
                .setTitle(StringRes2.filePermissionTitle)
                .setPositiveListener((dialog, which) -> {
                    AppManager.openAppSettings(DevicesUpdateActivity.this);
                })
                .setNegativeListener((dialog, which) -> {
                    finish();
                })
                .create();

    }
}
