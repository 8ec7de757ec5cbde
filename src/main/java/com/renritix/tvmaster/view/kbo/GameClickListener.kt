/*
 * Opens a game's web page in an outside viewer when it is clicked, but only while the WEB_OPEN
 * preference is "WEB", which is also its default. Mode 0 opens the review-or-preview link and logs
 * an analytics event chosen by the game's step. Any other mode opens the highlight link and logs a
 * highlight event.
 */
package com.renritix.tvmaster.view.kbo

import android.content.Intent
import android.net.Uri
import android.view.View
import com.renritix.tvmaster.model.http.ResultKBO
import com.renritix.tvmaster.util.GAHelper
import com.renritix.tvmaster.util.Util
import com.pixplicity.easyprefs.library.Prefs

class GameClickListener(val game: ResultKBO.Day.Game, val fragment: KBOGameFragment, val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (mode) {

            0 -> {

                if (Prefs.getString("WEB_OPEN", "WEB") == "WEB") {
                    // "past" logs the record event and "today" the broadcast event; a null or any
                    // other step logs the preview event.
                    if (game.step != null && game.step == "past") {
                        GAHelper.sendEvent("테마", "프로야구", "기록")
                    } else if (game.step != null && game.step == "today") {
                        GAHelper.sendEvent("테마", "프로야구", "중계")
                    } else {
                        GAHelper.sendEvent("테마", "프로야구", "프리뷰")
                    }
                    // A link that cannot be parsed, or no app able to view it, ends in a toast
                    // instead of a crash.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(game.reviewOrPreView))
                        fragment.startActivity(intent)
                    } catch (ex: Exception) {
                        Util.toast("데이터를 가져오지 못하였습니다. 나중에 다시 시도해주세요.", true)
                    }
                }
            }

            else -> {

                if (Prefs.getString("WEB_OPEN", "WEB") == "WEB") {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(game.hightLight))
                    fragment.startActivity(intent)
                    GAHelper.sendEvent("테마", "프로야구", "하이라이트")
                }

            }

        }

    }

}
