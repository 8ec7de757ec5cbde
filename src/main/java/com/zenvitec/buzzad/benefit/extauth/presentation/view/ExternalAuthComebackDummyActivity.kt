/*
 * A screen that inflates its layout and immediately finishes, returning control to whatever sits
 * beneath it.
 */
package com.zenvitec.buzzad.benefit.extauth.presentation.view

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.zenvitec.buzzad.benefit.extauth.R

class ExternalAuthComebackDummyActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bz_external_auth_comeback_dummy_activity)
        finish()
    }
}
