/*
 * Previous and next button handler for channel search on ChannelManageActivity: type 0 passes -1
 * and any other type passes 1 to navigateSearchResult. While the activity's foundItems is empty, a
 * click instead runs performSearch on the current text of etSearchInput. If that field is empty,
 * the click does nothing.
 */
package com.renritix.tvmaster.view.channelmanage;

import android.view.View;

import com.renritix.tvmaster.databinding.ActionbarWithSearchNResultBinding;

public final class ChannelSearchClickListener implements View.OnClickListener {
    public final int type;
    public final ChannelManageActivity activity;
    public final ActionbarWithSearchNResultBinding binding;

    public ChannelSearchClickListener(ChannelManageActivity channelManageActivity, ActionbarWithSearchNResultBinding actionbarWithSearchNResultBinding, int type) {
        this.type = type;
        this.activity = channelManageActivity;
        this.binding = actionbarWithSearchNResultBinding;
    }

    @Override
    public final void onClick(View view) {
        ChannelManageActivity channelManageActivity = this.activity;
        switch (this.type) {
            case 0:
                // With no results held, the button acts as a search button. If a search finds no
                // matches the list stays empty, so each further press searches again.
                if (channelManageActivity.foundItems.size() == 0) {
                    ActionbarWithSearchNResultBinding actionbarWithSearchNResultBinding = this.binding;
                    // The length check keeps an empty query from reaching performSearch.
                    if (actionbarWithSearchNResultBinding.etSearchInput.getText().length() > 0) {
                        channelManageActivity.performSearch(actionbarWithSearchNResultBinding.etSearchInput.getText().toString());
                        return;
                    }
                    return;
                }
                channelManageActivity.navigateSearchResult(-1);
                return;
            default:
                // Mirrors the type 0 branch, except that once results exist it steps forward with
                // 1.
                if (channelManageActivity.foundItems.size() == 0) {
                    ActionbarWithSearchNResultBinding actionbarWithSearchNResultBinding2 = this.binding;
                    if (actionbarWithSearchNResultBinding2.etSearchInput.getText().length() > 0) {
                        channelManageActivity.performSearch(actionbarWithSearchNResultBinding2.etSearchInput.getText().toString());
                        return;
                    }
                    return;
                }
                channelManageActivity.navigateSearchResult(1);
                return;
        }
    }
}
