package com.veldevio.ft_immunometer.bean;

/** The server's answer to an unbind request: code "0" on success, otherwise msg tells why. */
public class FluoUnbindDeviceBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
