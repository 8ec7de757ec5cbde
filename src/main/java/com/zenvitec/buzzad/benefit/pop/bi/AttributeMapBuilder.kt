/*
 * Declares builders that turn pop state into attribute maps for event tracking; each takes only
 * what its attribute needs and returns a map keyed by string.
 */
package com.zenvitec.buzzad.benefit.pop.bi

import android.content.Context
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.pophovercontent.PopHoverContent
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams

/** The attributes the pop's events carry: icon, permission, purpose screen and session. */
internal interface AttributeMapBuilder {
    /**
     * popConfig and popHoverContent may be null, so an implementation must build icon attributes
     * without them; the theme is always given.
     */
    fun buildIconAttributeMap(
        context: Context,
        popConfig: PopConfig?,
        popHoverContent: PopHoverContent?,
        popTheme: BuzzAdPopTheme,
    ): Map<String, Any>

    fun buildPermissionAttributeMap(isPermissionNeeded: Boolean): Map<String, Any>

    fun buildPurposeScreenAttributeMap(popParams: PopParams): Map<String, Any>

    /**
     * The session may be null, so each implementation decides what a missing session maps to.
     */
    fun buildSessionAttributeMap(popEventSession: PopEventSession?): Map<String, Any>
}
