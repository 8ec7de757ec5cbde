/*
 * Handles clicks on a channel's top row. Selector 0 opens the live TV list for the channel, and
 * any other selector toggles the channel's favourite state. The logo image's selected flag holds
 * the state shown on screen. That flag decides whether the id is added to or removed from
 * CHSetting, and it is flipped to match. After either change, an event addressed to MainActivity
 * is posted on RxBus. The companion builds a Glide request for channel icons from the application
 * instance, so it needs no view or activity.
 */
package app.detail.listeners

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.renritix.tvmaster.APP
import com.renritix.tvmaster.databinding.ItemChannelTopBinding
import com.renritix.tvmaster.model.http.Channel
import com.renritix.tvmaster.model.setting.CHSetting
import com.renritix.tvmaster.util.RxBus
import com.renritix.tvmaster.view.BaseActivity
import com.renritix.tvmaster.view.detail.holder.ChannelDetailTopViewHolder
import com.renritix.tvmaster.view.livetv.LiveTVListActivity

class ChannelTopClickListener(
    val holder: ChannelDetailTopViewHolder,
    val channel: Channel,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val intent = Intent(holder.context, LiveTVListActivity::class.java)
                intent.putExtra("chId", channel.id)
                holder.context.startActivity(intent)
                // The holder's context must be an Activity, or this cast throws after the new
                // screen has already been started.
                BaseActivity.applyForwardTransition(holder.context as Activity)
            }
            else -> {
                // toggles the channel as favourite and asks the main screen to refresh
                if ((holder.binding as ItemChannelTopBinding).logoImage.isSelected) {
                    CHSetting.removeFavId(channel.id)
                    (holder.binding as ItemChannelTopBinding).logoImage.isSelected = false
                } else {
                    CHSetting.addFavId(channel.id)
                    (holder.binding as ItemChannelTopBinding).logoImage.isSelected = true
                }
                RxBus.sendEvent("MainActivity", "EVENT_UPDATE_MAIN")
            }
        }
    }

    companion object {
        /** Starts a Glide load of the channel icon at [url]; the caller picks the target view. */
        fun loadImage(url: String?): RequestBuilder<Drawable> = Glide.with(APP.instance).load(url)
    }
}
