/*
 * Runs the launch screen. It creates four notification channels, makes sure a Firebase user exists
 * (signing in anonymously if there is none), then requests ad data. Whether that request succeeds
 * or fails, control moves through a fixed chain: the notification permission check, then the
 * exact-alarm check, then `navigateToNextScreen`, which opens service selection or the main
 * screen. `httpGetAd` and `auth` are set in `onCreate` before anything in the chain can use them.
 */
package com.renritix.tvmaster.view

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.FirebaseMessaging
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.normal.TedPermission
import com.renritix.tvmaster.APP
import com.renritix.tvmaster.R
import com.renritix.tvmaster.databinding.ActivityIntroBinding
import com.renritix.tvmaster.fcm.FCMService
import com.renritix.tvmaster.http.HttpListener
import com.renritix.tvmaster.http.main.HttpGetAd
import com.renritix.tvmaster.model.http.ResultAd
import com.renritix.tvmaster.model.session.AppSession
import com.renritix.tvmaster.model.setting.ServiceInstance
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.util.getString
import com.renritix.tvmaster.view.main.MainActivity
import com.renritix.tvmaster.view.selection.SelectionServiceActivity
import com.pixplicity.easyprefs.library.Prefs
import java.text.SimpleDateFormat
import java.util.Date

class IntroActivity: BaseActivity<ActivityIntroBinding, BaseViewModel>() {
    private lateinit var auth:FirebaseAuth
    /**
     * Counts failed anonymous sign-ins. While it is 0, a failure retries quietly; once it is above
     * 0, a failure also shows the login error toast and finishes the activity.
     */
    private var retryCount = 0
    private lateinit var httpGetAd:HttpGetAd

    override val bindingInflater: (LayoutInflater) -> ActivityIntroBinding
        get() = ActivityIntroBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = this@IntroActivity
        // Each channel id pairs a sound flag with a vibration flag, covering all four on/off
        // combinations.
        FCMService.createNotiChannel(this, "both", "[사운드+진동]", true, true)
        FCMService.createNotiChannel(this, "sound", "[사운드]", true, false)
        FCMService.createNotiChannel(this, "vibration", "[진동]", false, true)
        FCMService.createNotiChannel(this, "none", "[사운드X, 진동X]", false, false)

        // Both callbacks hop to the UI thread, so the permission request and dialogs start on the
        // main thread whichever thread calls back.
        httpGetAd = HttpGetAd(object : HttpListener {
            override fun onFailure() { runOnUiThread { checkPostNotificationsPermission(activity) } }
            override fun onSuccess(result: Any) {
                val resultAd = result as ResultAd
                // Only a success replaces the session's ad result. A failure leaves whatever value
                // was already there.
                AppSession.getInstance()!!.resultAd = resultAd
                runOnUiThread { checkPostNotificationsPermission(activity) }
            }
        })

        auth = FirebaseAuth.getInstance()

