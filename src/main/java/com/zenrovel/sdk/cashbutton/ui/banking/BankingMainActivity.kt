/*
 * Runs a five-step transfer flow inside one activity by swapping fragments, chosen by index, into
 * a single content container, while the steps fill in a shared transfer entity. moveFragment saves
 * the current index as referrerIndex before changing it, and transactionFragment compares the two
 * to choose the slide direction. Back presses become moves to earlier steps, except on the first
 * and last steps, where the default back handling runs. Actions received by the activity are
 * passed on to the fragment currently shown.
 */
package com.zenrovel.sdk.cashbutton.ui.banking

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.banking.BankingTransferEntity
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

internal class BankingMainActivity : AppBaseActivity() {

    //Transfer Entity
    val transferEntity =
        BankingTransferEntity()

    //Fragment Key
    private var currentIndex = -1
    /**
     * Index shown before the latest move; other classes can read it, but only moveFragment sets
     * it.
     */
    var referrerIndex = -1
        private set
    private var currentFragment: BankingBaseFragment? = null

    //Functions. Fragment Management
    private fun clearFragment() {
        try {
            // Removes every attached fragment in one transaction; an exception is logged and
            // swallowed.
            supportFragmentManager.beginTransaction().let { ft ->
                supportFragmentManager.fragments.forEach {
                    LogTracer.i { "BankingMainActivity -> clearFragment -> removed($it)" }
                    ft.remove(it)
                }
                ft.commit()
            }
        } catch (e: Exception) {
            LogTracer.i { "BankingMainActivity -> clearFragment -> Exception -> { ${e.message}" }
        }
    }

    /**
     * Indexes 0 to 4 are the steps; any other index yields null, so transactionFragment commits an
     * empty transaction and currentFragment keeps its old value.
     */
    private fun makeFragmentByIndex(fragmentIndex: Int): Fragment? {
        return when (fragmentIndex) {
            0 -> BankingAmountFragment.createInstance()
            1 -> BankingSelectFragment.createInstance()
            2 -> BankingAccountFragment.createInstance()
            3 -> BankingConfirmFragment.createInstance()
            4 -> BankingCompleteFragment.createInstance()
            else -> null
        }
    }

    private fun setCurrentIndex(value: Int) {
        // Asking for the step already shown does nothing, so the fragment is not recreated.
        if (currentIndex != value) {
            currentIndex = value
            transactionFragment(value)
        }
    }

    private fun transactionFragment(fragmentIndex: Int) {
        supportFragmentManager.beginTransaction().let { ft ->
            makeFragmentByIndex(fragmentIndex)?.let { fragment ->
                this.currentFragment = (fragment as BankingBaseFragment)
                // Forward moves slide in from the right, except landing on index 0 (the first load
                // goes from -1 to 0), which gets no animation; backward moves slide in from the
                // left.
                if (currentIndex > referrerIndex) {
                    if (currentIndex != 0) {
                        ft.setCustomAnimations(R.anim.avtcb_tst_slide_from_right, R.anim.avtcb_tst_slide_to_left)
                    }
                } else {
                    ft.setCustomAnimations(R.anim.avtcb_tst_slide_from_left, R.anim.avtcb_tst_slide_to_right)
                }
                ft.replace(R.id.avt_cp_bma_ly_content_view, fragment)
            }
            ft.commit()
        }
    }

    //Public Functions
    fun close() {
        finish()
    }

    fun moveFragment(index: Int) {
        // Must run before setCurrentIndex, which changes currentIndex; transactionFragment and
        // onBackPressed both depend on the saved value.
        referrerIndex = currentIndex
        setCurrentIndex(index)
    }

    //AppBaseActivity
    override fun onBackPressed() {
        when {
            // If the confirm step was reached straight from the select step, back returns to
            // select and skips the account step. From 3 after 2, the else branch goes to 2.
            currentIndex == 3 && referrerIndex == 1 -> moveFragment(1)
            // Also covers the starting value -1.
            currentIndex <= 0 || currentIndex == 4 -> super.onBackPressed()
            else -> moveFragment(currentIndex - 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.avtcb_ly_banking_main_activity)
        // On recreation, fragments restored by the system are removed first so only the new step 0
        // fragment remains. A new instance starts at -1, so setCurrentIndex(0) always proceeds.
        if (savedInstanceState != null) {
            clearFragment()
            setCurrentIndex(0)
        } else {
            setCurrentIndex(0)
        }
    }

    override fun onReceiveFlower(actionName: String) {
        super.onReceiveFlower(actionName)
        // Does nothing when no fragment has been created yet.
        currentFragment?.onReceiveEvent(actionName)
    }

    //Public Functions
    fun updateTransferEntity(
        bankCode: String? = null,
        bankName: String? = null,
        bankIcon: String? = null,
        accountNumber: String? = null,
        accountName: String? = null,
        won: Int? = null,
        cash: Int? = null,
    ) {
        // A null argument leaves its field unchanged, so callers pass only the values they set.
        bankCode?.let {
            this.transferEntity.bankCode = it
            LogTracer.i { "BankingMainActivity -> updateTransferEntity -> { bankCode:$it }" }
        }
        bankName?.let {
            this.transferEntity.bankName = it
            LogTracer.i { "BankingMainActivity -> updateTransferEntity -> { bankName:$it }" }
        }
        bankIcon?.let {
            this.transferEntity.bankIcon = it
            LogTracer.i { "BankingMainActivity -> updateTransferEntity -> { bankIcon:$it }" }
        }
        accountNumber?.let {
            this.transferEntity.accountNumber = it
            LogTracer.i { "BankingMainActivity -> updateTransferEntity -> { accountNumber:$it }" }
        }
        accountName?.let {
            this.transferEntity.accountName = it
            LogTracer.i { "BankingMainActivity -> updateTransferEntity -> { accountName:$it }" }

        }
        won?.let {
            this.transferEntity.won = it
            LogTracer.i { "BankingMainActivity -> updateTransferEntity -> { won:$it }" }
        }
        cash?.let {
            this.transferEntity.cash = it
            LogTracer.i { "BankingMainActivity -> updateTransferEntity -> { cash:$it }" }
        }
    }

    companion object {
        const val NAME = "BankingMainActivity"
        const val CODE = "00000"

        fun start(activity: Activity, close: Boolean = false) {
            Intent(activity, BankingMainActivity::class.java).apply {
                // If an instance is already in the task, the activities above it are cleared.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.start(this, ActivityTransitionType.NONE.value, close)
            }
        }
    }
}
