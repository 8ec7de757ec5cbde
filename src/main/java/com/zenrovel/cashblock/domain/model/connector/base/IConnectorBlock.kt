package com.zenrovel.cashblock.domain.model.connector.base

/**
 * A block feature served by an optional outside SDK (a connector), made by an IConnectorCreator
 * when that SDK is in the app.
 */
internal interface IConnectorBlock
