/*
 * Routes touch and drag events from a floating tab view to registered listeners and to a content
 * host. setHoverView registers the tab and message-view callbacks on the view and keeps only a
 * weak reference, so each later use checks for null; onDestroy undoes that registration and drops
 * the listeners and the host. Dragging the message view sideways fades it and broadcasts
 * REMOVE_PREVIEW, release or cancel broadcasts IDLE, and a long enough release hides the preview.
 * An ActivityTab drag sets collapseOnDocked so that the following dock posts a TabAction, and taps
 * open or close content through the host.
 */
package com.zenvitec.buzzad.benefit.pop.popicon;

import android.graphics.Point;

import com.zenvitec.lib.BuzzLog;

import io.mattcarroll.hover.ActivityTab;
import io.mattcarroll.hover.CloseTab;
import io.mattcarroll.hover.DragCallback;
import io.mattcarroll.hover.FloatingTabCallback;
import io.mattcarroll.hover.FloatingTabView;
import io.mattcarroll.hover.HoverViewStateType;
import io.mattcarroll.hover.LinkTab;
import io.mattcarroll.hover.Tab;
import io.mattcarroll.hover.TabAction;
import io.mattcarroll.hover.TabMessageView;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArraySet;

public class HoverViewInteractor {
    /**
     * Copy-on-write sets iterate over a snapshot, so a listener may add or remove listeners while
     * being notified, and adding the same listener twice has no effect.
     */
    public final CopyOnWriteArraySet<OnPopEventListener> popListeners = new CopyOnWriteArraySet<>();
    public final CopyOnWriteArraySet<OnPreviewEventListener> previewListeners = new CopyOnWriteArraySet<>();
    public ContentActivityInterface contentActivityInterface;
    /**
     * Set by an ActivityTab drag start and cleared on the next ActivityTab dock, whether or not
     * the view is still reachable.
     */
    public boolean collapseOnDocked = false;
    public WeakReference<FloatingTabView> hoverView = new WeakReference<>(null);
    public final FloatingTabListener floatingTabListener = new FloatingTabListener();
    public final MessageViewDragListener messageViewDragListener = new MessageViewDragListener();

    public interface ContentActivityInterface {
        void open(HoverViewStateType stateType);
        void close();
    }

    public interface OnPopEventListener {
        void onPopStateChanged(PopState popState);
    }

    public interface OnPreviewEventListener {
        void onTouchUp(TabMessageView tabMessageView);
        void onTouchDown(TabMessageView tabMessageView);
    }

    public enum PopState {
        IDLE, REMOVE_PREVIEW, REWARD_READY
    }

    // callback for the tab message view while it is dragged
    public final class MessageViewDragListener extends DragCallback<TabMessageView> {
        /**
         * Origin of the current message-view drag; reset to 0 after release or cancel.
         */
        public float startX = 0;
        public float startY = 0;

        @Override
        public void onTap(TabMessageView tabMessageView) {
            if (contentActivityInterface != null) {
                contentActivityInterface.open(ActivityTab.INSTANCE);
            }
        }

        @Override
        public void onTouchDown(TabMessageView tabMessageView) {
            for (OnPreviewEventListener previewListener : previewListeners) {
                previewListener.onTouchDown(tabMessageView);
            }
        }

        @Override
        public void onTouchUp(TabMessageView tabMessageView) {
            for (OnPreviewEventListener previewListener : previewListeners) {
                previewListener.onTouchUp(tabMessageView);
            }
        }

        @Override
        public void onDragStart(TabMessageView tabMessageView, float startX, float startY) {
            this.startX = startX;
            this.startY = startY;
            // At drag start the parameters and fields hold the same values, so the computed alpha
            // is 1 and the view sits fully opaque at the drag origin.
            tabMessageView.moveTo(new Point((int) startX, (int) this.startY));
            tabMessageView.setAlpha(1 - Math.max(0, Math.min(1, (Math.abs(startX - this.startX) / 400f))));

            notifyPopModeChanged(PopState.REMOVE_PREVIEW);
        }

        @Override
        public void onDragTo(TabMessageView tabMessageView, float x, float y) {
            // Only the horizontal position follows the finger, and y stays pinned to the origin.
            // Alpha falls linearly with horizontal distance and reaches 0 at 400, so a drag of 200
            // gives 1 - 0.5 = 0.5.
            tabMessageView.moveTo(new Point((int) x, (int) startY));
            BuzzLog.d("HoverViewInteractor", "onDragTo : " + Math.abs(x - startX) / 200f);
            tabMessageView.setAlpha(1 - Math.max(0, Math.min(1, (Math.abs(x - startX) / 400f))));
        }

