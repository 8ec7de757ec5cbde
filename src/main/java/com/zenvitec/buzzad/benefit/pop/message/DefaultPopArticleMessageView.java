/*
 * Shows an article preview together with the article title and a countdown description. The
 * constructor inflates the layout and looks up a NativeArticleView and two text views.
 * PopArticleMessageView.setArticle binds the article through getNativeArticleView and then calls
 * updateView with the article's title.
 */
package com.zenvitec.buzzad.benefit.pop.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenvitec.buzzad.benefit.pop.R;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticleView;

public class DefaultPopArticleMessageView extends PopArticleMessageView {
    public final NativeArticleView articleView;
    public final TextView titleView;
    public final TextView descriptionView;

    public DefaultPopArticleMessageView(@NonNull Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.bz_view_article_message, this);
        // Set in the constructor, so it is ready before setArticle dereferences it through
        // getNativeArticleView.
        articleView = findViewById(R.id.bzPopMessageNativeArticle);
        titleView = findViewById(R.id.textTitle);
        descriptionView = findViewById(R.id.textDescription);
    }

    @Override
    public NativeArticleView getNativeArticleView() {
        return articleView;
    }

    @Override
    public void updateView(String articleTitle, int durationInSeconds) {
        // articleTitle is null when a countdown tick runs before setArticle. TextView.setText
        // treats null as empty text.
        titleView.setText(articleTitle);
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
