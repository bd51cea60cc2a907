/*
 * Customizes map clustering for listing markers: it decides from a stored zoom level when items
 * are drawn as one cluster, gives each listing marker a favorite or normal icon drawn from a
 * drawable, and sets the listing title and formatted price. Its callbacks share state. mItem is
 * written in onBeforeClusterItemRendered and read in onClusterItemRendered, so that pair must run
 * for one item before the next item starts. mZoom starts from the camera at construction and
 * changes only through setZoomLevel.
 */
package com.jalvobex.homes.views.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.jalvobex.homes.R;
import com.jalvobex.homes.mvp.presenters.ListingResultsPresenter;
import com.jalvobex.homes.views.adapters.MapMarkerInfoAdapter;

public class MapItemRenderer  extends DefaultClusterRenderer<MapItem> {

    /**
     * Below the close-up zoom level, a cluster is drawn as a cluster only when it holds
     * more than this many items.
     */
    private final static int MIN_ITEMS_PER_CLUSTER = 6;
    /**
     * Last item passed to onBeforeClusterItemRendered; onClusterItemRendered reads this field
     * rather than its own argument.
     */
    private MapItem mItem;
    /**
     * Not tracked automatically; it keeps the construction-time zoom until setZoomLevel is called.
     */
    private float mZoom;

    private final Context mContext;
    private MapMarkerInfoAdapter mapMarkerInfoAdapter;
    private ListingResultsPresenter mListingResultsPresenter;

    public MapItemRenderer(Context context, GoogleMap map, MapMarkerInfoAdapter infoAdapter, ClusterManager<MapItem> clusterManager, ListingResultsPresenter listingResultsPresenter) {
        super(context, map, clusterManager);
        this.mContext = context;
        this.mListingResultsPresenter = listingResultsPresenter;
        this.mapMarkerInfoAdapter = infoAdapter;
        this.mZoom = map.getCameraPosition().zoom;
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<MapItem> cluster) {

        // At zoom 18, a cluster of 2 is grouped. At zoom 15, 6 items are drawn singly and 7 are
        // grouped.
        if (mZoom > 17.0f) {
            return cluster.getSize() > 1;
        } else {
            return cluster.getSize() > MIN_ITEMS_PER_CLUSTER;

        }
    }

    @Override
    protected void onBeforeClusterItemRendered(MapItem item, MarkerOptions markerOptions) {
        try {
            mItem = item;
            Drawable drawable;
            // isFavorite returns a boxed value, so it is null-checked before unboxing to avoid a
            // NullPointerException.
            if (item.getListingHomesInfo() != null && item.getListingHomesInfo().getPartnerListing().isFavorite() != null &&
                    item.getListingHomesInfo().getPartnerListing().isFavorite()) {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_icon_favorite));
                drawable = ContextCompat.getDrawable(mContext, R.drawable.map_icon_favorite);
            } else {
                drawable = ContextCompat.getDrawable(mContext, R.drawable.map_icon_piso_normal);
            }
            // A null listing info makes this line throw, and the catch below then leaves the
            // marker with only the options set so far.
            markerOptions.title(item.getListingHomesInfo().getPartnerListing().getTitle());
            markerOptions.icon(getMarkerIconFromDrawable(drawable));
            //The price of the cluster item is set to snippet to get it on the infoAdapter
            markerOptions.snippet(mListingResultsPresenter.getPriceWithCurrencySymbol(item.getListingHomesInfo()));
        } catch (RuntimeException e) {
            // Failures are only printed, and the marker is still added with whatever options were
            // applied before the exception.
            e.printStackTrace();
        }
    }

    /**
     * Converts the drawable to a marker icon by drawing it at its intrinsic size into an ARGB_8888
     * bitmap. If the drawable reports no intrinsic size (-1), createBitmap throws, and the catch
     * in onBeforeClusterItemRendered handles it.
     */
    private BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable) {
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        // Without bounds, a drawable keeps empty bounds and draws nothing onto the bitmap.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    @Override
    protected void onClusterItemRendered(MapItem clusterItem, Marker marker) {
        super.onClusterItemRendered(clusterItem, marker);
        if (mapMarkerInfoAdapter != null) {
            // Hands the shown marker and the listing of the most recently prepared item to the
            // info window adapter, which later uses them for that marker.
            mapMarkerInfoAdapter.setMarkerInfo(marker, mItem.getListingHomesInfo());
        }
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<MapItem> cluster, MarkerOptions markerOptions) {
        super.onBeforeClusterRendered(cluster, markerOptions);

    }

    /**
     * Callers must call this when the camera zoom changes, or shouldRenderAsCluster keeps using
     * the old value.
     */
    public void setZoomLevel(float zoom) {
        mZoom = zoom;
    }
}
