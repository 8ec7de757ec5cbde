/*
 * The constants carry no value string; callers tell actions apart by the constant alone.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/** The actions that need a member (not a guest) account first. */
enum class VerifyAccountActionType {
    ACQUIRE_CASH, BANKING, BARCODE, CONTACT_REWARD, COPY_INVITE_CODE, INPUT_INVITE_CODE, INVITE_FRIEND, PICK, PURCHASE
}
