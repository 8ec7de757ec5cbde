package com.zenvitec.buzzad.benefit.pop.toolbar

/** The menu items of the pop's toolbar. */
enum class PopToolbarMenuType { Potto, Roulette, Settings, Inquiry }

/** The toolbar's menu items that show a badge. */
enum class PopMenuItemType { Potto, Roulette, Settings, Inquiry }
