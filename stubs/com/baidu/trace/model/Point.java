/*
 * Stand-in for Baidu trace's Point (com.baidu.trace.model, Baidu Yingyan trace SDK: native, not
 * served on Maven Central): one located track point.
 */
package com.baidu.trace.model;

public class Point {
    protected LatLng location;
    protected CoordType coordType;
    protected long locTime;
    protected double radius;

    public Point(LatLng location, CoordType coordType, long locTime, double radius) {
        this.location = location;
        this.coordType = coordType;
        this.locTime = locTime;
        this.radius = radius;
    }

    /** Built from the time and the position, like the equality of track points. */
    @Override
    public int hashCode() {
        long bits = locTime;
        if (location != null) {
            bits = bits * 31 + Double.doubleToLongBits(location.latitude);
            bits = bits * 31 + Double.doubleToLongBits(location.longitude);
        }
        return (int) (bits ^ (bits >>> 32));
    }
}
