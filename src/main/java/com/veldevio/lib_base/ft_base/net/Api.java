package com.veldevio.lib_base.ft_base.net;

import com.veldevio.lib_base.ft_base.service.impl.MainImpl;

/**
 * Api接口管理
 */

public interface Api {

    /**
     * 接口服务器地址
     */
    String BASE_URL = MainImpl.getInstance().getAppUrl();

    //请求超时30秒
    long TIMEOUT_SECONDS = 30;

    /**
     * 错误
     */
    Integer ERROR = 1;
    /**
     * 获取版本号后缀
     */
    String UPDATE_SUFFIX = "/nurse/configuration/getNurseAppVersion";
    /**
     * 手机或邮箱密码登录
     */
    String LOGIN_PHONE_PSW = "/auth/oauth/token?grant_type=password";
    /**
     * 手机号获取验证码
     */
    String VERIFICATION_CODE = "/openapi/mobile/send/verificationCode";
    /**
     * 绑定手机号
     */
    String BIND_PHONE = "/nurse/user/phone/bind";
    /**
     * 手机验证码登录
     */
    String LOGIN_PHONE_CODE = "/auth/oauth/token?code={code}&mobile=SMS@{phone}&grant_type=mobile";
    /**
     * 注册
     */
    String EMAIL_REGISTER = "/openapi/mobile/zhsRegister";
    /**
     * 刷新token
     */
    String REFRESH_TOKEN = "/auth/oauth/token?grant_type=refresh_token";
    /**
     * 重置密码
     */
    String RESET_PSW = "/openapi/mobile/zhsUserResetPassword";
    /**
     * 退出登录
     */
    String LOGOUT_ACCOUNT = "/nurse/user/logout";
    /**
     * 获取账号关联信息
     */
    String GET_ZHS_RELATED_INFO = "/openapi/mobile/getZhsRelatedInfo";

    /**
     * 添加家庭成员信息
     */
    String ADD_FAMILY_MEMBER = "/nurse/patient/addFamilyMember";
    /**
     * 查询家庭成员信息
     */
    String GET_FAMILY_MEMBER_LIST = "/nurse/patient/getFamilyMemberList";
    /**
     * 删除家庭成员信息
     */
    String DELETE_FAMILY_MEMBER = "/nurse/patient/deleteFamilyMember";
    /**
     * 修改患者信息
     */
    String UPDATE_INFO = "/nurse/patient/updateInfo";
    /**
     * 查询患者信息
     */
    String GET_INFO = "/nurse/patient/getInfo";

    /**
     * 注销
     */
    String WRITEOFF_ACCOUNT = "/nurse/user/writeOff";

    /**
     * 查询反馈列表
     */
    String DOWNLOAD_FEED_BACK = "/nurse/feedback/list";
    /**
     * 反馈信息
     */
    String UPLOAD_FEED_BACK = "/nurse/feedback/upload";
    /**
     * 绑定荧光设备
     */
    String BIND_FLUO_DEVICE = "/nurse/device/saveBind";

    /**
     * 上传单个文件
     */
    String UPLOAD_FILE = "/nurse/sys-file/upload";
    /**
     * 上传多个文件
     */
    String UPLOAD_MULTI_FILE = "/nurse/sys-file/batch/upload";
    /**
     * 上传测量数据
     */
    String UPLOADDATA = "/nurse/medical/uploadData";

    /**
     * 文件下载
     */
    String DOWNLOAD_FILE = "/admin/sys-file/download/{fileName}";
    /**
     * 文件下载（格式化文件名）
     */
    String DOWNLOAD_FILE_S = "/admin/sys-file/download/%s";
    /**
     * 响应码
     */
    String CODE = "code";
    /**
     * 响应提示
     */
    String MSG = "msg";
    /**
     * 响应数据
     */
    String DATA = "data";
    /**
     * 成功标识符
     */
    String SUCCESS = "0";
    /**
     * 文件下载地址
     */
    String FILE_DOWNLOAD = "/admin/sys-file/download/";
    /**
     * 获取生理周期列表
     */
    String GET_PERIOD_LIST = "/nurse/v21/menstruation/getPeriodList";
    /**
     * 保存经期列表
     */
    String SAVE_PERIOD_LIST = "/nurse/v21/menstruation/period/edit";
    /**
     * 获取周期分析数据
     */
    String GET_CYCLE_ANALYSIS_DATA = "/nurse/v21/menstruation/period/analyse";
    /**
     * 获取首页信息
     */
    String GET_HOME_INFO = "/nurse/v21/menstruation/homeInfo/get";
    /**
     * 获取绑定设备列表
     */
    String GET_BIND_DEVICE_LIST = "/nurse/device/getBindList";
    /**
     * 解绑荧光设备
     */
    String UNBIND_FLUO_DEVICE = "/nurse/device/unBind";
    /**
     * 获取仪器更新
     */
    String GET_FLUO_DEVICE_INFO = "/nurse/v21/menstruation/immuneAnalyzer/upgrade";
    /**
     * 获取最后一条测量数据
     */
    String GET_LAST_MEASURE_DATA = "/nurse/v21/menstruation/lastMeasurements/get";
    /**
     * 获取测量数据图表
     */
    String GET_MEASURE_DATA_CHART = "/nurse/v21/menstruation/trendChart/get";

    /**
     * 获取月记录数据
     */
    String GET_MONTH_RECORD_DATA = "/nurse/v21/menstruation/monthData/get";
    /**
     * 获取当日记录数据
     */
    String GET_TODAY_RECORD_DATA = "/nurse/v21/menstruation/todayData/get";
    /**
     * 保存基本体质数据
     */
    String SAVE_MENSTRUATION_BASIC_DATA = "/nurse/v21/menstruation/saveOrUpdate";
    /**
     * 获取基本体质数据
     */
    String GET_MENSTRUATION_BASIC_DATA = "/nurse/v21/menstruation/getInfo";
    /**
     * 管理状态开关
     */
    String SWITCH_MANAGEMENT = "/nurse/v21/menstruation/switchManagement";
    /**
     * 升级便携式制氧机仪器
     */
    String UPGRADE_PORTABLE_OXYGEN = "/nurse/device/v22/portableOxygen/upgrade";
}
