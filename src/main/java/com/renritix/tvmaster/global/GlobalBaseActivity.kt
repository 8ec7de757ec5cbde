/*
 * Applies a saved language to every activity that extends it. attachBaseContext runs before
 * onCreate, so the wrapped context's locale governs every resource the screen loads. setLanguage
 * stores the new tag and recreates the activity, which passes through attachBaseContext again with
 * that tag.
 */
package com.renritix.tvmaster.global

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import com.pixplicity.easyprefs.library.Prefs
import com.renritix.tvmaster.view.BaseActivity
import java.util.Locale

/**
 * Base of every screen: keeps the language the user picked (Prefs SETTING_LANGUAGE, a language tag
 * such as "ko-KR") and applies it to each activity it starts.
 */
open class GlobalBaseActivity : AppCompatActivity() {

    val TAG: String = javaClass.simpleName

    override fun attachBaseContext(newBase: Context) {
        val tag = Prefs.getString(SETTING_LANGUAGE, "")
        // With no saved tag, the activity keeps the system language unchanged.
        if (tag.isNullOrEmpty()) {
            super.attachBaseContext(newBase)
            return
        }
        val locale = Locale.forLanguageTag(tag)
        // This also changes the process-wide default, so date and number formatting follow the
        // chosen language.
        Locale.setDefault(locale)
        val config = Configuration(newBase.resources.configuration)
        config.setLocale(locale)
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    /** The locale this screen's resources are shown in. */
    fun currentLocale(): Locale = resources.configuration.locales[0]

    fun getLocale(): Locale = currentLocale()

    fun getCurrentLanguage(): Locale = currentLocale()

    /** Saves the language and shows this screen again in it. */
    fun setLanguage(locale: Locale) {
        // Choosing the locale already shown returns early, so the screen is not recreated without
        // a change.
        if (locale == currentLocale()) return
        Prefs.putString(SETTING_LANGUAGE, locale.toLanguageTag())
        recreate()
    }

    fun setToolbarTitle(title: String?) {
        supportActionBar?.title = title
    }

    fun openActivity(intent: Intent) {
        startActivity(intent)
    }

    fun applyBackTransition() {
        BaseActivity.applyBackTransition(this)
    }

    companion object {
        private const val SETTING_LANGUAGE = "SETTING_LANGUAGE"
    }
}
