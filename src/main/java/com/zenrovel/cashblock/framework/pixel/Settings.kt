/*
 * Reads a logging flag from the app's manifest metadata under the BlockConfig.LOG key and exposes
 * it as allowLog, which stays false until retrieveLog is called and can only be set from inside
 * this object.
 */
package com.zenrovel.cashblock.framework.pixel

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.zenrovel.cashblock.domain.property.BlockConfig

object Settings {

    const val SourceName: String = "CASH-BLOCK"
    const val LOGGABLE = "cashblock.pixelog"

    var allowLog: Boolean = false
        private set

    fun retrieveLog(application: Application) {
        // A null metadata bundle, a missing key, an empty value or any lookup exception all end up
        // as null here.
        val metaDataValue = try {
            val packageService = application.packageManager
            val packageInfo: ApplicationInfo = packageService.getApplicationInfo(
                application.packageName,
                PackageManager.GET_META_DATA,
            )
            (packageInfo.metaData.get(BlockConfig.LOG.value)?.toString() ?: "").takeIf { it.isNotEmpty() }
        } catch (_: Exception) {
            null
        }
        // Only a case-insensitive "true" enables logging: "TRUE" does, while "1" or null falls
        // back to false.
        allowLog = (metaDataValue ?: "false").lowercase() == "true"
        if (allowLog) {
            Pixelog.print(sourceName = SourceName) { "Pixelog Initialized" }
        }
    }
}
