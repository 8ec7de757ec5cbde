/*
 * Shows the profile form as a bottom-sheet dialog bound to a ProfileFormViewModel. The unit id
 * arrives through fragment arguments set by setUnitId and is read in onCreate to build the view
 * model. The view model is scoped to the host activity. The view pushes the chosen birth year and
 * gender into the view model, and the skip and submit buttons call it. The view model answers
 * through LiveData: validity flags recolour the guide texts and a close flag dismisses the dialog.
 * On dismiss the fragment tells the view model and finishes ProfileFormDummyActivity if that is
 * the host.
 */
package com.zenvitec.buzzad.benefit.profile.presentation.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzad.benefit.base.databinding.BzProfileFormFragmentBinding
import com.zenvitec.buzzad.benefit.profile.presentation.viewmodel.ProfileFormViewModel
import com.zenvitec.buzzad.benefit.profile.presentation.viewmodel.ProfileFormViewModelFactory
import com.zenvitec.lib.BuzzLog

internal class ProfileFormFragment : BottomSheetDialogFragment() {
    private lateinit var viewModel: ProfileFormViewModel
    private var binding: BzProfileFormFragmentBinding? = null

    override fun getTheme(): Int {
        return R.style.Theme_Zenvitec_RoundCornerBottomSheetDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BuzzLog.d("ProfileFormFragment", "onCreate")

        // With no unit id the dialog is dismissed and onCreate returns early, before any view
        // model is built or observed.
        val unitId = arguments?.getString(KEY_UNIT_ID) ?: let {
            dismiss()
            return
        }

        // Using the activity as the ViewModelProvider owner makes the view model outlive this
        // fragment and be shared with the host activity. A detached fragment throws here.
        viewModel = activity?.let {
            ViewModelProvider(it, ProfileFormViewModelFactory(it, unitId))
                .get(ProfileFormViewModel::class.java)
        } ?: throw Exception("Invalid Activity")
        viewModel.init()

        // Observers are tied to the fragment's lifecycle, not the view's, so the error helpers
        // guard on context.
        viewModel.isBirthYearInvalid.observe(
            this,
            { isBirthYearInvalid: Boolean -> if (isBirthYearInvalid) showBirthYearError() else hideBirthYearError() })
        viewModel.isGenderInvalid.observe(this, { isGenderInvalid: Boolean ->
            if (isGenderInvalid) {
                showGenderError()
            } else {
                hideGenderError()
            }
        })
        // A close event (true; the view model starts from false) dismisses the dialog, which then
        // runs onDismiss.
        viewModel.close.observe(this, { close: Boolean -> if (close) dismiss() })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BzProfileFormFragmentBinding.inflate(inflater, container, false)
        // The binding is non-null from here until onDestroyView, and the view callbacks rely on
        // that.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding views after they are destroyed.
        binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the rounded-corner theme returned by getTheme.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.onDismiss()
        // The host activity exists only to show this dialog, so it is finished with it.
        if (activity is ProfileFormDummyActivity) {
            (activity as ProfileFormDummyActivity).finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            val defaultItem = arrayOf(getString(R.string.bz_profile_select_birth_year))
            // The prompt sits at index 0 ahead of the years, so three years give four adapter
            // items.
            val spinnerItems = defaultItem + viewModel.birthYears.toTypedArray()
            val arrayAdapter = ArrayAdapter(it, R.layout.bz_profile_form_birth_year_spinner_item, spinnerItems)

            arrayAdapter.setDropDownViewResource(R.layout.bz_profile_form_birth_year_spinner_dropdown_item)
            binding!!.birthYear.adapter = arrayAdapter
        }
        binding!!.birthYear.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapter: AdapterView<*>?, view: View?, index: Int, l: Long) {
                // Stores the row's displayed text, which is the prompt for index 0. If the view is
                // null, Kotlin's toString on null gives the string "null".
                viewModel.birthYear = (view as? TextView)?.text.toString()
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {

            }
        }

        // The checked radio button gives the gender; no button checked gives none.
        binding!!.gender.setOnCheckedChangeListener { _, checkedId ->
            viewModel.gender = when (checkedId) {
                R.id.radioMan -> ProfileFormViewModel.Gender.MALE
                R.id.radioWoman -> ProfileFormViewModel.Gender.FEMALE
                else -> null
            }
        }
        // Neither button closes the dialog itself; closing comes back through the view model's
        // close LiveData.
        binding!!.skipButton.setOnClickListener { viewModel.skip() }
        binding!!.submitButton.setOnClickListener { viewModel.submit() }
    }

    /**
     * The guide text turns the error colour while the view model reports an invalid birth year,
     * and returns to normal in hideBirthYearError.
     */
    fun showBirthYearError() {
        context?.let {
            binding!!.birthYearGuide.setTextColor(ContextCompat.getColor(it, R.color.bz_profile_guide_error))
        }
    }

    fun hideBirthYearError() {
        context?.let {
            binding!!.birthYearGuide.setTextColor(ContextCompat.getColor(it,
                R.color.bz_profile_guide_normal))
        }
    }

    fun showGenderError() {
        context?.let {
            binding!!.genderGuide.setTextColor(ContextCompat.getColor(it, R.color.bz_profile_guide_error))
        }
    }

    fun hideGenderError() {
        context?.let {
            binding!!.genderGuide.setTextColor(ContextCompat.getColor(it, R.color.bz_profile_guide_normal))
        }
    }

    /**
     * Must be called before the fragment is shown. Putting the id in arguments lets it survive
     * fragment recreation.
     */
    fun setUnitId(unitId: String) {
        val args = Bundle()
        args.putString(KEY_UNIT_ID, unitId)
        arguments = args
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    companion object {
        /**
         * Used only for this fragment's own arguments bundle.
         */
        private const val KEY_UNIT_ID = "KEY_UNIT_ID"
    }

}
