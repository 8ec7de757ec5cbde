/*
 * Declares EPGEvent, an empty class with only a no-argument constructor.
 */
package com.renritix.tvmaster.view.epg.domain

class EPGEvent()
