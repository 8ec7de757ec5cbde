/*
 * Keeps the bound article so that countdown ticks, which pass only seconds, can redraw with its
 * title.
 */
package com.zenvitec.buzzad.benefit.pop.message;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticleView;

public abstract class PopArticleMessageView extends PopMessageView {
    public NativeArticle article;

    public void setArticle(NativeArticle nativeArticle) {
        article = nativeArticle;
        getNativeArticleView().setNativeArticle(nativeArticle);
        // nativeArticle and its getArticle() result are dereferenced here without checks, so they
        // must be non-null.
        String title = article.getArticle().getTitle();
        updateView(title, getDurationInSeconds());
    }

    public abstract NativeArticleView getNativeArticleView();

    public abstract void updateView(String title, int durationInSeconds);

    public void updateView(int durationInSeconds) {
        // Before setArticle is called, the title passed on is null.
        String title = article == null ? null : article.getArticle().getTitle();
        updateView(title, durationInSeconds);
    }

    public PopArticleMessageView(@NonNull Context context) {
        super(context);
    }
}
