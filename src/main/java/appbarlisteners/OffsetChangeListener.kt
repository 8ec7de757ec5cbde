package appbarlisteners

import com.google.android.material.appbar.AppBarLayout

/** Hears the feed header's (app bar's) vertical offset as the list scrolls. */
interface OffsetChangeListener : AppBarLayout.OnOffsetChangedListener
