/*
 * Wraps each advertising endpoint of the remote server in one call. Each method picks an HTTP
 * verb, a path, a version string and an authorization type, fills a body map, and hands it to
 * Envelope.enqueue with the response class the reply is parsed into. No state is kept here. appID
 * comes from ZenrovelSDK and userID from AppConstants.Account, both read at the moment a method
 * runs, so a call made before they are set sends whatever they hold then. Results come back only
 * through the IEnvelopeCallback, since every method returns Unit. Several paths are shared by GET,
 * POST and PUT methods that differ only in verb, body keys and response class.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.request.advertising.ReqOfferWallClick
import com.zenrovel.sdk.cashbutton.core.entity.network.request.advertising.ReqOfferWallConversion
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResCheckDirectBanner
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResExternal
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResNoRewardCpc
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferWallAvailableReward
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferWallClick
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferWallImpression
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferWallList
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferwallTab
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResRandomReward
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResRandomRewardParticipate
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResRewardCpcClick
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResRewardExternalCpc
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResRewardInternalCpc
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

/**
 * Singleton with no fields. Each method builds a new Envelope and a new body map per call, so
 * nothing in this object is shared between calls beyond the global appID and userID they read.
 */
internal object ApiAdvertising {

    // Offerwall

    fun getOfferwalls(callback: IEnvelopeCallback<ResOfferWallList>) {
        // The unnamed null fills Envelope's fifth positional parameter, between authType and
        // bodyArgs, as in most methods below. This is the only offerwall call sent with version
        // 1.2.0; the others use 1.0.0.
        Envelope(
            methodType = Envelope.MethodType.GET,
            remoteUriPath = "/advertising/offerwalls",
            version = "1.2.0",
            authType = Envelope.AuthorizationType.BEARER,
            null,
            bodyArgs = hashMapOf(
                Pair("appID", ZenrovelSDK.appID),
                Pair("userID", AppConstants.Account.userID)
            )
        ).enqueue(ResOfferWallList::class.java, callback)
    }

    fun getOfferwallsAvailableReward(callback: IEnvelopeCallback<ResOfferWallAvailableReward>) {
        // Same appID and userID body as getOfferwalls, but on the /available path at version
        // 1.0.0, with the reply parsed into ResOfferWallAvailableReward.
        Envelope(
            methodType = Envelope.MethodType.GET,
            remoteUriPath = "/advertising/offerwalls/available",
            version = "1.0.0",
            authType = Envelope.AuthorizationType.BEARER,
            null,
            bodyArgs = hashMapOf(
                Pair("appID", ZenrovelSDK.appID),
                Pair("userID", AppConstants.Account.userID),
            )
        ).enqueue(ResOfferWallAvailableReward::class.java, callback)
    }

    fun getOfferwallTabs(callback: IEnvelopeCallback<ResOfferwallTab>) {
        // Uses BASIC instead of BEARER authorization and sends only appID, so this request carries
        // no userID.
        Envelope(
            methodType = Envelope.MethodType.GET,
            remoteUriPath = "/advertising/offerwall/tabs",
            version = "1.0.0",
            authType = Envelope.AuthorizationType.BASIC,
            null,
            bodyArgs = hashMapOf(
                Pair("appID", ZenrovelSDK.appID),
            )
        ).enqueue(ResOfferwallTab::class.java, callback)
    }

    fun postOfferwallImpression(
        advertiseID: String,
        callback: IEnvelopeCallback<ResOfferWallImpression>
    ) {
        // The caller's advertiseID is sent alongside appID and userID. postOfferwallClose sends
        // this identical body to a different path.
        Envelope(
            methodType = Envelope.MethodType.POST,
            remoteUriPath = "/advertising/offerwall/impression",
            version = "1.0.0",
            authType = Envelope.AuthorizationType.BEARER,
            null,
            bodyArgs = hashMapOf(
                Pair("appID", ZenrovelSDK.appID),
                Pair("userID", AppConstants.Account.userID),
                Pair("advertiseID", advertiseID)
            )
        ).enqueue(ResOfferWallImpression::class.java, callback)
    }

    fun postOfferwallClick(
        reqEntity: ReqOfferWallClick,
        callback: IEnvelopeCallback<ResOfferWallClick>
    ) {
        // Unlike the impression call, the body comes entirely from
        // ReqOfferWallClick.getBodyArgs(), so appID and userID are present only if that entity
        // adds them.
        Envelope(
            methodType = Envelope.MethodType.POST,
            remoteUriPath = "/advertising/offerwall/click",
            version = "1.0.0",
            authType = Envelope.AuthorizationType.BEARER,
            null,
            bodyArgs = reqEntity.getBodyArgs()
        ).enqueue(ResOfferWallClick::class.java, callback)
    }

