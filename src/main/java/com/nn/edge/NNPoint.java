package com.nn.edge;

/** A corner of a detected document edge, in bitmap pixels; filled by the native edge finder. */
public class NNPoint {

    public int x;
    public int y;

    public NNPoint() {
    }

    public NNPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
