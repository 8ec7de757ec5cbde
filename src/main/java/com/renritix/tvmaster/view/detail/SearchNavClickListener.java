/*
 * Handles the previous and next search buttons of a channel detail screen. Direction 0 steps back
 * through the activity's found items, and any other value steps forward. When the activity holds
 * no found items, either button runs a search on the current input text instead.
 */
package com.renritix.tvmaster.view.detail;

import android.view.View;

import com.renritix.tvmaster.databinding.ActionbarWithSearchNResultBinding;

public final class SearchNavClickListener implements View.OnClickListener {
    public final int direction;
    public final ChannelDetailActivity activity;
    public final ActionbarWithSearchNResultBinding binding;

    public SearchNavClickListener(ChannelDetailActivity activity, ActionbarWithSearchNResultBinding binding, int direction) {
        this.direction = direction;
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        if (direction == 0) {
            // With no results held, the click searches rather than moves. An empty input field
            // makes the click do nothing.
            if (activity.foundItems.size() == 0) {
                if (binding.etSearchInput.getText().length() > 0) {
                    activity.search(binding.etSearchInput.getText().toString());
                }
            } else activity.selectSearchResult(-1);
        } else {
            if (activity.foundItems.size() == 0) {
                if (binding.etSearchInput.getText().length() > 0) {
                    activity.search(binding.etSearchInput.getText().toString());
                }
            } else activity.selectSearchResult(1);
        }
    }
}
