/*
 * Routes view clicks by type. Types 0 and 1 forward to ViewHolderGeneralAbstract.dispatchItemClick
 * with an action code, and type 3 moves a view pager forward. Any other type, including 2, opens
 * WebViewActivity from a ProgramPopupActivity. target and extra must match the classes that type
 * casts to, or onClick throws ClassCastException.
 */
package app.channels.listeners

import android.content.Intent
import android.view.View
import com.renritix.tvmaster.databinding.ActivityKboBinding
import com.renritix.tvmaster.view.BaseActivity
import com.renritix.tvmaster.view.channelmanage.holder.ChannelManageTotalViewHolder
import com.renritix.tvmaster.view.common.recycler.holder.ViewHolderGeneralAbstract
import com.renritix.tvmaster.view.kbo.KBOMainActivity
import com.renritix.tvmaster.view.livetv.ParentLiveChannel
import com.renritix.tvmaster.view.livetv.holder.LiveTVListParentViewHolder
import com.renritix.tvmaster.view.program_popup.ProgramPopupActivity
import com.renritix.tvmaster.view.program_popup.WebViewActivity
import kotlin.jvm.internal.Ref

// Click handler whose action is selected by [type]; [target] and [extra] are the captured values.
class ViewClickListener(val type : Int, val target : Any, val extra : Any) : View.OnClickListener{
    override fun onClick(view: View?) {
        when(type){
            0->{
                // The BooleanRef is read when the click happens, not when the listener is built,
                // so later changes to element decide between action 1 (true) and action 0 (false).
                val isDelete = (target as Ref.BooleanRef).element
                val holder = extra as ChannelManageTotalViewHolder
                if (isDelete) {
                    ViewHolderGeneralAbstract.dispatchItemClick(holder, 1)
                } else {
                    ViewHolderGeneralAbstract.dispatchItemClick(holder, 0)
                }
            }
            1->{
                (target as ParentLiveChannel).apply{
                    // The expansion flag is flipped on the model before the holder's click is
                    // dispatched with action 0.
                    isExpanded = !isExpanded
                }

                ViewHolderGeneralAbstract.dispatchItemClick(extra as LiveTVListParentViewHolder, 0)
            }
            3->{
                with(target as ActivityKboBinding) {
                    // Moves one page forward only while the next index is still inside the
                    // adapter's items. For example, with 5 items, page 3 goes to 4, but on page 4
                    // num is 5, which is greater than 4, so the pager stays.
                    val num = viewPager.currentItem + 1
                    if (num <= (extra as KBOMainActivity).pagerAdapter.items.size - 1) viewPager.currentItem =
                        num
                }
            }
            else->{
                val programPopupActivity = target as ProgramPopupActivity
                // Nothing opens when the program's display name equals this fixed string;
                // otherwise the channel name from extra and the program are passed to
                // WebViewActivity.
                if (programPopupActivity.program.disPlayName != "가져오기 실패") {
                    val intent = Intent(programPopupActivity, WebViewActivity::class.java)
                    intent.putExtra("channelName", extra as String)
                    intent.putExtra("program", programPopupActivity.program)
                    programPopupActivity.startActivity(intent)
                    BaseActivity.applyForwardTransition(programPopupActivity)
                }
            }
        }
    }
}
