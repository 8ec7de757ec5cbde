/*
 * Receives the ChannelingBuilder once its build has completed.
 */
package com.zenrovel.sdk.cashbutton.builder

interface IChannelingBuilderCallback {
    fun onBuildCompleted(builder: ChannelingBuilder)
}
