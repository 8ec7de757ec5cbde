package com.zenrovel.sdk.cashbutton.builder

/** What a channeling launch puts on screen once the user consented: the floating button or the button layout. */
enum class LaunchButtonType { FLOATER, BUTTON }
