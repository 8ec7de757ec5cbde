/*
 * When the drawn-number dialog is dismissed, reloads the view model and shows the draw-one-more
 * snackbar, but only while the current potto is still drawable and the fragment is added.
 */
package com.zenvitec.buzzad.benefit.pop.potto

import androidx.fragment.app.FragmentActivity

import com.zenvitec.buzzad.benefit.pop.potto.dialog.PottoDrawnNumberDialogFragment

class PottoDrawnNumberDismissListener(
    private val viewModel: PottoViewModel,
    private val fragment: PottoFragment,
    private val activity: FragmentActivity
) : PottoDrawnNumberDialogFragment.PottoDialogDissmissListner {
    override fun onDismissed() {
        // A null potto value skips everything, so nothing is reloaded.
        viewModel.potto.value?.run {
            if(drawable) {
                if (fragment.isAdded) {
                    viewModel.load()

                    val noticeDescription =
                        activity.resources.getString(viewModel.drawOneMoreDescriptionResId)

                    fragment.showSnackbar(activity, fragment.binding.snackbarLocation, noticeDescription)
                }
            }
        }
    }
}
