/*
 * Pads the given view's bottom so its content stays above the on-screen keyboard. The type masks
 * for system bars and the IME come from the constructor. The padding goes on the stored view, not
 * on the view that received the insets.
 */
package com.zenrovel.pointhome.view

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.zenrovel.pointhome.core.utils.LogTracer
import kotlin.math.max

internal class RootViewInsetsCallback(private val systemBars: Int, private val ime: Int, private val view: View) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarInsets: Insets = windowInsets.getInsets(systemBars)
        val imeInsets: Insets = windowInsets.getInsets(ime)

        /**
         * ImeInsets bottom 값에서 systemBarInsets bottom 값을 빼서 가려진 영역 계산
         **/
        LogTracer.d {
            """
            |inset INFO :
            |left : ${imeInsets.left}
            |top : ${imeInsets.top} 
            |right : ${imeInsets.right} 
            |bottom : ${imeInsets.bottom}
            """.trimMargin()
        }
        // Subtracts the system bar height already under the keyboard; e.g. IME bottom 900 and bar
        // bottom 120 give 780, and a hidden keyboard (IME 0) gives a negative value clamped to 0.
        val bottomInset = max(0, imeInsets.bottom - systemBarInsets.bottom)
        view.setPadding(0, 0, 0, bottomInset)

        // Returning CONSUMED stops these insets from being dispatched further down to child views.
        return WindowInsetsCompat.CONSUMED
    }
}
