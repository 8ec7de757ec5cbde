/*
 * Floating hover content that pairs a pop icon view with a message view and swaps the icon, taken
 * from the theme, whenever a pop state event arrives. Each state change sets the icon, then
 * records both the icon resource and the state so the getters report what is shown. Until the
 * first event, both values stay null.
 */
package com.zenvitec.buzzad.benefit.pop.pophovercontent;

import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme;
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView;
import com.zenvitec.buzzad.benefit.pop.popicon.HoverViewInteractor;
import com.zenvitec.buzzad.benefit.pop.popicon.PopIconView;

import io.mattcarroll.hover.HoverContent;
import io.mattcarroll.hover.ViewHolder;

public class PopHoverContent extends HoverContent implements HoverViewInteractor.OnPopEventListener {

    protected final BuzzAdPopTheme theme;
    protected HoverViewInteractor.PopState popState;
    protected Integer currentIconRes;

    public PopHoverContent(PopIconView popIconView, BuzzAdPopTheme theme, PopMessageView messageView) {
        super(new ViewHolder(popIconView), new ViewHolder(messageView));
        this.theme = theme;
    }

    public PopIconView getPopIconView() {
        // The cast holds because the constructor wraps a PopIconView as the icon view holder.
        return (PopIconView) getIconView().view;
    }

    @Override
    public void onPopStateChanged(HoverViewInteractor.PopState popState) {
        PopIconView popIconView = getPopIconView();
        // REWARD_READY and REMOVE_PREVIEW each get their own theme icon; IDLE and any other state
        // fall back to the default icon.
        switch (popState) {
            case REWARD_READY:
                popIconView.setIcon(theme.getRewardReadyIconResId());
                currentIconRes = theme.getRewardReadyIconResId();
                break;
            case REMOVE_PREVIEW:
                popIconView.setIcon(theme.getRemovePreviewIconResId());
                currentIconRes = theme.getRemovePreviewIconResId();
                break;
            default:
                popIconView.setIcon(theme.getIconResId());
                currentIconRes = theme.getIconResId();
                break;
        }
        this.popState = popState;
    }

    public Integer getCurrentIconRes() {
        return currentIconRes;
    }

    public HoverViewInteractor.PopState getPopState() {
        return popState;
    }
}
