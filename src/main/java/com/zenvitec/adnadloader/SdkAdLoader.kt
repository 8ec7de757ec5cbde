/*
 * A contract for an asynchronous source of an SdkRenderer, delivered as an RxJava Single.
 */
package com.zenvitec.adnadloader

import io.reactivex.Single

interface SdkAdLoader {
    fun createRenderer(): Single<SdkRenderer>
}
