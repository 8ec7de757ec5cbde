/*
 * Lists the terms entries returned by TermsEntity.createTermsList and opens TermsViewActivity for
 * the tapped one. onCreate sets up the ComplexListView wrapper with fixed size, a vertical layout
 * and a divider whose thickness is 1 converted by toPX. It then marks the wrapper LOADING,
 * registers requestTermsList as the retry action and calls it. requestTermsList builds the list in
 * place without any request and installs a new TermsListAdapter on every call, including each
 * retry.
 */
package com.zenrovel.sdk.cashbutton.ui.common.terms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.TermsParcel
import com.zenrovel.sdk.cashbutton.core.entity.terms.TermsEntity
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toPX
import com.zenrovel.sdk.cashbutton.core.itemdecoration.VerticalDividerItemDecoration
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowTermsContentBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyTermsListActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

class TermsListActivity : AppBaseActivity<AvtcbLyTermsListActivityBinding>() {

    /**
     * Uses the same NONE transition type that start passes when launching this screen.
     */
    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.avtCpTlaHeader.actionBack {
            finish()
        }
        // Tells the inner list that its size does not depend on the adapter contents.
        binding.avtCpTlaWrapList.setListHasFixedSize(true)
        binding.avtCpTlaWrapList.listLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.avtCpTlaWrapList.setListAddItemDecoration(
            VerticalDividerItemDecoration(
                this,
                R.drawable.avtcb_d_v_l_dfe4e9_s24,
                1.toPX.toInt(),
                true
            )
        )

        binding.avtCpTlaWrapList.status = ComplexListView.ComplexStatus.LOADING
        binding.avtCpTlaWrapList.actionRetry { requestTermsList() }
        requestTermsList()
    }


    private fun requestTermsList() {
        // Called without the fromJoin argument that CommonTermsViewActivity passes, so whatever
        // default createTermsList has applies here.
        val entity = TermsEntity.createTermsList(this)
        binding.avtCpTlaWrapList.setListAdapter(TermsListAdapter(entity))
    }

    /**
     * Inner class so rows can reach currentActivity from the enclosing activity when launching the
     * viewer.
     */
    inner class TermsListAdapter(private val terms: List<TermsEntity>) :
        RecyclerView.Adapter<TermsListAdapter.ItemViewHolder>() {

        inner class ItemViewHolder(private val itemBinding: AvtcbLyListRowTermsContentBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {
            fun bindView(entity: TermsEntity) {
                itemBinding.avtCpLrtclTvTitle.text = entity.title
                // Only the entry's id is put into the parcel for the next screen.
                itemBinding.root.setOnClickListener {
                    TermsViewActivity.start(
                        currentActivity,
                        TermsParcel(entity.id)
                    )
                }
            }
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bindView(terms[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(
                AvtcbLyListRowTermsContentBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int = terms.size
    }

    companion object {
        internal const val CODE = "00100"
        internal const val NAME = "TermsListActivity"

        /**
         * Opens the list without finishing the caller; FLAG_ACTIVITY_CLEAR_TOP brings back an
         * existing instance in the task instead of stacking another.
         */
        fun start(activity: Activity) {
            Intent(activity, TermsListActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }.also {
                activity.start(
                    intent = it,
                    transition = ActivityTransitionType.NONE.value,
                    finish = false
                )
            }
        }
    }
}
