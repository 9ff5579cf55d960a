package net.evtavia;

/**
 * General message sender.
 *
 */
public interface MessageSender {

  /**
   * 发送文本
   *
   * @param url     url to server
   * @param content content to send
   * @param cb      call back to receive call back
   */
  void sendText(String url, String content, MessageCallback cb);


  /**
   * send binary data. <br>
   * <br>
   * 发送二进制数据
   *
   * @param image data to send
   * @param cb    call back to receive call back
   */
  void sendBinary(byte[] image, MessageCallback cb);
}
