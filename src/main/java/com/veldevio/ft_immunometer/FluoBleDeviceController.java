/*
 * Drives one BLE device connection as a process-wide singleton: get() creates it together with a
 * static outgoing frame queue and a static receive buffer that NotifyListener fills and splits
 * into frames. Commands are byte frames built here or taken from BleProtocol, mostly finished by
 * ByteUtils.fillSumByte. All of them go through writeData, which queues them for a background
 * thread that writes them in order to nusRxUuid, waiting while a write callback is pending.
 * Connection callbacks from BleDeviceController update foreground-service registration and device
 * status. onBleReady subscribes to nusTxUuid notifications, which starts NotifyListener's
 * auth-code handshake.
 */
package com.veldevio.ft_immunometer;

import androidx.annotation.NonNull;

import com.veldevio.ft_immunometer.utils.BleProtocol;
import com.veldevio.ft_immunometer.utils.ByteUtils;
import com.veldevio.lib_base.db.bean.DeviceDetail;
import com.veldevio.lib_base.ft_base.service.impl.MainImpl;
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl;
import com.veldevio.lib_base.lib_ble.impl.BleHelperImpl;
import com.veldevio.lib_ble.BleForegroundService;
import com.veldevio.lib_ble.device.BleDeviceController;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;

import app.data.repository.DeviceDbManager;
import app.util2.DeviceModels;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledExecutorService;

import com.veldevio.lib_ble.device.BleConnectCallback;
import com.veldevio.lib_ble.device.BleConnectListener;
import com.veldevio.lib_ble.device.BlePermissionListener;
import com.veldevio.lib_ble.device.BleWriteCallback;

public class FluoBleDeviceController implements BleConnectListener {

    private static final int defaultLen = 7;

    BleDeviceController bleDeviceController;

    DataReturnListener dataReturnListener;
    private ScheduledExecutorService scheduledExecutorService;

    private String macAddress;
    public final static long TEN_MS = 10000;
    public final static long FIVE_MS = 5000;
    /**
     * Set true by NotifyListener when notifications are enabled, cleared by any incoming
     * notification or a disconnect; NotifyListener's resend thread keeps looping only while it is
     * true.
     */
    boolean isReSendCode;
    static FluoBleDeviceController fluoBleDeviceController;

    /**
     * Static so NotifyListener can reach it through the class; it is created in get() only when no
     * instance exists, and disconnect and onDestroy clear its contents rather than replacing it.
     */
    static ByteBuf byteBuf;

    static Queue<byte[]> writeDataList;
    /**
     * True from a write's start callback until its success or failure callback; while it is set
     * the writer thread does not take the next frame, which paces frames behind the previous
     * write.
     */
    volatile boolean isWriting = false;
    private BleWriteCallback writeListener = new BleWriteCallback() {
        @Override
        public void onWriteStart(UUID characteristicUuid, byte[] data) {
            isWriting = true;
        }

        @Override
        public void onWriteSuccess(UUID characteristicUuid, byte[] data) {
            isWriting = false;
        }

        @Override
        public void onWriteFailed(UUID characteristicUuid, byte[] data, Throwable error) {
            isWriting = false;
        }
    };

    private volatile boolean isRunning;
    private volatile Thread writeDataThread;
    /**
     * Set by sendFileSize once its frame is queued and cleared in onDisconnected; callers read and
     * change it through isBoot and setBoot.
     */
    public boolean isBoot;

    /**
     * Instances come only from get(); the constructor creates the BLE controller and registers
     * this object for its connection callbacks.
     */
    private FluoBleDeviceController() {
        checkBleDeviceController();

    }

    /**
     * Receives the notifications subscribed in onBleReady and holds this controller to reach its
     * listener, its resend flag and its write queue.
     */
    private BleConnectCallback notifyListener = new NotifyListener(this);

    /**
     * Lazy singleton: the static queue and buffer are created together with the instance, so they
     * exist whenever a controller does, and after onDestroy nulls the instance the next call
     * recreates all three.
     */
    public static FluoBleDeviceController get() {
        if (fluoBleDeviceController == null) {
            writeDataList = new ConcurrentLinkedQueue<>();
            byteBuf = Unpooled.buffer(1024);
            return fluoBleDeviceController = new FluoBleDeviceController();
        } else {
            return fluoBleDeviceController;
        }
    }


