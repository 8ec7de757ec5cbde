/*
 * Gathers app-wide helpers around a Seoul-time calendar, a day-keyed text cache, channel lookups,
 * ad placement and intent/toast shortcuts. getCalendar is the base for the date helpers, the
 * selection bounds and openCalendar. Under filesDir/TEMP, createCache writes one file per day key,
 * getCache finds it, and clearCache prunes files older than eight days. setHouseAD picks a
 * house-ad slot from the activity type and falls back to setNativeAd/applyNativeAd when that slot
 * is disabled. Shared state is the cached versionName and the single toast reference.
 */
package com.renritix.tvmaster.util

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.telephony.TelephonyManager
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.annotation.RawRes

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.renritix.tvmaster.APP
import com.renritix.tvmaster.R
import com.renritix.tvmaster.model.http.CHInfo
import com.renritix.tvmaster.model.session.AppSession
import com.renritix.tvmaster.view.assitant.rating.RatingActivity
import com.renritix.tvmaster.view.channelmanage.ChannelManageActivity
import com.renritix.tvmaster.view.detail.ChannelDetailActivity
import com.renritix.tvmaster.view.livetv.LiveTVListActivity
import com.renritix.tvmaster.view.main.MainActivity

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.Writer
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.jvm.JvmStatic

object Util {

	private const val TAG = "Util"
	/**
	 * Set by the first lookup in getVersionNameForDisplay that returns a non-null name; later
	 * calls return it without asking the package manager.
	 */
	private var versionName: String? = null

	const val COUNTRY_KOREA = "KR"

	@JvmStatic
	fun getVersionNameForDisplay(context: Context): String? {
		return try {
			if (versionName != null) return versionName
			val manager = context.packageManager
			val info = manager.getPackageInfo(context.packageName, 0)
			versionName = info.versionName
			versionName
		} catch (e: PackageManager.NameNotFoundException) {
			""
		}
	}

	@JvmStatic
	fun makeDateEndTimeSec(date: Date) {
		val cal = getCalendar()
		cal.time = date
		cal[Calendar.HOUR_OF_DAY] = 24
		cal[Calendar.MINUTE] = 0
		cal[Calendar.SECOND] = 0
		cal[Calendar.MILLISECOND] = 0
		date.time = cal.timeInMillis
	}

	@JvmStatic
	fun makeDateZeroTimeSec(date: Date) {
		val cal = getCalendar()
		cal.time = date
		cal[Calendar.HOUR_OF_DAY] = 0
		cal[Calendar.MINUTE] = 0
		cal[Calendar.SECOND] = 0
		cal[Calendar.MILLISECOND] = 0
		date.time = cal.timeInMillis
	}

	/**
	 * Computes a cutoff of now minus eight days as an eight-digit yyyyMMdd integer in the device
	 * zone. It deletes every TEMP name containing ".txt" whose first eight characters are
	 * numerically at or below that cutoff. Any such name must start with eight digits, or
	 * substring/toInt throws.
	 */
	fun clearCache(context: Context) {
		val sbf: DateFormat = SimpleDateFormat("yyyyMMdd")

		val temp = File(context.filesDir, "TEMP")
		temp.mkdirs()

		val day = Date()
		// Eight days is 691,200,000 ms, and the L suffix keeps the product a Long.
		day.time = day.time - 8 * 86400000L
		val minusDate = sbf.format(day)

		val minus = Integer.parseInt(minusDate)
		Log.e(TAG, "제거 날짜 기준 : $minus")

		for (f in temp.listFiles()) {
			if (f.name.contains(".txt")) {
				val date: String = f.name.substring(0, 8)
				Log.e(TAG, "파일 : $date")
				if (date.toInt() <= minus) {
					Log.e(TAG, "파일제거 : " + f.name)
					f.delete()
				}
			}
		}

		for (s in temp.list()) {
		}
	}

