// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.data.Entry): one x/y point.
package com.github.mikephil.charting.data;

/**
 * Unlike the library's Entry, this has no Entry(x, y) constructor.
 */
public class Entry {
    private float x, y;

    public void setX(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
