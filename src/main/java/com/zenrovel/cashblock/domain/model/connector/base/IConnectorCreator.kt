/*
 * Lets callers check by reflection whether a connector class can be loaded, and build a connector
 * of type T.
 */
package com.zenrovel.cashblock.domain.model.connector.base

import com.zenrovel.cashblock.domain.model.Settings

internal interface IConnectorCreator<T> {

    val connectorClassName: String

    val connectorName: String

    fun hasConnector(): Boolean {
        // runCatching turns any Class.forName failure into null, which counts as absent, and the
        // loaded class is not used.
        val success = when (val clazz = kotlin.runCatching { Class.forName(connectorClassName) }.getOrNull()) {
            null -> false
            else -> true
        }
        // Logs every check under connectorName.
        Settings.pixel.info(sourceName = connectorName) {
            "Connector::hasConnector { connectorClassName: $connectorClassName, connectorName: $connectorName,, success: $success }"
        }
        return success
    }

    fun makeConnector(): T
}