	/**
	 * fileName must be at least eight characters long, because its first eight characters are the
	 * day key used for deletion here and for matching in getCache.
	 */
	fun createCache(context: Context, fileName: String, content: String?) {
		val format: DateFormat = SimpleDateFormat("yyyyMMdd_HH_mm")
		val temp = File(context.filesDir, "TEMP")
		temp.mkdirs()

		// The first eight characters of fileName are the day key. Every file starting with that key
		// is deleted first, so each day keeps one cache file, named fileName_yyyyMMdd_HH_mm.txt.
		val date: String = fileName.substring(0, 8)
		for (f in temp.listFiles()) {
			if (f.name.startsWith(date)) {
				Log.e(TAG, "파일제거 : " + f.name)
				f.delete()
			}
		}

		// The timestamp uses the device's default zone, because no zone is set on this format.
		val now = format.format(Date())
		val tfname = fileName + "_" + now + ".txt"
		val file = File(temp, tfname)
		Log.e(TAG, "파일생서 : $tfname")
		// A null content is written as the text "null" by Writer.append. An IOException is only
		// printed, so the call still returns normally and may leave a partial file.
		try {
			val writer: Writer = FileWriter(file)
			writer.append(content)
			writer.flush()
			writer.close()
		} catch (e: IOException) {
			e.printStackTrace()
		}
	}

	/**
	 * The bitmap takes the drawable's intrinsic size, so width and height must be positive or
	 * createBitmap throws. The result is never null despite the nullable type.
	 */
	fun getBitmapFromDrawable(drawable: Drawable): Bitmap? {
		val bitmap: Bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
		val canvas = Canvas(bitmap)
		drawable.setBounds(0, 0, canvas.width, canvas.height)
		drawable.draw(canvas)
		return bitmap
	}

	/**
	 * Returns the first TEMP name that starts with the first eight characters of dateTime, or null
	 * when none does. File.list gives no guaranteed order.
	 */
	fun getCache(context: Context, dateTime: String): File? {
		val temp = File(context.filesDir, "TEMP")
		temp.mkdirs()
		val today: String = dateTime.substring(0, 8)
		// Returns the first name starting with the day key (one per day, see createCache).
		for (file in temp.list()) {
			Log.e(TAG, "파일 : $file#")
			if (file.startsWith(today)) {
				return File(temp, file)
			}
		}
		return null
	}

	/**
	 * Each call builds a new calendar at the current instant with the Korean locale, so callers
	 * can mutate it freely.
	 */
	fun getCalendar(): Calendar {
		val timeZone: TimeZone = TimeZone.getTimeZone("Asia/Seoul")
		// Made in Korean time from the start: a zone set afterwards leaves the device zone's
		// fields in place, and a set() of one field then mixes the two zones.
		val calendar = Calendar.getInstance(timeZone, Locale.KOREAN)
		return calendar
	}

	/** [getCalendar] as a property: a new Seoul-time calendar on each read. */
	val calendar: Calendar
		@JvmName("calendarValue") get() = getCalendar()

	/**
	 * Linear scan of CHInfo's channel array where the first id match wins. An unmatched id returns
	 * an empty string.
	 */
	fun getChImage(chId: String?): String {

		for (ch in CHInfo.getInstance().array) {
			if (ch.id == chId) {
				return ch.imageUrl
			}
		}
		return ""
	}

	/**
	 * Returns the matching channel's getNameForMine, or the localized unknown text. That text is
	 * loaded before the scan even when a match is found.
	 */
	fun getChName(chId: String?): String {
		val unknown = APP.getInstance().getString(R.string.term_unknown)
		for (ch in CHInfo.getInstance().array) {
			if (ch.id == chId) {
				return ch.getNameForMine()
			}
		}
		return unknown
	}

	/**
	 * Same scan as getChName, but returns chNameInfo.
	 */
	fun getChNames(chId: String?): String {
		val unknown = APP.getInstance().getString(R.string.term_unknown)
		for (ch in CHInfo.getInstance().array) {
			if (ch.id == chId) {
				return ch.chNameInfo
			}
		}
		return unknown
	}

	/**
	 * Same scan, returning getMineChannelNo, or the localized unknown text.
	 */
	fun getChNo(chId: String?): String {
		val unknown = APP.getInstance().getString(R.string.term_unknown)
		for (ch in CHInfo.getInstance().array) {
			if (ch.id == chId) {
				return ch.getMineChannelNo()
			}
		}

		return unknown
	}

	/**
	 * Returns the matching channel's liveTV value, or 0 when no id matches.
	 */
	fun getChSupportLiveTV(chId: String?): Int {
		for (ch in CHInfo.getInstance().array) {
			if (ch.id == chId) {
				return ch.liveTV
			}
		}
		return 0
	}

