/*
 * Empty singleton object that declares no members.
 */
package com.renritix.tvmaster.model

object PREF_CONST
