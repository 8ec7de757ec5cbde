/*
 * VersionChecker only holds the MainActivity it is built with and has no methods.
 */
package com.renritix.tvmaster.view.main

class VersionChecker(val activity: MainActivity)
