package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader

/** The full-screen ad kinds the ad queue loads, one loader each. */
enum class ADLoaderType { INTERSTITIAL, INTERSTITIAL_BACKFILL, INTERSTITIAL_NATIVE, INTERSTITIAL_VIDEO, REWARD_VIDEO }
