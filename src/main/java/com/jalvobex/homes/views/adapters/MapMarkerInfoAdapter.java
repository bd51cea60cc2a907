/*
 * Supplies custom info-window contents for map markers, showing an image, a title and a snippet.
 * setMarkerInfo records the listing image URL for each marker id in a static map. getInfoWindow
 * returns null, so the map falls back to getInfoContents, which refills one shared inflated view
 * and starts the image load. When an image arrives after getInfoContents has returned, the load
 * listener calls getInfoWindow, which hides and re-shows the open window so its contents are
 * requested again. Both maps are static and shared by every instance until emptyData clears them.
 */
package com.jalvobex.homes.views.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.jalvobex.homes.R;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class MapMarkerInfoAdapter implements GoogleMap.InfoWindowAdapter {

    /**
     * Maps a marker id to its listing image URL; a marker without an entry gets no custom
     * contents.
     */
    private static Map<String, String> markersUrl = Collections.synchronizedMap(new HashMap<String, String>());

    /**
     * Weakly keyed by the image URL, which markersUrl holds while a marker is registered, so a
     * bitmap is not kept once its marker is gone.
     */
    private static Map<String, Bitmap> displayedImages = Collections.synchronizedMap(new WeakHashMap<String, Bitmap>());

    /**
     * A single inflated view is reused for every marker, so every field is rewritten on each
     * getInfoContents call.
     */
    private View view;
    private ImageLoader imageLoader;
    private DisplayImageOptions mOptions;



    @SuppressLint("InflateParams")
    public MapMarkerInfoAdapter(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.map_marker_info, null);

        // Images are cached on disk and in memory and rotated by their EXIF data. The view is
        // reset before loading, so the previous marker's image does not remain while the new one
        // loads.
        mOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .build();

        imageLoader = ImageLoader.getInstance();
    }

    /**
     * A null marker or listing is ignored; registering the same marker again replaces its URL.
     */
    public void setMarkerInfo(Marker marker, Listing listing){
        if(marker != null && listing != null) {
            if (markersUrl.containsKey(marker.getId())) {
                markersUrl.remove(marker.getId());
            }
            markersUrl.put(marker.getId(), listing.getPartnerListing().getImageUrl());
        }
    }

    /**
     * Only for a registered marker whose window is open, hiding and re-showing the window makes
     * the map call getInfoContents again. It always returns null so that the default frame is
     * kept.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        if(marker != null && markersUrl.containsKey(marker.getId())) {
            if(marker.isInfoWindowShown()){
                marker.hideInfoWindow();
                marker.showInfoWindow();
            }
        }
        return null;
    }

    @Override
    public View getInfoContents(final Marker marker) {

        // Unregistered markers get null here, which leaves the map's default contents in place.
        if(markersUrl.containsKey(marker.getId())){

            String url = markersUrl.get(marker.getId());

            final ImageView imageView = (ImageView) view.findViewById(R.id.badge);
            // A one-element array serves as a mutable flag, because the anonymous listener can
            // only capture effectively final locals. It stays false while displayImage runs and is
            // true once displayImage has returned.
            final boolean[] displayRequested = {false};
            imageLoader.displayImage(url, imageView, mOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);

                    if(loadedImage != null) {
                        ImageView imageView = (ImageView) view;

                        // Only the first bitmap loaded for a URL is stored; later loads of the
                        // same URL do not replace it.
                        if (!displayedImages.containsKey(imageUri)) {
                            displayedImages.put(imageUri, loadedImage);
                        }

                        imageView.setVisibility(View.VISIBLE);

                        // Re-shows the open window so the loaded image appears in it. A load that
                        // completes inside displayImage is already part of this render.
                        if (displayRequested[0]) {
                            getInfoWindow(marker);
                        }

                    } else {
                        // A failed load hides the image area instead of leaving an empty frame.
                        imageView.setVisibility(View.GONE);
                    }
                }
            });
            displayRequested[0] = true;

            final String title = marker.getTitle();
            final TextView titleUi = ((TextView) view.findViewById(R.id.title));

            // A null title or snippet is written as empty text, so the previous marker's text does
            // not remain in the shared view.
            if (title != null) {
                titleUi.setText(title);
            } else {
                titleUi.setText("");
            }

            final String snippet = marker.getSnippet();
            final TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
            if (snippet != null) {
                snippetUi.setText(snippet);
            } else {
                snippetUi.setText("");
            }

            return view;
        }

        return null;
    }


    /**
     * Clears both static maps, which affects every instance; markers must be registered again
     * through setMarkerInfo before they show custom contents.
     */
    public void emptyData(){
        displayedImages.clear();
        markersUrl.clear();
    }




}
