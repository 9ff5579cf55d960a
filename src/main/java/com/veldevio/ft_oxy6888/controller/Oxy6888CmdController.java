/*
 * Drives the Bluetooth link to one oxygen concentrator. It queues outgoing command frames onto a
 * single writer thread, reassembles notifications framed with "KS", and decodes each frame into
 * authorization steps, tagged status values or device log records. Notifications flow from
 * onNotificationReceived to dataDecode, which handles authorization replies itself and passes
 * everything else to decodeMultiPkgWithByteBuf. That method fills a BleNotifyData for the fragment
 * or branches into log sync. Log sync starts after a successful authorization with a log query,
 * then requests records one number at a time, with a main-thread retry every second until the
 * expected number arrives.
 */
package com.veldevio.ft_oxy6888.controller;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ble.BleProtocolConstants;
import app.ble.OxygenWarningStatus;
import app.ble.ProgressCounter;
import app.ble.auth.DeviceAuthorizer;
import app.util2.ByteUtils;
import app.data.repository.DeviceDbManager;

import com.veldevio.ft_oxy6888.OxygeneratorFor6888Fragment;
import com.veldevio.lib_base.db.bean.oxygenerator.LogRecord;
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl;
import com.veldevio.lib_ble.device.BleDeviceController;
import com.veldevio.lib_cmd.ks.KSCommand;
import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.log.AppLogger;
import com.veldevio.lib_ble.device.BleConnectCallback;
import com.veldevio.lib_ble.device.BlePermissionListener;
import com.veldevio.lib_ble.device.BleWriteCallback;

/**
 * Passes itself as the callback for every write and subscription it starts, so write results clear
 * the writer's busy flag.
 */
public class Oxy6888CmdController extends BleDeviceController implements BleConnectCallback, BleWriteCallback {

    private static final String TAG = "Oxy6888CmdController";

    /**
     * Process-wide instance, null until the first get() and again after onDestroy.
     */
    private static Oxy6888CmdController Oxy6888CmdController;

    //接收数据缓存
    private static ByteBuf byteBuf;

    //参数命令对应的数据长度的map
    private static HashMap<Byte, Byte> cmdMap = null;

    //默认休眠时间
    private static final long DEFAULT_SLEEP_TIME = 20;
    /**
     * Pause between the writer's checks while a write awaits its callback; with the default 20 ms
     * and the 50-check limit, a write with no callback holds the queue for about one second.
     */
    private long sleepTime = DEFAULT_SLEEP_TIME;

    private final int defaultLen = 7;

    private BleNotifyData notifyData;

    private OxygeneratorFor6888Fragment fragment;

    private String deviceNo;

    //写入数据线程
    private boolean isWriting = false;
    /**
     * Waits spent on the current write; after more than 50 the writer stops waiting for the
     * callback.
     */
    private int writeSleepNum = 0;
    private Thread writeDataThread;
    /**
     * Loop condition of the writer thread; cleared in onDestroy.
     */
    private boolean isRunning;
    /**
     * Static, but replaced by each constructor, so frames queued before a rebuild are not carried
     * over to the new instance.
     */
    private static Queue<byte[]> writeDataList;

    private DecodeListener listener;

    private static final long LOG_SYNC_TIMEOUT = 1000L;

    private boolean isSyncLog = false;
    /**
     * Log records still expected in the current sync; counts down once per reply whose number
     * matches.
     */
    private volatile int needSyncSize = 0;
    /**
     * Log number the sync is waiting for; retry tasks read it when they run, not when they were
     * scheduled.
     */
    private int currentSyncLogNum = 0;

    /**
     * Bound to the main looper, so sync retries run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * At most one pending retry is tracked; each new schedule first removes the previous one from
     * the handler.
     */
    private Runnable retryTask = null;

    /**
     * Queued right after authorization succeeds and before the log query, so the single writer
     * sends them in that order.
     */
    private void calibrationTime() {
        AppLogger.INSTANCE.i(TAG, "发送校准时间", null);
        writData(new Oxy6888Command().calibrationTime().build());
    }

