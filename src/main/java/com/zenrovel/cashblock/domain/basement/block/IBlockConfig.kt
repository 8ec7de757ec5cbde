/*
 * Describes what each block data call needs from its session: app credentials, meta-data, the
 * service, the user's token, and a way to clear the session.
 */
package com.zenrovel.cashblock.domain.basement.block

/**
 * The session a block's data calls run in: the app key pair, the signed-in user's access token,
 * and the way to end the session when the server refuses it.
 */
interface IBlockConfig {
    val appId: String
    val appSecret: String
    val metaData: String
    val blockSessionType: BlockSessionType
    val accessToken: String

    /**
     * Drops the stored session, then runs action.
     */
    fun clearBlockSession(action: () -> Unit)
}
