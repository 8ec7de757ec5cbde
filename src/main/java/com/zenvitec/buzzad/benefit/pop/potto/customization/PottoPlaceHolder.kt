/*
 * getView supplies the view for a context. updateView then switches that view among the five
 * states the enum lists.
 */
package com.zenvitec.buzzad.benefit.pop.potto.customization

import android.content.Context
import android.view.View

/** The view above the potto buttons telling where the user stands in this week's lottery. */
interface PottoPlaceHolder {
    enum class State { DRAWABLE, ALREADY_DRAWN, LAST_DAY, FAILED, NEVER_PARTICIPATED }

    fun getView(context: Context): View

    fun updateView(state: State)
}