    /**
     * Creates the buffer, instance and tag table only on the first call. Every call re-binds the
     * fragment when the listener is one, but listeners passed after the first call are not given
     * to the base class.
     */
    public static Oxy6888CmdController get(@NonNull RxBleClient rxBleClient,
                                           @NonNull BlePermissionListener bleConnectListener) {
        if (Oxy6888CmdController == null) {
            byteBuf = Unpooled.buffer(1024);
            Oxy6888CmdController = new Oxy6888CmdController(rxBleClient, bleConnectListener);
            // Maps each status tag to the byte count of its value; for example, 0xB6 with 2 is
            // decoded as a 16-bit value.
            cmdMap = new HashMap<Byte, Byte>() {
            };
            cmdMap.put((byte) 0xA0, (byte) 1);     //氧气浓度
            cmdMap.put((byte) 0xA1, (byte) 1);     //氧气流量        //预设流量
            cmdMap.put((byte) 0xA2, (byte) 1);     //关机剩余时间
            cmdMap.put((byte) 0xA5, (byte) 4);     //分子筛剩余时间
            cmdMap.put((byte) 0xB2, (byte) 1);     //输入电压
            cmdMap.put((byte) 0xB3, (byte) 4);     //剩余电池时间
            cmdMap.put((byte) 0xB6, (byte) 2);     //出气压力
            cmdMap.put((byte) 0xA4, (byte) 1);     //预设氧气浓度
            cmdMap.put((byte) 0xA8, (byte) 1);     //开关机状态
            cmdMap.put((byte) 0xB0, (byte) 1);     //运行状态
            cmdMap.put((byte) 0xB1, (byte) 1);     //电源状态
            cmdMap.put((byte) 0xB5, (byte) 1);     //充电状态
            cmdMap.put((byte) 0xB7, (byte) 1);     //主板温度
            cmdMap.put((byte) 0xB8, (byte) 2);     //IGBT温度
            cmdMap.put((byte) 0xB9, (byte) 2);     //分子筛温度
            cmdMap.put((byte) 0xBA, (byte) 4);
            cmdMap.put((byte) 0x50, (byte) 8);     //查询日志返回
            cmdMap.put((byte) 0x51, (byte) 1);     //查询的每条日志结果返回
            //F3才使用的返回字段,这里能看到 b8的值 返回了2个字节
            cmdMap.put((byte) 0XA9, (byte) 4);     //吸气压力
            cmdMap.put((byte) 0XAA, (byte) 4);     //呼气压力
            cmdMap.put((byte) 0XAB, (byte) 1);     //工作状态
            cmdMap.put((byte) 0XAC, (byte) 1);     //运行模式
            cmdMap.put((byte) 0XB4, (byte) 4);     //剩余充电时间
            cmdMap.put((byte) 0XC0, (byte) 4);     //峰值呼气时间
            cmdMap.put((byte) 0XC1, (byte) 4);     //峰值呼气持续时间
        }
        if (bleConnectListener instanceof OxygeneratorFor6888Fragment) {
            Oxy6888CmdController.fragment = (OxygeneratorFor6888Fragment) bleConnectListener;
        }
        return Oxy6888CmdController;
    }

    private Oxy6888CmdController(@NonNull RxBleClient rxBleClient,
                                 @NonNull BlePermissionListener bleConnectListener) {
        super(rxBleClient, bleConnectListener);
        if (bleConnectListener instanceof OxygeneratorFor6888Fragment) {
            this.fragment = (OxygeneratorFor6888Fragment) bleConnectListener;
        }
        // Each new instance puts a fresh empty queue in the static field.
        writeDataList = new ConcurrentLinkedQueue<>();
    }

    public void setOnBleDecodeListener(DecodeListener listener) {
        this.listener = listener;
    }
    //设置休眠时间
    public void setSleepTime(long sleepTime) {
        this.sleepTime = sleepTime;
    }

    //重置休眠时间
    public void resetSleepTime() {
        this.sleepTime = DEFAULT_SLEEP_TIME;
    }

