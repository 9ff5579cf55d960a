package n6;

/**
 * Sink for the values a 6866 oxygen concentrator reports; IOxy6866CmdService.parseOxyData calls
 * one method per item present in a status frame.
 */
public interface IOxyStatusControl {
    void setOxyFlow(int oxyFlow);

    void setOxyConcentration(int oxyConcentration);

    void setDeviceUsedTime(int usedTime);

    void setDeviceRunningTimeCircle(int minute);

    void setDeviceTiming(int minute);

    void controlSwitch(boolean open);

    void controlLEDLight(boolean open);

    void controlVoice(boolean open);

    void getVersion(String ver);

    void getSN(String sn, String modelName);

    void getCcid(String ccid);

    void getWifiStatus(boolean connectStatus);

    void getAuthorizeCode(String authorizeCode);
}
