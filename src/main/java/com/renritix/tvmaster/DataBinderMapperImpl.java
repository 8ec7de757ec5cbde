/*
 * Connects this app's Android layout resources to their data binding classes, and maps root view
 * tags back to layout ids. A layout resource id is first turned into a small internal index
 * through INTERNAL_LAYOUT_ID_LOOKUP. A switch on that index then checks the root view's tag string
 * before building the matching binding implementation. InnerLayoutIdLookup holds the reverse table
 * from tag string to resource id, and InnerBrLookup turns binding variable ids into names. All
 * tables are static and filled once in class initializers, so every instance shares them, and
 * collectDependencies reports the base adapters library mapper alongside this one.
 */
package com.renritix.tvmaster;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renritix.tvmaster.databinding.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal indices run from 1 through 19 with no gaps. The value 0 is left unused because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as a layout this
   * mapper does not handle.
   */
  private static final int LAYOUT_ACTIONBARWITHNOTHING = 1;

  private static final int LAYOUT_ACTIONBARWITHSEARCH = 2;

  private static final int LAYOUT_ACTIONBARWITHSEARCHNRESULT = 3;

  private static final int LAYOUT_ACTIONBARWITHSEARCHRESULT = 4;

  private static final int LAYOUT_ACTIVITYINTRO = 5;

  private static final int LAYOUT_ITEMALARMTYPE1 = 6;

  private static final int LAYOUT_ITEMCHANNELCHILDROW = 7;

  private static final int LAYOUT_ITEMCHANNELDAYINDICATOR = 8;

  private static final int LAYOUT_ITEMCHANNELDETAIL = 9;

  private static final int LAYOUT_ITEMCHANNELPARENT = 10;

  private static final int LAYOUT_ITEMCHANNELTOP = 11;

  private static final int LAYOUT_ITEMCHANNELTOTAL = 12;

  private static final int LAYOUT_ITEMLIVECHANNELTOP = 13;

  private static final int LAYOUT_ITEMLIVEPARENT = 14;

  private static final int LAYOUT_ITEMMESSAGE = 15;

  private static final int LAYOUT_RATINGITEM = 16;

  private static final int LAYOUT_SELECTIONITEM = 17;

  private static final int LAYOUT_VIEWITEMNATIVEAD = 18;

  private static final int LAYOUT_VIEWITEMNATIVEADLARGE = 19;

  /**
   * Keyed by R.layout resource id, with the LAYOUT_ constants as values; the initial capacity of
   * 19 matches the number of entries put below. It is public and static, so it is shared by every
   * instance.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // A resource id may appear only once, because a second put for the same key would replace the
    // earlier index. For example, after this line, a lookup of actionbar_with_nothing's id yields
    // 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renritix.tvmaster.R.layout.actionbar_with_nothing, LAYOUT_ACTIONBARWITHNOTHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renritix.tvmaster.R.layout.actionbar_with_search, LAYOUT_ACTIONBARWITHSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renritix.tvmaster.R.layout.actionbar_with_search_n_result, LAYOUT_ACTIONBARWITHSEARCHNRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renritix.tvmaster.R.layout.actionbar_with_search_result, LAYOUT_ACTIONBARWITHSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renritix.tvmaster.R.layout.activity_intro, LAYOUT_ACTIVITYINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renritix.tvmaster.R.layout.item_alarm_type1, LAYOUT_ITEMALARMTYPE1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renritix.tvmaster.R.layout.item_channel_child_row, LAYOUT_ITEMCHANNELCHILDROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renritix.tvmaster.R.layout.item_channel_day_indicator, LAYOUT_ITEMCHANNELDAYINDICATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renritix.tvmaster.R.layout.item_channel_detail, LAYOUT_ITEMCHANNELDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renritix.tvmaster.R.layout.item_channel_parent, LAYOUT_ITEMCHANNELPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renritix.tvmaster.R.layout.item_channel_top, LAYOUT_ITEMCHANNELTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renritix.tvmaster.R.layout.item_channel_total, LAYOUT_ITEMCHANNELTOTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renritix.tvmaster.R.layout.item_live_channel_top, LAYOUT_ITEMLIVECHANNELTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renritix.tvmaster.R.layout.item_live_parent, LAYOUT_ITEMLIVEPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renritix.tvmaster.R.layout.item_message, LAYOUT_ITEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renritix.tvmaster.R.layout.rating_item, LAYOUT_RATINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renritix.tvmaster.R.layout.selection_item, LAYOUT_SELECTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renritix.tvmaster.R.layout.view_item_native_ad, LAYOUT_VIEWITEMNATIVEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.renritix.tvmaster.R.layout.view_item_native_ad_large, LAYOUT_VIEWITEMNATIVEADLARGE);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from the table gives 0, which skips the whole block and reaches the final
    // return null instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known to be handled here, so a handled layout
      // whose root view has no tag is an error, not a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: for R.layout.item_message the lookup gives 15, which selects LAYOUT_ITEMMESSAGE.
      // The tag must then equal "layout/item_message_0" exactly, or an IllegalArgumentException is
      // thrown that quotes the received tag. Because String.equals is used, a tag that is not a
      // String also fails the check.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIONBARWITHNOTHING: {
          if ("layout/actionbar_with_nothing_0".equals(tag)) {
            return new ActionbarWithNothingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actionbar_with_nothing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIONBARWITHSEARCH: {
          if ("layout/actionbar_with_search_0".equals(tag)) {
            return new ActionbarWithSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actionbar_with_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIONBARWITHSEARCHNRESULT: {
          if ("layout/actionbar_with_search_n_result_0".equals(tag)) {
            return new ActionbarWithSearchNResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actionbar_with_search_n_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIONBARWITHSEARCHRESULT: {
          if ("layout/actionbar_with_search_result_0".equals(tag)) {
            return new ActionbarWithSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for actionbar_with_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTRO: {
          if ("layout/activity_intro_0".equals(tag)) {
            return new ActivityIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALARMTYPE1: {
          if ("layout/item_alarm_type1_0".equals(tag)) {
            return new ItemAlarmType1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_alarm_type1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANNELCHILDROW: {
          if ("layout/item_channel_child_row_0".equals(tag)) {
            return new ItemChannelChildRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_channel_child_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANNELDAYINDICATOR: {
          if ("layout/item_channel_day_indicator_0".equals(tag)) {
            return new ItemChannelDayIndicatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_channel_day_indicator is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANNELDETAIL: {
          if ("layout/item_channel_detail_0".equals(tag)) {
            return new ItemChannelDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_channel_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANNELPARENT: {
          if ("layout/item_channel_parent_0".equals(tag)) {
            return new ItemChannelParentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_channel_parent is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANNELTOP: {
          if ("layout/item_channel_top_0".equals(tag)) {
            return new ItemChannelTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_channel_top is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANNELTOTAL: {
          if ("layout/item_channel_total_0".equals(tag)) {
            return new ItemChannelTotalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_channel_total is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVECHANNELTOP: {
          if ("layout/item_live_channel_top_0".equals(tag)) {
            return new ItemLiveChannelTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_channel_top is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVEPARENT: {
          if ("layout/item_live_parent_0".equals(tag)) {
            return new ItemLiveParentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_parent is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGE: {
          if ("layout/item_message_0".equals(tag)) {
            return new ItemMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
        }
        case  LAYOUT_RATINGITEM: {
          if ("layout/rating_item_0".equals(tag)) {
            return new RatingItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rating_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTIONITEM: {
          if ("layout/selection_item_0".equals(tag)) {
            return new SelectionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selection_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMNATIVEAD: {
          if ("layout/view_item_native_ad_0".equals(tag)) {
            return new ViewItemNativeAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_native_ad is invalid. Received: " + tag);
        }
        // Each of the 19 indices has a case, and every case either returns a binding or throws, so
        // no handled layout falls out of the switch.
        case  LAYOUT_VIEWITEMNATIVEADLARGE: {
          if ("layout/view_item_native_ad_large_0".equals(tag)) {
            return new ViewItemNativeAdLargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_native_ad_large is invalid. Received: " + tag);
        }
      }
    }
    // Only layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP reach this point.
    return null;
  }

  /**
   * Multi-root variant. An empty array returns null before any lookup. For a handled layout, only
   * views[0]'s tag is checked for null. The switch has no cases, so a handled layout with a tagged
   * first view still ends at return null.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag, so callers cannot tell the two
    // apart.
    if (tag == null) {
      return 0;
    }
    // HashMap.get gives null for an unknown tag, and unboxing that null straight to int would
    // throw a NullPointerException. The ternary returns 0 instead.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives null for any id other than 0 or 1, since SparseArray.get returns null for a missing
    // key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single mapper added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps binding variable ids to their names. Id 0 is "_all" and id 1 is "vm", and these are the
   * only two entries.
   */
  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "vm");
    }
  }

  /**
   * Maps each tag string of the form "layout/<name>_0" to the resource id of the same layout, and
   * getLayoutId returns that id. The keys must match the literals checked in getDataBinder's
   * cases. Otherwise a tag that resolves to a layout here would then fail that layout's tag check
   * there.
   */
  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      // Renaming a layout means changing its entry here, its put in INTERNAL_LAYOUT_ID_LOOKUP and
      // its case in getDataBinder together.
      sKeys.put("layout/actionbar_with_nothing_0", com.renritix.tvmaster.R.layout.actionbar_with_nothing);
      sKeys.put("layout/actionbar_with_search_0", com.renritix.tvmaster.R.layout.actionbar_with_search);
      sKeys.put("layout/actionbar_with_search_n_result_0", com.renritix.tvmaster.R.layout.actionbar_with_search_n_result);
      sKeys.put("layout/actionbar_with_search_result_0", com.renritix.tvmaster.R.layout.actionbar_with_search_result);
      sKeys.put("layout/activity_intro_0", com.renritix.tvmaster.R.layout.activity_intro);
      sKeys.put("layout/item_alarm_type1_0", com.renritix.tvmaster.R.layout.item_alarm_type1);
      sKeys.put("layout/item_channel_child_row_0", com.renritix.tvmaster.R.layout.item_channel_child_row);
      sKeys.put("layout/item_channel_day_indicator_0", com.renritix.tvmaster.R.layout.item_channel_day_indicator);
      sKeys.put("layout/item_channel_detail_0", com.renritix.tvmaster.R.layout.item_channel_detail);
      sKeys.put("layout/item_channel_parent_0", com.renritix.tvmaster.R.layout.item_channel_parent);
      sKeys.put("layout/item_channel_top_0", com.renritix.tvmaster.R.layout.item_channel_top);
      sKeys.put("layout/item_channel_total_0", com.renritix.tvmaster.R.layout.item_channel_total);
      sKeys.put("layout/item_live_channel_top_0", com.renritix.tvmaster.R.layout.item_live_channel_top);
      sKeys.put("layout/item_live_parent_0", com.renritix.tvmaster.R.layout.item_live_parent);
      sKeys.put("layout/item_message_0", com.renritix.tvmaster.R.layout.item_message);
      sKeys.put("layout/rating_item_0", com.renritix.tvmaster.R.layout.rating_item);
      sKeys.put("layout/selection_item_0", com.renritix.tvmaster.R.layout.selection_item);
      sKeys.put("layout/view_item_native_ad_0", com.renritix.tvmaster.R.layout.view_item_native_ad);
      sKeys.put("layout/view_item_native_ad_large_0", com.renritix.tvmaster.R.layout.view_item_native_ad_large);
    }
  }
}
