/*
 * Stand-in for Baidu trace's LatLng (com.baidu.trace.model, Baidu Yingyan trace SDK: native, not
 * served on Maven Central): a latitude and longitude.
 */
package com.baidu.trace.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "LatLng [latitude=" + latitude + ", longitude=" + longitude + "]";
    }
}
