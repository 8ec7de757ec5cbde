/*
 * Drives a screen's web view from one of three buttons chosen by index: 0 goes back, 1 goes
 * forward, and any other value reloads.
 */
package com.renritix.tvmaster.view.program_popup;

import android.view.View;

import com.renritix.tvmaster.databinding.ActivityWebBinding;

public final class WebNavClickListener implements View.OnClickListener {
    public final int index;
    public final ActivityWebBinding binding;

    public WebNavClickListener(ActivityWebBinding binding, int index) {
        this.index = index;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                // Back and forward check the history first, so a click at either end of it does
                // nothing.
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack();
                }
                break;
            case 1:
                if (binding.webView.canGoForward()) {
                    binding.webView.goForward();
                }
                break;
            // Every index other than 0 and 1 lands here.
            default:
                binding.webView.reload();
        }
    }
}
