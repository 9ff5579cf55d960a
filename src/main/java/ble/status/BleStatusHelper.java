/*
 * Accepts a status listener but neither stores nor calls it.
 */
package ble.status;

import com.veldevio.lib_ble.widget.BleStatusView;

public abstract class BleStatusHelper {
  public static void setStatusListener(BleStatusView.BleStatusListener listener) {
    // Intentionally does nothing.
  }
}
