/*
 * Exercises the data layer's interactors and behaviors against a BlockServer. Each test signs a
 * user in and makes callback-style calls that call() turns into awaited values. It then asserts
 * both the returned contracts and the user state read back from the server. Session carries the
 * key pair and a mutable token, so a token from login takes effect on later calls and a refusal
 * can be seen clearing it. Calls run in the order the server's state needs: sign-in before
 * anything that uses a token, impressions before clicks, and participations before ranking
 * messages.
 */
package com.zenrovel.cashblock

import android.app.Application
import android.content.pm.ProviderInfo
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorHostType
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.DataBehaviorStartUp
import com.zenrovel.cashblock.business.data.behavior.basement.Settings
import com.zenrovel.cashblock.business.data.behavior.service.advertising.AdvertisingBehavior
import com.zenrovel.cashblock.business.data.behavior.service.user.UserDataBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.business.data.interact.basement.InteractEventBus
import com.zenrovel.cashblock.business.data.interact.service.app.AppInteractor
import com.zenrovel.cashblock.business.data.interact.service.feed.FeedInteractor
import com.zenrovel.cashblock.business.data.interact.service.inventory.InventoryInteractor
import com.zenrovel.cashblock.business.data.interact.service.mission.MissionInteractor
import com.zenrovel.cashblock.business.data.interact.service.publisher.PublisherInteractor
import com.zenrovel.cashblock.business.data.interact.service.rewardbox.RewardBoxInteractor
import com.zenrovel.cashblock.business.data.interact.service.rewardcontent.RewardContentInteractor
import com.zenrovel.cashblock.business.data.interact.service.roulette.RouletteInteractor
import com.zenrovel.cashblock.business.data.interact.service.support.SupportInteractor
import com.zenrovel.cashblock.data.behavior.basement.BehaviorInitProvider
import com.zenrovel.cashblock.domain.basement.block.BlockSessionType
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwJourneyStateType
import com.zenrovel.cashblock.domain.model.user.entity.AgeVerifiedType
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The block data layer as its interactors call it: each call goes through BehaviorExecutor to the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class BlockDataTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /** A block session: the app key pair and the signed-in user's token, dropped when the server refuses it. */
    private class Session(override val appId: String, override val appSecret: String) : IBlockConfig {
        // Read through accessToken at each request, so setting it after login changes what later
        // calls send.
        var token = ""
        // Counts clearBlockSession calls; a refused token is expected to raise it by one.
        var cleared = 0
        override val metaData: String = ""
        override val blockSessionType = BlockSessionType.ADCASH
        override val accessToken: String get() = token
        // Empties the token before running action, so whatever action does sees the session
        // already ended.
        override fun clearBlockSession(action: () -> Unit) {
            token = ""
            cleared++
            action()
        }
    }

    /**
     * Turns a callback API into a return value: start receives a callback that stores the answer,
     * then Block.await runs the main looper until the answer arrives. A null answer counts as
     * none, and no answer within the wait fails the test.
     */
    private fun <T> Block.call(start: ((T) -> Unit) -> Unit): T {
        var answer: T? = null
        start { answer = it }
        return await { answer } ?: throw AssertionError("no answer")
    }

    /**
     * Unwraps a Success to its contract. Any other result fails the test with the result's
     * toString as the message.
     */
    private fun <T> InteractDataResult<T>.ok(): T = (this as? InteractDataResult.Success)?.contract ?: throw AssertionError(toString())

    private fun <T> BehaviorResult<T>.ok(): T = (this as? BehaviorResult.Success)?.contract ?: throw AssertionError(toString())

    /**
     * The empty anonymous subclass exists only to get the BehaviorContext that
     * InteractDataContract builds from the app and session, so behaviors can be created directly.
     */
    private fun context(session: Session): BehaviorContext = object : InteractDataContract(app, session) {}.behaviorContext

    /**
     * Registers app-1 with its secret, logs the user in through the Login behavior and stores the
     * returned token in the session. A new user's age is not yet verified.
     */
    private fun Block.signIn(user: String = "user-1"): Session {
        server.addApp("app-1", "secret-1")
        val session = Session("app-1", "secret-1")
        val login = call { UserDataBehavior.Login(context(session)).putLogin(user, "adid-1", "M", "1990-01-01", it) }.ok()
        assertEquals(AgeVerifiedType.from(false), login.ageVerifiedType)
        session.token = login.blockAccessToken
        return session
    }

    @Test
    fun signInSettingsUserAndRoulette() = Block().use { block ->
        block.server.addApp("app-1", "secret-1")
        block.server.addPublisher("pub-1", "pub-key", "app-1")
        // Publisher initialization runs before the app's key pair is known and hands back the
        // secret of the app the publisher belongs to.
        val anonymous = Session("", "")
        val publisher = block.call { PublisherInteractor.Publisher(app, anonymous).retrieveInitialize("pub-1", "pub-key", "adid-1", it) }.ok()
        assertEquals("secret-1", publisher.appSecret)

        val session = block.signIn()
        val settings = block.call { AppInteractor.Settings(app, session).retrieveSettings(listOf("roulette"), it) }.ok()
        assertTrue(settings.settings!!.has("roulette"))

        val user = UserDataBehavior.User(context(session))
        // invoke takes the value and the callback. The assertions after both calls read the user
        // straight from the server, which shows the changes were stored.
        block.call { user.postDeviceAdid.invoke("adid-2", it) }.ok()
        block.call { user.postVerifyAge.invoke("1990-01-01", it) }.ok()
        assertEquals("adid-2", block.server.user("app-1", "user-1").deviceADID)
        assertTrue(block.server.user("app-1", "user-1").ageVerified)

        val roulette = RouletteInteractor.Roulette(app, session)
        val list = block.call<InteractDataResult<out List<com.zenrovel.cashblock.domain.model.roulette.entity.RouletteData>>> { roulette.retrieveList(it) }.ok()
        // The listed ticket costs are 1 and 3; roulette-2, played below, spends three.
        assertEquals(listOf(1, 3), list.map { it.useTicketAmount })
        assertEquals("Lucky roulette", block.call { roulette.retrieve("roulette-2", it) }.ok().title)
        val won = block.call { roulette.postParticipate("roulette-2", it) }.ok()
        assertEquals("500 points", won.rewardText)
        // A ranking message is tied to a participation by its participateID, so it must follow
        // postParticipate.
        block.call { roulette.postRankingMessage(won.participateID, "thanks", it) }.ok()
        val ranking = block.call<InteractDataResult<out List<com.zenrovel.cashblock.domain.model.roulette.entity.RankingMessageData>>> { roulette.retrieveRankingList(it) }.ok()
        assertEquals("user-1", ranking.first().nickname)

        val mission = MissionInteractor.Mission(app, session)
        assertTrue(block.call { mission.retrieveMission("mission-1", it) }.ok().participatable)
        block.call { mission.postAction("mission-1", 2, it) }.ok()
        val done = block.call { mission.postAction("mission-1", 1, it) }.ok()
        assertTrue(done.isComplete)
        assertFalse(done.participatable)

        // the roulette spent three of the ten tickets, the mission gave three, and the history tells so
        val ticket = InventoryInteractor.Ticket(app, session)
        assertEquals(10, block.call { ticket.retrieveBalance(it) }.ok().balance)
        // The history lists newest first: the mission's later +3 comes before the roulette's -3.
        // Page 1 with 20 per page holds both entries.
        val history = block.call { ticket.retrieveHistory(DateTime.now(), 1, 20, it) }.ok()
        assertEquals(listOf(3, -3), history.map { it.amount })
    }

    @Test
    fun rewardBoxContentsOffersFeedAndSupport() = Block().use { block ->
        val session = block.signIn()
        val box = RewardBoxInteractor.RewardBox(app, session)
        val boxes = block.call { box.retrieveBoxList(null, it) }.ok()
        assertEquals(listOf("box-daily", "box-weekly"), boxes.map { it.boxId })
        assertEquals("Tap the box", block.call { box.retrieveBox("box-weekly", it) }.ok().touchTitle)
        // Opening box-weekly awards 5, given as a string. It also uses up the box's last open, as
        // the reread list shows remainCount 0 for its last entry, box-weekly.
        assertEquals("5", block.call { box.postOpen("user-1", "box-weekly", it) }.ok().rewardAmount)
        assertEquals(0, block.call { box.retrieveBoxList(null, it) }.ok().last().remainCount)

        val contents = RewardContentInteractor.RewardContent(app, session)
        val stories = block.call<InteractDataResult<out List<com.zenrovel.cashblock.domain.model.rewardcontent.entity.RewardContentListData>>> {
            contents.requestContentList("user-1", "adid-1", "", 10, "news", it)
        }.ok()
        assertEquals("rc-1", stories.first().rewardContentId)
        // A content pays once: the first completion returns true, and the repeat for the same user
        // and content returns false.
        assertTrue(block.call { contents.requestRewardCompleted("user-1", "rc-1", it) }.ok().result)
        assertFalse(block.call { contents.requestRewardCompleted("user-1", "rc-1", it) }.ok().result)

        // offerwall: impression, click, conversion and close of one campaign
        val ofw = AdvertisingBehavior.Ofw(context(session))
        // The offerwall behaviors hand their result to the lambda as its receiver, so done(this)
        // passes it on to call.
        assertEquals(2, block.call<BehaviorResult<List<com.zenrovel.cashblock.domain.model.ofw.entity.OfwTabData>>> { done -> ofw.retrieveTabs { done(this) } }.ok().size)
        assertEquals(2, block.call<BehaviorResult<List<com.zenrovel.cashblock.domain.model.ofw.entity.OfwMainData>>> { done -> ofw.retrieveMain("adcash") { done(this) } }.ok().first().items.size)
        // Each step feeds the next: the impression's id goes into the click, and the click's id
        // goes into the conversion.
        val shown = block.call { ofw.postImpression("adcash", "ad-1", it) }.ok()
        val click = block.call { ofw.postClick("adcash", "adid-1", "ad-1", shown.impressionId, response = it) }.ok()
        block.call { ofw.postConversion("adcash", "adid-1", "ad-1", click.clickId, response = it) }.ok()
        block.call { ofw.postClose("ad-1", it) }.ok()
        val after = block.call<BehaviorResult<com.zenrovel.cashblock.domain.model.ofw.entity.OfwListData>> { done -> ofw.retrieveList("adcash", "tab-0") { done(this) } }.ok()
        assertEquals(OfwJourneyStateType.CONVERSION, after.categories.first().items.first { it.advertiseId == "ad-1" }.journeyState)

        val cpc = AdvertisingBehavior.RewardCPC(context(session))
        // The campaign's cpcId selects the participation, whose clickID then completes it.
        val campaign = block.call { cpc.retrieveCampaign("adid-1", it) }.ok()
        val participated = block.call { cpc.postParticipate("adid-1", campaign.cpcId, it) }.ok()
        block.call { cpc.putComplete(participated.clickID, it) }.ok()

        val feed = FeedInteractor.Feed(app, session)
        val items = block.call { feed.retrieveList("adid-1", placementID = "feed-1", response = it) }.ok().items
        val first = items.first()
        // The participation needs the list item's own id and payload, so the list must be read
        // first.
        assertEquals("https://example.com/feed/ad-1", block.call { feed.postParticipate(first.id, "adid-1", first.payload, "feed-1", it) }.ok().landingUrl)

        // 10 tickets + 5 (box) + 1 (content) + 5 (offerwall) + 2 (cpc) + 5 (feed)
        assertEquals(28, block.call { InventoryInteractor.Ticket(app, session).retrieveBalance(it) }.ok().balance)

        // The notice is added on the server directly and then read back through the interactor.
        // The page from 0 of size 10 holds only this notice.
        block.server.addNotice("notice-1", "Welcome", "Hello")
        val notice = SupportInteractor.Notice(app, session)
        assertEquals("Welcome", block.call<InteractDataResult<out List<com.zenrovel.cashblock.domain.model.support.entity.NoticeData>>> { notice.retrieveNoticeList(0, 10, it) }.ok().single().title)
        assertEquals("Hello", block.call { notice.retrieveNotice("notice-1", it) }.ok().contents)
        val contact = SupportInteractor.Contact(app, session)
        // The reward-contact form reports the fields it requires, and the post below fills both
        // before the list shows the entry.
        assertEquals(listOf("title", "contents"), block.call { contact.retrieveContactRewardInfo("ad-2", it) }.ok().requireFields)
        block.call { contact.postContactReward(advertiseId = "ad-2", title = "missing", contents = "done it", deviceAdid = "adid-1", response = it) }.ok()
        assertEquals("missing", block.call<InteractDataResult<out List<com.zenrovel.cashblock.domain.model.support.entity.RewardContactRewardData>>> { contact.retrieveContactRewardList(it) }.ok().single().title)
    }

    @Test
    fun refusalsReachTheCallerAndEndTheSession() = Block().use { block ->
        val session = block.signIn()
        // Collects every event the app-wide bus delivers during this test.
        val events = mutableListOf<InteractEventBus.Event>()
        InteractEventBus.instance(app).addListener { events.add(it) }
        val roulette = RouletteInteractor.Roulette(app, session)
        // roulette-2 costs three of the user's ten tickets. Three plays leave 10, 7, 4 and then 1,
        // so the fourth play is refused.
        repeat(3) { block.call { roulette.postParticipate("roulette-2", it) }.ok() }
        // A refusal arrives as a Failure carrying the server's status and error code, not as an
        // exception.
        val poor = block.call { roulette.postParticipate("roulette-2", it) } as InteractDataResult.Failure
        assertEquals(409, poor.status)
        assertEquals("not_enough_ticket", poor.error)

        // an expired bearer token is answered 401 on the device, without a request
        block.server.setTokenLifetime(-60)
        // With a negative lifetime, the login issues a token that is already past its expiry.
        session.token = block.call { UserDataBehavior.Login(context(session)).putLogin("user-1", "adid-1", "M", "1990-01-01", it) }.ok().blockAccessToken
        val sent = block.server.requests().size
        val expired = block.call { roulette.retrieve("roulette-1", it) } as InteractDataResult.Failure
        assertEquals(401, expired.status)
        assertEquals(sent, block.server.requests().size)
        // The refusal ended the session exactly once through clearBlockSession, which emptied the
        // token.
        assertEquals(1, session.cleared)
        assertEquals("", session.token)
        // The UNAUTHORIZED event may arrive after the callback, so it is awaited before the list
        // is compared.
        block.await { events.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(InteractEventBus.Event.UNAUTHORIZED), events)

        // a wrong app secret is refused by the server
        val wrong = Session("app-1", "wrong")
        // This session never logged in, and the server refuses the app secret itself with 401.
        val refused = block.call { AppInteractor.Settings(app, wrong).retrieveSettings(null, it) } as InteractDataResult.Failure
        assertEquals(401, refused.status)
    }

    @Test
    fun startUpProvidersReadTheManifest() {
        // as Android installs them at start: on the application, before any activity
        DataBehaviorStartUp().attachInfo(app, ProviderInfo())
        // Both providers are attached with a fresh ProviderInfo, as Android attaches them, before
        // Settings is read.
        BehaviorInitProvider().attachInfo(app, ProviderInfo())
        assertEquals(BehaviorHostType.LIVE, Settings.property.appHostType)
        assertEquals(app.packageName, Settings.property.appPackageName)
    }
}
