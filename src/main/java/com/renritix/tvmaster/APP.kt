/*
 * Application class whose onCreate configures the preference store, Firebase, the analytics
 * tracker and the PointHomeSDK initializer, then publishes itself through the companion's
 * instance. Every companion accessor returns that same object, so all of them work only after
 * onCreate has set it. Activities that read Prefs in attachBaseContext rely on Prefs being built
 * here first, which holds because Android runs Application.onCreate before creating any activity.
 */
package com.renritix.tvmaster

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.FirebaseDatabase
import com.pixplicity.easyprefs.library.Prefs
import com.zenrovel.pointhome.PointHomeSDK

/**
 * The application: sets up the preference store, Firebase, the analytics tracker and the PointHome
 * SDK, and is reachable from anywhere through the companion.
 */
class APP : Application() {

    companion object {
        /**
         * Being lateinit, reading it before onCreate has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: APP
            private set

        /** The same object as [instance], under the names other callers use. */
        @JvmName("instanceAsFunction")
        fun getInstance(): APP = instance
        val instance2: APP get() = instance
        @JvmName("instance2AsFunction")
        fun getInstance2(): APP = instance
        val context: Context get() = instance
    }

    /** Google Analytics tracker that GAHelper sends its events to. */
    lateinit var mTracker: Tracker
        private set

    /**
     * Resolved on first access rather than when the object is constructed, which is before
     * Firebase is initialized below.
     */
    val database: FirebaseDatabase by lazy { FirebaseDatabase.getInstance() }

    /** The Firebase user signed in now, or null before the first sign-in. */
    val currentUser: FirebaseUser? get() = FirebaseAuth.getInstance().currentUser
    val signedInUser: FirebaseUser? get() = currentUser

    override fun onCreate() {
        super.onCreate()
        instance = this

        Prefs.Builder()
            .setContext(this)
            .setMode(ContextWrapper.MODE_PRIVATE)
            .setPrefsName(packageName)
            .setUseDefaultSharedPreference(true)
            .build()

        // initializeApp throws if a default app already exists, so it runs only when no app has
        // been set up yet.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(
                this,
                FirebaseOptions.Builder()
                    .setApplicationId("1:000000000000:android:0000000000000000")
                    .setProjectId("tvmaster")
                    .build()
            )
        }

        mTracker = GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0")

        PointHomeSDK.initializer(this, "tvmaster", "0000000000")
    }
}
