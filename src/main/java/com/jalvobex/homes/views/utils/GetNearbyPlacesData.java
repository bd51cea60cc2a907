package com.jalvobex.homes.views.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalvobex.homes.R;
import com.jalvobex.homes.views.activities.MapDetailActivity;
import com.jalvobex.mobile.model.rest.RestUtils;
import com.jalvobex.views.utils.PreferencesManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts the places of one type (school, hospital, ...) found around a listing on the detail map,
 * then hides the loading indicator that MapDetailFragment showed. The places web service is asked
 * on the host of the "DevelopmentHost" setting when there is one, as the app's own requests are.
 */
public class GetNearbyPlacesData {

    /**
     * Same radius, in metres, as the circle MapDetailFragment draws around the listing.
     */
    private static final int NEARBY_RADIUS_METERS = 2000;

    private final Activity mActivity;
    private final Context mContext;
    private final GoogleMap mMap;
    private final LatLng mLatLng;

    public GetNearbyPlacesData(Activity activity, Context context, GoogleMap map, LatLng latLng) {
        mActivity = activity;
        mContext = context;
        mMap = map;
        mLatLng = latLng;
    }

    /**
     * Adds a marker with the given icon for each place of this type. The only caller passes update
     * true and clears the map first, so every call asks for the places again.
     */
    public void getPlaces(final String type, final int iconResId, boolean update) {
        final BitmapDescriptor icon = getMarkerIconFromDrawable(ContextCompat.getDrawable(mContext, iconResId));
        final String apiKey = mContext.getString(R.string.google_api_key);
        // The request blocks, so it runs off the UI thread; markers are added back on it.
        new Thread() {
            @Override
            public void run() {
                final List<MarkerOptions> places = parsePlaces(requestNearbyPlaces(type, apiKey), icon);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addMarkers(places);
                        hideLoading();
                    }
                });
            }
        }.start();
    }

    private void addMarkers(List<MarkerOptions> places) {
        for (MarkerOptions place : places) {
            mMap.addMarker(place);
        }
    }

    private void hideLoading() {
        ((MapDetailActivity) mActivity).hideLoading();
    }

    /**
     * Returns an empty object when the request or the parsing fails.
     */
    private JSONObject requestNearbyPlaces(String type, String apiKey) {
        PreferencesManager.initializeInstance(mContext);
        String host = PreferencesManager.getInstance().getStringValue("DevelopmentHost");
        String base = host != null && !host.isEmpty() ? RestUtils.getProtocol(host) + host : "https://maps.googleapis.com";
        String urlString = base + "/maps/api/place/nearbysearch/json?location="
                + mLatLng.latitude + "," + mLatLng.longitude + "&radius=" + NEARBY_RADIUS_METERS
                + "&type=" + type + "&key=" + apiKey;
        StringBuilder response = new StringBuilder();
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(urlString).openConnection();
            InputStream in = urlConnection.getInputStream();
            InputStreamReader reader = new InputStreamReader(in);
            int data;
            while ((data = reader.read()) != -1) {
                response.append((char) data);
            }
            reader.close();
        } catch (IOException e) {
            Log.e("Jalvobex", "Nearby places request failed", e);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        try {
            return new JSONObject(response.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Each result needs geometry.location with lat and lng; its name becomes the marker title.
     */
    private List<MarkerOptions> parsePlaces(JSONObject response, BitmapDescriptor icon) {
        List<MarkerOptions> places = new ArrayList<>();
        JSONArray results = response.optJSONArray("results");
        if (results != null) {
            for (int i = 0; i < results.length(); i++) {
                JSONObject result = results.optJSONObject(i);
                JSONObject location = result != null && result.optJSONObject("geometry") != null
                        ? result.optJSONObject("geometry").optJSONObject("location") : null;
                if (location != null && location.has("lat") && location.has("lng")) {
                    places.add(new MarkerOptions()
                            .position(new LatLng(location.optDouble("lat"), location.optDouble("lng")))
                            .title(result.optString("name"))
                            .icon(icon));
                }
            }
        }
        return places;
    }

    private BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable) {
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
