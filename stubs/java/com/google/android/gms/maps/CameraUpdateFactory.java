// Stand-in for the Maps SDK's CameraUpdateFactory (play-services-maps): the real one needs the map
// renderer of Play services' own app (MapsInitializer), which does not run under Robolectric.
// Bounds are fitted with the Web Mercator projection of the Projection stand-in.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height, float density) {
                return new CameraPosition(latLng, zoom, current.tilt, current.bearing);
            }
        });
    }

    /**
     * Like the real one, it needs the map to have been laid out.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height, float density) {
                if (width == 0 || height == 0) {
                    throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0."
                            + " Most likely, layout has not yet occured for the map view.");
                }
                return fit(bounds, width, height, padding, density, current);
            }
        });
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height, final int padding) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int mapWidth, int mapHeight, float density) {
                return fit(bounds, width, height, padding, density, current);
            }
        });
    }

    /**
     * The camera that shows the bounds as large as they fit in the area less the padding.
     */
    private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding, float density,
                                      CameraPosition current) {
        double west = Projection.x(bounds.southwest.longitude);
        double east = Projection.x(bounds.northeast.longitude);
        if (east < west) {
            east += 1;
        }
        double north = Projection.y(bounds.northeast.latitude);
        double south = Projection.y(bounds.southwest.latitude);
        // World units per pixel needed in each direction; the larger one decides.
        double span = Math.max((east - west) / Math.max(1, width - 2 * padding),
                (south - north) / Math.max(1, height - 2 * padding));
        float zoom = span == 0 ? Float.MAX_VALUE
                : (float) (Math.log(1 / (span * Projection.TILE_SIZE_DP * density)) / Math.log(2));
        LatLng target = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));
        return new CameraPosition(target, zoom, current.tilt, current.bearing);
    }
}
