package oxycontrol;

/**
 * Status callbacks of the 6866 oxygen concentrator: the frame parser (lib_cmd Oxy6866CmdService)
 * reports each decoded value here, and the controller fans them out to the screens. Kotlin
 * callers also name it IOxyStatusControl (import alias).
 */
public interface OxyControl {

    void controlLEDLight(boolean open);

    void controlSwitch(boolean open);

    void controlVoice(boolean open);

    void getAuthorizeCode(String authorizeCode);

    void getCcid(String ccid);

    void getSN(String sn, String modelName);

    void getVersion(String ver);

    void getWifiStatus(boolean connectStatus);

    void onBleReady();

    void setDeviceRunningTimeCircle(int minute);

    void setDeviceTiming(int minute);

    void setDeviceUsedTime(int usedTime);

    void setOxyConcentration(int oxyConcentration);

    void setOxyFlow(int oxyFlow);

    void setWifiConnected(String wifiName);
}