    fun postOfferwallConversion(
        reqEntity: ReqOfferWallConversion,
        callback: IEnvelopeCallback<ResVoid>
    ) {
        // The body comes only from ReqOfferWallConversion.getBodyArgs(), as with the click call,
        // and the reply is mapped to ResVoid.
        Envelope(
            methodType = Envelope.MethodType.POST,
            remoteUriPath = "/advertising/offerwall/conversion",
            version = "1.0.0",
            authType = Envelope.AuthorizationType.BEARER,
            null,
            bodyArgs = reqEntity.getBodyArgs()
        ).enqueue(ResVoid::class.java, callback)
    }

    fun postOfferwallClose(advertiseID: String, callback: IEnvelopeCallback<ResVoid>) {
        // The body matches postOfferwallImpression key for key; only the path and the response
        // class differ.
        Envelope(
            methodType = Envelope.MethodType.POST,
            remoteUriPath = "/advertising/offerwall/close",
            version = "1.0.0",
            authType = Envelope.AuthorizationType.BEARER,
            null,
            bodyArgs = hashMapOf(
                Pair("appID", ZenrovelSDK.appID),
                Pair("userID", AppConstants.Account.userID),
                Pair("advertiseID", advertiseID)
            )
        ).enqueue(ResVoid::class.java, callback)
    }

    // Recommendation Banner

    fun getBannerDirectReward(
        bannerID: String = "",
        callback: IEnvelopeCallback<ResCheckDirectBanner>
    ) {
        // This GET and postBannerDirectReward share this path and an identical body; only the verb
        // and the response class tell them apart. bannerID defaults to an empty string, so the key
        // is always present in the map even when the caller omits it.
        Envelope(
            methodType = Envelope.MethodType.GET,
            remoteUriPath = "/advertising/banner/direct/reward",
            version = "1.0.0",
            authType = Envelope.AuthorizationType.BEARER,
            null,
            bodyArgs = hashMapOf(
                Pair("appID", ZenrovelSDK.appID),
                Pair("userID", AppConstants.Account.userID),
                Pair("bannerID", bannerID)
            )
        ).enqueue(ResCheckDirectBanner::class.java, callback)
    }

    fun postBannerDirectReward(
        bannerID: String = "",
        callback: IEnvelopeCallback<ResVoid>
    ) {
        // POST counterpart of getBannerDirectReward with the same three keys, its reply mapped to
        // ResVoid.
        Envelope(
            methodType = Envelope.MethodType.POST,
            remoteUriPath = "/advertising/banner/direct/reward",
            version = "1.0.0",
            authType = Envelope.AuthorizationType.BEARER,
            null,
            bodyArgs = hashMapOf(
                Pair("appID", ZenrovelSDK.appID),
                Pair("userID", AppConstants.Account.userID),
                Pair("bannerID", bannerID)
            )
        ).enqueue(ResVoid::class.java, callback)
    }

    // Reward Cpc Banner

    fun getExternal(callback: IEnvelopeCallback<ResExternal>) {
        // Sends only appID, with no userID, at version 1.1.0. The path is /advertising/external
        // rather than one under /banner/direct.
        Envelope(
            methodType = Envelope.MethodType.GET,
            remoteUriPath = "/advertising/external",
            version = "1.1.0",
            authType = Envelope.AuthorizationType.BEARER,
            null,
            bodyArgs = hashMapOf(
                Pair("appID", ZenrovelSDK.appID)
            )
        ).enqueue(ResExternal::class.java, callback)
    }

    fun postExternalRewardCpc(
        bannerID: String = "",
        callback: IEnvelopeCallback<ResVoid>
    ) {
        // This POST on /banner/direct/external carries appID, userID and bannerID, whereas
        // getExternalRewardCpc uses GET on the same path and carries only deviceADID.
        Envelope(
            methodType = Envelope.MethodType.POST,
            remoteUriPath = "/advertising/banner/direct/external",
            version = "1.0.0",
            authType = Envelope.AuthorizationType.BEARER,
            null,
            bodyArgs = hashMapOf(
                Pair("appID", ZenrovelSDK.appID),
                Pair("userID", AppConstants.Account.userID),
                Pair("bannerID", bannerID)
            )
        ).enqueue(ResVoid::class.java, callback)
    }

    fun getExternalRewardCpc(
        deviceADID: String,
        callback: IEnvelopeCallback<ResRewardExternalCpc>
    ) {
        // Only deviceADID is sent; neither appID nor userID is in this body.
        Envelope(
            methodType = Envelope.MethodType.GET,
            remoteUriPath = "/advertising/banner/direct/external",
            version = "1.0.0",
            authType = Envelope.AuthorizationType.BEARER,
            null,
            bodyArgs = hashMapOf(
                Pair("deviceADID", deviceADID)
            )
        ).enqueue(ResRewardExternalCpc::class.java, callback)
    }

    // Internal Reward Cpc Banner

