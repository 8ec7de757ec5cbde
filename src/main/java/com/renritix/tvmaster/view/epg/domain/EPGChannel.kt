/*
 * Declares EPGChannel, an empty class with no fields or methods.
 */
package com.renritix.tvmaster.view.epg.domain

class EPGChannel
