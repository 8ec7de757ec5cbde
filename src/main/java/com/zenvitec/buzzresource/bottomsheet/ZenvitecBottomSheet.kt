/*
 * Runs any content fragment inside a Material bottom sheet with no window transitions.
 * startActivity packs the provider class, the height flag and the caller's arguments into one
 * intent. onCreate builds the views in code, creates the provider by reflection and adds its
 * fragment once. Every way out goes through finish().
 */
package com.zenvitec.buzzresource.bottomsheet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenvitec.buzzresource.R

/**
 * A screen that shows one fragment in a bottom sheet over a dimmed background. The fragment comes
 * from the provider class named by KEY_VIEW_PROVIDER; KEY_WRAP_CONTENT makes the sheet as tall as
 * its content instead of the whole screen. Tapping the background or sliding the sheet away
 * closes the screen.
 */
open class ZenvitecBottomSheet : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opens without a window animation; finish() does the same on close.
        overridePendingTransition(0, 0)
        val wrapContent = intent.getBooleanExtra(KEY_WRAP_CONTENT, false)
        val root = CoordinatorLayout(this).apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.bz_background_dim))
            setOnClickListener { finish() }
        }
        val sheet = FrameLayout(this).apply {
            id = R.id.bz_bottom_sheet_container
            // Clickable, so taps on the sheet are used up and never reach the background's close
            // listener.
            isClickable = true
            background = ContextCompat.getDrawable(context, R.drawable.bz_bottom_sheet_background)
        }
        val behavior = BottomSheetBehavior<FrameLayout>().apply {
            // Dragging down goes straight to hidden rather than stopping at a collapsed peek.
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) finish()
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
            })
            // Without hideable the sheet could never reach STATE_HIDDEN, so the swipe-away close
            // above would never fire.
            isHideable = true
        }
        root.addView(
            sheet,
            CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                if (wrapContent) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT,
            ).apply {
                gravity = Gravity.BOTTOM
                // The behavior is attached through the layout params because the sheet is built in
                // code.
                this.behavior = behavior
            },
        )
        setContentView(root)
        // Only on first creation; after recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            @Suppress("DEPRECATION")
            val providerClass = intent.getSerializableExtra(KEY_VIEW_PROVIDER) as? Class<*>
            // The provider needs a no-arg constructor: a class without one makes
            // getDeclaredConstructor throw, while a class that isn't a provider yields null.
            val provider = providerClass?.getDeclaredConstructor()?.newInstance() as? ZenvitecBottomSheetFragmentProvider
            if (provider == null) {
                // With nothing to show the screen closes, and the return skips the fragment
                // transaction.
                finish()
                return
            }
            supportFragmentManager.beginTransaction()
                .add(R.id.bz_bottom_sheet_container, provider.getFragment(this, intent.extras))
                .commit()
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    companion object {
        const val KEY_VIEW_PROVIDER = "com.zenvitec.buzzresource.bottomsheet.KEY_VIEW_PROVIDER"
        const val KEY_WRAP_CONTENT = "com.zenvitec.buzzresource.bottomsheet.KEY_WRAP_CONTENT"

        /**
         * Opens a sheet with the provider's fragment; [arguments] reach the provider among the
         * intent's extras.
         */
        @JvmStatic
        @JvmOverloads
        fun startActivity(
            context: Context,
            providerClass: Class<out ZenvitecBottomSheetFragmentProvider>,
            arguments: Bundle? = null,
            wrapContent: Boolean = true,
        ) {
            // wrapContent defaults to true here, while onCreate reads false when the extra is
            // missing; caller arguments are added last, so a key equal to KEY_WRAP_CONTENT
            // overwrites the flag.
            context.startActivity(
                Intent(context, ZenvitecBottomSheet::class.java)
                    .putExtra(KEY_VIEW_PROVIDER, providerClass)
                    .putExtra(KEY_WRAP_CONTENT, wrapContent)
                    .putExtras(arguments ?: Bundle())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
        }
    }
}
