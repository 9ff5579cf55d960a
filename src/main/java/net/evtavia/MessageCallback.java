package net.evtavia;

import java.util.Map;

/**
 * Call back of a message. <br>
 * <br>用来接收消息<br>
 * 实现此接口，监听消息的返回
 *
 */
public interface MessageCallback {

  /**
   * text result<br>
   * <br>
   * 返回的文本结果
   *
   * @param result result
   */
  void onText(String result);

  /**
   * <br>
   * 收到的头部信息
   *
   * @param headers headers
   */
  void onHeaders(Map headers);

  /**
   * binary data with info.<br>
   * <br>
   * 收到的二进制数据
   *
   * @param info  信息
   * @param image 字节数组
   */
  void onBinary(String info, byte[] image);

  /**
   * 获取时长<br>
   * get the request duration
   *
   * @return duration
   */
  long getDuration();

  /**
   * 设置发送者
   *
   * @param sender sender
   */
  void setSender(MessageSender sender);

}
