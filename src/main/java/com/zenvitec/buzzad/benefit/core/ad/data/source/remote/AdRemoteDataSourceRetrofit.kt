/*
 * Requests a page of ads for a unit and turns the JSON answer into Ad objects with typed
 * creatives. The cursor from each response is kept in the instance and sent with the next request.
 * So one instance walks the pages in order, while a new instance starts with no cursor. Parsing
 * takes two Gson passes: the whole ad first, then its creative again as the subclass its type
 * names.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.source.remote

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.core.models.CreativeDirectVideo
import com.zenvitec.buzzad.benefit.core.models.CreativeSdk
import com.zenvitec.buzzad.benefit.core.models.CreativeVastVideo
import com.zenvitec.buzzad.benefit.core.models.CreativeVideoSdkCovi
import com.zenvitec.buzzad.benefit.core.models.CreativeWeb
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Asks the ad server for a unit's ads and reads each ad's creative by its type.
 */
class AdRemoteDataSourceRetrofit(
    private val context: Context,
    private val appId: String,
    retrofit: Retrofit,
) {
    /**
     * Retrofit leaves a null query parameter out of the url, so a request made while the cursor is
     * null carries no cursor.
     */
    interface AdServiceApi {
        @GET("api/v3/ads")
        fun getAds(
            @Header("Authorization") authorization: String,
            @Query("app_id") appId: String,
            @Query("unit_id") unitId: String,
            @Query("count") count: Int,
            @Query("device_id") userDeviceId: Long?,
            @Query("package") packageName: String,
            @Query("cursor") cursor: String?,
        ): Single<JsonObject>
    }

    private val api = retrofit.create(AdServiceApi::class.java)
    private val gson = Gson()

    /**
     * Where the server's last page ended: the next fetch asks for the page after it. Each AdsLoader has a
     * source of its own, so a feed's "load more" goes on from its loader's last page and a new loader (a
     * refresh) starts from the first.
     */
    private var cursor: String? = null

    /**
     * A null session key is sent as the bare "Bearer " prefix, and the package name is read from
     * the context on every call.
     */
    fun fetchAds(unitId: String, count: Int, sessionKey: String?, userDeviceId: Long?): Single<List<Ad>> =
        api.getAds("Bearer ${sessionKey.orEmpty()}", appId, unitId, count, userDeviceId, context.packageName, cursor)
            .map { response ->
                cursor = response.get("cursor")?.takeUnless { it.isJsonNull }?.asString
                // A missing ads array gives an empty list, but a single entry that is not an
                // object throws and fails the whole Single.
                response.getAsJsonArray("ads")?.map { parse(it.asJsonObject) }.orEmpty()
            }

    private fun parse(json: JsonObject): Ad {
        val ad = gson.fromJson(json, Ad::class.java)
        val creative = json.getAsJsonObject("creative")
        if (creative != null) {
            // Types not listed here fall back to the base Creative class.
            val clazz = when (Creative.Type.get(creative.get("type")?.asString ?: "")) {
                Creative.Type.WEB -> CreativeWeb::class.java
                Creative.Type.SDK -> CreativeSdk::class.java
                Creative.Type.VIDEO -> CreativeDirectVideo::class.java
                Creative.Type.VAST -> CreativeVastVideo::class.java
                Creative.Type.VIDEO_SDK_COVI -> CreativeVideoSdkCovi::class.java
                else -> Creative::class.java
            }
            // Replaces whatever the first pass put in creative, so the field ends up holding the
            // matching subclass.
            ad.creative = gson.fromJson(creative, clazz)
        }
        return ad
    }
}
