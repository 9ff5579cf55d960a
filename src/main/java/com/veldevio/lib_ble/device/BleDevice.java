package com.veldevio.lib_ble.device;

import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.scan.ScanResult;

import app.ble.auth.DeviceAuthorizer;

/**
 * A Bluetooth device the app connects to: connection state and listeners, MTU, the scanner that
 * finds it, and the serial number and model it reported when connected.
 */
public interface BleDevice {
  RxBleDevice getBleDevice();

  RxBleDevice getBleDevice(String macAddress);

  BleDevice addConnectListener(BleConnectListener connectListener);

  void removeConnectListener(BleConnectListener connectListener);

  boolean connect(String macAddress);

  boolean connect(RxBleDevice rxBleDevice);

  boolean connect(ScanResult scanResult);

  boolean connectDelay(String macAddress, long delayTime);

  void disconnect();

  void disconnected();

  void setMtu(int mtu);

  boolean isConnected();

  boolean isConnecting();

  DeviceAuthorizer getAuthorizer();

  IBleScanner getBleScanner();

  void onDestroy();

  boolean containsBluetoothGattService(String uuidStr);

  void setSerialNum(String serialNum);

  String getConnectedSerialNum();

  void setConnectedModel(int model);

  int getConnectedModel();

  int getBluetoothGattServiceSize();
}
