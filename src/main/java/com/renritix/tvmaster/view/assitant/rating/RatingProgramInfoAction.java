/*
 * A Kotlin no-argument callback that opens WebViewActivity for one program from the rating screen.
 * It builds a fresh Program that carries only the name and puts it in the intent next to the
 * channel name. It starts the intent through the activity's transition helper and returns Unit, as
 * Function0 requires.
 */
package com.renritix.tvmaster.view.assitant.rating;

import android.content.Intent;

import com.renritix.tvmaster.model.http.Program;
import com.renritix.tvmaster.view.program_popup.WebViewActivity;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RatingProgramInfoAction implements Function0 {
    public final RatingActivity activity;
    public final String channelName;
    public final String programName;

    public RatingProgramInfoAction(RatingActivity ratingActivity, String channelName, String programName) {
        this.activity = ratingActivity;
        this.channelName = channelName;
        this.programName = programName;
    }

    @Override
    public final Object invoke() {
        RatingActivity ratingActivity = this.activity;
        // requireNonNull throws NullPointerException here if the activity is null, before any
        // extra is added.
        Intent intent = new Intent(Objects.requireNonNull(ratingActivity), WebViewActivity.class);
        intent.putExtra("channelName", this.channelName);
        Program program = new Program();
        program.setName(this.programName);
        // putExtra compiles with this object only because Program is Parcelable or Serializable.
        // Apart from the name set above, its fields keep the values the Program constructor gives
        // them.
        intent.putExtra("program", program);
        ratingActivity.startActivityWithTransition(intent);
        return Unit.INSTANCE;
    }
}
