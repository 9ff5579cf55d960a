/*
 * Declares Retrofit calls for a device's music. They cover browsing groups, sections, albums and
 * search results, managing likes, collections and playback records, and remote playback control
 * such as play, next, stop, volume and voice changes. Most reads and simple control calls scope
 * themselves with a device_id query parameter, while actions with richer arguments take a
 * caller-built RequestBody. Paged calls pass page and limit as integer query values.
 */
package com.iflytek.home.sdk.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import okhttp3.RequestBody

/**
 * Several URLs are reachable through two methods: addToLike and musicCollected both POST to
 * /media/like, and deleteCollected and unlikeSongs both POST to /media/unlike. getCollections and
 * getSongCollections both GET /media/collections and differ only in sending source_type or tag_id.
 * A change to one of these paths must be mirrored in its twin to keep them aligned.
 */
interface MediaApi {

    /**
     * 订阅专辑
     */
    @POST("/sdk/v1/media/like")
    fun addToLike(@Body body: RequestBody): Call<String>

    /**
     * Unlike next, prev, resume and stop, which put device_id in the query and send no body,
     * volume changes carry their arguments in a body.
     */
    @POST("/sdk/v1/media_control/set_volume")
    fun adjustVolume(@Body body: RequestBody): Call<String>

    /**
     * Like getCollectionSource, getCollectionTags, loadRecordTag and the bare loadCategories, it
     * is a GET that sends no query parameters.
     */
    @GET("/sdk/v1/media/async_kugou_collections")
    fun asyncCollection(): Call<String>

    /**
     * 更换播放音色
     */
    @POST("/sdk/v1//media_control/liusheng_transform")
    fun changeLiuShengVoice(@Body body: RequestBody): Call<String>

    /**
     * 清除播放音色
     */
    @POST("/sdk/v1/media_control/liusheng_transform_clear")
    fun clearLiuShengVoice(@Body body: RequestBody): Call<String>

    /**
     * 删除订阅收藏集
     */
    @POST("/sdk/v1/media/unlike")
    fun deleteCollected(@Body body: RequestBody): Call<String>

    /**
     * 删除播放记录
     */
    @POST("/sdk/v1/media/records/delete")
    fun deleteRecord(@Body body: RequestBody): Call<String>

    /**
     * 播放器收藏专集
     */
    @POST("/sdk/v1/media/like")
    fun musicCollected(@Body body: RequestBody): Call<String>

    /**
     * 获取专辑列表
     */
    @GET("/sdk/v1/media/album/{album_id}")
    fun getAlbum(
        @Path("album_id") albumId: String, @Query("device_id") deviceId: String
        , @Query("source_type") sourceType: String,
        @Query("business") business: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Call<String>

    /**
     * 查看收藏集来源
     */
    @GET("/sdk/v1/media/sources")
    fun getCollectionSource(): Call<String>

    /**
     * 获取用户的收藏过的专集tag列表
     */
    @GET("/sdk/v1/media/collection/tags")
    fun getCollectionTags(): Call<String>

    /**
     * 获取当前用户的收藏专集列表
     * @param sourceType 根据不同的sourceType获取不同source 收藏列表，如kugou
     */
    @GET("/sdk/v1/media/collections")
    fun getCollections(
        @Query("device_id") deviceId: String,
        @Query("source_type") sourceType: String
    ): Call<String>

    /**
     * 获取指定 section 的内容
     * @param sectionId section 的 id
     */
    @GET("/sdk/v1/media/sections/{section_id}")
    fun getGroupsSection(@Path("section_id") sectionId: String, @Query("device_id") deviceId: String): Call<String>

    /**
     * 	获取用户正在播放的播放列表
     */
    @GET("/sdk/v1/media/playlist")
    fun getPlayList(@Query("device_id") deviceId: String): Call<String>

    /**
     * 获取设备当前播放播放参数状态
     */
    @GET("/sdk/v1/media_control/state")
    fun getPlayState(@Query("device_id") deviceId: String): Call<String>

    /**
     * 获取设备所有的收藏专辑音乐列表
     */
    @GET("/sdk/v1/media/collections")
    fun getSongCollections(@Query("device_id") deviceId: String, @Query("tag_id") tagId: Int): Call<String>

    /**
     * 获取该分组中的歌曲列表
     */
    @GET("/sdk/v1/media/groups/{id}/items")
    fun getSongs(@Path("id") id: String, @Query("page") page: Int, @Query("limit") limit: Int): Call<String>

    /**
     * 获取音乐分组列表
     */
    @GET("/sdk/v1/media/groups")
    fun loadCategories(@Query("device_id") deviceId: String): Call<String>

    /**
     * Overload of the method above that hits the same /media/groups path without device_id; Kotlin
     * picks it by argument count.
     */
    @GET("/sdk/v1/media/groups")
    fun loadCategories(): Call<String>

    /**
     * 获取播放记录
     */
    @GET("/sdk/v1/media/records")
    fun loadPlaybackRecord(@Query("device_id") deviceId: String, @Query("tag_id") tagId: Int): Call<String>

    /**
     * 获取播放记录tag列表
     */
    @GET("/sdk/v1/media/records/tags")
    fun loadRecordTag(): Call<String>

    /**
     * 创建并播放专辑
     */
    @POST("/sdk/v1/media_control/play_album")
    fun playAlbum(@Body body: RequestBody): Call<String>

    /**
     * 播放收藏的音乐
     */
    @POST("/sdk/v1/media_control/play_collections")
    fun playCollections(@Body body: RequestBody): Call<String>

    /**
     * 创建Group播放类型，播放某个群组
     */
    @POST("/sdk/v1/media_control/play_group")
    fun playGroupMusic(@Body body: RequestBody): Call<String>

    /**
     * It is the only method in this interface with a fixed Content-Type header. Retrofit lets this
     * header override whatever media type the passed RequestBody declares, so the request always
     * goes out as application/json.
     */
    @POST("/sdk/v1/media_control/play")
    @Headers("Content-Type: application/json")
    fun playMusic(@Body body: RequestBody): Call<String>

    /**
     * 播放下一首
     */
    @POST("/sdk/v1/media_control/next")
    fun playNextMusic(@Query("device_id") deviceId: String): Call<String>

    /**
     * 创建Playlist类型播放
     */
    @POST("/sdk/v1/media_control/play_now")
    fun playPlayList(@Body body: RequestBody): Call<String>

    /**
     * 播放上一首
     */
    @POST("/sdk/v1/media_control/prev")
    fun playPrevMusic(@Query("device_id") deviceId: String): Call<String>

    /**
     * 播放播放记录中的内容
     */
    @POST("/sdk/v1/media/records/play")
    fun playRecord(@Body body: RequestBody): Call<String>

    /**
     * 继续播放
     */
    @POST("/sdk/v1/media_control/resume")
    fun resumeMusic(@Query("device_id") deviceId: String): Call<String>

    /**
     * 查询音乐
     */
    @GET("/sdk/v1/media/search")
    fun search(
        @Query("device_id") deviceId: String,
        @Query("keyword") keyword: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Call<String>

    /**
     * 停止播放
     */
    @POST("/sdk/v1/media_control/stop")
    fun stopMusic(@Query("device_id") deviceId: String): Call<String>

    /**
     * 取消收藏音乐
     */
    @POST("/sdk/v1/media/unlike")
    fun unlikeSongs(@Body body: RequestBody): Call<String>

    /**
     * 取消订阅音源
     */
    @POST("/sdk/v1/media/unlike_source")
    fun unlikeSource(@Body body: RequestBody): Call<String>

}