        val currentUser = auth.currentUser
        if (currentUser == null) {
            Log.e(TAG, "user null")
            signInAnonymously()
        } else {
            Log.e(TAG, "user 111 : " + currentUser.uid)

            // An already signed-in user gets a fixed 1500 ms pause before the ad request. The
            // sleep runs on a separate thread so it does not block the main thread.
            object: Thread() {
                override fun run() {
                    try { sleep(1500) } catch (e: InterruptedException) { e.printStackTrace() }
                    httpGetAd.send()
                }
            }.start()
        }
    }

    override fun onDestroy() {
        // Clears the request object's reference to this activity's callback before teardown.
        httpGetAd.listener = null
        super.onDestroy()
    }

    private fun checkExactAlarmPermission() {
        val activity = this@IntroActivity
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // `canScheduleExactAlarms` exists only from API 31 (S), so older devices skip straight to
        // navigation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (alarmManager.canScheduleExactAlarms()) {
                // 허용되어 있음
                navigateToNextScreen()
            } else {
                // 허용되어 있지 않음. 팝업 표시
                AlertDialog.Builder(activity)
                    .setTitle("알림 권한 없음")
                    .setMessage("`알람 및 리마인더`활성화되어야지 알림을 저장할 수 있습니다.")
                    .setPositiveButton("설정 이동") { _, _ ->
                        val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
                        // The `package:` URI points the settings screen at this app's own entry.
                        intent.data = Uri.parse("package:${activity.packageName}")
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(intent)
                        // Finishing here opens no next screen, so the flow only starts over when
                        // the app is launched again.
                        activity.finish()
                    }
                    .setNegativeButton(R.string.close.getString()) { _, _ ->
                        //닫기일경우
                        activity.navigateToNextScreen()
                    }
                    .setCancelable(false)
                    .show()
            }
        } else {
            navigateToNextScreen()
        }
    }

    fun navigateToNextScreen() {
        //서비스 정보 선택 확인
        if(ServiceInstance.getSelectedServiceName().isEmpty()) {
            val intent = Intent(this@IntroActivity, SelectionServiceActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
            overridePendingTransition(0, 0)
        } else {
            val intent = Intent(this@IntroActivity, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            overridePendingTransition(0, 0)
            finish()
        }
    }

    companion object {
        /**
         * Lives in the companion and takes the activity as a parameter, so the ad listener can
         * call it with the captured activity.
         */
        fun checkPostNotificationsPermission(activity: IntroActivity) {
            // `POST_NOTIFICATIONS` is a runtime permission only from API 33. Grant and denial both
            // continue to the exact-alarm check, so a denial never blocks startup.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val tedPermissionBuilder = TedPermission.Builder()
                    .setPermissionListener(object : PermissionListener {
                        override fun onPermissionGranted() {activity.checkExactAlarmPermission()}
                        override fun onPermissionDenied(deniedPermissions: List<String>) {activity.checkExactAlarmPermission()}
                    })
                    .setPermissions(Manifest.permission.POST_NOTIFICATIONS)
                // The denied popup is shown only on the first request
                if (Prefs.getBoolean("showNotificationPopup", true)) {
                    // The flag is cleared before the request runs. From the second launch on, the
                    // builder gets no denied title or message.
                    Prefs.putBoolean("showNotificationPopup", false)
                    tedPermissionBuilder.setDeniedTitle(R.string.title)
                    tedPermissionBuilder.setDeniedMessage(R.string.contents)
                }
                tedPermissionBuilder.check()
            } else {
            activity.checkExactAlarmPermission()
            }
        }
    }

    /**
     * The lock covers only issuing the sign-in call. The completion listener runs later, outside
     * it.
     */
    @Synchronized
    private fun signInAnonymously() {
        val activity = this@IntroActivity
        // Passing the activity scopes this completion listener to the activity's lifecycle.
        auth.signInAnonymously().addOnCompleteListener(this) { task ->
            if (task.isSuccessful) {
                Log.e(TAG, "로그인 성공")
                //firebase cloud message 허용
                FirebaseMessaging.getInstance().subscribeToTopic("all")
                //계정 데이터 저장
                val database = FirebaseDatabase.getInstance().reference
                // Formats the timestamp with the device's default locale and time zone.
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                // Writes to `users/<uid>/indate`; only a failure is logged. The `OS` write below
                // has no callback. The ad request is sent without waiting for either write.
                database.child("users").child(auth.currentUser!!.uid).child("indate").setValue(sdf.format(Date())).addOnCompleteListener { saveTask ->
                    if (!saveTask.isSuccessful) Log.e(activity.TAG, "indate save failed")
                }
                database.child("users").child(auth.currentUser!!.uid).child("OS").setValue("ANDROID")

                httpGetAd.send()
            } else {
                Log.e(TAG, "로그인 에러")
                // On the second consecutive failure, `retryCount` is 1, so the toast is shown and
                // `finish` is called before the counter increments.
                if (retryCount > 0) {
                    Util.toast(APP.getInstance2().getString(R.string.error_login_unknown), true)
                    finish()
                }
                ++retryCount
                signInAnonymously()
            }
        }
    }
}
