/*
 * Entry screen for choosing a service and a language before the main screen opens. The first frame
 * opens SelectionServiceMainActivity for a result. The second frame opens MainActivity only when a
 * usable service is stored in ServiceInstance. updateServiceDisplay fills in the labels from
 * ServiceInstance; it runs in onCreate, and again when the picker returns RESULT_OK. When it finds
 * no service, the picker opens automatically.
 */
package com.renritix.tvmaster.view.selection

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.renritix.tvmaster.R
import com.renritix.tvmaster.databinding.ActivitySelectionServiceBinding
import com.renritix.tvmaster.model.http.Service
import com.renritix.tvmaster.model.setting.ServiceInstance
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.BaseActivity
import com.renritix.tvmaster.view.BaseViewModel
import com.renritix.tvmaster.view.main.MainActivity
import com.renritix.tvmaster.view.selection.main.SelectionServiceMainActivity
import java.util.Locale
import java.util.Objects

class SelectionServiceActivity: BaseActivity<ActivitySelectionServiceBinding, BaseViewModel>() {
	companion object {
		/**
		 * Used by both picker launches and matched in onActivityResult.
		 */
		const val REQUEST_CODE = 0
	}

	override fun createViewBindingInflater(): (LayoutInflater) -> ActivitySelectionServiceBinding {
		return ActivitySelectionServiceBinding::inflate
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// Only a RESULT_OK from the picker refreshes the labels; a cancelled picker leaves them as
		// they were.
		if ((requestCode == REQUEST_CODE) && (resultCode == RESULT_OK)) {
			updateServiceDisplay()
		}
		super.onActivityResult(requestCode, resultCode, data)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setActionBar(supportActionBar!!)

		binding.apply {

			setToolbarTitle(getString(R.string.service_info))

			firstFrame.setOnClickListener {
				val intent = Intent(this@SelectionServiceActivity, SelectionServiceMainActivity::class.java)
				intent.putExtra("KEY_FIRST", true)
				startActivityForResult(intent, REQUEST_CODE)
				applyForwardTransition(this@SelectionServiceActivity)
			}

			// The radio is checked before its listener is attached, so this initial state does not
			// call setLanguage.
			if (getCurrentLanguage() == Locale.KOREA)
				firstRadioGroup.check(R.id.first_radioKor)
			else
				firstRadioGroup.check(R.id.first_radioEng)

			firstRadioGroup.setOnCheckedChangeListener(LocaleRadioListener(this@SelectionServiceActivity, 0))

			// Same order here, so the default radio_1 is set without notifying
			// EpgScaleCheckedListener.
			secondRadioGroup.check(R.id.radio_1)
			secondRadioGroup.setOnCheckedChangeListener(EpgScaleCheckedListener())

			secondFrame.setOnClickListener {

				val serviceName = ServiceInstance.getSelectedServiceName()
				// An empty name means no service has been chosen yet.
				if (serviceName.length < 1)
					Util.toast(getString(R.string.none_service_selected), false)
				else if ((serviceName == "VALUE_SERVICE_CUSTOM") && (ServiceInstance.getCustomServiceIndex() < 0))
					Util.toast(getString(R.string.none_service_selected), false)
				else {
					startActivityWithTransition(Intent(Objects.requireNonNull(this@SelectionServiceActivity), MainActivity::class.java))
					// Finishing removes this screen, so going back from MainActivity does not
					// return to it.
					finish()
				}
			}
		}

		// 선택된 서비스가 없으면 서비스 선택 화면 띄움.
		val isLoaded: Boolean = updateServiceDisplay()
		if (!isLoaded) {
			val intent: Intent = Intent(this, SelectionServiceMainActivity::class.java)
			intent.putExtra("KEY_FIRST", true)
			startActivityForResult(intent, REQUEST_CODE)
			applyForwardTransition(this)
		}
	}

	override fun recreate() {
		// Starts a fresh instance and finishes this one instead of the platform recreate;
		// overridePendingTransition(0,0) suppresses the switch animation.
		val i = Intent(this, SelectionServiceActivity::class.java)
		startActivity(i)
		finish()
		overridePendingTransition(0,0)
	}

	fun updateServiceDisplay(): Boolean {
		var bSuccess = false
		binding.apply {
			val service: Service? = ServiceInstance.getMyService()
			if (service != null) {
				bSuccess = true

				firstText.text = service.name

				// The sub-name line stays hidden unless the service is custom; a custom service
				// shows the sub-name at the stored custom index.
				secondText.visibility = View.GONE
				if (service.isCustom()) {
					secondText.visibility = View.VISIBLE
					secondText.text = service.getSubName(ServiceInstance.getCustomServiceIndex())
				}
			}
		}
		// Returns false only when getMyService returned null, which makes onCreate open the
		// picker.
		return bSuccess
	}
}