    /**
     * Requests stored history from the newest saved device of type "7" for the logged-in patient;
     * when no such record exists nothing is sent.
     */
    public void getFluoDeviceHistoricalData() {
        String patientId = LoginImpl.Companion.getInstance().getPatientId();
        DeviceDetail deviceDetail = DeviceDbManager.instance.findLatestDeviceByType(patientId, "7");
        if (deviceDetail != null) {
            String serialNum = deviceDetail.getSerialNum();
            int model = 0;
            // The model byte is the 1-based position of the stored model name in
            // DeviceModels.modelNames (the second name gives 2); otherwise the stored value is
            // parsed as a number, and if that throws, model stays 0.
            try {
                List<String> stringList = Arrays.asList(DeviceModels.modelNames);
                if(stringList.contains(deviceDetail.getDeviceModel())){
                    // 索引从0开始
                    model = stringList.indexOf(deviceDetail.getDeviceModel()) + 1;
                } else {
                    model = Integer.parseInt(deviceDetail.getDeviceModel());
                }
            } catch (Exception e) {
                // ignore
            }
            byte[] bytes = serialNum.getBytes(StandardCharsets.UTF_8);
            byte[] ks = new byte[]{75, 83, 21, 0, 4, 1, 17, 4,
                    (byte) model, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, 0,
                    0,0,98,109};
            // The serial's UTF-8 bytes are written from offset 9 onward, over the zero slots that
            // follow the model byte.
            for (int i = 0; i < bytes.length; i++) {
                ks[i + 9] = bytes[i];
            }
            byte[] bytes1 = ByteUtils.fillSumByte(ks);
            writeData(bytes1);
        }
    }


    /**
     * macAddress is kept for onBleReady and onDisconnected, which register and unregister the
     * device with the foreground service; when the delayed connect returns false, an immediate
     * connect is tried instead.
     */
    public void connectDelay(String macAddress, long delay) {
        this.macAddress = macAddress;

        // 连接设备
        BleHelperImpl.Companion.getInstance().saveBleDevice(macAddress, bleDeviceController);
        if (!bleDeviceController.connectDelay(macAddress, delay)) {
            bleDeviceController.connect(macAddress);
        }
    }

    /**
     * Creates the BLE controller only once and registers this object for its connection callbacks;
     * the permission callback does nothing.
     */
    public void checkBleDeviceController() {
        if (bleDeviceController == null) {
            bleDeviceController = new BleDeviceController(BleHelperImpl.Companion.getInstance().getRxBleClient(), new BlePermissionListener() {
                @Override
                public void requestPermission(String[] permissions) {

                }
            });
            bleDeviceController.addConnectListener(this);
        }
    }

    /**
     * The code must be a decimal number, since Integer.parseInt throws NumberFormatException
     * otherwise. Its low 16 bits go to offsets 7 and 8, high byte first: "1234" (0x04D2) gives
     * 0x04 then 0xD2, and offset 9 is zeroed. The bytes are written into the array that
     * BleProtocol.ksFrameType2 refers to, so that shared array keeps the last code sent.
     */
    public void sendAuthCode(String authCode) {
        int anInt = Integer.parseInt(authCode);
        byte[] bytes = new byte[]{(byte) (anInt >> 8 & 0xff), (byte) (anInt & 0xff)};
        byte[] kSBytes = BleProtocol.ksFrameType2;
        kSBytes[7] = bytes[0];
        kSBytes[8] = bytes[1];
        kSBytes[9] = 0;
        writeData(ByteUtils.fillSumByte(kSBytes));
    }

    // 发送文件大小
    public void sendFileSize(int i) {

        // The four bytes from ByteUtils.intToBytes fill offsets 7 to 10 in the order that method
        // returns them; isBoot is set as soon as the frame is queued, not when it is actually
        // written.
        byte[] ks = new byte[]{75, 83, 7, 0, 4, 1, 65, 0,
                0, 0, 0, 0, 98, 109};
        byte[] bytes1 = ByteUtils.intToBytes(i);
        ks[7] = bytes1[0];
        ks[8] = bytes1[1];
        ks[9] = bytes1[2];
        ks[10] = bytes1[3];
        writeData(ByteUtils.fillSumByte(ks));

        isBoot = true;
    }

