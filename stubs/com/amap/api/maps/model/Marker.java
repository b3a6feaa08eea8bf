/*
 * Stand-in for AMap's Marker (com.amap.api.maps.model, AMap 3D map SDK: native renderer, so not
 * loadable here): a marker on the map, kept in memory by the AMap that made it. Nothing is drawn.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

public class Marker {
    private final MarkerHost host;
    private LatLng position;
    private BitmapDescriptor icon;
    private final String title;
    private Object object;
    private boolean infoWindowShown;
    private Animation animation;

    public Marker(MarkerHost host, MarkerOptions options) {
        this.host = host;
        this.position = options.position;
        this.icon = options.icon;
        this.title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    /** Puts the marker at a screen position of the map view. */
    public void setPositionByPixels(int x, int y) {
        this.position = host.fromScreen(x, y);
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public void setToTop() {
        host.toTop(this);
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** There is no frame clock here: the animation ends at once, and the marker stays put. */
    public void startAnimation() {
    }

    public void remove() {
        host.remove(this);
    }

    /** The map that holds markers. */
    public interface MarkerHost {
        LatLng fromScreen(int x, int y);

        void toTop(Marker marker);

        void remove(Marker marker);
    }
}
