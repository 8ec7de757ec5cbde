package com.zenvitec.buzzad.benefit.pop.eventbus

import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams
import com.zenvitec.pedometer.model.Milestone

/** What the pop icon should do: be closed, collapsed to the icon alone, or hidden. */
enum class PopIconState { CLOSE, COLLAPSE, HIDE }

/** Asks the control service's icon to take a state. */
class PopControlServicePopIconState(val popIconState: PopIconState)

/** The overlay-permission screen is done; granted tells whether the permission is now held. */
class PopPermissionCompleteEvent @JvmOverloads constructor(val granted: Boolean = true)

/** Closes the pop's content screen. */
class PopContentActivityFinish

/** The content screen's close button should react (the icon is hidden behind the screen). */
class PopContentActivityCloseButton

/** The control service handled a start command; started is false when it stops instead. */
class PopControlServiceOnStartCommandEvent @JvmOverloads constructor(val started: Boolean = true)

/** The control service should post its notification again. */
class PopControlServiceShowNotification

/** The running control service should show the pop with these params. */
class PopControlServiceShowPop(val popParams: PopParams)

/** A pop session was shown; the service's icon tracks its later events under it. */
class PopControlServiceTrackShowPopEvent(val popParams: PopParams)

/** The pedometer counted steps: count is today's total. */
class PedometerStepEvent(val count: Long)

/** Milestones were reached. */
class PedometerMilestoneReachEvent(val milestones: List<Milestone>)

/** The milestones changed. */
class PedometerMilestoneUpdateEvent(val milestones: List<Milestone>)

/** The pop was turned on from the promotion sheet. */
class PromotionPopSuccess

/** Opens the pedometer screen in the pop. */
class PopNavigateToPedometer

/** Opens the pedometer history in the pop. */
class PopNavigateToPedometerHistory
