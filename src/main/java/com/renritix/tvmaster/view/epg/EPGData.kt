/*
 * Declares EPGData, a marker interface that has no members.
 */
package com.renritix.tvmaster.view.epg

interface EPGData
