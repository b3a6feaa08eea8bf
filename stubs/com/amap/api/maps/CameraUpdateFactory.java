/*
 * Stand-in for AMap's CameraUpdateFactory (com.amap.api.maps, AMap 3D map SDK: native renderer, so
 * not loadable here). The changes are plain Web Mercator arithmetic on the camera kept by AMap;
 * fitting bounds needs the map view's size, and before the view has a size only the centre moves.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {
    public static CameraUpdate zoomIn() {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, float cx, float cy) {
                return new CameraPosition(current.target, Mercator.clampZoom(current.zoom + 1));
            }
        };
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, float cx, float cy) {
                return new CameraPosition(current.target, Mercator.clampZoom(current.zoom - 1));
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, float cx, float cy) {
                return new CameraPosition(current.target, Mercator.clampZoom(zoom));
            }
        };
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, float cx, float cy) {
                return new CameraPosition(target, current.zoom);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, float cx, float cy) {
                return new CameraPosition(target, Mercator.clampZoom(zoom));
            }
        };
    }

    public static CameraUpdate scrollBy(final float xPixel, final float yPixel) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, float cx, float cy) {
                double x = Mercator.x(current.target.longitude, current.zoom) + xPixel;
                double y = Mercator.y(current.target.latitude, current.zoom) + yPixel;
                return new CameraPosition(Mercator.toLatLng(x, y, current.zoom), current.zoom);
            }
        };
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBoundsRect(bounds, padding, padding, padding, padding);
    }

    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int paddingLeft,
                                                   final int paddingRight, final int paddingTop,
                                                   final int paddingBottom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, float cx, float cy) {
                double west = Mercator.x(bounds.southwest.longitude, 0);
                double east = Mercator.x(bounds.northeast.longitude, 0);
                double north = Mercator.y(bounds.northeast.latitude, 0);
                double south = Mercator.y(bounds.southwest.latitude, 0);
                float zoom = current.zoom;
                double innerWidth = width - paddingLeft - paddingRight;
                double innerHeight = height - paddingTop - paddingBottom;
                if (innerWidth > 0 && innerHeight > 0) {
                    double spanX = Math.max(east - west, 1e-9);
                    double spanY = Math.max(south - north, 1e-9);
                    double scale = Math.min(innerWidth / spanX, innerHeight / spanY);
                    zoom = Mercator.clampZoom((float) (Math.log(scale) / Math.log(2)));
                }
                double scaleAtZoom = Mercator.worldSize(zoom) / 256.0;
                double midX = (west + east) / 2 * scaleAtZoom;
                double midY = (north + south) / 2 * scaleAtZoom;
                double shiftX = 0;
                double shiftY = 0;
                if (width > 0 && height > 0) {
                    // the bounds' middle goes to the middle of the padded area, not of the view
                    shiftX = (paddingLeft + (width - paddingRight)) / 2.0 - cx;
                    shiftY = (paddingTop + (height - paddingBottom)) / 2.0 - cy;
                }
                return new CameraPosition(Mercator.toLatLng(midX - shiftX, midY - shiftY, zoom), zoom);
            }
        };
    }
}
