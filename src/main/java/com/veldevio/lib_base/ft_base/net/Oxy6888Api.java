package com.veldevio.lib_base.ft_base.net;

import com.veldevio.lib_base.ft_base.net.result.ServiceResult;
import com.veldevio.lib_base.ft_base.net.result.UpdateDeviceVersion;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Api接口管理
 */

public interface Oxy6888Api {

    /**
     * 升级便携式制氧机
     */
    @POST(Api.UPGRADE_PORTABLE_OXYGEN)
    Call<ServiceResult<UpdateDeviceVersion>> upgradePortableOxygen(@Body Map<String, String> body);
}
