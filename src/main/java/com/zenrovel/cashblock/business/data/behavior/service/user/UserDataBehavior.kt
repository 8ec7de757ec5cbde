/*
 * Groups the user request objects into two holders that each keep one BehaviorContext and pass it
 * on. Each request object is created on first access and then reused.
 */
package com.zenrovel.cashblock.business.data.behavior.service.user

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.service.user.contract.PostDeviceAdid
import com.zenrovel.cashblock.business.data.behavior.service.user.contract.PostVerifyAge
import com.zenrovel.cashblock.business.data.behavior.service.user.contract.PutMe
import com.zenrovel.cashblock.business.data.behavior.service.user.contract.login.PutLogin

internal object UserDataBehavior {
    class User(private val behaviorContext: BehaviorContext) {
        /**
         * The default synchronized lazy gives every caller the same instance after the first read.
         */
        val postDeviceAdid: PostDeviceAdid by lazy { PostDeviceAdid(behaviorContext) }
        val postVerifyAge: PostVerifyAge by lazy { PostVerifyAge(behaviorContext) }
        val putMe: PutMe by lazy { PutMe(behaviorContext) }
    }

    /**
     * The login request stays in its own holder, so it can be built with a context separate from
     * the User holder.
     */
    class Login(private val behaviorContext: BehaviorContext) {
        val putLogin: PutLogin by lazy { PutLogin(behaviorContext) }
    }
}
