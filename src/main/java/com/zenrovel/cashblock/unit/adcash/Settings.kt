/*
 * Holds the ADCash module's shared configuration, where initialize stores the Application, app id
 * and app secret and the getters read them back. Read before initialize, the getters print a log
 * line and return null for the application or an empty string for the id and secret.
 */
package com.zenrovel.cashblock.unit.adcash

import android.app.Application
import com.zenrovel.cashblock.domain.property.BlockServiceType
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AgeVerifier
import com.zenrovel.cashblock.framework.pixel.Pixelog

object Settings {
    const val ModuleName = "ADCash@Block"

    val blockServiceType = BlockServiceType.ADCASH
    val pixel = Pixelog(sourceName = ModuleName)
    const val videoInterval: Long = 0L
    const val viewLogKey = "block:adcash"

    private var _application: Application? = null
    val applicaton: Application?
        get() {
            if (_application == null) {
                Pixelog.print { "'application' not initialized !!!" }
            }
            return _application
        }

    private var _appId: String? = null
    val appId: String
        get() = if (_appId.isNullOrEmpty()) {
            Pixelog.print { "'appid' not initialized !!!" }
            ""
        } else {
            _appId!!
        }

    private var _appSecret: String? = null
    val appSecret: String
        get() = if (_appSecret.isNullOrEmpty()) {
            Pixelog.print { "'appSecret' not initialized !!!" }
            ""
        } else {
            _appSecret!!
        }

    /**
     * Every age check passes, since isVerified returns true unconditionally.
     */
    val ageVerifier: AgeVerifier = object : AgeVerifier {
        override fun isVerified(): Boolean = true
    }

    /**
     * Each call overwrites the values from any earlier call.
     */
    fun initialize(application: Application, appId: String, appSecret: String) {
        this._application = application
        this._appId = appId
        this._appSecret = appSecret
    }
}
