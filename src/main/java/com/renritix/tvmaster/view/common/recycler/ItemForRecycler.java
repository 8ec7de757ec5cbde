/*
 * Pairs an integer view type with an arbitrary item object, both fixed at construction.
 */
package com.renritix.tvmaster.view.common.recycler;

public class ItemForRecycler {
    public final int viewType;
    public final Object item;

    public ItemForRecycler(int viewType, Object item) {
        this.viewType = viewType;
        this.item = item;
    }
}
