/*
 * Declares an empty interface with no members or constants.
 */
package com.renritix.tvmaster.view.common.recycler;

public interface RV_VIEW_TYPE_DEFAULT {}
