/*
 * Each create call looks up a public (Context) constructor, and on failure it logs and returns
 * null. The fallback is left to the caller, except for the anonymous view, which falls back to its
 * default here.
 */
package com.zenvitec.buzzad.benefit.pop.message

import android.content.Context
import com.zenvitec.lib.BuzzLog

/**
 * Makes the pop's preview message views from the classes the PopConfig names, through their
 * (Context) constructor. A class that can't be made gives null, or the default view where the
 * caller needs one.
 */
internal class PopMessageViewFactory(private val context: Context) {
    fun createAdView(viewClass: Class<out PopAdMessageView>?): PopAdMessageView? = create(viewClass)

    fun createArticleView(viewClass: Class<out PopArticleMessageView>?): PopArticleMessageView? = create(viewClass)

    fun createAnonymousView(viewClass: Class<out PopAnonymousMessageView>?): PopAnonymousMessageView =
        create(viewClass) ?: DefaultPopAnonymousMessageView(context)

    /**
     * Uses no configured class: the custom message view is always the default one.
     */
    fun createCustomMessageView(): PopCustomMessageView = DefaultPopCustomMessageView(context)

    private fun <T : PopMessageView> create(viewClass: Class<out T>?): T? {
        // A class the config doesn't name gives null without any log.
        if (viewClass == null) return null
        return try {
            viewClass.getConstructor(Context::class.java).newInstance(context)
        } catch (e: ReflectiveOperationException) {
            // A constructor that throws arrives as InvocationTargetException, which is a
            // ReflectiveOperationException, so it is logged and gives null too.
            BuzzLog.e(TAG, "Unable to create ${viewClass.name}", e)
            null
        }
    }

    companion object {
        private const val TAG = "PopMessageViewFactory"
    }
}
