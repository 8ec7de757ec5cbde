/*
 * It sets up the list container and requests the inquiries on create, and again on every retry.
 * Each success builds a new adapter from the response's JSON objects. Each row shows the title,
 * creation time, content, a state label and the answer text.
 */
package com.zenrovel.sdk.cashbutton.ui.common.contact

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResContactRewardList
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiSupport
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyContactListActivityBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowContactContentBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import org.json.JSONObject

/**
 * The user's reward inquiries with their state and the answer once there is one, opened from the
 * More tab. A failed request shows the list's error state with a retry.
 */
class ContactListActivity : AppBaseActivity<AvtcbLyContactListActivityBinding>() {
    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.avtCpClaHeader.actionBack { finish() }
        // Fixed size: changes in the rows don't resize the list view itself.
        binding.avtCpClaWrapContactList.setListHasFixedSize(true)
        binding.avtCpClaWrapContactList.listLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.avtCpClaWrapContactList.actionRetry { requestContacts() }
        requestContacts()
    }

    private fun requestContacts() {
        // Every request, whether the first or a retry, starts in LOADING. On failure the status
        // becomes ERROR.
        binding.avtCpClaWrapContactList.status = ComplexListView.ComplexStatus.LOADING
        ApiSupport.getContactRewards(object : IEnvelopeCallback<ResContactRewardList> {
            override fun onFailure(failure: EnvelopeFailure) {
                binding.avtCpClaWrapContactList.status = ComplexListView.ComplexStatus.ERROR
            }

            override fun onSuccess(success: ResContactRewardList) {
                // until hands each contact to add, copying them into a new list. The adapter is
                // replaced rather than updated.
                binding.avtCpClaWrapContactList.setListAdapter(ContactListAdapter(ArrayList<JSONObject>().apply { success.contacts.until { add(it) } }))
            }
        })
    }

    inner class ContactListAdapter(private val contacts: List<JSONObject>) :
        RecyclerView.Adapter<ContactListAdapter.ItemViewHolder>() {

        inner class ItemViewHolder(private val itemBinding: AvtcbLyListRowContactContentBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {
            fun bindView(contact: JSONObject) {
                // Read first because it decides both the state label and the answer line.
                val answer = contact.toStringValue("answer")
                itemBinding.avtCpLrcclTvTitle.text = contact.toStringValue("title")
                // When toDateTimeValue gives null, the time text is set to null.
                itemBinding.avtCpLrcclTvDatetime.text = contact.toDateTimeValue("createDateTime")?.toString("yyyy.MM.dd HH:mm")
                itemBinding.avtCpLrcclTvContent.text = contact.toStringValue("contents")
                // Any answer wins over the state. With no answer, state 2 reads complete and any
                // other state reads in progress. For example, an answer with state 1 reads "has
                // answer", and an empty answer with state 2 reads complete.
                itemBinding.avtCpLrcclTvState.setText(
                    when {
                        answer.isNotEmpty() -> R.string.zenrovel_string_offerwall_reward_contact_has_answer
                        contact.toIntValue("state") == STATE_COMPLETE -> R.string.zenrovel_string_offerwall_reward_contact_complete
                        else -> R.string.zenrovel_string_offerwall_reward_contact_ing
                    }
                )
                itemBinding.avtCpLrcclTvAnswer.text = answer
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
            ItemViewHolder(AvtcbLyListRowContactContentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bindView(contacts[position])

        override fun getItemCount(): Int = contacts.size
    }

    companion object {
        const val CODE = "00100"
        const val NAME = "ContactListActivity"
        /**
         * The row state that reads as complete while the inquiry has no answer yet.
         */
        private const val STATE_COMPLETE = 2

        /**
         * With CLEAR_TOP, if this screen is already in the task, the screens above it close
         * instead of a second copy being stacked.
         */
        fun start(activity: Activity) {
            activity.startActivity(
                Intent(activity, ContactListActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        }
    }
}
