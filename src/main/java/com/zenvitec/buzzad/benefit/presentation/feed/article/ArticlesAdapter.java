/*
 * Creates each article row of the feed and binds an article to it. onCreateViewHolder builds one
 * NativeArticleView per row slot and wraps it in an ArticleViewHolder. onBindViewHolder only hands
 * that view the NativeArticle to show, so a recycled row keeps its view and just gets a new
 * article.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.article;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzad.benefit.presentation.Launcher;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticleView;

/**
 * Makes and binds the feed's article rows (FeedConfig.articlesAdapterClass; this class itself is
 * the default): a NativeArticleView, which opens the article on a tap.
 */
public class ArticlesAdapter {
    private String sessionId;
    private Launcher launcher;

    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        public ArticleViewHolder(@NonNull NativeArticleView itemView) {
            super(itemView);
        }
    }

    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NativeArticleView view = new NativeArticleView(parent.getContext());
        // The width matches the parent and the height wraps the content, so the row spans the list
        // and grows with the article. These are RecyclerView.LayoutParams because the row lives in
        // a RecyclerView.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ArticleViewHolder(view);
    }

    /**
     * The cast cannot fail, since ArticleViewHolder's only constructor accepts a
     * NativeArticleView.
     */
    public void onBindViewHolder(ArticleViewHolder holder, NativeArticle nativeArticle) {
        ((NativeArticleView) holder.itemView).setNativeArticle(nativeArticle);
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }
}
