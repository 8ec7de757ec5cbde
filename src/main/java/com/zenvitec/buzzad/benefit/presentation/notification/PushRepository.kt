/*
 * Stores the push-notification settings in a DataStore and decides when to fetch, notify or clear.
 * Those settings are the enabled flag, scheduled hours, fetched remote config and fetch/notify
 * timestamps. fetchPushHoursOption pulls the remote config through Retrofit, and each callback
 * path stores either the response or a built-in three-entry default. The hours from that stored
 * config become the hours option and stamp the last-fetch time. needToFetch reads that stamp and
 * option, while needToNotify reads the separately stored push hours and the last-notified stamp
 * written by setLastNotifiedAt.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.notification.data.source.remote.PushHttpClient
import com.zenvitec.buzzad.benefit.presentation.notification.data.source.remote.PushParams
import com.zenvitec.buzzad.benefit.presentation.notification.domain.Injection
import com.zenvitec.lib.BuzzLog
import com.google.gson.Gson
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Calendar

internal class PushRepository(
    private val dataStore: DataStore,
    private val pushHourParser: PushHourParser
) {

    /**
     * Exactly one of these is called per fetchPushHoursOption request, after the fetched or
     * default config has been saved.
     */
    interface OnFetchResultListener {
        fun onFetchSuccess()
        fun onFetchFail()
    }

    val TAG = "PushRepository"

    /**
     * These are read from the BuzzAdBenefitBase singleton once, when the repository is
     * constructed, so its core must be set up before this class is created.
     */
    val appId: String = BuzzAdBenefitBase.getInstance().core.appId
    val authManager: AuthManager = BuzzAdBenefitBase.getInstance().core.authManager
    val retrofit: PushHttpClient = Injection.getRetrofit().create(PushHttpClient::class.java)

    /**
     * Keys under which each value persists; renaming one leaves the value already stored under the
     * old key unreachable.
     */
    private val lastFetchedAtKey = "com.zenvitec.buzzad.benefit.presentation.notification.PREF_KEY_LAST_FETCHED_AT"
    private val lastNotifiedAtKey = "com.zenvitec.buzzad.benefit.presentation.notification.KEY_NOTI_PLUS_LAST_NOTIFIED_AT"
    private val hoursOptionKey = "com.zenvitec.buzzad.benefit.presentation.notification.KEY_NOTI_PLUS_HOURS_OPTION"
    private val hoursKey = "com.zenvitec.buzzad.benefit.presentation.notification.KEY_NOTI_PLUS_HOURS"
    private val remoteConfigKey = "com.zenvitec.buzzad.benefit.presentation.notification.KEY_NOTI_PLUS_REMOTE_CONFIG"
    private val enabledKey = "com.zenvitec.buzzad.benefit.presentation.notification.KEY_NOTI_PLUS_ENABLED"

    /**
     * 86,400,000 ms; needToFetch adds this to the last-fetch stamp.
     */
    private val fetchIntervalMillis = 24 * 60 * 60 * 1000L // 24 hours

    /**
     * Stores the config as JSON, then reads it back from the store to build the space-separated
     * hours option, e.g. hours 9, 17 and 21 become "9 17 21" once the trailing space is trimmed.
     */
    private fun savePushRemoteConfig(config: PushRemoteConfig) {
        // config 객체를 JSON 형태로 변환
        val gson = Gson()
        // Gson serializes the object and JSONObject reparses that string so it can be saved
        // through setPushRemoteConfig.
        val jsonString = gson.toJson(config)
        val jsonObject = JSONObject(jsonString)
        setPushRemoteConfig(jsonObject)

        // PushRemoteConfig 객체 내부에서 configs 배열을 문자열로 추출
        val configsList = getPushRemoteConfig()?.configs
        val configsString = StringBuilder("")
        configsList?.forEach {
            configsString.append(it.hour)
            configsString.append(" ") // 구분자 추가
        }
        // This also stamps lastFetchedAt, so saving a config restarts the 24-hour fetch window.
        setPushHoursOption(configsString.trim().toString())
    }

    /**
     * Fallback used on every failed or empty fetch; its hours option is derived as in
     * savePushRemoteConfig and it also stamps the fetch time, so needToFetch does not ask again
     * until the interval has passed.
     */
    private fun savePushRemoteConfigDefault() {
        setPushRemoteConfig(
            JSONObject(
                """
            {
                "configs": [
                    {
                        "title": "리워드 광고 구독하기",
                        "description": "오직 한 시간, 너무 쉬운 포인트 쌓기 참여하세요!",
                        "schedule_hour_minute": "09:00"
                    },
                    {
                        "title": "리워드 광고 구독하기",
                        "description": "오직 한 시간, 너무 쉬운 포인트 쌓기 참여하세요!",
                        "schedule_hour_minute": "17:00"
                    },
                    {
                        "title": "리워드 광고 구독하기",
                        "description": "오직 한 시간, 너무 쉬운 포인트 쌓기 참여하세요!",
                        "schedule_hour_minute": "21:00"
                    }
                ]
            }
        """.trimIndent()
            )
        )
        // PushRemoteConfig 객체 내부에서 configs 배열을 문자열로 추출
        val configsList = getPushRemoteConfig()?.configs
        val configsString = StringBuilder("")
        configsList?.forEach {
            configsString.append(it.hour)
            configsString.append(" ") // 구분자 추가
        }
        setPushHoursOption(configsString.trim().toString())
    }

    fun fetchPushHoursOption(context: Context, onFetchResultListener: OnFetchResultListener) {
        BuzzLog.d(TAG, "BuzzAdPush fetchPushHoursOption")
        // Request parameters are built from the context, app id and the current user profile.
        val pushParams = PushParams(context, appId, authManager.userProfile)
        // The call is enqueued asynchronously, so this method returns before either callback runs.
        retrofit.fetchConfig(pushParams.toMap()).enqueue(object : Callback<PushRemoteConfig> {
            override fun onResponse(
                call: Call<PushRemoteConfig>,
                response: Response<PushRemoteConfig>
            ) {
                if (response.isSuccessful) {
                    val pushRemoteConfig = response.body()
                    BuzzLog.d(TAG, "BuzzAdPush pushRemoteConfig = $pushRemoteConfig")
                    // A null body or one with no configs counts as a failure: the default is saved
                    // and onFetchFail is reported.
                    if (pushRemoteConfig == null || pushRemoteConfig.configs.isNullOrEmpty()) {
                        BuzzLog.e(
                            TAG,
                            "Fetch notifications empty response"
                        )
                        savePushRemoteConfigDefault()
                        // 가져온 데이터가 null이거나 비어있으면 실패로 간주.
                        onFetchResultListener.onFetchFail()
                    } else {
                        savePushRemoteConfig(pushRemoteConfig)
                        onFetchResultListener.onFetchSuccess()
                    }
                } else {
                    // A non-success HTTP status takes the same default-and-fail path.
                    BuzzLog.e(TAG, "Fetch notifications empty response")
                    savePushRemoteConfigDefault()
                    // 실패 시 기본값 적용
                    onFetchResultListener.onFetchFail()
                }
            }

            // Network or conversion errors fall back to the default config as well.
            override fun onFailure(call: Call<PushRemoteConfig>, t: Throwable) {
                BuzzLog.e(TAG, "Failed to fetch notifications.", t)
                savePushRemoteConfigDefault()
                onFetchResultListener.onFetchFail()
            }
        })
    }

    fun isPushEnabled(): Boolean {
        // A flag that was never set reads as disabled.
        return dataStore.get(enabledKey, Boolean::class.java) ?: false
    }

    /**
     * True when more than an hour has passed since setLastNotifiedAt; with no stamp the -1 default
     * makes it true. E.g. notified 10:00, now 11:30: 5,400,000 > 3,600,000, so true.
     */
    fun needToClearNotification(): Boolean {
        val timeMillis = System.currentTimeMillis()
        val prefValue = dataStore.get(lastNotifiedAtKey, Long::class.java) ?: -1L

        // Check if there is notification within the past hour
        return timeMillis - prefValue > 60 * 60 * 1_000
    }

    /**
     * With no fetch stamp it always asks for a fetch; otherwise only once 24 hours have passed and
     * the stored hours option still parses to at least one hour.
     */
    fun needToFetch(): Boolean {
        val prefValue = dataStore.get(lastFetchedAtKey, Long::class.java)
        return if (prefValue == null) {
            BuzzLog.d(TAG, "BuzzAdPush needToFetch true")
            true
        } else {
            val result =
                prefValue + fetchIntervalMillis < System.currentTimeMillis() && getPushHoursOption().isNotEmpty()
            BuzzLog.d(TAG, "BuzzAdPush needToFetch $result")
            result
        }
    }

    //특정 시간에 알림을 보내야 하는지 확인
    fun needToNotify(): Boolean {
        // Reads the hours saved by setPushHours, not the hours option derived from the remote
        // config.
        val hours = pushHourParser.convertFormattedStringToHours(getPushHours())
        val calendar = Calendar.getInstance()
        val currentDay = calendar.get(Calendar.DAY_OF_YEAR)
        val currentHour = calendar.get(Calendar.HOUR_OF_DAY)

        // 현재 시간이 지정된 시간 목록 중 하나와 일치하는지 확인
        for (hour in hours) {
            if (currentHour == hour) {
                // 해당 시간에 이미 알림이 발송되었는지 확인
                val lastNotifiedTimestamp = dataStore.get(lastNotifiedAtKey, Long::class.java) ?: -1L
                // A repeat is suppressed only when the last notification fell on the same day of
                // year and hour: with hours [9, 21] at 21:15, a stamp from 21:05 today gives
                // false, one from 09:02 today gives true.
                val shouldNotify = if (lastNotifiedTimestamp > 0) {
                    val lastNotifiedCalendar = Calendar.getInstance().apply {
                        timeInMillis = lastNotifiedTimestamp
                    }
                    val lastNotifiedDay = lastNotifiedCalendar.get(Calendar.DAY_OF_YEAR)
                    val lastNotifiedHour = lastNotifiedCalendar.get(Calendar.HOUR_OF_DAY)
                    lastNotifiedDay != currentDay || lastNotifiedHour != currentHour
                } else {
                    // 마지막 알림 시간이 없으면 알림을 보내야 함
                    true
                }

                if (shouldNotify) {
                    BuzzLog.d(TAG, "BuzzAdPush needToNotify true")
                    return true
                }
            }
        }

        // 현재 시간이 지정된 시간 목록에 없거나 이미 알림이 보내진 경우
        BuzzLog.d(TAG, "BuzzAdPush needToNotify false")
        return false
    }

    /**
     * Both this and setPushHours stamp lastFetchedAt as well as storing their value.
     */
    fun setPushHoursOption(pushHoursOption: String) {
        dataStore.set(hoursOptionKey, pushHoursOption)
        dataStore.set(lastFetchedAtKey, System.currentTimeMillis())
    }

    fun getPushHoursOption(): List<Int> {
        val hoursOption = dataStore.get(hoursOptionKey, String::class.java) ?: ""
        return pushHourParser.convertFormattedStringToHours(hoursOption)
    }

    fun setPushHours(hours: List<Int>) {
        val hoursString = pushHourParser.convertHoursToFormattedString(hours)
        dataStore.set(hoursKey, hoursString)
        dataStore.set(lastFetchedAtKey, System.currentTimeMillis())
    }

    /**
     * Empty string when nothing has been saved; needToNotify parses this.
     */
    fun getPushHours() = dataStore.get(hoursKey, String::class.java) ?: ""

    fun setLastNotifiedAt() {
        // Epoch milliseconds, the unit needToClearNotification and needToNotify compare against.
        val calendarValue = Calendar.getInstance().timeInMillis
        dataStore.set(lastNotifiedAtKey, calendarValue)
    }

    fun setPushEnabled(enable: Boolean) {
        dataStore.set(enabledKey, enable)
    }

    fun setPushRemoteConfig(jsonObject: JSONObject) {
        dataStore.set(remoteConfigKey, jsonObject.toString())
    }

    /**
     * Returns null when no config has been stored; otherwise the JSON written by
     * setPushRemoteConfig is parsed back with Gson.
     */
    fun getPushRemoteConfig(): PushRemoteConfig? {
        val gson = Gson()
        return dataStore.get(remoteConfigKey, String::class.java)?.let {
            gson.fromJson(it, PushRemoteConfig::class.java)
        }
    }
}
