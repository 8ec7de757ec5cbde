/*
 * Keeps one process-wide BuzzAdTheme in the companion, which the property and getter read and
 * setGlobalTheme replaces; the second constructor starts from defaults and passes another theme to
 * the inherited apply.
 */
package com.zenvitec.buzzad.benefit.presentation

import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme

/**
 * Instances apply ZenvitecTheme settings, typed to this class.
 */
class BuzzAdTheme() : ZenvitecTheme<BuzzAdTheme>() {

    companion object {
        private var global: BuzzAdTheme = BuzzAdTheme()

        val globalTheme: BuzzAdTheme
            /**
             * The JVM name keeps this getter from clashing with the explicit getGlobalTheme()
             * function, which would otherwise have the same signature.
             */
            @JvmName("globalTheme") get() = global

        @JvmStatic
        fun getGlobalTheme(): BuzzAdTheme = global

        @JvmStatic
        fun setGlobalTheme(buzzAdTheme: BuzzAdTheme) {
            global = buzzAdTheme
        }
    }

    constructor(buzzAdTheme: BuzzAdTheme) : this() {
        this.apply(buzzAdTheme)
    }
}
