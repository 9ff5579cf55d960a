/*
 * Static entry points to the remote API for the immunometer device and the menstrual-cycle
 * features. A static initializer takes the login ApiService and a DownloadApi from
 * DeviceDataService.INSTANCE once, when the class is first used. Each public method passes its map
 * or bean to the matching ApiService call and enqueues that call with the caller's Callback. The
 * request therefore runs asynchronously, and its result reaches the caller only through the
 * callback. None of the methods returns a value or checks its arguments.
 */
package com.veldevio.ft_immunometer.network;

import com.veldevio.lib_base.db.bean.immunometer.FluoUpdateBean;
import com.veldevio.lib_base.db.bean.immunometer.MenstruationBasicData;
import com.veldevio.lib_base.db.bean.immunometer.MenstruationList;
import com.veldevio.lib_base.ft_base.net.Api;
import com.veldevio.lib_base.ft_base.net.ApiService;
import com.veldevio.lib_base.ft_base.net.DeviceDataService;
import com.veldevio.lib_base.ft_base.net.DownloadApi;

import java.util.Map;

import retrofit2.Callback;

public class ApiFluo implements Api {
    /**
     * Shared by every method and assigned in the static block before any of them can run.
     */
    private static ApiService api;
    private static DownloadApi downloadApi;

    /**
     * 初始化连接
     */
    static {
        // Runs when ApiFluo is first used, so DeviceDataService must already be able to hand out
        // its services at that point.
        DeviceDataService service = DeviceDataService.INSTANCE;
        api = service.getLoginApi();
        downloadApi = service.getDownloadApi();
    }

    /**
     * 绑定设备
     */
    public static void bindFluoDevice(Map<String, String> map, Callback callback) {
        // enqueue returns at once; Retrofit invokes the callback later with the response or the
        // failure, so callers must not expect data when this method returns.
        api.bindFluoDevice(map).enqueue(callback);
    }

    /**
     * app解绑设备
     */
    public static void unbindFluoDevice(Map<String, String> map, Callback callback) {
        api.unbindFluoDevice(map).enqueue(callback);
    }

    /**
     * 获取测量数据曲线
     */
    public static void getMeasureDataChart(Map<String, Object> map, Callback callback) {
        // Unlike the other map-based calls, this one takes Object values, so parameters need not
        // be strings.
        api.getMeasureDataChart(map).enqueue(callback);
    }

    /**
     * 查询测量天数
     */
    public static void getFluoInfo(Map<String, String> map, Callback callback) {
        api.getFluoInfo(map).enqueue(callback);
    }

    /**
     * 上传料包码数据
     */
    public static void updateFluoData(FluoUpdateBean bean, Callback callback) {
        api.updateFluoData(bean).enqueue(callback);
    }

    //================================================================================================
    //经期管理
    //================================================================================================

    /**
     * 保存经期基础数据接口
     */
    public static void saveMenstruationBasicData(MenstruationBasicData bean, Callback callback) {
        api.saveMenstruationBasicData(bean).enqueue(callback);
    }

    /**
     * 根据用户ID获取经期基础数据信息接口
     */
    public static void getMenstruationBasicData(Map<String, String> map, Callback callback) {
        api.getMenstruationBasicData(map).enqueue(callback);
    }

    /**
     * 月经管理界面当前日历数据查询接口
     */
    public static void getMonthRecordData(MenstruationBasicData bean, Callback callback) {
        // Sends the whole MenstruationBasicData bean as the request, the same bean type that the
        // save, today-record and switch calls take.
        api.getMonthRecordData(bean).enqueue(callback);
    }

    /**
     * 查询今日记录
     */
    public static void getTodayRecordData(MenstruationBasicData bean, Callback callback) {
        api.getTodayRecordData(bean).enqueue(callback);
    }

    /**
     * 开启关闭孕期管理
     */
    public static void switchManagement(MenstruationBasicData bean, Callback callback) {
        // The bean itself must carry whether management is turned on or off; this method adds no
        // flag of its own.
        api.switchManagement(bean).enqueue(callback);
    }

    /**
     * 获取首页数据
     */
    public static void getHomeInfo(Map<String, String> map, Callback callback) {
        api.getHomeInfo(map).enqueue(callback);
    }

    /**
     * 查询目前最新一次测量数据
     */
    public static void getLastMeasureData(Map<String, String> map, Callback callback) {
        api.getLastMeasureData(map).enqueue(callback);
    }

    /**
     * 获取周期分析数据
     */
    public static void getCycleAnalysisData(Map<String, String> map, Callback callback) {
        api.getCycleAnalysisData(map).enqueue(callback);
    }

    /**
     * 经期列表
     */
    public static void getPeriodList(Map<String, String> map, Callback callback) {
        api.getPeriodList(map).enqueue(callback);
    }

    /**
     * 保存经期列表
     */
    public static void savePeriodList(MenstruationList menstruationList, Callback callback) {
        api.savePeriodList(menstruationList).enqueue(callback);
    }
}
