/*
 * Gives typed access to the views of one notification layout whose root is a RelativeLayout,
 * holding a reference to each of its twenty-three required children. Either inflate overload
 * builds the view tree from the layout resource and hands its root to bind. bind looks up every
 * child by id in a fixed order and throws as soon as one is absent, naming that id; when all are
 * present it passes them to the private constructor. That constructor is reached only from bind,
 * so every public field of a returned binding is non-null and stays the same for the life of the
 * object.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrovel.sdk.cashbutton.R;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

/**
 * Instances come only from inflate or bind. A caller holding one can use any field without a null
 * check, because bind refuses to build the object unless all lookups succeed.
 */
public final class AvtcbLyComponentNotificationServiceBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, so it cannot be reassigned or replaced by callers.
     */
    private final RelativeLayout rootView;
    /**
     * Each public field below is assigned once by the constructor and points at a descendant of
     * rootView. The fields are final, so holding the binding keeps those views reachable for as
     * long as the binding is held.
     */
    public final LinearLayout notifyAppNameContainer;
    public final LinearLayout notifyButtonContainer;
    public final TextView notifyCashBalance;
    public final LinearLayout notifyCashBalanceContainer;
    public final ImageView notifyCashBoxImage;
    public final TextView notifyCashBoxQuantity;
    public final ImageView notifyCashUnitImage;
    public final TextView notifyCoinBalance;
    public final ImageView notifyCoinImage;
    public final ImageView notifyCoinImageCoverFrame;
    public final ImageView notifyIcon;
    public final ImageView notifyIconBackgroundImage;
    public final ImageView notifyIconHoleImage;
    public final FrameLayout notifyLyCashBoxContainer;
    public final FrameLayout notifyLyCashButtonContainer;
    public final FrameLayout notifyLyCashTicketContainer;
    public final FrameLayout notifyLyPopPopBoxContainer;
    public final TextView notifyName;
    public final ImageView notifyPopPopBoxImage;
    public final TextView notifyPopPopBoxQuantity;
    public final ImageView notifyTicketImage;
    public final TextView notifyTicketQuantity;
    public final TextView notifyTvDescription;

    /**
     * Stores the references exactly as bind found them, with no checks of its own. Any new path
     * that calls this must do the same lookups first, or the non-null guarantee of the fields is
     * lost.
     */
    private AvtcbLyComponentNotificationServiceBinding(RelativeLayout rootView, LinearLayout notifyAppNameContainer, LinearLayout notifyButtonContainer, TextView notifyCashBalance, LinearLayout notifyCashBalanceContainer, ImageView notifyCashBoxImage, TextView notifyCashBoxQuantity, ImageView notifyCashUnitImage, TextView notifyCoinBalance, ImageView notifyCoinImage, ImageView notifyCoinImageCoverFrame, ImageView notifyIcon, ImageView notifyIconBackgroundImage, ImageView notifyIconHoleImage, FrameLayout notifyLyCashBoxContainer, FrameLayout notifyLyCashButtonContainer, FrameLayout notifyLyCashTicketContainer, FrameLayout notifyLyPopPopBoxContainer, TextView notifyName, ImageView notifyPopPopBoxImage, TextView notifyPopPopBoxQuantity, ImageView notifyTicketImage, TextView notifyTicketQuantity, TextView notifyTvDescription) {
        this.rootView = rootView;
        this.notifyAppNameContainer = notifyAppNameContainer;
        this.notifyButtonContainer = notifyButtonContainer;
        this.notifyCashBalance = notifyCashBalance;
        this.notifyCashBalanceContainer = notifyCashBalanceContainer;
        this.notifyCashBoxImage = notifyCashBoxImage;
        this.notifyCashBoxQuantity = notifyCashBoxQuantity;
        this.notifyCashUnitImage = notifyCashUnitImage;
        this.notifyCoinBalance = notifyCoinBalance;
        this.notifyCoinImage = notifyCoinImage;
        this.notifyCoinImageCoverFrame = notifyCoinImageCoverFrame;
        this.notifyIcon = notifyIcon;
        this.notifyIconBackgroundImage = notifyIconBackgroundImage;
        this.notifyIconHoleImage = notifyIconHoleImage;
        this.notifyLyCashBoxContainer = notifyLyCashBoxContainer;
        this.notifyLyCashButtonContainer = notifyLyCashButtonContainer;
        this.notifyLyCashTicketContainer = notifyLyCashTicketContainer;
        this.notifyLyPopPopBoxContainer = notifyLyPopPopBoxContainer;
        this.notifyName = notifyName;
        this.notifyPopPopBoxImage = notifyPopPopBoxImage;
        this.notifyPopPopBoxQuantity = notifyPopPopBoxQuantity;
        this.notifyTicketImage = notifyTicketImage;
        this.notifyTicketQuantity = notifyTicketQuantity;
        this.notifyTvDescription = notifyTvDescription;
    }

    /**
     * Returns the narrowed RelativeLayout type instead of ViewBinding's plain View, so callers can
     * use RelativeLayout methods on the root without a cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root's layout_ attributes have nothing to be resolved against and
     * the returned tree is left detached. Use the three-argument form when the view will go into a
     * known container.
     */
    public static AvtcbLyComponentNotificationServiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since it is dereferenced by addView
     * below. When attachToParent is false, parent may be null and is used only to resolve the
     * root's layout parameters.
     */
    public static AvtcbLyComponentNotificationServiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets LayoutInflater build LayoutParams that
        // fit the parent while still returning the inflated root itself, not the parent. That
        // keeps bind working on the right view whether or not the tree is attached.
        View root = inflater.inflate(R.layout.avtcb_ly_component_notification_service, parent, false);
        if (attachToParent) {
            // addView appends the root after any existing children of parent and keeps the
            // LayoutParams made during inflation.
            parent.addView(root);
        }
        // Binding happens after attaching, so if a required view is missing, the exception is
        // thrown with the root already added to parent.
        return bind(root);
    }

    /**
     * Also usable on a tree inflated elsewhere, as long as it comes from this layout. rootView
     * must be a RelativeLayout, otherwise the cast passed to the constructor fails with
     * ClassCastException, but only after all twenty-three lookups have passed.
     */
    public static AvtcbLyComponentNotificationServiceBinding bind(View rootView) {
        // Always holds the id of the latest lookup. When the chain stops, it therefore names the
        // view that was not found, and the code after the labelled block reports it.
        int id;
        // Labelled block: the only success path returns from deep inside it. Any null result skips
        // the remaining checks and falls out to the break, so control reaches the throw with id
        // still set.
        missingId: {
            id = R.id.notify_app_name_container;
            // ViewBindings.findChildViewById searches the views below rootView and returns null
            // when none has this id. If a view with the id exists but has another type, the cast
            // throws ClassCastException, which bind does not turn into the missing-view error.
            LinearLayout notifyAppNameContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (notifyAppNameContainer != null) {
                // The lookups run in a fixed order. If several views are missing, only the
                // earliest one in this chain is reported, so reordering these steps changes which
                // id the error names.
                id = R.id.notify_button_container;
                LinearLayout notifyButtonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (notifyButtonContainer != null) {
                    id = R.id.notify_cash_balance;
                    TextView notifyCashBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (notifyCashBalance != null) {
                        id = R.id.notify_cash_balance_container;
                        LinearLayout notifyCashBalanceContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (notifyCashBalanceContainer != null) {
                            id = R.id.notify_cash_box_image;
                            ImageView notifyCashBoxImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (notifyCashBoxImage != null) {
                                id = R.id.notify_cash_box_quantity;
                                TextView notifyCashBoxQuantity = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (notifyCashBoxQuantity != null) {
                                    id = R.id.notify_cash_unit_image;
                                    ImageView notifyCashUnitImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (notifyCashUnitImage != null) {
                                        id = R.id.notify_coin_balance;
                                        TextView notifyCoinBalance = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (notifyCoinBalance != null) {
                                            id = R.id.notify_coin_image;
                                            ImageView notifyCoinImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (notifyCoinImage != null) {
                                                id = R.id.notify_coin_image_cover_frame;
                                                ImageView notifyCoinImageCoverFrame = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (notifyCoinImageCoverFrame != null) {
                                                    id = R.id.notify_icon;
                                                    ImageView notifyIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                    if (notifyIcon != null) {
                                                        id = R.id.notify_icon_background_image;
                                                        ImageView notifyIconBackgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (notifyIconBackgroundImage != null) {
                                                            id = R.id.notify_icon_hole_image;
                                                            ImageView notifyIconHoleImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                            if (notifyIconHoleImage != null) {
                                                                // The four FrameLayout containers are looked up like
                                                                // any other child. The cast to FrameLayout means a
                                                                // layout change to another ViewGroup type would fail
                                                                // here.
                                                                id = R.id.notify_ly_cash_box_container;
                                                                FrameLayout notifyLyCashBoxContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (notifyLyCashBoxContainer != null) {
                                                                    id = R.id.notify_ly_cash_button_container;
                                                                    FrameLayout notifyLyCashButtonContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (notifyLyCashButtonContainer != null) {
                                                                        id = R.id.notify_ly_cash_ticket_container;
                                                                        FrameLayout notifyLyCashTicketContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                        if (notifyLyCashTicketContainer != null) {
                                                                            id = R.id.notify_ly_pop_pop_box_container;
                                                                            FrameLayout notifyLyPopPopBoxContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                            if (notifyLyPopPopBoxContainer != null) {
                                                                                id = R.id.notify_name;
                                                                                TextView notifyName = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (notifyName != null) {
                                                                                    id = R.id.notify_pop_pop_box_image;
                                                                                    ImageView notifyPopPopBoxImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (notifyPopPopBoxImage != null) {
                                                                                        id = R.id.notify_pop_pop_box_quantity;
                                                                                        TextView notifyPopPopBoxQuantity = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (notifyPopPopBoxQuantity != null) {
                                                                                            id = R.id.notify_ticket_image;
                                                                                            ImageView notifyTicketImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (notifyTicketImage != null) {
                                                                                                id = R.id.notify_ticket_quantity;
                                                                                                TextView notifyTicketQuantity = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (notifyTicketQuantity != null) {
                                                                                                    id = R.id.notify_tv_description;
                                                                                                    TextView notifyTvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    // Last check in the chain. Reaching the constructor
                                                                                                    // call proves that all twenty-three lookups returned
                                                                                                    // non-null views of the expected types.
                                                                                                    if (notifyTvDescription != null) {
                                                                                                        // The cast of rootView happens only here, so a
                                                                                                        // non-RelativeLayout root is detected after every
                                                                                                        // child lookup has already succeeded.
                                                                                                        return new AvtcbLyComponentNotificationServiceBinding((RelativeLayout) rootView, notifyAppNameContainer, notifyButtonContainer, notifyCashBalance, notifyCashBalanceContainer, notifyCashBoxImage, notifyCashBoxQuantity, notifyCashUnitImage, notifyCoinBalance, notifyCoinImage, notifyCoinImageCoverFrame, notifyIcon, notifyIconBackgroundImage, notifyIconHoleImage, notifyLyCashBoxContainer, notifyLyCashButtonContainer, notifyLyCashTicketContainer, notifyLyPopPopBoxContainer, notifyName, notifyPopPopBoxImage, notifyPopPopBoxQuantity, notifyTicketImage, notifyTicketQuantity, notifyTvDescription);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null, and skips nothing else, since the block
            // holds no other statements after the chain.
            break missingId;
        }
        // Example: if the first eight lookups succeed but notify_coin_image is absent, id still
        // equals R.id.notify_coin_image. getResourceName then returns it in
        // package:id/notify_coin_image form, so the message names the exact view. The local name
        // repeats the label's, which Java allows because labels and variables are kept apart.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked NullPointerException, so callers of bind and inflate are not made to
        // declare or catch it. A missing view is treated as a broken layout, not as a recoverable
        // state.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
