package control;

import app.device.CommandListener;
import authorize.AuthorizeListener;
import com.veldevio.lib_ble.device.BleDeviceController;

/**
 * Command side of a fingertip oximeter: status listeners, the BLE controller it writes through,
 * live measuring and the authorize exchange.
 */
public interface OximeterControl {
    void addOximeterStatus(CommandListener oximeterStatus);

    void removeOximeterStatus(CommandListener oximeterStatus);

    BleDeviceController getOperator();

    void setOperator(BleDeviceController controller);

    void startReadMeasure();

    void listenAuthorizeCodeAndGet(AuthorizeListener oximeterStatus);

    void sendAuthorizeCode(String code);
}
