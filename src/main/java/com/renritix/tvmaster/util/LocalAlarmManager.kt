/*
 * Schedules and cancels device alarms for TV programs and manages Firebase Cloud Messaging topic
 * subscriptions for repeating alarms, all driven by an Alarm's check value. setAlarm and
 * setAlarmForTopic read the signed-in user's alarm_list once, take the highest stored id plus one
 * as the new id and write the Alarm. Only after that write succeeds do they call addAlarm (through
 * onTaskComplete) or addSubscribe. addAlarm builds one request code per offset and passes it to
 * registerAlarm or unregisterAlarm; matching request codes are what let a later call replace or
 * cancel an earlier alarm.
 */
package com.renritix.tvmaster.util

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.messaging.FirebaseMessaging
import com.renritix.tvmaster.APP
import com.renritix.tvmaster.R
import com.renritix.tvmaster.model.http.Alarm
import com.renritix.tvmaster.receiver.AlarmReceiver
import com.renritix.tvmaster.view.main.MainActivity
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LocalAlarmManager(private val context: Context) {

    companion object {
        private const val TAG = "LocalAlarmManager"

        /**
         * Offsets are Int milliseconds (30 * 60_000 = 1_800_000) and are subtracted from the Long
         * start time, so the arithmetic is done in Long.
         */
        const val TIME_30_MIN = 30 * 60_000
        const val TIME_10_MIN = 10 * 60_000
        const val TIME_60_MIN = 60 * 60_000

        // Each digit of alarm.check (1..4) marks whether the 60/30/10/0-minute alarm is on (value 2).
        fun addAlarm(context: Context?, alarm: Alarm) {
            // With a null context the method returns without registering or cancelling anything.
            context ?: return

            // The formatter is used only for log output and uses the default locale and time zone.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val chkType = alarm.check
            val alarm0 = Util.getDigit(4, chkType) == 2
            val alarm10 = Util.getDigit(3, chkType) == 2
            val alarm30 = Util.getDigit(2, chkType) == 2
            val alarm60 = Util.getDigit(1, chkType) == 2
            Log.e(TAG, "결과 : $alarm0 | $alarm10 | $alarm30 | $alarm60")
            // All four offsets share this intent, which carries the alarm as JSON under "alarmV2";
            // the different request codes keep them as separate PendingIntents.
            val notifyIntent = Intent(context, AlarmReceiver::class.java)
            val data = alarm.toJson()
            notifyIntent.putExtra("alarmV2", data)

            if (alarm0) {
                // The request code is the id with the offset digit appended, e.g. id 57 gives 571
                // here and 572, 573 and 574 below. toInt() throws NumberFormatException once the
                // result exceeds Int.MAX_VALUE, e.g. id 214748365 gives 2147483651.
                val inId = "${alarm.id}1".toInt()
                // Only a start time still in the future is scheduled; a past start is only logged,
                // and no cancel is issued in this branch.
                if (Util.getNow() < alarm.start) {
                    registerAlarm(context, notifyIntent, inId, alarm.start)
                    Log.e(TAG, "$inId - 알림등록진행[정각] : [${sdf.format(alarm.start)}] ${alarm.channelName} - ${alarm.displayName}")
                } else {
                    Log.e(TAG, "$inId - 알림등록무시[정각] : [${sdf.format(alarm.start)}] ${alarm.channelName} - ${alarm.displayName}")
                }
            } else {
                // Turning the offset off cancels any alarm already registered under this request
                // code.
                val inId = "${alarm.id}1".toInt()
                Log.e(TAG, "$inId - 알림등록삭제[정각] : [${sdf.format(alarm.start)}] ${alarm.channelName} - ${alarm.displayName}")
                unregisterAlarm(context, inId)
            }
            if (alarm10) {
                val now = Util.getNow()
                val inId = "${alarm.id}2".toInt()
                // Example: start 10:00:00 gives 09:50:00; if now is 09:55, that time has passed
                // and the else branch runs.
                val beforeTime = alarm.start - TIME_10_MIN
                if (now < beforeTime) {
                    registerAlarm(context, notifyIntent, inId, beforeTime)
                    Log.e(
                        TAG,
                        "$inId - 알림등록진행[10] : [${sdf.format(alarm.start)}] ${alarm.channelName} - ${alarm.displayName}"
                    )
                } else {
                    // Unlike the 0, 30 and 60 branches, a passed 10-minute time also cancels
                    // whatever was registered under this code.
                    unregisterAlarm(context, inId)
                    Log.e(
                        TAG,
                        "$inId - 알림등록무시[10] : [${sdf.format(alarm.start)}] ${alarm.channelName} - ${alarm.displayName}"
                    )
                }
            } else {
                val inId = "${alarm.id}2".toInt()
                Log.e(TAG, "$inId - 알림등록삭제[10] : [${sdf.format(alarm.start)}] ${alarm.channelName} - ${alarm.displayName}")
                unregisterAlarm(context, inId)
            }
            if (alarm30) {
                val now = Util.getNow()
                val inId = "${alarm.id}3".toInt()
                // Example: start 20:00 fires at 19:30, but only while now is before 19:30.
                val beforeTime = alarm.start - TIME_30_MIN
                if (now < beforeTime) {
                    registerAlarm(context, notifyIntent, inId, beforeTime)
                    Log.e(TAG, "$inId - 알림등록진행[30] : [${sdf.format(alarm.start)}] ${alarm.channelName} - ${alarm.displayName}")
                } else {
                    Log.e(TAG, "$inId - 알림등록무시[30] : [${sdf.format(alarm.start)}] ${alarm.channelName} - ${alarm.displayName}")
                }
            } else {
                val inId = "${alarm.id}3".toInt()
                Log.e(TAG, "$inId - 알림등록삭제[30] : [${sdf.format(alarm.start)}] ${alarm.channelName} - ${alarm.displayName}")
                unregisterAlarm(context, inId)
            }
            if (alarm60) {
                val now = Util.getNow()
                val inId = "${alarm.id}4".toInt()
                // A 60-minute alarm is scheduled only when more than an hour remains before the
                // start.
                val beforeTime = alarm.start - TIME_60_MIN
                if (now < beforeTime) {
                    registerAlarm(context, notifyIntent, inId, beforeTime)
                    Log.e(TAG, "$inId - 알림등록진행[60] : [${sdf.format(alarm.start)}] ${alarm.channelName} - ${alarm.displayName}")
                } else {
                    Log.e(TAG, "$inId - 알림등록무시[60] : [${sdf.format(alarm.start)}] ${alarm.channelName} - ${alarm.displayName}")
                }
            } else {
                val inId = "${alarm.id}4".toInt()
                Log.e(TAG, "$inId - 알림등록삭제[60] : [${sdf.format(alarm.start)}] ${alarm.channelName} - ${alarm.displayName}")
                unregisterAlarm(context, inId)
            }
        }

        fun addSubscribe(context: Context?, alarm: Alarm) {
            val chkType = alarm.check
            val alarm0 = Util.getDigit(4, chkType) == 2
            val alarm10 = Util.getDigit(3, chkType) == 2
            val alarm30 = Util.getDigit(2, chkType) == 2
            val alarm60 = Util.getDigit(1, chkType) == 2
            // Escaping every '%' as %25 before decoding means decode only turns '+' into a space.
            // Example: "a+b%20" becomes "a+b%2520" and then decodes to "a b%20". If decoding
            // throws, topic keeps the escaped text.
            var topic = alarm.topic
            try{
                topic = topic.replace("%","%25")
                topic = URLDecoder.decode(topic, "UTF-8")
            }catch (e:Exception){
                e.printStackTrace()
            }

            Log.e(TAG, "토픽 원본 : ${topic}")

            // Removes every character other than ASCII letters, digits, underscore, Hangul jamo
            // ㄱ-ㅎ and syllables 가-힣. Example: "kbs 1_news!" becomes "kbs1_news".
            val regex = "[^a-zA-Z0-9ㄱ-ㅎ가-힣_]+".toRegex()
            val text = topic.replace(regex, "")
            Log.e(TAG, "토픽 확인 : $text")
            // Percent-encoding leaves ASCII letters, digits and underscore unchanged and turns
            // each Hangul character into %XX byte sequences. If UTF-8 is reported unsupported, the
            // stripped text is used as is.
            val utf8Encoder = try { URLEncoder.encode(text, "UTF-8") } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                text
            }
            Log.e(TAG, "토픽 확인2 : $utf8Encoder")

            // Each offset maps to two topic names, "A_<encoded>_<offset>" and
            // "<encoded>_<offset>". For the 0 offset, enabling subscribes to the A_ name and
            // unsubscribes from the plain one, whereas the 10, 30 and 60 offsets subscribe to
            // both.
            if (alarm0) {
                FirebaseMessaging.getInstance().subscribeToTopic("A_${utf8Encoder}_0")
                FirebaseMessaging.getInstance().unsubscribeFromTopic("${utf8Encoder}_0")
                Log.e(TAG, "반복알림등록 : ${text}_0 \t\t ${utf8Encoder}_0")
            } else {
                // apply runs right after each call returns its Task, so the nested call and the
                // log do not wait for the first unsubscribe to finish and run whatever its
                // outcome.
                FirebaseMessaging.getInstance().unsubscribeFromTopic("A_${utf8Encoder}_0").apply {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("${utf8Encoder}_0").apply {
                        Log.e(TAG, "반복알림해제 : ${text}_0 \t\t ${utf8Encoder}_0")
                    }
                }
            }

            if (alarm10) {
                FirebaseMessaging.getInstance().subscribeToTopic("A_${utf8Encoder}_10")
                FirebaseMessaging.getInstance().subscribeToTopic("${utf8Encoder}_10").apply {
                    Log.e(TAG, "반복알림등록 : ${text}_10 \t\t ${utf8Encoder}_10")
                }
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("A_${utf8Encoder}_10").apply {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("${utf8Encoder}_10")
                        .apply {
                            Log.e(TAG, "반복알림해제 : ${text}_10 \t\t ${utf8Encoder}_10")
                        }
                }
            }

            if (alarm30) {
                FirebaseMessaging.getInstance().subscribeToTopic("A_${utf8Encoder}_30")
                FirebaseMessaging.getInstance().subscribeToTopic("${utf8Encoder}_30").apply {
                    Log.e(TAG, "반복알림등록 : ${text}_30 \t\t ${utf8Encoder}_30")
                }
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("A_${utf8Encoder}_30").apply {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("${utf8Encoder}_30")
                        .apply {
                            Log.e(TAG, "반복알림해제 : ${text}_30 \t\t ${utf8Encoder}_30")
                        }
                }
            }

            if (alarm60) {
                // The nesting does not order the two subscriptions; both requests are issued at
                // once.
                FirebaseMessaging.getInstance().subscribeToTopic("A_${utf8Encoder}_60").apply {
                    FirebaseMessaging.getInstance().subscribeToTopic("${utf8Encoder}_60")
                        .apply {
                            Log.e(TAG, "반복알림등록 : ${text}_60 \t\t ${utf8Encoder}_60")
                        }
                }
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("A_${utf8Encoder}_60").apply {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("${utf8Encoder}_60")
                        .apply {
                            Log.e(TAG, "반복알림해제 : ${text}_60 \t\t ${utf8Encoder}_60")
                        }
                }
            }
        }

        @SuppressLint("UnspecifiedImmutableFlag")
        fun registerAlarm(context: Context, notifyIntent: Intent, id: Int, time: Long) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

            val sender = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getBroadcast(context, id, notifyIntent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            } else {
                PendingIntent.getBroadcast(context, id, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            }
            Log.e(TAG, "롤리팝 이상 알림 등록! : ${(SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(Date(time))}")

            //롤리팝 이상 알림
            val activity = Intent(context, MainActivity::class.java)
            // This activity intent becomes the AlarmClockInfo show intent, the one used when the
            // user opens the upcoming alarm from system UI.
            activity.putExtra("goAlarm", true)

            // Masking the clock with 0xfffffff keeps the low 28 bits, so the code is always
            // non-negative; calls in different milliseconds get separate activity PendingIntents.
            val requestCodeActivity: Int = (System.currentTimeMillis() and 0xfffffff).toInt()

            val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(context, requestCodeActivity, activity, PendingIntent.FLAG_MUTABLE)
            } else {
                PendingIntent.getActivity(context, requestCodeActivity, activity,0)
            }
            val alarmClockInfo = AlarmManager.AlarmClockInfo(time, pendingIntent)
            // setAlarmClock fires at the exact time. On Android 12+ without the exact-alarm
            // permission, the settings screen is opened instead and this alarm is not scheduled;
            // the caller is not told.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setAlarmClock(alarmClockInfo, sender)
                } else {
                    val i = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
                    context.startActivity(i)
                }
            }else{ alarmManager.setAlarmClock(alarmClockInfo, sender) }
        }

        fun setAlarm(context: Context?, channelName: String, programName: String, chId: String, time: Long, check: Int) {
            val database = APP.instance.database

            val mFirebaseUser = APP.instance.currentUser
            // Without a signed-in user nothing is read or saved.
            mFirebaseUser ?: return

            val databaseReference = database.getReference("users/${mFirebaseUser.uid}/alarm_list")
            val dataListener: ValueEventListener = object : ValueEventListener {
                override fun onCancelled(databaseError: DatabaseError) {
                    Util.toast(APP.instance.getString(R.string.network_error_msg), true)
                }

                override fun onDataChange(dataSnapShot: DataSnapshot) {
                    // Starting at 0 makes the first alarm in an empty list get id 1; ids 1, 3 and
                    // 7 give 8.
                    var max = 0
                    for (snapshot in dataSnapShot.children) {
                        // The cast throws if a child cannot be read as an Alarm, which aborts the
                        // save.
                        val alarm = snapshot.getValue(Alarm::class.java) as Alarm
                        if (alarm.id > max) {
                            max = alarm.id
                        }
                    }
                    Log.e(TAG,"제일 큰 INDEX : $max")
                    val index = max + 1
                    // Unlike setAlarmForTopic, this passes 1, the program name, the real start
                    // time and an empty topic.
                    val model = Alarm(index, 1, channelName, programName, "", time, check, "", true, chId)

                    // The key is the id as a string, so a write under an existing key overwrites
                    // that entry; the completion result decides in onTaskComplete whether local
                    // alarms are set.
                    databaseReference.child(index.toString() + "").setValue(model)
                        .addOnCompleteListener { task: Task<Void?> ->
                            onTaskComplete(
                                context,
                                model,
                                task
                            )
                        }
                }
            }
            // The listener fires once with the current list and is then removed, so later changes
            // to alarm_list do not trigger it.
            databaseReference.addListenerForSingleValueEvent(dataListener)
        }
        fun setAlarmForTopic(context: Context?, channelName: String, name: String, chId: String, check: Int) {
            val database = APP.instance.database

            val mFirebaseUser = APP.instance.currentUser
            mFirebaseUser ?: return

            val databaseReference = database.getReference("users/${mFirebaseUser.uid}/alarm_list")

            // The topic is both names lowercased with spaces removed and joined by '_', e.g. "KBS
            // 1" and "Nine News" give "kbs1_ninenews". addSubscribe then cleans and encodes it
            // further.
            val topic = "${channelName.lowercase(Locale.getDefault()).replace(" ", "")}_${name.lowercase(Locale.getDefault()).replace(" ", "")}"
            val dataListener: ValueEventListener = object : ValueEventListener {
                override fun onCancelled(databaseError: DatabaseError) {
                    Util.toast(APP.instance.getString(R.string.network_error_msg), true)
                }

                override fun onDataChange(dataSnapShot: DataSnapshot) {
                    Log.e(TAG, "자식 사이즈 : ${dataSnapShot.childrenCount}")

                    var max = 0
                    for (snapshot in dataSnapShot.children) {
                        val alarm = snapshot.getValue(Alarm::class.java) as Alarm
                        if (alarm.id > max) {
                            max = alarm.id
                        }
                    }
                    val index = max + 1
                    // Topic alarms store 0L as the start time, so addAlarm is not used for them;
                    // only topic subscriptions follow.
                    val model = Alarm(index, 2, channelName, "", name, 0L, check, topic, true, chId)
                    databaseReference.child(index.toString() + "").setValue(model)
                        .addOnCompleteListener { task: Task<Void?> ->
                            if (task.isSuccessful) {
                                // Subscriptions follow only a successful database write; a failed
                                // write is dropped without any message.
                                addSubscribe(context, model)
                            }
                        }
                }
            }
            databaseReference.addListenerForSingleValueEvent(dataListener)
        }

        // DB저장 결과 처리.
        fun onTaskComplete(context: Context?, model: Alarm, task: Task<*>) {
            // A failed write only logs, so the saved alarm and the device schedule can differ only
            // in the direction of missing local alarms.
            if (task.isSuccessful) {
                Log.e(TAG,"넣기 성공! ")
                addAlarm(context, model)
            } else {
                Log.e(TAG,"넣기 실패! ")
            }
        }

        @SuppressLint("UnspecifiedImmutableFlag")
        fun unregisterAlarm(context: Context, id: Int) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // The intent has the same target but no extras. PendingIntent matching ignores extras,
            // so this matches the one registerAlarm built under the same id.
            val notifyIntent = Intent(context, AlarmReceiver::class.java)

            val sender = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // With FLAG_UPDATE_CURRENT, getBroadcast creates a PendingIntent when none exists,
                // so cancelling an id that was never registered still works without a null check.
                PendingIntent.getBroadcast(context, id, notifyIntent, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            } else {
                PendingIntent.getBroadcast(context, id, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            }
            // alarmManager.cancel removes the scheduled alarm, and sender.cancel then invalidates
            // the PendingIntent itself so a stale copy cannot be reused.
            alarmManager.cancel(sender)
            sender.cancel()
        }
    }
}
