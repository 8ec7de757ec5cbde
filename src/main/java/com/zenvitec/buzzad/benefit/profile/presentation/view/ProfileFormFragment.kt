package com.zenvitec.buzzad.benefit.profile.presentation.view

import aa.g_2
import aa.h_2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

import c0.l_2

import com.zenvitec.buzzad.benefit.base.R
import com.zenvitec.buzzad.benefit.base.databinding.BzProfileFormFragmentBinding
import com.zenvitec.buzzad.benefit.profile.presentation.viewmodel.ProfileFormViewModel
import com.zenvitec.buzzad.benefit.profile.presentation.viewmodel.ProfileFormViewModelFactory
import com.zenvitec.lib.BuzzLog

import pb.e_2

import vh.m_2

internal class ProfileFormFragment : h_2() {
    private lateinit var viewModel: ProfileFormViewModel
    private var binding: BzProfileFormFragmentBinding? = null

    /**
     * Also used by onCreateDialog through theme.
     */
    override fun getTheme(): Int {
        return R.style.Theme_Zenvitec_RoundCornerBottomSheetDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BuzzLog.d("ProfileFormFragment", "onCreate")

        // setUnitId must be called before the fragment is shown. Without it the dialog is
        // dismissed and the rest of onCreate, including view model setup, is skipped.
        val unitId = arguments?.getString(KEY_UNIT_ID) ?: let {
            dismiss()
            return
        }

        // Throws if the fragment has no activity. The factory takes both the activity and the unit
        // id.
        viewModel = activity?.let {
            e_2(it, ProfileFormViewModelFactory(it, unitId))
                .p(ProfileFormViewModel::class.java)
        } ?: throw Exception("Invalid Activity")
        viewModel.init()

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
        // A close event from the view model dismisses the dialog, which then runs onDismiss.
        viewModel.close.observe(this, { dismiss() })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BzProfileFormFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view is not held. Any binding!! access after this throws.
        binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return g_2(requireContext(), theme)
    }

    /**
     * Finishing the dummy host keeps an empty activity from staying open after the form closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.onDismiss()
        if (activity is ProfileFormDummyActivity) {
            (activity as ProfileFormDummyActivity).finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            // Position 0 is the prompt string, and the birth years follow it.
            val defaultItem = arrayOf(getString(R.string.bz_profile_select_birth_year))
            val spinnerItems = defaultItem + m_2.i2(viewModel.getBirthYears())
            val arrayAdapter = ArrayAdapter(it, R.layout.bz_profile_form_birth_year_spinner_item, spinnerItems)

            arrayAdapter.setDropDownViewResource(R.layout.bz_profile_form_birth_year_spinner_dropdown_item)
            binding!!.birthYear.adapter = arrayAdapter
        }
        binding!!.birthYear.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapter: AdapterView<*>?, view: View?, index: Int, l: Long) {
                // The shown text is passed as-is. Position 0 passes the prompt text, and a view
                // that is not a TextView passes the string "null".
                viewModel.setBirthYear((view as? TextView)?.text.toString())
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {

            }
        }

        // The checked id is passed unmapped, and the view model interprets it.
        binding!!.gender.setOnCheckedChangeListener { _, checkedId -> viewModel.setGender(checkedId) }
        binding!!.skipButton.setOnClickListener { viewModel.onSkipButtonClicked() }
        binding!!.submitButton.setOnClickListener { viewModel.onSubmitButtonClicked() }
    }

    /**
     * Errors only recolor the guide text. With no context the fragment is detached and nothing
     * changes.
     */
    fun showBirthYearError() {
        context?.let {
            binding!!.birthYearGuide.setTextColor(l_2.getColor(it, R.color.bz_profile_guide_error))
        }
    }

    fun hideBirthYearError() {
        context?.let {
            binding!!.birthYearGuide.setTextColor(l_2.getColor(it,
                R.color.bz_profile_guide_normal))
        }
    }

    fun showGenderError() {
        context?.let {
            binding!!.genderGuide.setTextColor(l_2.getColor(it, R.color.bz_profile_guide_error))
        }
    }

    fun hideGenderError() {
        context?.let {
            binding!!.genderGuide.setTextColor(l_2.getColor(it, R.color.bz_profile_guide_normal))
        }
    }

    /**
     * Stored in arguments so onCreate can read it back, including after the fragment is recreated.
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
        private const val KEY_UNIT_ID = "KEY_UNIT_ID"
    }

}
