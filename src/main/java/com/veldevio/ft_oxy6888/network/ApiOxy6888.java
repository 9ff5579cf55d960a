/*
 * Sends a map of string parameters through the upgradePortableOxygen call of a Retrofit service
 * obtained from DeviceDataService when the class loads.
 */
package com.veldevio.ft_oxy6888.network;

import com.veldevio.lib_base.ft_base.net.Api;
import com.veldevio.lib_base.ft_base.net.DeviceDataService;
import com.veldevio.lib_base.ft_base.net.Oxy6888Api;

import java.util.Map;

import retrofit2.Callback;

public class ApiOxy6888 implements Api {

    private static Oxy6888Api api = DeviceDataService.INSTANCE.getOxy6888Api();

    public static void getDeviceInfo(Map<String, String> map, Callback callback){
        // enqueue runs the request asynchronously and reports success or failure to the given
        // callback.
        ApiOxy6888.api.upgradePortableOxygen(map).enqueue(callback);
    }
}
