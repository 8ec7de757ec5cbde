/*
 * Holds the signed-in user parsed from a successful response: makeBody reads the JSON text and
 * replaces every field, and the private setters keep all writes inside this class. Until makeBody
 * runs, the fields keep their defaults: a guest with empty strings, false flags, and an empty
 * profile and terms.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.core.extension.map
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toFloatValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONObjectValue
import com.zenrovel.sdk.cashbutton.core.extension.toLongValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType

/** The signed-in user: account, provider, contact, group and app profile. */
class ResUserMe : EnvelopeSuccess() {
    var userID: String = ""
        private set
    var providerUserID: String = ""
        private set
    var email: String = ""
        private set
    var emailVerified: Boolean = false
        private set
    var phone: String = ""
        private set
    var phoneVerified: Boolean = false
        private set
    var userGroupName: String = ""
        private set
    var ageVerified: Boolean = false
        private set
    var providerType: UserProviderType = UserProviderType.GUEST
        private set
    /**
     * Defaults to a profile built from an empty JSON object, so appUser is never null.
     */
    var appUser: AppUser = AppUser(JSONObject())
        private set
    var terms: ResUserMeTerms = ResUserMeTerms()
        private set

    /** The app-side profile; gender as its type. */
    class AppUser(json: JSONObject) {
        val nickname: String = json.toStringValue("nickname")
        /**
         * The gender text is mapped through UserGenderType.from; the profile does not change after
         * construction.
         */
        val gender: UserGenderType = UserGenderType.from(json.toStringValue("gender"))
        val birthDate: String = json.toStringValue("birthDate")
        val inviteCode: String = json.toStringValue("inviteCode")
    }


    override fun makeBody(string: String) {
        // Malformed body text throws JSONException here, before any field is changed.
        val json = JSONObject(string)
        this.userID = json.toStringValue("userID")
        this.providerUserID = json.toStringValue("providerUserID")
        this.email = json.toStringValue("email")
        this.emailVerified = json.toBooleanValue("emailVerified")
        this.phone = json.toStringValue("phone")
        this.phoneVerified = json.toBooleanValue("phoneVerified")
        this.userGroupName = json.toStringValue("userGroupName")
        this.ageVerified = json.toBooleanValue("ageVerified")
        this.providerType = UserProviderType.from(json.toStringValue("providerType"))
        // A missing appUser or terms object becomes an empty one, and both fields get new objects
        // on every parse.
        this.appUser = AppUser(json.toJSONObjectValue("appUser") ?: JSONObject())
        this.terms = ResUserMeTerms(json.toJSONObjectValue("terms") ?: JSONObject())
    }
}
