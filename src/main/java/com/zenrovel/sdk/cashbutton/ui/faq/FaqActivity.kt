/*
 * Shows a frequently asked questions screen whose entries are read from the faq.json asset with
 * assetText. onCreate wires the back action and configures the list's layout manager and retry
 * action. It then calls requestFaqList, which parses the asset through loadFaqAsset and attaches a
 * new FaqListAdapter. Each row shows a question, and tapping its action area expands or collapses
 * the answer and swaps the arrow icon. Other screens open it through the companion start helper.
 */
package com.zenrovel.sdk.cashbutton.ui.faq

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.faq.FaqEntity
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.extension.assetText
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyFaqActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import org.json.JSONArray

class FaqActivity : AppBaseActivity<AvtcbLyFaqActivityBinding>() {

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    /**
     * Each JSON object handed to the until block becomes one FaqEntity built from its section,
     * question and answer strings. An empty array gives an empty list. Malformed text makes the
     * JSONArray constructor throw JSONException, which nothing here catches.
     */
    private fun loadFaqAsset(): List<FaqEntity> {
        val result = mutableListOf<FaqEntity>()
        JSONArray(assetText("faq.json")).until {
            result.add(FaqEntity(section = it.toStringValue("section"), question = it.toStringValue("question"), answer = it.toStringValue("answer")))
        }
        return result
    }

    /**
     * Reads and parses the asset again on every call and replaces the list adapter, so a retry
     * rebuilds the list from scratch instead of adding to the old rows.
     */
    private fun requestFaqList() {
        findViewById<ComplexListView>(R.id.avt_cp_fa_wrap_faq_list).setListAdapter(listAdapter = FaqListAdapter(loadFaqAsset()))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The header's back action closes this screen.
        findViewById<HeaderSmallView>(R.id.avt_cp_fa_header).actionBack {
            finish()
        }
        // The layout manager and the fixed-size flag are set here, before requestFaqList attaches
        // the adapter at the end of onCreate.
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<ComplexListView>(R.id.avt_cp_fa_wrap_faq_list).apply {
            setListHasFixedSize(true)
            listLayoutManager = linearLayoutManager
            status = ComplexListView.ComplexStatus.LOADING
            // Retry runs the same load path as the first call below.
            actionRetry {
                requestFaqList()
            }
        }
        requestFaqList()
    }

    /**
     * Adapter over a list that is fixed when it is built; the item count is always the list size,
     * and each position binds the entity at that index.
     */
    inner class FaqListAdapter(private val faqs: List<FaqEntity>) : RecyclerView.Adapter<FaqListAdapter.ItemViewHolder>() {

        override fun getItemCount(): Int = this.faqs.size

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bindView(entity = this.faqs[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.avtcb_ly_list_row_faq_content, parent, false)
            return ItemViewHolder(view)
        }

        inner class ItemViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
            fun bindView(entity: FaqEntity) {

                itemView.findViewById<TextView>(R.id.avt_cp_lrfcl_tv_content).text = entity.answer
                itemView.findViewById<TextView>(R.id.avt_cp_lrfcl_tv_title).text = entity.question
                // Expanded state lives only in the row's views and never in the FaqEntity. If the
                // answer is visible, a tap sets it to GONE, which also removes its space, and
                // shows the drop arrow. Otherwise the tap makes it visible and shows the fold
                // arrow.
                itemView.findViewById<LinearLayout>(R.id.avt_cp_lrfcl_ly_action).setOnClickListener {
                    if (itemView.findViewById<TextView>(R.id.avt_cp_lrfcl_tv_content).visibility == View.VISIBLE) {
                        itemView.findViewById<TextView>(R.id.avt_cp_lrfcl_tv_content).visibility = View.GONE
                        itemView.findViewById<ImageView>(R.id.avt_cp_lrfcl_iv_arrow).setImageResource(R.drawable.avtcb_vd_drop_black_12x6)
                    } else {
                        itemView.findViewById<TextView>(R.id.avt_cp_lrfcl_tv_content).visibility = View.VISIBLE
                        itemView.findViewById<ImageView>(R.id.avt_cp_lrfcl_iv_arrow).setImageResource(R.drawable.avtcb_vd_fold_black_12x6)
                    }
                }
            }
        }
    }

    companion object {
        const val NAME = "FaqActivity"
        const val CODE = "00100"

        /**
         * FLAG_ACTIVITY_CLEAR_TOP means that if a FaqActivity is already in the task, the
         * activities above it are closed and that instance is reused instead of a second one being
         * stacked.
         */
        fun start(activity: Activity) {
            activity.start(
                intent = Intent(activity, FaqActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                },
                transition = ActivityTransitionType.NONE.value,
                false
            )
        }
    }
}
