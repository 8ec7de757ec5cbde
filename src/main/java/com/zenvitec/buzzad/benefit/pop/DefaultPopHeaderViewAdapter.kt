/*
 * Builds the POP feed header and, when a custom preview message is configured and currently valid,
 * adds a message row to it. onCreateView injects dependencies, inflates the header, and builds a
 * use case from the app's preference store, which only happens when a pop unit id is stored. That
 * use case goes to bindCustomPreviewMessage, which checks the configured period and time against
 * the current clock before asking the overridable getCustomPreviewMessageLayout for a row. The row
 * gets its text, shows or hides its icon, and opens its landing URL on click only when one exists.
 */
package com.zenvitec.buzzad.benefit.pop

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageUseCase
import com.zenvitec.buzzad.benefit.pop.preview.domain.Injection
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessage
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig
import com.zenvitec.lib.BuzzLog

/**
 * POP Feed 상단에 보이는 영역(이하 heaer view)에 대한 view setting을 담당한다. DefaultPopHeaderViewAdapter 는 사전미리보기 메시지를 설정한다.
 */
open class DefaultPopHeaderViewAdapter : FeedHeaderViewAdapter {

    /**
     * Declared lateinit, so reading it before it is assigned throws.
     */
    internal lateinit var popConfig: PopConfig

    /** Set by the pop's graph with popConfig. */
    internal lateinit var popRemoteConfig: PopRemoteConfig

    /**
     * Leaves the header untouched when there is no config, the current time is outside its valid
     * period, or the layout hook returns null; the container is made visible only together with
     * adding a child.
     */
    private fun bindCustomPreviewMessage(context: Context, parent: ViewGroup, headerView: View, customPreviewMessageUseCase: CustomPreviewMessageUseCase) {
        val customPreviewMessageLayout: ViewGroup = headerView.findViewById(R.id.customPreviewMessageLayout)
        customPreviewMessageUseCase.getCustomPreviewMessageConfig()?.let {
            if (customPreviewMessageUseCase.isValidPeriodAndTime(System.currentTimeMillis(), it)) {
                val customPreviewMessage = CustomPreviewMessage(
                        it.message,
                        it.landingUrl,
                        it.iconUrl)

                // Parent is passed only so the row inflates with matching layout params; the row
                // itself is added to customPreviewMessageLayout.
                val layout = getCustomPreviewMessageLayout(context, parent, customPreviewMessage)
                if (layout != null) {
                    customPreviewMessageLayout.visibility = View.VISIBLE
                    customPreviewMessageLayout.addView(layout)
                }
            }
        }
    }

    /**
     * Returns null when nothing is stored under "enabled-pop-unit", which makes onCreateView skip
     * the preview message entirely; the preference store is scoped by the SDK app id.
     */
    private fun createCustomPreviewMessageUseCase(context: Context): CustomPreviewMessageUseCase? {
        return BuzzAdBenefit.getInstance().core.appId.let {
            val dataStore: DataStore = PreferenceStore(context, it)
            dataStore.get("enabled-pop-unit", String::class.java)?.let { popUnitId ->
                val customPreviewMessageRepository = Injection.getCustomPreviewMessageRepository(dataStore)
                CustomPreviewMessageUseCase(popUnitId, customPreviewMessageRepository)
            }
        }
    }

    /**
     * Overridable hook: a subclass can return its own view, or null to show no message.
     */
    protected open fun getCustomPreviewMessageLayout(context: Context, parent: ViewGroup?, customPreviewMessage: CustomPreviewMessage): View? {
        val layoutInflater = LayoutInflater.from(context)
        val customPreviewMessageLayout = layoutInflater.inflate(R.layout.bz_pop_view_default_custom_preview_message, parent, false)
        val textCustomPreviewMessage: TextView = customPreviewMessageLayout.findViewById(R.id.textCustomPreviewMessageTitle)
        val imageCustomPreviewMessageIcon: ImageView = customPreviewMessageLayout.findViewById(R.id.imageCustomPreviewMessageIcon)
        val textCustomPreviewMessageCta: TextView = customPreviewMessageLayout.findViewById(R.id.textCustomPreviewMessageCta)
        textCustomPreviewMessage.text = customPreviewMessage.message

        val iconUrl = customPreviewMessage.iconUrl
        setCustomPreviewMessageIcon(imageCustomPreviewMessageIcon, iconUrl)
        setCustomPreviewMessageCta(context, customPreviewMessage, customPreviewMessageLayout, textCustomPreviewMessageCta)
        return customPreviewMessageLayout
    }

    /**
     * CTA visibility and the click listener change together: with a landing URL the whole row
     * opens it, and without one the CTA is hidden and any listener is cleared so a tap does
     * nothing.
     */
    fun setCustomPreviewMessageCta(context: Context, customPreviewMessage: CustomPreviewMessage, viewCustomPreviewMessage: View, customPreviewMessageCta: TextView) {
        if (!TextUtils.isEmpty(customPreviewMessage.landingUrl)) {
            customPreviewMessageCta.visibility = View.VISIBLE
            viewCustomPreviewMessage.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startDeeplinkActivity(context, customPreviewMessage.landingUrl)
                }
            })
        } else {
            customPreviewMessageCta.visibility = View.GONE
            viewCustomPreviewMessage.setOnClickListener(null)
        }
    }

    /**
     * Null or empty URLs hide the icon, so displayIcon is reached here only with a non-empty URL.
     */
    fun setCustomPreviewMessageIcon(imagePreviewMessageIcon: ImageView, iconUrl: String?) {
        if (iconUrl.isNullOrEmpty()) {
            imagePreviewMessageIcon.visibility = View.GONE
        } else {
            imagePreviewMessageIcon.visibility = View.VISIBLE
            displayIcon(imagePreviewMessageIcon, iconUrl)
        }
    }

    /**
     * The !! throws NullPointerException if called with a null view.
     */
    fun displayIcon(imagePreviewMessageIcon: ImageView?, iconUrl: String?) {
        BuzzAdBenefit.getInstance().getImageLoader().displayImage(iconUrl, imagePreviewMessageIcon!!)
    }

    /**
     * Opens the URL as an ACTION_VIEW intent; a failed launch, such as no activity able to handle
     * it, is caught and logged at debug level instead of crashing.
     */
    protected fun startDeeplinkActivity(context: Context, landingUrl: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(landingUrl)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            BuzzLog.d(TAG, "Fail to launch deep link")
        }
    }

    /**
     * Injection runs first because the lateinit fields must be set before anything below can rely
     * on them.
     */
    override fun onCreateView(context: Context, parent: ViewGroup): View {
        BuzzAdPopInternal.getComponent().inject(this)
        val headerView = LayoutInflater.from(context).inflate(R.layout.bz_view_pop_feed_header, parent, false)
        createCustomPreviewMessageUseCase(context)?.let {
            bindCustomPreviewMessage(context, parent, headerView, it)
        }
        return headerView
    }

    override fun onBindView(view: View, reward: Int) {
        // Do nothing
    }

    override fun onDestroyView() {
        // Do nothing
    }

    companion object {
        const val TAG = "DefaultPopHeaderViewAdapter"
    }
}
