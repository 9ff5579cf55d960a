/*
 * Shared string constants for building HTTP requests: header names and values for authorization,
 * connection reuse and language, form and body keys for login, registration, verification and
 * patient queries, and codes saying what a verification request is for. It also holds keys naming
 * documents, product pages and app events. The interface declares only constants, so implementing
 * or importing it brings in these names with no behavior. BEARER ends in a space so it can be put
 * directly in front of a token.
 */
package com.veldevio.lib_base.ft_base.net;

/**
 * Each language value pairs a locale with its bare language tag, ready to send as an
 * Accept-Language header. The verification purpose codes TYPE_LOG_OUT, TYPE_lOGIN, TYPE_REGISTER,
 * TYPE_FIND_PSW and TYPE_BIND_PHONE are the strings "0" to "4", so they fit the String-valued maps
 * used as request bodies in ApiService. REFRESH_TOKEN here is a form field name, while
 * Api.REFRESH_TOKEN is a URL path, so the two must not be confused when both are imported.
 */
public interface ApiConstant {
    /**
     * 授权请求头
     */
    String AUTHORIZATION = "Authorization";
    /**
     * 连接请求头
     */
    String CONNECTION = "Connection";
    /**
     * 保持连接
     */
    String KEEP_ALIVE = "keep-alive";
    /**
     * 语言请求头
     */
    String ACCEPT_LANGUAGE = "Accept-Language";
    /**
     * server
     */
    String SERVER = "server";
    /**
     * signature
     */
    String SIGNATURE = "signature";
    /**
     * scope
     */
    String SCOPE = "scope";
    /**
     * 邮箱类型
     */
    String TYPE_MAIL = "MAIL";
    /**
     * 短信类型
     */
    String TYPE_SMS = "SMS";
    /**
     * Bearer 前缀
     */
    String BEARER = "Bearer ";
    /**
     * 客户端授权值
     */
    String AUTHORIZATION_VALUE = "Basic CLIENT_CREDENTIALS";
    /**
     * 客户端授权值
     */
    String AUTHORIZATION_VALUE2 = "Basic CLIENT_CREDENTIALS";
    /**
     * ZH 中文
     */
    String ZH_LANGUAGE = "zh-CN,zh";
    /**
     * EN 英语
     */
    String EN_LANGUAGE = "en-US,en";
    /**
     * DE 德语
     */
    String DE_LANGUAGE = "de-DE,de";
    /**
     * JP 日语
     */
    String JA_LANGUAGE = "ja-JP,ja";
    /**
     * 用户名
     */
    String USER_NAME = "username";
    /**
     * 密码
     */
    String PASSWORD = "password";
    /**
     * 重写输入密码
     */
    String REPASSWORD = "rePassword";
    /**
     * 手机/邮箱code获取验证码
     */
    String SEND_TYPE = "sendType";
    /**
     * 校验验证码
     */
    String CHECK_CODE = "checkCode";
    /**
     * 接收账号
     */
    String RECEIVING_ACCOUNT = "receivingAccount";
    /**
     * 注册类型
     */
    String REGISTER_TYPE = "registerType";
    /**
     * 注册
     */
    String TYPE_REGISTER = "2";
    /**
     * 登录
     */
    String TYPE_lOGIN = "1";
    /**
     * 退出登录
     */
    String TYPE_LOG_OUT = "0";
    /**
     * 找回密码
     */
    String TYPE_FIND_PSW = "3";
    /**
     * 绑定手机号
     */
    String TYPE_BIND_PHONE = "4";

    /**
     * refreshToken
     */
    String REFRESH_TOKEN = "refresh_token";
    /**
     * businessType
     */
    String BUSINESS_TYPE = "businessType";
    /**
     * patientId
     */
    String PATIENT_ID = "patientId";
    /**
     * patientIds
     */
    String PATIENT_IDS = "patientIds";
    /**
     * appType
     */
    String APP_TYPE = "appType";
    /**
     * time
     */
    String TIME = "time";
    /**
     * confKindCode
     */
    String CONF_KIND_CODE = "confKindCode";
    /**
     * confTypeCode
     */
    String CONF_TYPE_CODE = "confTypeCode";
    /**
     * patientInfo
     */
    String PATIENT_INFO = "patientInfo";
    /**
     * writeOffType 注销类型
     */
    String WRITE_OFF_TYPE = "writeOffType";
    /**
     * PORTABLE_OXYGEN_GENERATOR 便携式制氧机
     */
    String PORTABLE_OXYGEN_GENERATOR = "PORTABLE_OXYGEN_GENERATOR";

    /**
     * IMMUNE_PARAMETER 荧光仪参数
     */
    String IMMUNE_PARAMETER = "IMMUNE_PARAMETER";

    /**
     * SECURITY 安全须知
     */
    String SECURITY = "SECURITY";

    /**
     * USER 用户手册
     */
    String USER = "USER";

    /**
     * 荧光仪商品
     */
    String COMMODITY_IMMUNE_ANALYZER = "COMMODITY_IMMUNE_ANALYZER";

    /**
     * 常见问题
     */
    String FAQ = "FAQ";

    /**
     * 隐私政策
     */
    String PRIVACY_POLICY = "PRIVACY_POLICY";

    /**
     * SDK分享回调页面标识
     */
    String SDK_SHARE = "SDK_SHARE";


    /**
     * 注销账号协议
     */
    String ACCOUNT_CANCEL = "ACCOUNT_CANCEL";

    /**
     * 应用启动
     */
    String APP_START = "APP_START";
    /**
     * 跳转京东购买链接
     */
    String JD_ZYJ = "https://item.jd.com/100010967747.html";
    /**
     * 跳转天猫购买链接
     */
    String TM_HXJ = "https://detail.tmall.com/item.htm?id=683937857282";
    /**
     * 跳转商城网址
     */
    String GOOGLE_ALL = "https://www.shop.example";
    /**
     * 跳转店铺网址
     */
    String TM_MYFX = "https://store.example";

    /**
     * 跳转京东购买链接
     */
    String JD_WSXY = "https://item.jd.com/100011290052.html";
    /**
     * 跳转京东购买链接
     */
    String JD_ZJXY = "https://item.jd.com/100011290056.html";

    /**
     * 设备参数说明
     */
    String DEVICE_PARAM_DESC = "DEVICE_PARAM_DESC";

    /**
     * 短信错误编码：001
     */
    String ERROR_SMS_001 = "ERROR_SMS_001";

    /**
     * 展示经期详情，判断类型标记
     */
    String CALENDAR_MARK = "CALENDAR_MARK";

    /**
     * 信息采集
     */
    String INFORMATION_COLLECTION = "INFORMATION_COLLECTION";

}
