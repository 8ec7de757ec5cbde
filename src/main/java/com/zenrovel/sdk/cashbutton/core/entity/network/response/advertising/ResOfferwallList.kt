/*
 * Turns an offerwall response body, a JSON array, into a list of OfferwallItemEntity objects and
 * regroups that list into sections for display. makeBody fills the shared offerwallList field.
 * changeSection and removeItem then edit that list in place. makeOfferwallList reads it to build a
 * new flat list in which each section begins with a header entity, followed by that section's
 * items.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.entity.base.OfferwallJourneyType
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferwallSectionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item.OfferwallItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

import org.json.JSONArray

internal class ResOfferwallList : EnvelopeSuccess() {
    /**
     * Holds the parsed entries in response order. changeSection moves an entry to the end, which
     * also changes its position inside its section in makeOfferwallList.
     */
    val offerwallList: MutableList<OfferwallItemEntity> = mutableListOf()

    /**
     * Entries are appended, and anything already in the list is kept. The JSON key "state" becomes
     * advertiseState, and the raw journeyState number is mapped through OfferwallJourneyType.from.
     */
    override fun makeBody(responseValue: String) {
        JSONArray(responseValue).until {
            offerwallList.add(
                OfferwallItemEntity(
                    advertiseID = it.toStringValue("advertiseID"),
                    productID = it.toStringValue("productID"),
                    title = it.toStringValue("title"),
                    iconUrl = it.toStringValue("iconUrl"),
                    advertiseState = it.toIntValue("state"),
                    userGuide = it.toStringValue("userGuide"),
                    actionName = it.toStringValue("actionName"),
                    reward = it.toIntValue("reward"),
                    packageName = it.toStringValue("packageName"),
                    journeyState = OfferwallJourneyType.from(it.toIntValue("journeyState"))
                )
            )
        }
    }

    /**
     * Does nothing when the entity is not in the list. The state is changed only after remove, so
     * the removal matches the entity as it was found. Re-adding it places the entity last.
     */
    fun changeSection(entity: OfferwallItemEntity, journeyType: OfferwallJourneyType) {
        if (offerwallList.contains(entity)) {
            offerwallList.remove(entity)
            entity.journeyState = journeyType
            offerwallList.add(entity)
        }
    }

    /**
     * Matches productID against fixed codes, ignoring case, so "cpi" and "CPI" both return true.
     */
    private fun isFirstSection(productID: String): Boolean {
        return productID.equals(other = "CPI", ignoreCase = true) ||
            productID.equals(other = "CPIF", ignoreCase = true) ||
            productID.equals(other = "CPFL", ignoreCase = true) ||
            productID.equals(other = "CPC", ignoreCase = true) ||
            productID.equals(other = "CPV", ignoreCase = true)
    }

    /**
     * Uses the same case-insensitive match as isFirstSection, against a separate set of codes.
     */
    private fun isSecondSection(productID: String): Boolean {
        return productID.equals(other = "CPE", ignoreCase = true) ||
            productID.equals(other = "CPYS", ignoreCase = true) ||
            productID.equals(other = "CPNS", ignoreCase = true) ||
            productID.equals(other = "CPNB", ignoreCase = true) ||
            productID.equals(other = "CPNC", ignoreCase = true) ||
            productID.equals(other = "CPKP", ignoreCase = true)
    }

    fun makeOfferwallList(): ArrayList<OfferwallItemEntity> {
        // Section codes stored in preferences. A section whose code value is in this set shows its
        // header but none of its items.
        val hiddenSections = PrefRepository.Offerwall.hiddenSections
        var appendFirst: ArrayList<OfferwallItemEntity> = arrayListOf()
        var appendSecond: ArrayList<OfferwallItemEntity> = arrayListOf()
        var appendThird: ArrayList<OfferwallItemEntity> = arrayListOf()
        var appendFourth: ArrayList<OfferwallItemEntity> = arrayListOf()
        var appendEtc: ArrayList<OfferwallItemEntity> = arrayListOf()
        var appendEnd: ArrayList<OfferwallItemEntity> = arrayListOf()
        // This local list shadows the field of the same name. The field stays unchanged, and the
        // result is built fresh on each call.
        val offerwallList = ArrayList<OfferwallItemEntity>()
        // The first item of each section list is a header that carries the section name and item count
        fun addItem(list: ArrayList<OfferwallItemEntity>, entity: OfferwallItemEntity, sectionCode: OfferwallSectionType, sectionName: String) {
            try {
                // The header is created lazily by the first item, so a section with no items gets
                // no header at all.
                if (list.size == 0) {
                    list.add(OfferwallItemEntity(sectionCode = sectionCode, sectionName = "$sectionName(0)"))
                }
                // The count below is raised even for hidden items. For example, two items in a
                // visible section give a header, item, item list named "name(2)". Two items in a
                // hidden section give only a header, still named "name(2)".
                if (sectionCode.value !in hiddenSections) {
                    entity.sectionCode = sectionCode
                    list.add(entity)
                }
                val result = list[0].sectionOfferwallCount + 1
                list[0].sectionOfferwallCount = result
                list[0].sectionName = "$sectionName($result)"
            } catch (e: Exception) {
                LogTracer.e { "ResOfferwallList -> makeOfferwallList -> addItem -> Exception -> ${e.message}" }
            }
        }
        this.offerwallList.forEach {
            // Completed entries, whether rewarded or failed, go to the last group. PARTICIPATE and
            // COMPLETED_NOT_REWARDED go to the participating group. Every other state, including
            // any value from returns for an unknown number, goes to SECTION_FIRST.
            when (it.journeyState == OfferwallJourneyType.COMPLETED_REWARDED || it.journeyState == OfferwallJourneyType.COMPLETED_FAILED) {
                true -> addItem(appendEnd, it, OfferwallSectionType.SECTION_COMPLETED, "적립완료 및 참여 불가")

                else -> when (it.journeyState == OfferwallJourneyType.PARTICIPATE || it.journeyState == OfferwallJourneyType.COMPLETED_NOT_REWARDED) {
                    true -> addItem(appendFirst, it, OfferwallSectionType.SECTION_PARTICIPATE, "참여중")

                    else -> addItem(appendSecond, it, OfferwallSectionType.SECTION_FIRST, "참여가능")
                }
            }
        }
        // The concatenation order fixes the display order: participating first, then available,
        // then completed. appendThird, appendFourth and appendEtc receive nothing in this method.
        offerwallList.addAll(appendFirst)
        LogTracer.i { "ResOfferwallList-> makeOfferwallList-> migrated inprogress ${offerwallList.size}" }
        offerwallList.addAll(appendSecond)
        LogTracer.i { "ResOfferwallList-> makeOfferwallList-> migrated first add ${appendSecond.size} total ${offerwallList.size}" }
        offerwallList.addAll(appendThird)
        LogTracer.i { "ResOfferwallList-> makeOfferwallList-> migrated second add ${appendThird.size} ${offerwallList.size}" }
        offerwallList.addAll(appendFourth)
        LogTracer.i { "ResOfferwallList-> makeOfferwallList-> migrated third add ${appendFourth.size} ${offerwallList.size}" }
        offerwallList.addAll(appendEtc)
        LogTracer.i { "ResOfferwallList-> makeOfferwallList-> migrated etc add ${appendEtc.size} ${offerwallList.size}" }
        offerwallList.addAll(appendEnd)
        LogTracer.i { "ResOfferwallList-> makeOfferwallList-> migrated end add ${appendEnd.size} ${offerwallList.size}" }
        return offerwallList
    }

    /**
     * Removes the first equal entry only. Nothing happens if the entity is absent.
     */
    fun removeItem(entity: OfferwallItemEntity) {
        offerwallList.remove(entity)
    }

}