    fun getInternalRewardCpc(
        deviceADID: String,
        bannerID: String = "",
        callback: IEnvelopeCallback<ResRewardInternalCpc>
    ) {
        // The fullest body in this object: appID, userID, deviceADID and bannerID, at version
        // 1.1.0. The same path is also used with PUT by putInternalRewardCpc and with POST by
        // postInternalRewardCpc.
        Envelope(
            methodType = Envelope.MethodType.GET,
            remoteUriPath = "/advertising/banner/direct/internal",
            version = "1.1.0",
            authType = Envelope.AuthorizationType.BEARER,
            null,
            bodyArgs = hashMapOf(
                Pair("appID", ZenrovelSDK.appID),
                Pair("userID", AppConstants.Account.userID),
                Pair("deviceADID", deviceADID),
                Pair("bannerID", bannerID)
            )
        ).enqueue(ResRewardInternalCpc::class.java, callback)
    }

    fun putInternalRewardCpc(
        clickID: String,
        callback: IEnvelopeCallback<ResVoid>
    ) {
        // The PUT on the internal path sends only clickID, with no app or user fields, and maps
        // the reply to ResVoid.
        Envelope(
            methodType = Envelope.MethodType.PUT,
            remoteUriPath = "/advertising/banner/direct/internal",
            version = "1.0.0",
            authType = Envelope.AuthorizationType.BEARER,
            null,
            bodyArgs = hashMapOf(
                Pair("clickID", clickID)
            )
        ).enqueue(ResVoid::class.java, callback)
    }

    fun postInternalRewardCpc(
        cpcID: String,
        deviceADID: String,
        callback: IEnvelopeCallback<ResRewardCpcClick>
    ) {
        // The POST adds cpcID and deviceADID to appID and userID and parses the reply into
        // ResRewardCpcClick, unlike the GET and PUT on this path.
        Envelope(
            methodType = Envelope.MethodType.POST,
            remoteUriPath = "/advertising/banner/direct/internal",
            version = "1.0.0",
            authType = Envelope.AuthorizationType.BEARER,
            null,
            bodyArgs = hashMapOf(
                Pair("appID", ZenrovelSDK.appID),
                Pair("userID", AppConstants.Account.userID),
                Pair("cpcID", cpcID),
                Pair("deviceADID", deviceADID)
            )
        ).enqueue(ResRewardCpcClick::class.java, callback)
    }

    // No Reward Cpm Banner

    fun getNoRewardCpc(
        deviceADID: String,
        callback: IEnvelopeCallback<ResNoRewardCpc>
    ) {
        // The path ends in /cpm and the body holds only deviceADID, with no app or user fields.
        Envelope(
            methodType = Envelope.MethodType.GET,
            remoteUriPath = "/advertising/banner/direct/cpm",
            version = "1.0.0",
            authType = Envelope.AuthorizationType.BEARER,
            null,
            bodyArgs = hashMapOf(
                Pair("deviceADID", deviceADID)
            )
        ).enqueue(ResNoRewardCpc::class.java, callback)
    }

    // 단순 AdvertBox
    fun getRandomReward(
        deviceADID: String,
        callback: IEnvelopeCallback<ResRandomReward>
    ) {
        // /advertising/advertiseBox is used by three methods: this GET with deviceADID,
        // postRandomRewardParticipate with deviceADID and advertiseID, and putRandomReward with
        // clickID. None of them sends appID or userID.
        Envelope(
            methodType = Envelope.MethodType.GET,
            remoteUriPath = "/advertising/advertiseBox",
            version = "1.0.0",
            authType = Envelope.AuthorizationType.BEARER,
            null,
            bodyArgs = hashMapOf(
                Pair("deviceADID", deviceADID)
            )
        ).enqueue(ResRandomReward::class.java, callback)
    }

    fun postRandomRewardParticipate(
        deviceADID: String,
        advertiseID: String,
        callback: IEnvelopeCallback<ResRandomRewardParticipate>
    ) {
        // Both identifiers are required strings with no defaults, unlike the bannerID parameters
        // above.
        Envelope(
            methodType = Envelope.MethodType.POST,
            remoteUriPath = "/advertising/advertiseBox",
            version = "1.0.0",
            authType = Envelope.AuthorizationType.BEARER,
            null,
            bodyArgs = hashMapOf(
                Pair("deviceADID", deviceADID),
                Pair("advertiseID", advertiseID)
            )
        ).enqueue(ResRandomRewardParticipate::class.java, callback)
    }

    fun putRandomReward(
        clickID: String,
        callback: IEnvelopeCallback<ResVoid>
    ) {
        // Mirrors putInternalRewardCpc: only clickID is sent, and the reply is mapped to ResVoid.
        Envelope(
            methodType = Envelope.MethodType.PUT,
            remoteUriPath = "/advertising/advertiseBox",
            version = "1.0.0",
            authType = Envelope.AuthorizationType.BEARER,
            null,
            bodyArgs = hashMapOf(
                Pair("clickID", clickID)
            )
        ).enqueue(ResVoid::class.java, callback)
    }
}