	/**
	 * Returns the index-th decimal digit counted from the right, starting at 1. For getDigit(2,
	 * 4738), the first pass gives digit 8 and value 473, and the second gives 3. An index of 0 or
	 * less skips the loop and returns 1. A negative value yields negative digits, because Kotlin's
	 * % keeps the sign.
	 */
	fun getDigit(index: Int, value: Int): Int {
		var value = value
		var digit: Long = 1
		for (i in 0 until index) {
			digit = (value % 10).toLong()
			value /= 10
		}
		return digit.toInt()
	}

	/**
	 * Current instant plus seven calendar days, counted in Seoul time.
	 */
	val maxSelectionTimeInMilli: Long get() {
		val max = getCalendar()
		max.add(Calendar.DAY_OF_YEAR, 7)
		return max.timeInMillis
	}

	/**
	 * Current instant minus eight calendar days, counted in Seoul time.
	 */
	val minSelectionTimeInMilli: Long get() {
		val min = getCalendar()
		min.add(Calendar.DAY_OF_YEAR, -8)
		return min.timeInMillis
	}

	/** [getNow] as a property. */
	val now: Long
		@JvmName("nowValue") get() = getNow()

	/**
	 * Setting a zone does not move a Calendar's instant, so this returns the current epoch
	 * milliseconds.
	 */
	fun getNow(): Long {
		val calendar = Calendar.getInstance(Locale.KOREAN)
		val timeZone: TimeZone = TimeZone.getTimeZone("Asia/Seoul")
		calendar.timeZone = timeZone
		return calendar.timeInMillis
	}

	/**
	 * Not cached. Returns -1 when the package cannot be found.
	 */
	fun getVersionCode(context: Context): Int {
		return try {
			val manager = context.packageManager
			val info = manager.getPackageInfo(context.packageName, 0)
			info.versionCode
		} catch (e: PackageManager.NameNotFoundException) {
			-1
		}
	}

	/**
	 * Declared as a member extension of the object, so it is callable only with Util in scope. Any
	 * exception is printed and gives "".
	 */
	fun Context.getVersionName(): String {
		try {
			val manager = packageManager
			val info = manager.getPackageInfo(packageName, 0)
			return info.versionName ?: ""
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return ""
	}

	/**
	 * Launches through the application context, which is why FLAG_ACTIVITY_NEW_TASK is set. A null
	 * activity does nothing, and any failure in launching shows a short toast.
	 */
	fun gotoBrowser(activity: Activity?, destinationAddress: String) {

		try {
			Log.v(TAG, "gotoBrowser:$destinationAddress")
			if (activity != null) {
				val uri = Uri.parse(destinationAddress)
				val goIntent = Intent(Intent.ACTION_VIEW, uri)
				goIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
				activity.applicationContext.startActivity(goIntent)
			}
		} catch (e: Exception) {
			toast("브라우저를 열 수 없습니다.", false)
		}
	}

	/**
	 * Checks in order: a two-letter SIM country; then, on non-CDMA phones only, a two-letter
	 * network country; then the first configured locale. Any exception from telephony falls
	 * through to the locale step. Any country other than KR, including an empty one, gives true.
	 */
	fun isDeviceLocationNotKorea(context: Context): Boolean {
		try {
			val tm = context
				.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
			val simCountry = tm.simCountryIso.uppercase(Locale.ROOT)
			if (simCountry.length == 2) {
				return simCountry != COUNTRY_KOREA
			} else if (tm.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
				val networkCountry = tm.networkCountryIso.uppercase(Locale.US)
				if (networkCountry.length == 2) {
					return networkCountry != COUNTRY_KOREA
				}
			}
		} catch (e: Exception) {
		}

		// Reads locales[0] from API 24 onward and the older single configuration.locale below
		// that.
		val locale: Locale = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
			context.resources.configuration.locales[0]
		} else {
			context.resources.configuration.locale
		}

		return if (locale.country != COUNTRY_KOREA) true
		else false
	}

	/**
	 * Only DAY_OF_YEAR is compared: the argument's value read in its own zone, and today's value
	 * in Seoul time.
	 */
	fun isToday(calendar: Calendar): Boolean {
		val dayOfYear = calendar[Calendar.DAY_OF_YEAR]
		val today = getCalendar()
		today[Calendar.DAY_OF_YEAR]
		return dayOfYear == today[Calendar.DAY_OF_YEAR]
	}

