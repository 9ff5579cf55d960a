/*
 * Declares the Retrofit endpoints the app calls on its backend: login and token refresh,
 * verification codes, registration and password reset, family and patient records, feedback,
 * device binding, file upload, device updates and menstruation tracking. Paths come from the
 * constants in Api and are resolved against the base URL of the Retrofit instance that creates
 * this interface. Most methods return a Call for the caller to execute or enqueue; two return
 * RxJava Observables. Methods typed as ResponseBody leave reading the code, msg and data fields to
 * the caller.
 */
package com.veldevio.lib_base.ft_base.net;

import com.veldevio.lib_base.db.bean.RelatedDataModel;
import com.veldevio.lib_base.db.bean.immunometer.FluoUpdateBean;
import com.veldevio.lib_base.db.bean.immunometer.ImmuneHomeInfo;
import com.veldevio.lib_base.db.bean.immunometer.MenstruationBasicData;
import com.veldevio.lib_base.db.bean.immunometer.MenstruationList;
import com.veldevio.lib_base.ft_base.model.FeedbackModel;
import com.veldevio.lib_base.ft_base.net.request.RequestBindPhone;
import com.veldevio.lib_base.ft_base.net.result.ServiceResult;
import com.veldevio.lib_base.ft_base.net.result.UserInfo;
import com.veldevio.lib_base.ft_immune.model.CalendarBean;
import com.veldevio.lib_base.ft_immune.model.MeasureChartBean;
import com.veldevio.lib_base.ft_immune.model.TodayRecord;
import com.veldevio.lib_base.ft_login.bean.Result;
import com.veldevio.lib_base.ft_login.model.LoginUser;
import com.veldevio.lib_base.model.DeviceModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * 手机/邮箱登录
     */
    @FormUrlEncoded
    @HTTP(method = "POST", path = Api.LOGIN_PHONE_PSW, hasBody = true)
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    Call<ResponseBody> loginPhonePsw(@FieldMap Map<String, String> body);

    /**
     * 获取验证码
     */
    @POST(Api.VERIFICATION_CODE)
    Call<ResponseBody> verificationCode(@Body Map<String, String> body);

    /**
     * 手机验证码登录
     */
    @POST
    Call<ResponseBody> loginPhoneCode(@Url String phone);

    /**
     * 绑定手机号
     */
    @POST(Api.BIND_PHONE)
    Call<ResponseBody> bindPhone(@Body RequestBindPhone body);

    /**
     * 注册
     */
    @POST(Api.EMAIL_REGISTER)
    Call<ResponseBody> emailRegister(@Body Map<String, String> body);

    /**
     * 获取账号关联信息
     */
    @POST(Api.GET_ZHS_RELATED_INFO)
    Call<ResponseBody> getZhsRelatedInfo(@Body Map<String, String> body);

    /**
     * 获取账号关联信息
     */
    @POST(Api.GET_ZHS_RELATED_INFO)
    Observable<Result<List<RelatedDataModel>>> getZhsRelatedInfoRx(@Body Map<String, String> body);

    /**
     * 刷新token
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST(Api.REFRESH_TOKEN)
    Call<ResponseBody> refreshToken(@FieldMap Map<String, String> body);

    /**
     * 刷新token
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST(Api.REFRESH_TOKEN)
    Observable<LoginUser> refreshTokenRx(@FieldMap Map<String, String> body);

    /**
     * 重置密码
     */
    @POST(Api.RESET_PSW)
    Call<ResponseBody> resetPassword(@Body Map<String, String> body);

    /**
     * 退出登录
     */
    @DELETE(Api.LOGOUT_ACCOUNT)
    Call<ResponseBody> logout();

    /**
     * 添加家庭信息
     */
    @POST(Api.ADD_FAMILY_MEMBER)
    Call<ResponseBody> addFamilyMember(@Body Map<String, UserInfo> body);

    /**
     * 查询家庭成员信息
     */
    @POST(Api.GET_FAMILY_MEMBER_LIST)
    Call<ResponseBody> getFamilyMemberList(@Body Map<String, String> body);

    /**
     * 删除家庭成员信息
     */
    @POST(Api.DELETE_FAMILY_MEMBER)
    Call<ResponseBody> deleteFamilyMember(@Body Map<String, String[]> body);

    /**
     * 修改患者信息
     */
    @POST(Api.UPDATE_INFO)
    Call<ResponseBody> updateInfo(@Body UserInfo userInfo);

    /**
     * 查询患者信息
     */
    @POST(Api.GET_INFO)
    Call<ResponseBody> getInfo(@Body Map<String, String> body);

    /**
     * 注销
     */
    @HTTP(method = "DELETE", path = Api.WRITEOFF_ACCOUNT, hasBody = true)
    Call<ResponseBody> logoutAccount(@Body Map<String, String> body);

    /**
     * 查询反馈列表
     */
    @POST(Api.DOWNLOAD_FEED_BACK)
    Call<ResponseBody> downloadFeedBack(@Body Map<String, String> body);

    /**
     * 反馈信息上传
     */
    @POST(Api.UPLOAD_FEED_BACK)
    Call<ResponseBody> uploadFeedBack(@Body FeedbackModel body);

    /**
     * 绑定仪器
     */
    @POST(Api.BIND_FLUO_DEVICE)
    Call<ServiceResult<DeviceModel>> bindFluoDevice(@Body Map<String, String> body);

    /**
     * 解绑仪器
     */
    @POST(Api.UNBIND_FLUO_DEVICE)
    Call<ResponseBody> unbindFluoDevice(@Body Map<String, String> body);

    /**
     * 获取绑定设备列表
     */
    @POST(Api.GET_BIND_DEVICE_LIST)
    Call<ResponseBody> getBindDeviceList(@Body Map<String, String> map);

    /**
     * 上传单个文件
     */
    @Multipart
    @POST(Api.UPLOAD_FILE)
    Call<ResponseBody> uploadFile(@Part MultipartBody.Part file);

    /**
     * 上传多个文件
     */
    @Multipart
    @POST(Api.UPLOAD_MULTI_FILE)
    Call<ResponseBody> uploadMultiFile(@Part List<MultipartBody.Part> file);

    /**
     * 获取设备升级信息
     */
    @POST(Api.GET_FLUO_DEVICE_INFO)
    Call<ResponseBody> getFluoInfo(@Body Map<String, String> body);

    /**
     * 获取月经列表
     */
    @POST(Api.GET_PERIOD_LIST)
    Call<ServiceResult<MenstruationList>> getPeriodList(@Body Map<String, String> map);

    /**
     * 保存经期列表
     */
    @POST(Api.SAVE_PERIOD_LIST)
    Call<ServiceResult> savePeriodList(@Body MenstruationList menstruationList);

    /**
     * 获取周期分析数据
     */
    @POST(Api.GET_CYCLE_ANALYSIS_DATA)
    Call<ResponseBody> getCycleAnalysisData(@Body Map<String, String> map);

    /**
     * 获取首页信息
     */
    @POST(Api.GET_HOME_INFO)
    Call<ServiceResult<ImmuneHomeInfo>> getHomeInfo(@Body Map<String, String> map);

    /**
     * 获取最后一次测量数据
     */
    @POST(Api.GET_LAST_MEASURE_DATA)
    Call<ServiceResult<FluoUpdateBean>> getLastMeasureData(@Body Map<String, String> map);

    /**
     * 上传测量数据
     */
    @POST(Api.UPLOADDATA)
    Call<ServiceResult> updateFluoData(@Body FluoUpdateBean fluoUpdateBean);

    /**
     * 获取测量数据图表
     */
    @POST(Api.GET_MEASURE_DATA_CHART)
    Call<ServiceResult<MeasureChartBean>> getMeasureDataChart(@Body Map<String, Object> map);

    /**
     * 获取月记录数据
     */
    @POST(Api.GET_MONTH_RECORD_DATA)
    Call<ServiceResult<CalendarBean>> getMonthRecordData(@Body MenstruationBasicData menstruationBasicData);

    /**
     * 获取当日记录数据
     */
    @POST(Api.GET_TODAY_RECORD_DATA)
    Call<ServiceResult<TodayRecord>> getTodayRecordData(@Body MenstruationBasicData menstruationBasicData);

    /**
     * 保存基本体质数据
     */
    @POST(Api.SAVE_MENSTRUATION_BASIC_DATA)
    Call<ServiceResult> saveMenstruationBasicData(@Body MenstruationBasicData menstruationBasicData);

    /**
     * 获取基本体质数据
     */
    @POST(Api.GET_MENSTRUATION_BASIC_DATA)
    Call<ServiceResult<MenstruationBasicData>> getMenstruationBasicData(@Body Map<String, String> map);

    /**
     * 管理状态开关
     */
    @POST(Api.SWITCH_MANAGEMENT)
    Call<ServiceResult> switchManagement(@Body MenstruationBasicData menstruationBasicData);
}