    public void stopScan() {
        bleDeviceController.getBleScanner().stopScan();
    }


    @Override
    public void onBleStatusChanged(@NonNull RxBleConnection.RxBleConnectionState state) {

    }

    @Override
    public void onConnecting() {
        System.out.println("onConnecting ");
    }

    @Override
    public void onConnectedFailed(@NonNull Throwable e) {
        System.out.println("onConnectedFailed ");
        if (dataReturnListener != null) dataReturnListener.onConnectFailed();
    }

    /**
     * Resets per-connection state: clearing isReSendCode ends NotifyListener's resend loop, isBoot
     * drops, any scheduler is shut down, and the device is removed from the foreground service and
     * marked disconnected.
     */
    @Override
    public void onDisconnected(@NonNull RxBleDevice rxBleDevice) {
        System.out.println("onDisconnected ");
        if (dataReturnListener != null) dataReturnListener.onDisconnect();

        isReSendCode = false;

        isBoot = false;
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }


        BleForegroundService.connections.removeDevice(MainImpl.getInstance().getContext(), macAddress);
        BleHelperImpl.Companion.getInstance().refreshDeviceStatus(rxBleDevice.getMacAddress(), false);

    }

    /**
     * Blocks the callback thread for one second before subscribing to nusTxUuid; a successful
     * subscription starts NotifyListener's auth handshake, and the listener and foreground service
     * are then told the device is ready.
     */
    @Override
    public void onBleReady() {
        System.out.println("onBleReady ");
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        bleDeviceController.notify(BleProtocol.nusTxUuid, notifyListener);
        if (dataReturnListener != null) dataReturnListener.onReady();

        BleForegroundService.connections.addDevice(MainImpl.getInstance().getContext(), macAddress);
        BleHelperImpl.Companion.getInstance().refreshDeviceStatus(macAddress, true);

    }

    public void reSetDevice() {
        writeData(BleProtocol.ksFrameType6);
    }

    public void checkPowerLevel() {
        writeData(BleProtocol.ksFrameType19);
    }

    public void upgradeCommand() {
        writeData(BleProtocol.ksFrameType64);
    }

    public void synMenstrualPeriod() {
        writeData(BleProtocol.ksFrameType21);
    }

    public void versionCheck() {
        writeData(BleProtocol.ksFrameType5);
    }

    // 时间同步
    public void setDeviceTimeSyn() {
        // The current-time bytes overwrite the zero slots from offset 7 onward, ahead of the two
        // fixed closing bytes, before the checksum is filled in.
        byte[] bytes = ByteUtils.getCurrentTimeBytes();
        byte[] bytes1 = new byte[16];
        bytes1[0] = 75;
        bytes1[1] = 83;
        bytes1[2] = 9;
        bytes1[3] = 0;
        bytes1[4] = 4;
        bytes1[5] = 1;
        bytes1[6] = 4;
        bytes1[7] = 0;
        bytes1[8] = 0;
        bytes1[9] = 0;
        bytes1[10] = 0;
        bytes1[11] = 0;
        bytes1[12] = 0;
        bytes1[13] = 0;
        bytes1[14] = 98;
        bytes1[15] = 109;
        for (int i = 0; i < bytes.length; i++) {
            bytes1[i + 7] = bytes[i];
        }
        writeData(ByteUtils.fillSumByte(bytes1));
    }

    public void setOnDataReturnListener(DataReturnListener dataReturnListener) {
        this.dataReturnListener = dataReturnListener;
    }

    /**
     * Stops the writer thread by clearing isRunning and nulling writeDataThread, both of which its
     * loop checks. It also empties the queue and the receive buffer, so unsent frames and partial
     * incoming data do not carry over to the next connection.
     */
    public void disconnect() {
        isRunning = false;
        isWriting = false;
        writeDataList.clear();
        writeDataThread = null;

        if (byteBuf != null) {
            byteBuf.clear();
        }
        if (bleDeviceController != null) {
            bleDeviceController.disconnect();
        }
    }


    @Override
    public void onServiceDiscoverSuccess() {
        System.out.println("onServiceDiscoverSuccess ");
    }

    @Override
    public void onServiceDiscoverFailed(@NonNull String macAddress, @NonNull Throwable e) {
        System.out.println("onServiceDiscoverFailed ");
    }

    /**
     * Goes further than disconnect: the BLE controller is destroyed and the singleton cleared, so
     * later callers must go through get() again. The writer loop ends because isRunning is false.
     */
    public void onDestroy() {
        isRunning = false;
        if (writeDataList != null) {
            writeDataList.clear();
        }
        if (bleDeviceController != null) {
            bleDeviceController.onDestroy();
            bleDeviceController = null;
        }
        if (byteBuf != null) {
            byteBuf.clear();
        }
        fluoBleDeviceController = null;
    }

    public interface DataReturnListener {
        void onDataReceived(byte[] fdata);

        void onDisconnect();

        void onReady();

        void onConnectFailed();
    }


    /**
     * Every outgoing frame passes through this queue; the call starts the writer thread or reuses
     * the live one, so frames leave in the order they were queued.
     */
    public void writeData(byte[] bytes) {
        writeDataList.add(bytes);

        startWriteDataThread();


    }

    /**
     * synchronized so two callers cannot both see no live thread and start two writers. The loop
     * exits when isRunning turns false or when writeDataThread no longer points at it, which is
     * how disconnect stops it without an interrupt. It sleeps 300 ms on an empty queue and 100 ms
     * while a write is pending; exceptions are printed and the loop carries on.
     */
    public synchronized void startWriteDataThread() {
        if (writeDataThread != null && writeDataThread.isAlive()) {
            return;
        }
        isRunning = true;
        isWriting = false;
        writeDataThread = new Thread(() -> {
            while (isRunning && Thread.currentThread() == writeDataThread) {
                try {
                    if (writeDataList.isEmpty()) {
                        Thread.sleep(300);
                        continue;
                    }

                    if (isWriting) {
                        Thread.sleep(100);
                        continue;
                    }
                    byte[] bytes = writeDataList.poll();
                    if (bytes != null && bytes.length > 0) {
                        bleDeviceController.write(BleProtocol.nusRxUuid, bytes, writeListener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        writeDataThread.start();
    }

    /**
     * Copies the 16 bytes at offsets 9 to 24, so fdata must hold at least 25 bytes.
     */
    private static byte[] getSN(byte[] fdata) {
        byte[] bytes = new byte[16];
        System.arraycopy(fdata, 9, bytes, 0, 16);
        return bytes;
    }

    /**
     * Only frames with the expected header, the type bytes at offsets 4 to 6 and the closing bytes
     * are answered; all others are ignored. The reply echoes offsets 7 and 8, the 16-byte serial
     * and offsets 25 and 26 of the request, so the request must be at least 27 bytes long. A model
     * byte other than 0x04 is only logged, and the reply is still sent.
     */
    public void yd_HistoricalData(byte[] fdata) {
        System.out.println("yd_HistoricalData 应答上传历史数据");
        if (fdata[0] == 'K' && fdata[1] == 'S'
                && fdata[4] == 4 && fdata[5] == 1 && fdata[6] == 0x12
                && fdata[fdata.length - 2] == 'b' && fdata[fdata.length - 1] == 'm'
        ) {
            byte[] sn = getSN(fdata);
            byte[] ks = new byte[]{75, 83, 23, 0, 4, 1, 18, 0x00,
                    00, 00, 00, 00, 00, 00, 00, 00,
                    00, 00, 0, 00, 00, 00, 00, 00,
                    00, 00, 00, 0x00, 98, 109};
            if (fdata[7] != 0x04) {
                System.out.println("设备model 不是0x04" + fdata[7]);
            }

            ks[7] = fdata[7];
            ks[8] = fdata[8];
            for (int i = 0; i < sn.length; i++) {
                ks[i + 9] = sn[i];

            }
            ks[25] = fdata[25];
            ks[26] = fdata[26];
            byte[] send = ByteUtils.fillSumByte(ks);
            System.out.println("getHistoricalData checksum " + ByteUtils.fillSumByte(send));
            writeData(send);
        }
    }

    public void setBoot(boolean b) {
        isBoot = b;
    }

    public boolean isBoot() {
        return isBoot;
    }

    /**
     * Delegates to the BLE controller, which is null on this instance after onDestroy until get()
     * builds a new one.
     */
    public boolean isConnect() {
        return bleDeviceController.isConnected();
    }
}