	fun openTV(activity: Activity, chName: String?, source: String?, link: String?) {
		try {
			// The !! checks throw inside the try when chName or source is null. That lands in the
			// catch, so the long toast shows and nothing is launched.
			GAHelper.sendEvent("TV보기", chName!!, source!!)
			var uri: Uri? = null
			var intent: Intent? = null
			uri = Uri.parse(link)
			intent = Intent(Intent.ACTION_VIEW, uri)
			activity.startActivity(intent)
		} catch (e: Exception) {
			Log.e(TAG, e.toString(), e)
			toast("현재 단말로는 실행할 수 없습니다.", true)
		}
	}

	/**
	 * Logs the instant as yyyy-MM-dd HH:mm:ss in Seoul time. The trip through the calendar leaves
	 * the millisecond value unchanged.
	 */
	fun printLongTime(time: Long) {
		val cal = getCalendar()
		cal.timeInMillis = time
		val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
		format.timeZone = TimeZone.getTimeZone("Asia/Seoul")
		val dateText = format.format(Date(cal.timeInMillis))
		Log.e(TAG, dateText)
	}

	fun readRawFile(context: Context, @RawRes resId: Int): String {
		try {
			val `is`: InputStream = context.resources.openRawResource(resId) // getResources() is method of Context class
			// Sizes the buffer from available() and fills it with a single read, then decodes it
			// with the platform default charset. Any exception returns "".
			val b = ByteArray(`is`.available())
			`is`.read(b)
			return String(b)
		} catch (e: Exception) {
			return ""
		}
	}

	fun setHouseAD(activity: Activity, glideManager: RequestManager, adUnit: String?, templateView: TemplateView, flHomeAd: FrameLayout, ivHomeAd: ImageView) {
		// Slot selection: ChannelManageActivity and ChannelDetailActivity use 1, MainActivity and
		// RatingActivity use 2, and every other activity keeps 3.
		var position = 3
		if (activity is ChannelManageActivity) {
			position = 1
		} else if (activity is ChannelDetailActivity) {
			position = 1
		} else if (activity is MainActivity) {
			position = 2

		} else if (activity is RatingActivity) {
			position = 2
		}

		var enable = false
		var targetUrl = ""
		var imageUrl = ""
		// Each slot reads its own enable flag, image URL and target URL from AppSession's
		// resultAd.
		if (position == 1) {
			enable = AppSession.getInstance().resultAd.homeAdEnable1
			imageUrl = AppSession.getInstance().resultAd.homeAdImageUrl1
			targetUrl = AppSession.getInstance().resultAd.homeAdTargetUrl1
		} else if (position == 2) {
			enable = AppSession.getInstance().resultAd.homeAdEnable2
			imageUrl = AppSession.getInstance().resultAd.homeAdImageUrl2
			targetUrl = AppSession.getInstance().resultAd.homeAdTargetUrl2
		} else if (position == 3) {
			enable = AppSession.getInstance().resultAd.homeAdEnable3
			imageUrl = AppSession.getInstance().resultAd.homeAdImageUrl3
			targetUrl = AppSession.getInstance().resultAd.homeAdTargetUrl3
		}

		// With the house ad disabled, both views are hidden and a native ad is requested.
		// LiveTVListActivity skips that request and shows no ad at all.
		if (!enable) {
			templateView.visibility = View.GONE
			flHomeAd.visibility = View.GONE
			if (activity !is LiveTVListActivity) {
				setNativeAd(activity, adUnit, templateView)
			}
		} else {
			// With the house ad enabled, the template stays hidden and the frame shows the image,
			// loaded by Glide with a cross-fade.
			templateView.visibility = View.GONE
			flHomeAd.visibility = View.VISIBLE
			glideManager.load(imageUrl)
				.transition(DrawableTransitionOptions.withCrossFade())
				.into(ivHomeAd)
			// A click logs an analytics event whose label joins the slot number and the image URL,
			// then opens targetUrl. For slot 2 the label starts with "2번 - ".
			ivHomeAd.setOnClickListener { view: View ->
				GAHelper.sendEvent("광고측정", targetUrl, "" + position + "번 - " + imageUrl, 1)
				val uri: Uri? = Uri.parse(targetUrl)
				val goIntent = Intent(Intent.ACTION_VIEW, uri)
				activity.startActivity(goIntent)
			}
		}
	}

	/**
	 * Receives the date chosen in openCalendar's dialog.
	 */
	interface CalenderListener {
		fun onSelect(calendar: Calendar)
	}