        @Override
        public void onReleasedAt(TabMessageView tabMessageView, float x, float y) {
            // animate back to start
            tabMessageView.moveTo(new Point((int) startX, (int) startY));
            tabMessageView.setAlpha(1 - Math.max(0, Math.min(1, (Math.abs(startX - this.startX) / 400f))));
            // Past 300 of horizontal travel the preview is hidden, fading from the alpha it had at
            // release: a move of 350 gives 1 - 350/400 = 0.125.
            if (Math.abs(x - startX) > 300f) {
                // dismiss
                tabMessageView.setAlpha(1 - Math.max(0, Math.min(1, (Math.abs(startX - startX) / 400f))));
                hidePreview(tabMessageView, 1 - Math.max(0, Math.min(1, (Math.abs(x - startX) / 400f))));
            }

            // onDragCancel과 같은 효과
            notifyPopModeChanged(PopState.IDLE);
            startX = 0;
            startY = 0;
        }

        @Override
        public void onDragCancel(TabMessageView tabMessageView) {
            // Cancel returns the view to the origin at full alpha without hiding it, then
            // broadcasts IDLE.
            tabMessageView.moveTo(new Point((int) (startX), (int) startY));
            tabMessageView.setAlpha(1 - Math.max(0, Math.min(1, (Math.abs(startX - this.startX) / 400f))));
            notifyPopModeChanged(PopState.IDLE);
            startX = 0;
            startY = 0;
        }
    }

    // callback for popIconView when it docks while message view has shown
    public final class FloatingTabListener implements FloatingTabCallback {
        @Override
        public void onDragStart(Tab tab) {
            // The collapse is armed only for an ActivityTab, and only when both the hover view and
            // its message view still exist.
            if (tab instanceof ActivityTab) {
                FloatingTabView hoverView = HoverViewInteractor.this.hoverView.get();
                if (hoverView == null) {
                    return;
                }

                TabMessageView tabMessageView = hoverView.getTabMessageView();
                if (tabMessageView == null) {
                    return;
                }
                tabMessageView.animateAlpha(1f, true);
                setCollapseOnDocked(true);
            }
        }

        @Override
        public void onDocked(Tab tab) {
            if (tab instanceof ActivityTab && collapseOnDocked) {
                FloatingTabView hoverView = HoverViewInteractor.this.hoverView.get();
                if (hoverView != null) {
                    // Posting defers the TabAction to the view's message queue instead of running
                    // it inside the dock callback.
                    hoverView.post(new TabAction(hoverView, 0));
                }
                setCollapseOnDocked(false);
            }
        }

        @Override
        public void onTap(Tab tab) {
            if (contentActivityInterface == null) {
                return;
            }

            // LinkTab and ActivityTab open content, CloseTab closes it, and any other tab type is
            // ignored.
            if (tab instanceof LinkTab || tab instanceof ActivityTab) {
                contentActivityInterface.open(tab);
            } else if (tab instanceof CloseTab) {
                contentActivityInterface.close();
            }
        }
    }

    public void notifyPopModeChanged(final PopState popState) {
        for (OnPopEventListener popEventListener : popListeners) {
            popEventListener.onPopStateChanged(popState);
        }
    }

    public void hidePreview(final TabMessageView tabMessageView, float fromAlpha) {
        // The fade starts even when the hover view is already gone; only the posted TabAction
        // needs the view.
        tabMessageView.animateAlpha(fromAlpha, false); // message view 사라짐

        final FloatingTabView hoverView = HoverViewInteractor.this.hoverView.get();
        if (hoverView == null) {
            return;
        }
        hoverView.post(new TabAction(hoverView, 0));
    }

    /**
     * Clears the listeners first, then detaches both callbacks from the view if it is still
     * reachable. It finally drops the host and the view reference, so later events have nothing to
     * act on.
     */
    public void onDestroy() {
        popListeners.clear();
        previewListeners.clear();

        FloatingTabView hoverView = this.hoverView.get();
        if (hoverView != null) {
            hoverView.floatingTabListeners.remove(floatingTabListener);
            hoverView.setTabMessageViewInteractionListener(null);
        }

        this.contentActivityInterface = null;
        this.hoverView = new WeakReference<>(null);
    }

    public void setHoverView(FloatingTabView hoverView) {
        // The view must be non-null, since it is dereferenced right after the weak reference is
        // made.
        this.hoverView = new WeakReference<>(hoverView);

        hoverView.floatingTabListeners.add(floatingTabListener);
        hoverView.setTabMessageViewInteractionListener(messageViewDragListener);
    }

    public void addOnPopInteractionListener(OnPopEventListener interactionListener) {
        popListeners.add(interactionListener);
    }

    public void addOnPreviewInteractionListener(OnPreviewEventListener interactionListener) {
        previewListeners.add(interactionListener);
    }

    public void removeOnPopInteractionListener(OnPopEventListener interactionListener) {
        popListeners.remove(interactionListener);
    }

    public void removeOnPreviewInteractionListener(OnPreviewEventListener interactionListener) {
        previewListeners.remove(interactionListener);
    }

    public void setCollapseOnDocked(boolean collapseOnDocked) {
        this.collapseOnDocked = collapseOnDocked;
    }

    public void setContentActivityInterface(ContentActivityInterface contentActivityInterface) {
        this.contentActivityInterface = contentActivityInterface;
    }
}
