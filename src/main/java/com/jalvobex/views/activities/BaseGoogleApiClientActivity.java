/*
 * Resolves the device's current position into a display address, and turns Google Places
 * autocomplete results and place-ID lookups into location entities for subclass screens.
 * requestGoogleLocation checks Play services on a worker thread, then builds and connects a
 * fused-location client whose onConnected callback starts high-accuracy updates. The first fix
 * that arrives while geolocationRequested is set is stored in mLastLocation, updates stop, and a
 * second worker thread reverse-geocodes the fix. The address comes from the platform Geocoder
 * first and then from the Geocoding web service; it is shown in mLocationTextView and kept in
 * mAddress before buildLocationObj runs on the UI thread. Subclasses supply the API key, the text
 * view and the hooks called when an address or a place's coordinates are ready.
 */
package com.jalvobex.views.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.jalvobex.mobile.model.entities.v4.common.Coordinates;
import com.jalvobex.mobile.model.entities.v4.common.response.StatusResponseTiming;
import com.jalvobex.mobile.model.entities.v4.enums.EnumLocationType;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileListingFields;
import com.jalvobex.views.R;
import com.jalvobex.views.application.BaseApplication;
import com.jalvobex.views.utils.LocationUtils;
import com.jalvobex.views.utils.TrackingUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseGoogleApiClientActivity extends BaseActionBarActivity implements LocationListener {

    /**
     * Markers looked for in BaseApplication.PACKAGE_NAME; when either is found, getAddress reports
     * only the locality instead of the full multi-line address.
     */
    private static final String CARS = "cars";
    private static final String JOBS = "jobs";
    /**
     * Request code passed to the Play services error dialog so the activity can tell its result
     * apart from other results.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
    /**
     * Never assigned in this class, so a subclass must set it before any location request;
     * setLocationTextOnUi and getAddress dereference it.
     */
    protected TextView mLocationTextView;
    /**
     * Mirrors the last successful getAddress result and is reset to null on every failure path, so
     * it is non-null only when a real address was found.
     */
    protected String mAddress;
    private GoogleApiClient mGoogleApiClient;
    private GoogleApiClient mGooglePlacesApiClient;
    private LocationRequest mLocationRequest;
    protected Location mLastLocation;
    protected ProgressBar mLocationProgress;
    protected Handler mUiHandler = new Handler();
    protected HandlerThread mHandlerThread;
    /**
     * Gate for onLocationChanged: only a fix that arrives after requestGoogleLocation sets this
     * flag is used, and the flag is cleared once that fix is handled.
     */
    protected boolean geolocationRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts each activity instance with no pending request, so fixes that arrive before
        // requestGoogleLocation are ignored.
        geolocationRequested = false;
        mHandlerThread = new HandlerThread("locationThread");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Has an effect only once a client is connected and a request exists, which happens after
        // an earlier requestGoogleLocation; on a first launch it does nothing.
        startLocationUpdates();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops fused updates while the activity is not in the foreground; they resume in onResume
        // under the same preconditions as onStart.
        stopLocationUpdates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startLocationUpdates();
    }

    @Override
    protected void onDestroy() {
        // Both clients are created lazily and may still be null here, hence the checks before
        // disconnecting.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        if (mGooglePlacesApiClient != null) {
            mGooglePlacesApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Updates restarted by onResume can still deliver fixes after a request has been handled;
        // with the flag cleared, those fixes are dropped.
        if (geolocationRequested) {
            mLastLocation = location;
            setLocation();
            // Only one fix is needed per request, so updates are removed right away and the flag
            // is reset; a later requestGoogleLocation starts the cycle again.
            stopLocationUpdates();
            geolocationRequested = false;
        }
    }

    /**
     * Returns at once; the availability check and the client setup run on a new thread, and the
     * outcome arrives later through onConnected and onLocationChanged.
     */
    public void requestGoogleLocation() {
        geolocationRequested = true;
        Thread googleLocationThread = new Thread() {
            @Override
            public void run() {
                super.run();
                if (checkPlayServices()) {
                    setLocationTextOnUi(getString(R.string.geo_location_waiting));
                    buildGoogleApiClient();
                    // A freshly built client is not yet connected, so connect() starts the
                    // asynchronous connection whose onConnected callback creates the request and
                    // starts updates.
                    if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()) {
                        mGoogleApiClient.connect();
                    } else {
                        setLocationTextOnUi(getString(R.string.geo_location_error));
                        TrackingUtils.trackEvent(BaseGoogleApiClientActivity.this, "ERROR", "CURRENT_LOCATION_ERROR", "CURRENT_LOCATION_NOT_AVAILABLE");
                    }
                } else {
                    // checkPlayServices has already posted its dialog or toast to the UI thread;
                    // this branch only updates the label and records the event.
                    setLocationTextOnUi(getString(R.string.google_play_service_not_avaiable));
                    TrackingUtils.trackEvent(BaseGoogleApiClientActivity.this, "locations_interaction", "CURRENT_LOCATION", "CURRENT_LOCATION_SERVICES_NOT_INSTALLED");
                }
            }
        };
        googleLocationThread.start();
    }

    /**
     * Synchronized because it can run on the worker thread of requestGoogleLocation; each call
     * replaces the client, so the previous one is disconnected first to avoid leaving two
     * connected.
     */
    protected synchronized void buildGoogleApiClient() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                .addApi(LocationServices.API)
                .build();

        mGoogleApiClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                // Warns about a disabled GPS provider but carries on, so updates are still
                // requested and may come from other sources.
                checkSystemLocationServices();
                createLocationRequest();
                startLocationUpdates();
            }

            @Override
            public void onConnectionSuspended(int i) {
                // A suspended connection is simply reconnected; onConnected then runs again and
                // re-requests updates.
                mGoogleApiClient.connect();
            }
        });

        mGoogleApiClient.registerConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                // Failures are only logged; the label keeps the waiting text and no fix arrives.
                Log.d("Jalvobex", "Connection failed: " + "ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
            }
        });
    }

    /**
     * Separate client for the Places APIs, built on demand by getLocationFromPlaceID; its
     * connected callback runs the same steps as the location client, but startLocationUpdates acts
     * only when mGoogleApiClient is connected.
     */
    protected synchronized void buildGooglePlacesApiClient() {
        mGooglePlacesApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .build();
        mGooglePlacesApiClient.connect();
        mGooglePlacesApiClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                checkSystemLocationServices();
                createLocationRequest();
                startLocationUpdates();
            }

            @Override
            public void onConnectionSuspended(int i) {
                mGooglePlacesApiClient.connect();
            }
        });

        mGooglePlacesApiClient.registerConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                Log.d("Jalvobex", "Connection failed: " + "ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
            }
        });
    }

    /**
     * Subclass hook for reporting request timings.
     */
    public abstract void trackResponseTiming(StatusResponseTiming autocompleteTime);

    /**
     * Called on the UI thread after a non-empty address string has been shown, so mAddress and
     * mLastLocation reflect the latest fix.
     */
    public abstract void buildLocationObj();

    /**
     * Key appended to the Geocoding and Place Autocomplete request URLs.
     */
    protected abstract String getGoogleApiKey();

    /**
     * Called from the Places result callback after the coordinates have been written into the
     * place passed to getLocationFromPlaceID.
     */
    protected abstract void onGettingDataFromPlaceComplete();

    /**
     * Safe to call from worker threads because the view update is posted to the UI thread.
     */
    public void setLocationTextOnUi(final String text) {
        runOnUiThread(new Runnable() {
            public void run() {
                mLocationTextView.setText(text);
            }
        });
    }

    /**
     * Runs off the UI thread, so the error dialog or toast is posted to the UI thread and false is
     * returned at once, without waiting for the user to resolve the problem.
     */
    private boolean checkPlayServices() {
        final int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
        if (resultCode != ConnectionResult.SUCCESS) {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                        GooglePlayServicesUtil.getErrorDialog(resultCode, BaseGoogleApiClientActivity.this,
                                PLAY_SERVICES_RESOLUTION_REQUEST).show();
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.google_play_service_not_avaiable),
                                Toast.LENGTH_LONG).show();
                        TrackingUtils.trackEvent(BaseGoogleApiClientActivity.this, "locations_interaction", "CURRENT_LOCATION", "CURRENT_LOCATION_SERVICES_NOT_INSTALLED");
                    }
                }
            });
            return false;
        }
        return true;
    }

    private void checkSystemLocationServices() {
        // Only the GPS provider is checked; network-based location being on does not stop the
        // prompt.
        final LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            LocationUtils.promptForEnablingGPS(BaseGoogleApiClientActivity.this);
            TrackingUtils.trackEvent(this, "locations_interaction", "CURRENT_LOCATION", "CURRENT_LOCATION_GPS_DISABLED");
        }
    }

    protected void createLocationRequest() {
        // Created once and reused across reconnections; only the priority is set, so interval and
        // other settings stay at the library defaults.
        if (mLocationRequest == null) {
            mLocationRequest = new LocationRequest();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        }
    }

    protected void startLocationUpdates() {
        // Both fine and coarse permissions must already be granted; this method never asks for
        // them and silently does nothing otherwise. Repeated calls with the same listener replace
        // the earlier request instead of adding another.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected() && mLocationRequest != null
                && PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                && PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    protected void stopLocationUpdates() {
        // Uses the same checks as startLocationUpdates, so removal is skipped when no connected
        // client exists.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()
                && PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                && PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    /**
     * getAddress may block on the Geocoder and on an HTTP request, so it runs on a new thread and
     * only the UI steps are posted back.
     */
    private void setLocation() {
        Thread locationsThread = new Thread() {
            @Override
            public void run() {
                super.run();
                String location = getAddress();
                // getAddress returns a message even on failure (with mAddress null), so the label
                // and buildLocationObj are also updated after failures; only an empty result, such
                // as an address with no lines, skips both.
                if (!TextUtils.isEmpty(location)) {
                    setLocationTextOnUi(location);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            buildLocationObj();
                        }
                    });
                }
            }
        };
        locationsThread.start();
    }

    /**
     * Tries, in order: no fix gives an error message; the platform Geocoder; if it yields nothing,
     * the Geocoding web service; and, if that also fails, a service-unavailable message. Blocking,
     * so it must be called off the UI thread.
     */
    public String getAddress() {
        String address;
        if (mLastLocation == null) {
            address = getString(R.string.geo_location_error);
            mAddress = null;
            return address;
        }
        List<Address> addresses = getAddresses();

        if (addresses == null || addresses.size() == 0) {
            String locationFromGoogle = getLocationFromGoogle(mLastLocation.getLatitude(), mLastLocation.getLongitude());
            if (locationFromGoogle == null) {
                address = getString(R.string.geo_location_service_not_available);
                mAddress = null;
                return address;
            } else {
                mAddress = locationFromGoogle;
                return locationFromGoogle;
            }
        } else {
            Address location = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<>();

            // getMaxAddressLineIndex is -1 when the address has no lines, so the loop is skipped
            // and the joined text is empty. With lines "Calle Mayor 1" and "Madrid", the result is
            // those two lines joined by the platform line separator.
            for (int i = 0; i <= location.getMaxAddressLineIndex(); i++) {
                addressFragments.add(location.getAddressLine(i));
            }

            if (BaseApplication.PACKAGE_NAME.contains(JOBS) || BaseApplication.PACKAGE_NAME.contains(CARS)) {
                address = location.getLocality();
                // A Geocoder address can lack a locality; that counts as a failure even though the
                // address lines may be present.
                if (address == null) {
                    mAddress = null;
                    return getString(R.string.geo_location_error);
                }
            } else {
                address = TextUtils.join(System.getProperty("line.separator"), addressFragments);
            }
            Log.i("Jalvobex", "Address found: " + mLocationTextView.getText());
            mAddress = address;

            return address;
        }
    }

    private List<Address> getAddresses() {
        // Asks for at most one result; null is returned after an I/O failure or an out-of-range
        // coordinate, and an empty list is also possible, and getAddress treats both as "try the
        // web service".
        Geocoder geocoder = new Geocoder(getApplicationContext());
        try {
            return geocoder.getFromLocation(mLastLocation.getLatitude(), mLastLocation.getLongitude(), 1);
        } catch (IOException e) {
            Log.e("Jalvobex", getString(R.string.geo_location_service_not_available), e);
        } catch (IllegalArgumentException e) {
            Log.e("Jalvobex", getString(R.string.geo_location_service_not_available), e);
        }
        return null;
    }

    public String getLocationFromGoogle(double lat, double lng) {
        // Builds the latlng parameter, for example 40.4168 and -3.7038 become "40.4168,-3.7038".
        String latLngStr = Double.toString(lat) + "," + Double.toString(lng);
        JSONObject jsonObject = getLocationFromGoogleApi(latLngStr);
        return getAddressFromGoogle(jsonObject);
    }

    /**
     * Never returns null: if the URL, connection, read or JSON parse fails, the result is an empty
     * JSONObject, which getAddressFromGoogle turns into null.
     */
    private JSONObject getLocationFromGoogleApi(String latLngStr) {
        URL url;
        HttpURLConnection urlConnection = null;
        String urlString = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + latLngStr + "&key=" + getGoogleApiKey();
        StringBuilder response = null;
        try {
            url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            response = new StringBuilder();
            InputStream in = urlConnection.getInputStream();

            InputStreamReader responseReader = new InputStreamReader(in);

            int nextByte;
            // Reads one char at a time with the platform default charset; a read failing midway
            // leaves a partial body that usually fails to parse and so yields an empty object.
            while ((nextByte = responseReader.read()) != -1) {
                response.append((char) nextByte);
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("Jalvobex", getString(R.string.geo_location_service_not_available), e);
        } finally {
            if (urlConnection != null) {
                try {
                    urlConnection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        JSONObject jsonResults = new JSONObject();
        try {
            if (response != null) {
                jsonResults = new JSONObject(response.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonResults;
    }

    /**
     * Takes formatted_address from the first result only; a missing or empty results array, as in
     * an error response, gives null.
     */
    private String getAddressFromGoogle(JSONObject jsonObject) {
        String address = null;
        if (jsonObject.has("results")) {
            try {
                JSONArray results = jsonObject.getJSONArray("results");
                if (results.length() > 0) {
                    JSONObject firstResults = results.getJSONObject(0);
                    if (firstResults.has("formatted_address")) {
                        address = firstResults.getString("formatted_address");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return address;
    }

    /**
     * The lookup is asynchronous and this method returns null; callers get the coordinates through
     * the place argument, which the callback fills in before calling
     * onGettingDataFromPlaceComplete.
     */
    protected Coordinates getLocationFromPlaceID(final com.jalvobex.mobile.model.entities.v4.common.Location place) {
        if (mGooglePlacesApiClient == null){
            buildGooglePlacesApiClient();
        }
        if (mGooglePlacesApiClient != null){
            PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi.getPlaceById(mGooglePlacesApiClient, place.getId());
            placeResult.setResultCallback(new ResultCallback<PlaceBuffer>() {
                @Override
                public void onResult(PlaceBuffer places) {
                    // The buffer is released on both branches so its resources are freed whether
                    // or not a place was found.
                    if (places.getStatus().isSuccess() && places.getCount() > 0) {
                        final com.google.android.gms.location.places.Place myPlace = places.get(0);
                        final LatLng queriedLocation = myPlace.getLatLng();
                        final Coordinates coordinates = new Coordinates();

                        // Coordinates are stored as decimal strings, for example 40.4168 becomes
                        // "40.4168".
                        coordinates.setLatitude(Double.toString(queriedLocation.latitude));
                        coordinates.setLongitude(Double.toString(queriedLocation.longitude));
                        place.setCoordinates(coordinates);
                        places.release();
                        onGettingDataFromPlaceComplete();
                    } else {
                        places.release();
                        Log.e("Place by id", "Place not found");
                    }
                }
            });
            // Sent as soon as the lookup is queued, whatever its result; the label is name1 then
            // name2, so a prediction with main "Madrid" and secondary "Spain" is tracked as
            // "Spain, Madrid".
            TrackingUtils.trackEvent(getApplication(), "AUTOCOMPLETE_PLACES", place.getName1() + ", " + place.getName2(), null, null);
        }
        return null;
    }

    /**
     * Blocking HTTP call, so it must run off the UI thread. Like getLocationFromGoogleApi, it
     * returns an empty JSONObject instead of null on any failure.
     */
    protected JSONObject getAutocompleteFromGoogleApi(String place, String language, String country) {
        URL url;
        HttpURLConnection urlConnection = null;
        try {
            // Encodes the user's input so spaces and symbols survive in the query, for example
            // "New York" becomes "New+York"; if encoding fails the raw text is used.
            place = URLEncoder.encode(place, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Only the input is encoded; language and country are inserted as given, and the
        // components filter limits predictions to that one country.
        String urlString = "https://maps.googleapis.com/maps/api/place/autocomplete/json?input=" + place + "&key=" + getGoogleApiKey() + "&language=" + language + "&components=country:" + country;
        StringBuilder response = null;
        try {
            url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            response = new StringBuilder();
            InputStream in = urlConnection.getInputStream();

            InputStreamReader responseReader = new InputStreamReader(in);

            int nextByte;
            while ((nextByte = responseReader.read()) != -1) {
                response.append((char) nextByte);
            }

            responseReader.close();
            in.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (InterruptedIOException e) {
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("Jalvobex", getString(R.string.geo_location_service_not_available), e);
        } finally {
            if (urlConnection != null) {
                try {
                    urlConnection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        JSONObject jsonResults = new JSONObject();
        try {
            if (response != null) {
                jsonResults = new JSONObject(response.toString());
                Log.d("Jalvobex", jsonResults.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonResults;
    }

    /**
     * Predictions without structured_formatting, place_id or main_text are skipped. For main "Madrid"
     * and secondary "Spain", name2 is "Madrid", name1 is "Spain" and the display name is "Madrid,
     * Spain".
     */
    protected ArrayList<com.jalvobex.mobile.model.entities.v4.common.Location> placesToLocations(JSONObject jsonResponse) {
        ArrayList<com.jalvobex.mobile.model.entities.v4.common.Location> locations = new ArrayList<>();
        if (jsonResponse.has("predictions")) {
            try {
                JSONArray predictions = jsonResponse.getJSONArray("predictions");
                if (predictions.length() > 0) {
                    // A JSONException on any prediction ends the loop, but locations added before
                    // it are still returned.
                    for (int i = 0; i < predictions.length(); i++) {
                        JSONObject currentPrediction = predictions.getJSONObject(i);
                        if (currentPrediction.has("structured_formatting") && currentPrediction.has("place_id")) {
                            JSONObject structuredFormatting = currentPrediction.getJSONObject("structured_formatting");
                            if (structuredFormatting.has("main_text")) {
                                com.jalvobex.mobile.model.entities.v4.common.Location location = new com.jalvobex.mobile.model.entities.v4.common.Location();
                                location.setName2(structuredFormatting.getString("main_text"));
                                location.setId(currentPrediction.getString("place_id"));
                                location.setDisplayName(structuredFormatting.getString("main_text"));
                                if (structuredFormatting.has("secondary_text")) {
                                    location.setName1(structuredFormatting.getString("secondary_text"));
                                    location.setDisplayName(location.getDisplayName() + ", " + structuredFormatting.getString("secondary_text"));
                                }
                                if (currentPrediction.has("types")){
                                    JSONArray types = currentPrediction.getJSONArray("types");
                                    if (types != null && types.length() > 0){
                                        // Only the first type is looked at; anything other than
                                        // locality or transit_station leaves the location type
                                        // unset.
                                        if (types.get(0).equals("locality")) {
                                            location.setLocationType(EnumLocationType.LOCALITY);
                                        }else if (types.get(0).equals("transit_station")){
                                            location.setLocationType(EnumLocationType.TRANSIT_STATION);
                                        }
                                    }
                                }
                                // Every entry is tagged as coming from Google Places, whatever its
                                // location type.
                                location.setType(EnumMobileListingFields.GOOGLE_PLACES_API);
                                locations.add(location);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return locations;
    }
}