	/**
	 * min and max are day offsets from the selected date; for example, -8 and 7 allow eight days
	 * before through seven days after. The callback gets a Seoul calendar set to the picked year,
	 * month and day but keeping the current time of day. Months are 0-based in both DatePicker and
	 * Calendar.
	 */
	fun openCalendar(activity: Activity, selectionTime: Long, min: Int, max: Int, calendarListener: CalenderListener) {
		val listener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
			Log.e(TAG, "call back")
			val day = getCalendar()
			day[Calendar.YEAR] = year
			day[Calendar.MONTH] = month
			day[Calendar.DAY_OF_MONTH] = dayOfMonth

			calendarListener.onSelect(day);
		}
		val selCalendar = getCalendar()
		selCalendar.timeInMillis = selectionTime
		val dialog = DatePickerDialog(
			activity,
			listener,
			selCalendar[Calendar.YEAR],
			selCalendar[Calendar.MONTH],
			selCalendar[Calendar.DAY_OF_MONTH])

		val maxDay = Calendar.getInstance(Locale.KOREAN)
		val minDay = Calendar.getInstance(Locale.KOREAN)
		// The picker reads its bounds in the device's zone, so they start from the selected
		// (Seoul) date's fields, not from its instant.
		maxDay.set(selCalendar[Calendar.YEAR], selCalendar[Calendar.MONTH], selCalendar[Calendar.DAY_OF_MONTH])
		minDay.set(selCalendar[Calendar.YEAR], selCalendar[Calendar.MONTH], selCalendar[Calendar.DAY_OF_MONTH])
		// add on DATE rolls over into the next month or year, so the 28th of a 30-day month plus 7
		// becomes the 5th of the next month.
		maxDay.add(Calendar.DATE, max)
		minDay.add(Calendar.DATE, min)
		val maxDate = maxDay.time
		val minDate = minDay.time
		dialog.datePicker.maxDate = maxDate.time
		dialog.datePicker.minDate = minDate.time
		dialog.show()
		Log.e(TAG, "show")
	}

	/**
	 * 네이티브 광고를 불러와 templateView에 붙여주기
	 */
	fun setNativeAd(context: Context, adunidId: String?, templateView: TemplateView) {
		val adLoader = AdLoader.Builder(context, adunidId!!)
			.forUnifiedNativeAd { nativeAd: UnifiedNativeAd -> applyNativeAd(templateView, nativeAd) }
			.withAdListener(object : AdListener() {
				override fun onAdFailedToLoad(error: Int) {
					Log.e(TAG, "error : $error")
				}

				override fun onAdImpression() {
				}

				override fun onAdLoaded() {
				}
			})
			.withNativeAdOptions(NativeAdOptions.Builder().build())
			.build()
		adLoader.loadAd(PublisherAdRequest.Builder().build())
	}

	/**
	 * Applies the default template style, then the ad. A null templateView throws at the !!.
	 */
	fun applyNativeAd(templateView: TemplateView?, nativeAd: UnifiedNativeAd) {
		// 스타일 지정한 후 네이티브 광고 붙여주기
		val styles = NativeTemplateStyle.Builder().build()
		templateView!!.visibility = View.VISIBLE
		templateView.setStyles(styles)
		templateView.setNativeAd(nativeAd)
	}

	/**
	 * The one toast shared by every call to toast/showToast.
	 */
	var toast: Toast? = null

	/**
	 * Sends text/plain with the shared string directly, without a chooser. startActivity throws
	 * ActivityNotFoundException when no app accepts it.
	 */
	fun share(activity: Activity) {
		val intent = Intent()
		intent.action = Intent.ACTION_SEND
		intent.putExtra(Intent.EXTRA_TEXT, APP.getInstance().getString(R.string.term_share_content))
		intent.type = "text/plain"
		activity.startActivity(intent)
	}

	fun showToast(msg: String?, length: Boolean = false) = toast(msg, length)

	/**
	 * Cancels the previous toast before showing a new one, so messages replace each other instead
	 * of queueing. length true means LENGTH_LONG, and the application context is used.
	 */
	fun toast(msg: String?, length: Boolean) {
		if (toast == null) {
			toast = Toast.makeText(APP.getInstance(), msg, if (length) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
		} else {
			toast!!.cancel()
			toast = Toast.makeText(APP.getInstance(), msg, if (length) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
		}

		toast!!.show()
	}
}
