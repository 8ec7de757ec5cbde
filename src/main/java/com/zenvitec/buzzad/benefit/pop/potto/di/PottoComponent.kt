/*
 * Factory produces the component, and inject then fills a PottoFragment's members from it.
 */
package com.zenvitec.buzzad.benefit.pop.potto.di

import com.zenvitec.buzzad.benefit.pop.potto.PottoFragment

/** The potto screen's graph, made from the pop's. */
interface PottoComponent {
    fun inject(pottoFragment: PottoFragment)

    interface Factory {
        fun create(): PottoComponent
    }
}
