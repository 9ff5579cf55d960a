package com.veldevio.lib_base.ft_login.bean;

/**
 * The server's reply envelope: code 0 is success, msg the message, data the payload.
 */
public class Result<T> {
    private Integer code;
    private String msg;
    private T data;

    public Result() {
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
