/*
 * Receives the notifications that FluoBleDeviceController subscribes to and runs the connection
 * handshake. Incoming chunks are appended to the controller's static byte buffer and cut into
 * whole frames, and each frame goes to the controller's DataReturnListener. When the subscription
 * succeeds, a background thread resends the auth code every two seconds until any data arrives or
 * it gives up and disconnects.
 */
package com.veldevio.ft_immunometer;

import com.veldevio.ft_immunometer.utils.BleProtocol;
import com.veldevio.ft_immunometer.utils.ByteUtils;
import com.veldevio.lib_base.db.bean.DeviceDetail;
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl;

import app.data.repository.DeviceDbManager;

import com.veldevio.lib_ble.device.BleConnectCallback;

class NotifyListener implements BleConnectCallback {
    final FluoBleDeviceController controller;

    NotifyListener(FluoBleDeviceController controller) {
        this.controller = controller;
    }

    @Override
    public void onNotificationReceived(byte[] data) {
        String hexString = "";
        try {
            // Any notification counts as a reply and ends the resend loop started in
            // onNotifySuccess, even if the bytes are not yet a whole frame.
            controller.isReSendCode = false;
            hexString = ByteUtils.toHexString(data);
            System.out.println("onNotificationReceived " + hexString);
            FluoBleDeviceController.byteBuf.writeBytes(data);
            // A frame is two header bytes, a length byte len (0 to 255 after masking) and spans 7
            // + len bytes. The loop peeks three bytes: on a header match it waits for the rest or
            // takes the whole frame, so len 21 needs 28 bytes, and with only 20 buffered it breaks
            // and keeps them for the next chunk. On a mismatch it skips one byte to resync, and
            // discardReadBytes compacts the buffer after each frame.
            while (FluoBleDeviceController.byteBuf.readableBytes() >= 7) {
                FluoBleDeviceController.byteBuf.markReaderIndex();
                byte k = FluoBleDeviceController.byteBuf.readByte();
                byte s = FluoBleDeviceController.byteBuf.readByte();
                int len = (FluoBleDeviceController.byteBuf.readByte() & 0xff);
                if (k == 'K' && s == 'S') {
                    FluoBleDeviceController.byteBuf.resetReaderIndex();
                    int dataFullLen = 7 + len;
                    if (dataFullLen > FluoBleDeviceController.byteBuf.readableBytes()) {
                        break;
                    }
                    byte[] fdata = new byte[dataFullLen];
                    FluoBleDeviceController.byteBuf.readBytes(fdata);
                    if (controller.dataReturnListener != null) controller.dataReturnListener.onDataReceived(fdata);
                    FluoBleDeviceController.byteBuf.discardReadBytes();
                } else {
                    FluoBleDeviceController.byteBuf.resetReaderIndex();
                    FluoBleDeviceController.byteBuf.skipBytes(1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Exception: hexString: " + hexString);
            System.out.println("Exception: byteBuf: " + ByteUtils.toHexString(FluoBleDeviceController.byteBuf.array()));
        }
    }

    @Override
    public void onNotifySuccess() {
        System.out.println("onNotifySuccess ");

        // The device record is read once here, and the thread keeps resending from that snapshot
        // even if the stored record changes.
        String patientId = LoginImpl.Companion.getInstance().getPatientId();
        DeviceDetail deviceDetail = DeviceDbManager.instance.findLatestDeviceByType(patientId, "7");
        controller.isReSendCode = true;

        // 每2秒重发授权码，多次无应答后断开连接
        new Thread(() -> {
            int i = 0;
            // The flag is checked again after each sleep, so a reply or disconnect during the
            // two-second wait stops the send.
            while (controller.isReSendCode) {
                try {
                    Thread.sleep(2 * 1000);
                    if (controller.isReSendCode) {
                        if (deviceDetail != null) {
                            String authorizeCode = deviceDetail.getAuthorizeCode();
                            controller.sendAuthCode(authorizeCode);
                        } else {
                            // Without a stored device record, the fixed frame
                            // BleProtocol.ksFrameType1 is sent instead of an auth code.
                            controller.writeData(BleProtocol.ksFrameType1);
                        }
                    }
                    // Because i is checked after each send, the frame goes out four times (i = 0
                    // to 3), about eight seconds in all; then the connection is dropped if no
                    // notification has cleared the flag.
                    if (i >= 3 && controller.isReSendCode) {
                        controller.disconnect();
                        controller.isReSendCode = false;
                    }
                    i++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Without notifications no reply can ever arrive, so the connection is dropped.
     */
    @Override
    public void onNotifyFail(Throwable e) {
        System.out.println("onNotifyFail ");
        controller.disconnect();
    }
}
