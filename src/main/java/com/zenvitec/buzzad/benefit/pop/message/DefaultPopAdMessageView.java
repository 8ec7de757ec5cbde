/*
 * Shows an ad message whose title carries the reward amount and whose description carries the
 * seconds left. PopAdMessageView calls updateView when setReward is called and on every countdown
 * tick, so both strings are reformatted each second. getMessage reads back the current title text.
 */
package com.zenvitec.buzzad.benefit.pop.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenvitec.buzzad.benefit.pop.R;

public class DefaultPopAdMessageView extends PopAdMessageView {
    public final TextView titleView;
    public final TextView descriptionView;

    public DefaultPopAdMessageView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.bz_view_ad_message, this);
        // findViewById searches the children just inflated, because the layout was inflated with
        // this view as its root.
        titleView = findViewById(R.id.textTitle);
        descriptionView = findViewById(R.id.textDescription);
    }

    @Override
    public void updateView(int reward, int durationInSeconds) {
        // The reward is passed as a format argument to the string resource, so with reward 10 the
        // title is that string filled with 10.
        String title = getContext().getString(R.string.bz_pop_message_view_title, reward);
        titleView.setText(title);
        String description = getContext().getString(R.string.bz_pop_message_view_description, durationInSeconds);
        descriptionView.setText(description);
    }

    @Override
    public int getDurationInSeconds() {
        // This is the base default of 5, so the countdown starts at 5 seconds.
        return DEFAULT_DURATION_IN_SECOND;
    }

    @Override
    public String getMessage() {
        return titleView.getText().toString();
    }
}
