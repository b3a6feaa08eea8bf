/*
 * Stand-in for AMap's AMap (com.amap.api.maps, AMap 3D map SDK: its renderer is native, so it
 * cannot load here). The map draws nothing: it keeps the camera, markers, lines, settings and
 * listeners in memory and tells the listeners, on the main thread, what happened locally: a
 * camera move reports the change, the map counts as loaded once its view is laid out (there
 * are no tiles to load), and own-position fixes come from the app's LocationSource, or, where
 * the app sets none, from Android's LocationManager (last known fix, then updates; each fix
 * carries the SDK's "errorCode" extra, 0). Screen
 * positions use Web Mercator arithmetic against the map view's size.
 */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    /** The SDK's default camera: Tiananmen at zoom 10. */
    private static final CameraPosition DEFAULT_CAMERA = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = DEFAULT_CAMERA;
    private Point pointToCenter;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private Location myLocation;
    private MyLocationStyle myLocationStyle;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener cameraChangeListener;
    private OnMyLocationChangeListener myLocationChangeListener;

    private final Marker.MarkerHost markerHost = new Marker.MarkerHost() {
        @Override
        public LatLng fromScreen(int x, int y) {
            return getProjection().fromScreenLocation(new Point(x, y));
        }

        @Override
        public void toTop(Marker marker) {
            if (markers.remove(marker)) {
                markers.add(marker);
            }
        }

        @Override
        public void remove(Marker marker) {
            markers.remove(marker);
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    void restoreCamera(CameraPosition camera) {
        this.camera = camera;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(camera, centerX(), centerY());
    }

    public void setPointToCenter(int x, int y) {
        pointToCenter = new Point(x, y);
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    public void animateCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    /** There is no frame clock here: the camera is where it is asked to be at once. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        changeCamera(update, callback);
    }

    private void changeCamera(CameraUpdate update, final CancelableCallback callback) {
        camera = update.apply(camera, view.getWidth(), view.getHeight(), centerX(), centerY());
        final CameraPosition now = camera;
        final OnCameraChangeListener listener = cameraChangeListener;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCameraChange(now);
                    listener.onCameraChangeFinish(now);
                }
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markerHost, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    /** The markers whose position lies inside the map view. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> onScreen = new ArrayList<>();
        Projection projection = getProjection();
        for (Marker marker : markers) {
            if (marker.getPosition() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(marker.getPosition());
            if (p.x >= 0 && p.y >= 0 && p.x <= view.getWidth() && p.y <= view.getHeight()) {
                onScreen.add(marker);
            }
        }
        return onScreen;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    public void setLocationSource(LocationSource source) {
        this.locationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource == null) {
            locationSource = new DeviceLocationSource();
        }
        if (enabled) {
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    myLocation = location;
                    if (myLocationChangeListener != null) {
                        myLocationChangeListener.onMyLocationChange(location);
                    }
                }
            });
        } else {
            locationSource.deactivate();
        }
    }

    /** The map's own source: the device's position from Android's LocationManager. */
    private final class DeviceLocationSource implements LocationSource, LocationListener {
        private OnLocationChangedListener listener;

        @Override
        @SuppressWarnings("MissingPermission")
        public void activate(OnLocationChangedListener listener) {
            this.listener = listener;
            LocationManager manager = manager();
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    onLocationChanged(last);
                    break;
                }
            }
            for (String provider : manager.getProviders(true)) {
                manager.requestLocationUpdates(provider, 2000, 0, this, Looper.getMainLooper());
            }
        }

        @Override
        public void deactivate() {
            listener = null;
            manager().removeUpdates(this);
        }

        @Override
        public void onLocationChanged(Location location) {
            if (listener == null) {
                return;
            }
            Location fix = new Location(location);
            Bundle extras = fix.getExtras() != null ? fix.getExtras() : new Bundle();
            if (!extras.containsKey("errorCode")) {
                extras.putInt("errorCode", 0);
            }
            fix.setExtras(extras);
            listener.onLocationChanged(fix);
        }

        private LocationManager manager() {
            return (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.myLocationChangeListener = listener;
    }

    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        if (listener == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                listener.onMapLoaded();
            }
        });
    }

    /** Draws the map view (no map tiles: only what the view itself shows) into a bitmap. */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (view.getWidth() > 0 && view.getHeight() > 0) {
                    bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    view.draw(new Canvas(bitmap));
                }
                listener.onMapScreenShot(bitmap);
                listener.onMapScreenShot(bitmap, 0);
            }
        });
    }

    private float centerX() {
        return pointToCenter != null ? pointToCenter.x : view.getWidth() / 2f;
    }

    private float centerY() {
        return pointToCenter != null ? pointToCenter.y : view.getHeight() / 2f;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
