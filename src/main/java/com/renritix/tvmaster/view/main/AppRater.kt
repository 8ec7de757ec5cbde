/*
 * AppRater is an empty singleton object with no members.
 */
package com.renritix.tvmaster.view.main

object AppRater
