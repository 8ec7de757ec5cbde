/*
 * Shows a message with a fixed title and a description that counts down the remaining seconds.
 * updateView receives only the duration, which is used for the description alone. getMessage
 * returns the title text.
 */
package com.zenvitec.buzzad.benefit.pop.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenvitec.buzzad.benefit.pop.R;

public class DefaultPopAnonymousMessageView extends PopAnonymousMessageView {
    public final TextView titleView;
    public final TextView descriptionView;

    public DefaultPopAnonymousMessageView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.bz_view_anonymous_message, this);
        titleView = findViewById(R.id.textTitle);
        descriptionView = findViewById(R.id.textDescription);
    }

    @Override
    public void updateView(int durationInSeconds) {
        // The title takes no format arguments, so it stays the same on every tick. Only the
        // description changes.
        String title = getContext().getString(R.string.bz_pop_anonymous_message_view_title);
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
        // The title is fixed, so this returns the same string for every call.
        return titleView.getText().toString();
    }
}