    //多写入数据线程
    public void startWriteDataThread() {
        // Keeps a single writer; writData calls this on every enqueue, so a live thread is simply
        // reused.
        if(writeDataThread != null && writeDataThread.isAlive()){
            return;
        }
        isRunning = true;
        // Reset so that a busy flag left set by a previous thread cannot stall the new one.
        isWriting = false;
        writeDataThread = new Thread(() -> {
            while (isRunning) {
                try {
                    // Idles in 300 ms steps when nothing is queued, so a new frame can wait up to
                    // that long.
                    if(writeDataList.isEmpty()){
                        Thread.sleep(300);
                        continue;
                    }
                    // Stays busy until onWriteSuccess or onWriteFailed clears the flag; after 51
                    // waits (about 1 s at 20 ms) the flag is forced off and the next frame goes
                    // out anyway.
                    if (isWriting) {
                        writeSleepNum += 1;
                        Thread.sleep(sleepTime);
                        if (writeSleepNum > 50) {
                            writeSleepNum = 0;
                            isWriting = false;
                        }
                        continue;
                    }
                    writeSleepNum = 0;
                    byte[] data = writeDataList.poll();
                    if (data != null && data.length > 0) {
                        // Set before write() so the next pass waits for this frame's callback.
                        isWriting = true;
                        write(BleProtocolConstants.characteristicUuid, data, this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        writeDataThread.start();
    }

    //写入数据
    public void writData(byte[] data) {
        writeDataList.add(data);
        startWriteDataThread();
    }

    /**
     * Bypasses the queue and its busy flag and hands the frame and delay straight to the base
     * class.
     */
    public void writeDataDelay(byte[] data, long dealt) {
        writeDelay(dealt, BleProtocolConstants.characteristicUuid, data, this);
    }

    /**
     * Byte 6 of a frame is the command: 1 and 2 are authorization replies, and anything else is a
     * status or log frame. The raw listener sees every frame first, including the mocked ones from
     * mockByKeys.
     */
    private void dataDecode(byte[] rawData) {
        if (listener != null) {
            listener.onRawDataReceived(rawData);
        }
        byte command = rawData[6];
        switch (command) {
            case 1:
                fragment.showAuthorizationDialog(false);
                break;

            case 2:
                // A byte 7 of 0 means the device accepted the code; time calibration and the log
                // query are then queued in that order.
                boolean normalStartup = rawData[7] == 0;
                if (normalStartup) {
                    // 认证成功处理
                    fragment.authorizationSuccess();
                    calibrationTime();
                    queryLog();
                } else {
                    fragment.showAuthorizationDialog(true);
                }
                break;

            default:
                decodeMultiPkgWithByteBuf(rawData);
                break;
        }
    }

    /**
     * Handles one 0x51 log reply: it cancels the pending retry, stores the record, then either
     * requests the next number or ends the sync.
     */
    private void handleLogSync(byte[] rawData) {
        if (retryTask != null) {
            handler.removeCallbacks(retryTask);
            retryTask = null;
        }
        try {
            AppLogger.INSTANCE.i(TAG, "handleLogSync -> " + ByteUtils.toHexString(rawData), null);
            KSCommand response = new Oxy6888Command();
            response.parse(rawData);
            ByteBuf dataBuf = response.getData();
            dataBuf.resetReaderIndex();
            int readableBytes = dataBuf.readableBytes();
            // The payload is a valid flag (1 byte), a little-endian timestamp in seconds and a log
            // number (4 bytes each), a level byte, then text. The text length is the readable
            // count minus 12, so 40 readable bytes give 28 text bytes.
            final int minSize = MIN_LOG_SIZE;
            if (dataBuf.isReadable() && readableBytes >= minSize) {
                boolean isValid = dataBuf.readBoolean();
                if (isValid) {
                    long happenedTimeStamp = dataBuf.readIntLE();
                    int num = dataBuf.readIntLE();
                    byte level = dataBuf.readByte();
                    byte[] msgBytes = new byte[readableBytes - minSize];
                    dataBuf.readBytes(msgBytes);
                    // Strips NUL padding from the text, which is decoded with the platform default
                    // charset.
                    String message = new String(msgBytes).replaceAll("\0", "");
                    LogRecord logRecord = new LogRecord();
                    logRecord.setDeviceType("8");
                    logRecord.setLogNum(num);
                    // Device time is in seconds and is stored as milliseconds.
                    logRecord.setHappenedTimeStamp(happenedTimeStamp * 1000L);
                    logRecord.setMessage(message);
                    logRecord.setLevel(level);
                    logRecord.setUserId(LoginImpl.Companion.getInstance().getUserId());
                    logRecord.setDeviceNo(deviceNo);
                    DeviceDbManager.INSTANCE.saveLogRecordIfAbsent(logRecord);
                    AppLogger.INSTANCE.i(TAG, "Parsed log - Index: " + num + ", Timestamp: " + happenedTimeStamp + ", Level: " + level + ", Message: " + message, null);
                    // Outside a sync the record is still stored, but no follow-up request is sent.
                    if (!isSyncLog) {
                        return;
                    }
                    if (num != currentSyncLogNum) {
                        // A repeated reply for an earlier number: keep waiting for the current one.
                        retryTask = () -> syncLog(currentSyncLogNum);
                        handler.postDelayed(retryTask, LOG_SYNC_TIMEOUT);
                        return;
                    }
                    // Counts only the expected number; with 3 left and a start of 80, the replies
                    // for 80, 81 and 82 end the sync after 82.
                    needSyncSize--;
                    if (needSyncSize == 0) {
                        isSyncLog = false;
                        return;
                    }
                    currentSyncLogNum = currentSyncLogNum + 1;
                    syncLog(currentSyncLogNum);
                } else {
                    // A reply flagged invalid ends the whole sync; no retry remains, because the
                    // pending one was removed at the top.
                    AppLogger.INSTANCE.e(TAG, "日志同步失败", null);
                    needSyncSize = 0;
                    isSyncLog = false;
                }
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.e(TAG, "handleLogSync: ", e);
            // Any parse or storage error also ends the sync instead of retrying.
            needSyncSize = 0;
            isSyncLog = false;
        }
    }

    /**
     * Picks the range to fetch from the device counter: index is the device's newest log number,
     * total is its timestamp in seconds, and count is how many records it holds.
     */
    private void judgeLogSyncOrNot(ProgressCounter counter) {
        String userId = LoginImpl.Companion.getInstance().getUserId();
        LogRecord latestLog = DeviceDbManager.INSTANCE.findLatestLogRecord(userId, deviceNo);
        int currentLocalLogNum = 0;
        // The timestamps differ, so the device has newer logs; the sync resumes from the local
        // number, unless that number already equals the index, in which case the full device
        // window is fetched.
        if (latestLog != null && counter.getTotal() != latestLog.getHappenedTimeStamp() / 1000L) {
            if (latestLog.getLogNum() != counter.getIndex()) {
                currentLocalLogNum = latestLog.getLogNum();
            }
        } else if (latestLog != null && latestLog.getLogNum() == counter.getIndex()) {
            AppLogger.INSTANCE.i(TAG, "已经是最新了", null);
            return;
        }
        // Example: index 99, count 50 and local number 80 with a different timestamp give start =
        // max(50, 80) = 80 and size 20, so numbers 80 to 99 are requested.
        int needSyncStartNum = counter.getIndex() + 1 - counter.getCount();
        needSyncStartNum = Math.max(needSyncStartNum, currentLocalLogNum);
        needSyncSize = counter.getIndex() + 1 - needSyncStartNum;
        if (needSyncSize > 0) {
            isSyncLog = true;
            currentSyncLogNum = needSyncStartNum;
            syncLog(needSyncStartNum);
        } else if (needSyncSize == 0) {
            isSyncLog = false;
            AppLogger.INSTANCE.i(TAG, "已经是最新了", null);
        } else {
            AppLogger.INSTANCE.w(TAG, "返厂了，需要重新同步日志", null);
            needSyncSize = counter.getCount();
            isSyncLog = true;
            currentSyncLogNum = 0;
            syncLog(0);
        }
    }

    /**
     * The 0x50 reply to this query feeds judgeLogSyncOrNot.
     */
    private void queryLog() {
        AppLogger.INSTANCE.i(TAG, "发送查询日志", null);
        writData(new Oxy6888Command().queryLog().build());
    }

    /**
     * Sends one request and arms a 1000 ms retry that re-sends for whatever currentSyncLogNum
     * holds when it fires, so requests repeat until handleLogSync cancels them.
     */
    private void syncLog(int startIndex) {
        if (retryTask != null) {
            handler.removeCallbacks(retryTask);
        }
        byte[] cmd = new Oxy6888Command().startSyncLog(startIndex).build();
        AppLogger.INSTANCE.i(TAG, "发送同步日志命令 = " + ByteUtils.toHexString(cmd) + ", num = " + startIndex, null);
        writData(cmd);
        retryTask = () -> {
            AppLogger.INSTANCE.w(TAG, "1000ms 未收到日志响应，自动重试 num = " + currentSyncLogNum, null);
            //超时未收到响应，重试当日志请求
            syncLog(currentSyncLogNum);
        };
        handler.postDelayed(retryTask, LOG_SYNC_TIMEOUT);
    }

    @Override
    public void onWriteStart(@NonNull UUID characteristicUUID, @Nullable byte[] payload) {
        //写特征值开始
    }

    /**
     * Clearing the busy flag lets the writer send the next queued frame without waiting out its
     * timeout.
     */
    @Override
    public void onWriteSuccess(@NonNull UUID characteristicUUID, @Nullable byte[] payload) {
        //写特征值成功
        isWriting = false;
        Log.d("hxr", "onWriteSuccess");
    }

    /**
     * The failed frame is not re-queued; the queue just moves on.
     */
    @Override
    public void onWriteFailed(@NonNull UUID characteristicUUID, @Nullable byte[] payload, @Nullable Throwable failMessage) {
        //写特征值失败
        isWriting = false;
    }

    @Override
    public void onNotifySuccess() {
        //开启了订阅通道
    }

    /**
     * A frame is 'K', 'S', a payload length byte and 7 + length bytes in total. Chunks are
     * appended and every complete frame is decoded in turn; for example, 4B 53 03 followed by 7
     * more bytes is one 10-byte frame.
     */
    @Override
    public void onNotificationReceived(@Nullable byte[] bytes) {
        try {
            byteBuf.writeBytes(bytes);
            // Seven bytes is the smallest frame, so fewer bytes cannot be judged yet.
            while (byteBuf.readableBytes() >= 7) {
                byteBuf.markReaderIndex();
                byte b1 = byteBuf.readByte();
                byte b2 = byteBuf.readByte();
                int payLoadLen = byteBuf.readByte() & 0xFF;
                // 判断包头是否是 "KS" (ASCII 75, 83)
                if (b1 == 'K' && b2 == 'S') {
                    byteBuf.resetReaderIndex();
                    int frameLen = 7 + payLoadLen;
                    // 判断缓存是否有构成一帧所需的足够数据
                    if (frameLen <= byteBuf.readableBytes()) {
                        byte[] data = byteBuf.readBytes(frameLen).array();
                        //执行业务逻辑数据解析
                        dataDecode(data);
                        // Compacts the buffer so consumed bytes do not build up across
                        // notifications.
                        byteBuf.discardReadBytes(); // 丢弃已读取数据
                    } else {
                        // 数据不够一帧，跳出循环等待下一包
                        break;
                    }
                } else {
                    // Not a header, so one byte is dropped and the scan restarts; stray bytes
                    // before a "KS" are skipped one at a time.
                    byteBuf.resetReaderIndex();
                    byteBuf.skipBytes(1);
                    byteBuf.discardReadBytes();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("hxr", "onNotificationReceived: byteBuf: " + ByteUtils.bytesToHex(byteBuf.array()));
            Log.e("hxr", "onNotificationReceived bytes： " + ByteUtils.bytesToHex(bytes));
            // On any error all buffered bytes are dropped, including a partial frame.
            byteBuf.clear();
        }
    }

    /**
     * Losing the subscription also ends any log sync and its pending retry, and turns off mocked
     * values.
     */
    @Override
    public void onNotifyFail(@Nullable Throwable failMessage) {
        //开启订阅通道失败 或当前连接已经断开
        if (notifyData != null) {
            notifyData.resetMock();
        }
        isSyncLog = false;
        needSyncSize = 0;
        if (retryTask != null) {
            handler.removeCallbacks(retryTask);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fragment = null;
        Oxy6888CmdController = null;
        // The write thread ends too, or it would keep taking the next instance's queued packets.
        isRunning = false;
        // Drops every pending retry posted to the handler.
        handler.removeCallbacksAndMessages(null);
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    /**
     * Smallest data length of a 0x51 reply that handleLogSync parses; shorter replies are ignored.
     */
    private int MIN_LOG_SIZE = 4 + 4 + 4;

    /**
     * Walks tag-value pairs from byte 6 into a reused BleNotifyData, then passes it to the
     * fragment after releasing the wrapper. A frame under 6 bytes returns before the fragment is
     * refreshed.
     */
    private void decodeMultiPkgWithByteBuf(byte[] dataBytesArray) {
        if (notifyData == null) {
            notifyData = new BleNotifyData();
        } else {
            notifyData.cleaData();
        }
        AppLogger.INSTANCE.w(TAG, "rec:" + ByteUtils.toHexString(dataBytesArray), null);
        ByteBuf dataBuf = Unpooled.wrappedBuffer(dataBytesArray);
        try {
            if (dataBuf.readableBytes() < 6) {
                return;
            }
            // 跳过协议头和长度字段
            dataBuf.readerIndex(6);
            // Each pair needs at least 4 readable bytes; decoding also stops at the first unknown
            // tag or a value too short to read.
            while (dataBuf.isReadable() && dataBuf.isReadable(4)) {
                byte cmd = dataBuf.getByte(dataBuf.readerIndex());
                AppLogger.INSTANCE.i(TAG, "cmd = " + String.format("%02X", cmd), null);
                // A log reply takes the whole frame, so nothing after its tag is decoded here.
                if (cmd == (byte) 0x51) {
                    handleLogSync(dataBytesArray);
                    break;
                }
                // A 0xFF tag carries a 16-byte warning bitmap; the tag byte is consumed, then the
                // bitmap is stored.
                if (cmd == (byte) 0xFF && dataBuf.isReadable(16)) {
                    dataBuf.readByte();
                    byte[] warnLog = new byte[16];
                    dataBuf.readBytes(warnLog);
                    notifyData.setWarnLog(warnLog);
                    continue;
                }
                if (!cmdMap.containsKey(cmd)) {
                    break;
                }
                byte len = cmdMap.get(cmd);
                if (!dataBuf.isReadable(1 + len)) {
                    break;
                }
                // The tag itself is the flag passed to the listener and the notify data.
                byte flag = dataBuf.readByte();
                long value = 0L;
                // Values of 1, 2 and 4 bytes are unsigned big-endian; for example, B6 01 2C yields
                // flag 0xB6 and value 300.
                if (len == (byte) 1) {
                    value = dataBuf.readUnsignedByte();
                } else if (len == (byte) 2) {
                    value = dataBuf.readUnsignedShort();
                } else if (len == (byte) 4) {
                    value = dataBuf.readUnsignedInt();
                } else if (len == (byte) 8 && cmd == (byte) 0X50) {
                    ProgressCounter progressCounter = new ProgressCounter();
                    progressCounter.setIndex((int) dataBuf.readUnsignedInt());
                    progressCounter.setTotal((int) dataBuf.readUnsignedInt());
                    progressCounter.setCount((int) dataBuf.readUnsignedInt());
                    AppLogger.INSTANCE.i(TAG, "查询日志结果:num = " + progressCounter.getIndex() + ",timeStamp = " + progressCounter.getTotal() + ",size= " + progressCounter.getCount(), null);
                    judgeLogSyncOrNot(progressCounter);
                    break;
                } else {
                    // Any other length is assembled least significant byte first.
                    for (int i = 0; i < len; i++) {
                        value |= ((long) dataBuf.readUnsignedByte() << (i * 8));
                    }
                }
                // Tag 0xA8 is reported to the listener as on when its value is non-zero.
                if (flag == (byte) 0xA8) {
                    if (listener != null) listener.onStateChanged(value != 0L);
                }
                // Tag 0xB5's value is narrowed to a short before reaching onValueChanged.
                if (flag == (byte) 0xB5) {
                    if (listener != null) listener.onValueChanged((short) value);
                }
                notifyData.setNotifyData(flag, value);
            }
        } finally {
            dataBuf.release();
        }
        fragment.refreshLayoutData(notifyData);
    }


    /**
     * Callbacks raised while decoding frames and on Bluetooth status changes.
     */
    public interface DecodeListener {
        void onStateChanged(boolean isConnected);

        void onValueChanged(int value);

        void onRawDataReceived(byte[] rawData);

        void onBleStatusChanged(RxBleConnection.RxBleConnectionState status);
    }

    /**
     * Needs an existing BleNotifyData, so mocking does nothing before the first status frame is
     * decoded.
     */
    public void mockValue(byte key, long mockData) {
        if (notifyData != null) {
            notifyData.enableMock(key, mockData);
            notifyData.setNotifyData(key, mockData);
            fragment.refreshLayoutData(notifyData);
        }
    }

    public void disableMock(byte key) {
        if (notifyData != null) {
            notifyData.disableMock(key);
            fragment.refreshLayoutData(notifyData);
        }
    }

    /**
     * Only forwards the status to the decode listener, if one is set.
     */
    public void setBleStatusChanged(RxBleConnection.RxBleConnectionState status) {
        if (listener != null) {
            listener.onBleStatusChanged(status);
        }
    }

    /**
     * Builds a 0x41 command from a copy of the sensor template, with the size big-endian in bytes
     * 7 to 10, then fills the checksum; for example, 70000 gives 00 01 11 70.
     */
    public void sendFileSize(int size) {
        byte[] cmd = Arrays.copyOf(BleProtocolConstants.cmdSetSensor, BleProtocolConstants.cmdSetSensor.length);
        cmd[6] = 0x41;
        cmd[7] = (byte) ((size >> 24) & 0xFF);
        cmd[8] = (byte) ((size >> 16) & 0xFF);
        cmd[9] = (byte) ((size >> 8) & 0xFF);
        cmd[10] = (byte) (size & 0xFF);
        writData(ByteUtils.fillChecksum(cmd));
    }

    public void sendUpgradeCommand() {
        // Queues the sensor template as it is, with no checksum step.
        writData(BleProtocolConstants.cmdSetSensor);
    }

    /**
     * Stores the code on the authorizer before parsing it; a non-numeric code then throws a
     * RuntimeException that wraps the parse error.
     */
    public void sendAuthCode(String authCode) {
        DeviceAuthorizer deviceAuthorizer = getAuthorizer();
        if (deviceAuthorizer != null) {
            deviceAuthorizer.setAuthorizeCode(authCode);
        }
        try {
            // Only the low 16 bits are sent, big-endian in bytes 7 and 8, with byte 9 zeroed; for
            // example, "1234" is 0x04D2, sent as 04 D2.
            int t = Integer.parseInt(authCode);
            byte[] b = new byte[2];
            b[0] = (byte) ((t >> 8) & 0xFF);
            b[1] = (byte) (t & 0xFF);
            byte[] cmd = BleProtocolConstants.cmdSetMode;
            cmd[7] = b[0];
            cmd[8] = b[1];
            cmd[9] = 0x00;
            writData(ByteUtils.fillChecksum(cmd));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Call after connecting; without this subscription no notifications reach
     * onNotificationReceived.
     */
    public void initNotifyListener() {
        // 连接成功后，这里通知蓝牙服务订阅Notification 通道接收回调
        notify(BleProtocolConstants.serviceUuid, this);
    }

    public boolean isSyncLog() {
        return isSyncLog;
    }

    /**
     * Sets warning bits in bytes 11 and 15 of a 16-byte status for each known key and ignores
     * unknown keys. The built frame is then run through dataDecode as if the device had sent it,
     * so the listener and fragment react to it.
     */
    public void mockByKeys(List<String> options) {
        byte[] warningStatus = new byte[16];
        for (String op : options) {
            switch (op) {
                case "system_error":
                    warningStatus[11] = (byte) (warningStatus[11] | 0x10);
                    break;
                case "pressure_failure":
                case "low_oxygen_concentration_82":
                case "low_oxygen_concentration_90":
                    // One case for three keys: pressure_failure sets 0x08, a key ending in 82 sets
                    // 0x02, and the remaining key sets 0x01.
                    warningStatus[11] = (byte) (warningStatus[11] | (op.equals("pressure_failure") ? 0x08 : op.endsWith("82") ? 0x02 : 0x01));
                    break;
                case "high_system_temperature":
                    warningStatus[11] = (byte) (warningStatus[11] | 0x04);
                    break;
                case "low_battery":
                case "airway_blocked":
                    warningStatus[11] = (byte) (warningStatus[11] | (op.equals("low_battery") ? 0x40 : 0x80));
                    break;
                case "battery_failure":
                    warningStatus[15] = (byte) (warningStatus[15] | 0x08);
                    break;
                case "battery_overheating":
                    warningStatus[15] = (byte) (warningStatus[15] | 0x04);
                    break;
                case "replace_molecular_sieve_2920h":
                    warningStatus[15] = (byte) (warningStatus[15] | 0x02);
                    break;
                case "replace_molecular_sieve_500h":
                    warningStatus[15] = (byte) (warningStatus[15] | 0x20);
                    break;
                case "low_system_temperature":
                    warningStatus[15] = (byte) (warningStatus[15] | 0x10);
                    break;
                case "battery_low":
                    warningStatus[15] = (byte) (warningStatus[15] | 0x01);
                    break;
                default:
                    break;
            }
        }
        Oxy6888Command command = new Oxy6888Command();
        command.mockWarning(new OxygenWarningStatus(warningStatus));
        try {
            dataDecode(command.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
