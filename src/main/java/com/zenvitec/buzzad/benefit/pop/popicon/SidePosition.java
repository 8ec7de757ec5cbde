/*
 * Holds a side and a vertical fraction, both final and set in the constructor. Nothing checks the
 * range, so keeping the fraction within 0 to 1 is up to the caller.
 */
package com.zenvitec.buzzad.benefit.pop.popicon;

/**
 * Where the pop icon first docks: a side of the screen and how far down it sits, as a fraction of
 * the screen height (0 top, 1 bottom).
 */
public class SidePosition {
    public enum Side {
        LEFT, RIGHT
    }

    private final Side side;
    private final float verticalPercentage;

    public SidePosition(Side side, float verticalPercentage) {
        this.side = side;
        this.verticalPercentage = verticalPercentage;
    }

    public Side getSide() {
        return side;
    }

    public float getVerticalPercentage() {
        return verticalPercentage;
    }
}
