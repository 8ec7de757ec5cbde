package com.renritix.tvmaster;

public final class R {
    public static final class anim {
    }
    public static final class attr {
    }
    public static final class color {
    }
    public static final class dimen {
    }
    public static final class drawable {
    }
    public static final class id {
    }
    public static final class layout {
        public static final int actionbar_with_nothing=2131558440;
        public static final int actionbar_with_search=2131558441;
        public static final int actionbar_with_search_n_result=2131558442;
        public static final int actionbar_with_search_result=2131558443;
        public static final int activity_intro=2131558450;
        public static final int item_alarm_type1=2131558560;
        public static final int item_channel_child_row=2131558561;
        public static final int item_channel_day_indicator=2131558562;
        public static final int item_channel_detail=2131558563;
        public static final int item_channel_parent=2131558564;
        public static final int item_channel_top=2131558565;
        public static final int item_channel_total=2131558566;
        public static final int item_live_channel_top=2131558567;
        public static final int item_live_parent=2131558568;
        public static final int item_message=2131558569;
        public static final int rating_item=2131558673;
        public static final int selection_item=2131558679;
        public static final int view_item_native_ad=2131558688;
        public static final int view_item_native_ad_large=2131558689;
    }
    public static final class menu {
    }
    public static final class mipmap {
    }
    public static final class raw {
    }
    public static final class string {
    }
    public static final class style {
    }
    public static final class styleable {
        public static final int[] CustomToolbar = {
            16842927, 16843176, 2130969585, 2130969586,
            2130969587, 2130969588, 2130969604
        };
        public static final int[] CustomizeTitleBar = {
            2130968759, 2130968761, 2130968763, 2130968981,
            2130969868, 2130969870, 2130969871
        };
    }
    public static final class xml {
    }
}
