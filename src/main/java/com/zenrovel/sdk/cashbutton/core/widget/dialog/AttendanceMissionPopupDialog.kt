/*
 * Shows a full-screen popup that lists a user's attendance mission states and lets the user claim
 * each reward from the list. The dialog fills its header, caution text, image and list in show(),
 * before the window appears. Taps on a row button go through the row's access checks to
 * requestGiveReward, which calls AttendanceMissionHelper and, on success, swaps the list data for
 * the returned states. Every dismissal reports DISMISS to the IPopupAction given by the caller.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.AttendanceMissionHelper
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.SDKType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.mission.ResMission
import com.zenrovel.sdk.cashbutton.core.entity.network.response.mission.item.ResUserMissionStateEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.extension.setStrokePointIcon
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentAttendancePopupDialogBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowAttendanceBinding
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.common.notice.NoticeViewActivity
import com.bumptech.glide.Glide

/**
 * The popupAction callback is told when the dialog goes away. Row tap handlers reach back into
 * this instance through the inner adapter and view holder.
 */
class AttendanceMissionPopupDialog(
    val activity: Activity,
    private val resMission: ResMission,
    private val popupAction: IPopupAction,
) : BaseCustomDialog<AvtcbLyComponentAttendancePopupDialogBinding>(
    activity,
    R.style.Zenrovel_Widget_Dialog_Popup
), View.OnClickListener {
    /**
     * Stretches the window to fill the screen with a dimmed 0.8 backdrop and the dialog animation
     * style. Attributes are copied first so that other window settings are kept.
     */
    init {
        window?.let {
            val params: WindowManager.LayoutParams = WindowManager.LayoutParams().apply { copyFrom(it.attributes) }
            params.dimAmount = 0.8f
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.windowAnimations = R.style.Zenrovel_Animation_Dialog
            it.attributes = params
        }
        setCancelable(true)
    }

    /**
     * One adapter is kept for the dialog's lifetime, so a reward response can refresh the same
     * list that show() attached.
     */
    private val adapter = AttendanceMissionStateAdapter()

    /**
     * Runs from show() before super.show(), so the views are filled before the window is drawn.
     */
    private fun onPreDialogShow() {
        // Outside the cash-button mode, the content box shrinks to its contents and the event
        // section is hidden.
        if (ZenrovelSDK.isCashButton.not()) {
            binding.avtCpCapdlLyContent.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.avtCpCapdlLyEvent.toVisible(false)
        }
        binding.avtCpCapdlTvTitle.text = context.getString(R.string.zenrovel_string_attendance_popup_title, "캐시버튼")
        binding.avtCpCapdlTvEventDescription.text = activity.getString(R.string.zenrovel_string_attendance_popup_detail_description).toHtml
        binding.avtCpCapdlTvCautionMessage.text = if (ZenrovelSDK.isCashButton) {
            context.getString(R.string.zenrovel_string_attendance_popup_caution_message)
        } else {
            // The extra caution line is left empty only for CHANNELING_DIRECT2. It is passed as a
            // format argument into the second caution string.
            val cautionInfo = if (ZenrovelSDK.sdkType == SDKType.CHANNELING_DIRECT2) "" else "• 전화번호당 1번만 참여 가능합니다 \n"
            context.getString(R.string.zenrovel_string_attendance_popup_caution_message2, cautionInfo)
        }

        Glide.with(activity).load(resMission.popupImgUrl).into(binding.avtCpCapdlIvEventItem)

        binding.avtCpCapdlIvClose.setOnClickListener(this)
        binding.avtCpCapdlButtonEventDetail.setOnClickListener(this)

        // Starts with the loading overlay hidden. requestGiveReward shows it while a request is
        // pending.
        binding.avtCpCapdlLyEventLoading.toVisible(false)

        binding.avtCpCapdlRcvEventList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.avtCpCapdlRcvEventList.adapter = adapter

        // Seeds the list from the mission data passed to the constructor.
        adapter.setData(resMission.missionStates)
    }

    override fun show() {
        onPreDialogShow()
        super.show()
    }

    /**
     * The callback fires after the window is gone. Back presses also end here, because a
     * cancelable Dialog dismisses itself on cancel.
     */
    override fun dismiss() {
        super.dismiss()
        popupAction.onAction(PopupActionType.DISMISS)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_capdl_iv_close -> {
                dismiss()
            }
            // The detail button leaves the dialog open. It clears the window animation (-1) and
            // then opens the notice screen for the mission's noticeID.
            R.id.avt_cp_capdl_button_event_detail -> {
                window?.let {
                    val params: WindowManager.LayoutParams = WindowManager.LayoutParams().apply { copyFrom(it.attributes) }
                    params.dimAmount = 0.8f
                    params.width = WindowManager.LayoutParams.MATCH_PARENT
                    params.height = WindowManager.LayoutParams.MATCH_PARENT
                    params.windowAnimations = -1
                    it.attributes = params
                }
                NoticeViewActivity.start(activity, NoticeParcel(resMission.noticeID))
            }
        }
    }

    /**
     * The loading overlay is shown before the call and hidden again on both outcomes. On failure
     * only the log and the overlay change, so the list keeps its old states.
     */
    fun requestGiveReward(giveID: String) {
        LogTracer.i { "AttendanceMissionPopupDialog -> requestGiveReward -> $giveID" }
        binding.avtCpCapdlLyEventLoading.toVisible(true)
        AttendanceMissionHelper.requestGiveReward(activity, giveID, object : IEnvelopeCallback<ResMission> {
            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.i { "AttendanceMissionPopupDialog -> requestGiveReward -> onFailure -> ${failure.serverMessage}" }
                binding.avtCpCapdlLyEventLoading.toVisible(false)
            }

            override fun onSuccess(success: ResMission) {
                LogTracer.i { "AttendanceMissionPopupDialog -> requestGiveReward ->onSuccess" }
                binding.avtCpCapdlLyEventLoading.toVisible(false)
                // The whole list is replaced by the states the server returns, so rows re-render
                // as claimed.
                adapter.setData(success.missionStates)
            }
        })
    }

    /**
     * Only DISMISS is sent in this class.
     */
    enum class PopupActionType {
        DISMISS,
        LANDING,
    }

    /**
     * A fun interface, so callers can pass a lambda.
     */
    fun interface IPopupAction {
        fun onAction(type: PopupActionType)
    }

    inner class AttendanceMissionStateAdapter : RecyclerView.Adapter<AttendanceMissionStateAdapter.AttendanceMissionViewHolder>() {
        private var missionStates: List<ResUserMissionStateEntity> = emptyList()

        /**
         * Replaces the list outright and refreshes all rows. An empty list shows no rows.
         */
        fun setData(missionStates: List<ResUserMissionStateEntity>) {
            this.missionStates = missionStates
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttendanceMissionViewHolder {
            val itemBinding: AvtcbLyListRowAttendanceBinding = AvtcbLyListRowAttendanceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AttendanceMissionViewHolder(itemBinding)
        }

        override fun onBindViewHolder(holder: AttendanceMissionViewHolder, position: Int) {
            holder.bind(missionStates[position])
        }

        override fun getItemCount() = missionStates.size

        inner class AttendanceMissionViewHolder(private val itemBinding: AvtcbLyListRowAttendanceBinding) : RecyclerView.ViewHolder(itemBinding.root) {
            /**
             * Binding sets every view on each call, so a recycled row never keeps state from an
             * earlier item.
             */
            fun bind(resUserMissionStateEntity: ResUserMissionStateEntity) {
                // A claimed reward hides the amount and unit icon and picks the completed label.
                // Otherwise both are shown with the action label.
                val actionTextRes = if (resUserMissionStateEntity.isRewardGived) {
                    itemBinding.avtCpLraTvAmount.toVisible(false)
                    itemBinding.avtCpLraIvUnit.toVisible(false)
                    R.string.zenrovel_string_attendance_popup_mission_states_action_completed_test
                } else {
                    itemBinding.avtCpLraTvAmount.toVisible(true)
                    itemBinding.avtCpLraIvUnit.toVisible(true)
                    R.string.zenrovel_string_attendance_popup_mission_states_action_test
                }
                itemBinding.avtCpLraIvUnit.setStrokePointIcon(R.color.white)
                // The amount text is the item name with a fixed literal removed.
                itemBinding.avtCpLraTvAmount.text = resUserMissionStateEntity.itemName.replace("캐시", "", false)

                itemBinding.avtCpLraTvAside.text = activity.getString(actionTextRes)

                // The frame is hidden when itemName is empty.
                itemBinding.avtCpLraClFrame.toVisible(resUserMissionStateEntity.itemName.isNotEmpty())

                // The action button stays enabled until the reward is claimed.
                itemBinding.avtCpLraButtonAction.isEnabled = resUserMissionStateEntity.isRewardGived.not()
                // missionActionValue picks the button look: "3" and "5" each get their own
                // drawable, and any other value gets the third. For example, "5" uses the second
                // drawable, and the day label below reads with "5".
                itemBinding.avtCpLraButtonAction.setBackgroundResource(
                    when (resUserMissionStateEntity.missionActionValue) {
                        "3" -> {
                            R.drawable.avtcb_slt_button_ff9100_ced4db
                        }
                        "5" -> {
                            R.drawable.avtcb_slt_button_f06292_ced4db
                        }
                        else -> {
                            R.drawable.avtcb_slt_button_0091ea_ced4db
                        }
                    }
                )

                itemBinding.avtCpLraTvDay.text = activity.getString(R.string.zenrovel_string_attendance_popup_mission_states_day, resUserMissionStateEntity.missionActionValue)

                // The listener is set again on each bind, so it always holds the row's current
                // entity.
                itemBinding.avtCpLraButtonAction.setOnClickListener {
                    onActionClick(resUserMissionStateEntity, this@AttendanceMissionPopupDialog, it)
                }
                // Rows not yet done are drawn at 0.3 alpha. Their button still accepts taps, but
                // onActionClick does nothing for them.
                itemBinding.root.alpha = if (resUserMissionStateEntity.isDone) 1f else 0.3f
            }

            /**
             * Does nothing unless isDone is true. KAKAO, DIRECT and RECOVERY accounts claim the
             * reward at once. A GUEST claims at once too, except when missionActionValue is "5".
             * Then a confirmation dialog offers account registration, and AccountRegisterActivity
             * starts only if the user confirms. Any other provider type is ignored.
             */
            private fun onActionClick(resUserMissionStateEntity: ResUserMissionStateEntity, dialog: AttendanceMissionPopupDialog, view: View) {
                if (resUserMissionStateEntity.isDone) {
                    when (PrefRepository.Account.providerType) {
                        UserProviderType.KAKAO, UserProviderType.DIRECT, UserProviderType.RECOVERY -> {
                            dialog.requestGiveReward(resUserMissionStateEntity.giveID)
                        }
                        UserProviderType.GUEST -> {
                            if (resUserMissionStateEntity.missionActionValue == "5") {
                                MessageDialogHelper.determine(
                                    dialog.activity,
                                    dialog.activity.getString(R.string.zenrovel_string_verify_account_action_attendance_mission),
                                    R.string.zenrovel_string_button_account_code_issue,
                                    R.string.zenrovel_string_button_cancel,
                                    {
                                        AccountRegisterActivity.start(dialog.activity, false)
                                    }
                                ).show()
                            } else {
                                dialog.requestGiveReward(resUserMissionStateEntity.giveID)
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    companion object {
        /**
         * A constant name string for this dialog.
         */
        const val NAME = "AttendanceMissionPopupDialog"
    }
}
