package com.veldevio.lib_base.vm;

/**
 * Callers pass the message as an int, never as text. The implementation decides how it is shown.
 */
public interface ToastDisplayer {
    /**
     * 展示提示
     *
     * @param message 消息
     */
    void toast(int message);
}
