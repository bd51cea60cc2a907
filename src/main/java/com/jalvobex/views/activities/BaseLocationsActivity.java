/*
 * Picks one location and hands it back to the caller. It can come from a row of the list (recent
 * or autocomplete), from a Google Places prediction whose coordinates are fetched first, from the
 * device position, or from a polygon drawn in the zone map fragment. Search text is debounced
 * through mAutocompleteRunnable on mUiHandler. A query of two or more characters goes either to a
 * background Google Places request or to the presenter, and the Places path feeds its results into
 * showLocations, which rebuilds the list through showList. mShownLocations and the adapter rows
 * stay index-aligned so a clicked row maps back to its Location. Every completed choice ends in
 * returnLocation, which finishes the activity.
 */
package com.jalvobex.views.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalvobex.mobile.model.entities.v4.common.Coordinates;
import com.jalvobex.mobile.model.entities.v4.common.Location;
import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.mobile.model.entities.v4.common.UserLocation;
import com.jalvobex.mobile.model.entities.v4.common.response.PolygonalLocation;
import com.jalvobex.mobile.model.entities.v4.common.response.StatusResponseTiming;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileListingFields;
import com.jalvobex.mvp.presenters.AutocompleteLocationsPresenter;
import com.jalvobex.mvp.views.AutocompleteLocationsView;
import com.jalvobex.views.R;
import com.jalvobex.views.application.BaseApplication;
import com.jalvobex.views.fragments.BaseCustomZoneMapFragment;
import com.jalvobex.views.utils.LocationUtils;
import com.jalvobex.views.utils.TrackingUtils;
import com.jalvobex.views.utils.Utils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Location picker. It lists the recent locations of the selected country and, while the user
 * types, the autocomplete results (the server's, or Google Places' when the configuration enables
 * them). It also offers the current position and, when the subclass shows its button, a zone
 * drawn on a map.
 *
 * The chosen location goes back to the caller with RESULT_OK and the "locationData" extra. When
 * the country is changed from the settings screen, result code 12 is sent without data.
 */
public abstract class BaseLocationsActivity extends BaseGoogleApiClientActivity implements AutocompleteLocationsView {

    /**
     * Request code for the settings screen opened from the country row; onActivityResult acts on
     * it only when the result code is 12.
     */
    private static final int REQUEST_SETTINGS = 2;
    /**
     * Request code for the location permission dialog, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 1;
    /**
     * Trimmed queries shorter than this show the recent locations instead of searching. It is
     * checked both when the text changes and when results arrive, so one-character text never
     * leaves results on screen.
     */
    private static final int MIN_QUERY_LENGTH = 2;
    /**
     * Each keystroke cancels the pending run and reposts it with this delay, so keys typed at 0,
     * 100 and 200 ms produce a single request at about 500 ms.
     */
    private static final long AUTOCOMPLETE_DELAY_MILLIS = 300;
    /**
     * Lets setUpCustomZone find a map fragment that the fragment manager restored after
     * recreation, instead of adding a second one.
     */
    private static final String CUSTOM_ZONE_FRAGMENT_TAG = "CustomZoneMapFragment";

    /**
     * Set to GONE by setUpCustomZone; a subclass makes it visible to offer the zone map.
     */
    protected View mCustomZoneViewButton;

    /**
     * Built in onCreate; registered in onResume and unregistered in onPause, so its use is
     * bracketed by the resumed period.
     */
    protected AutocompleteLocationsPresenter mAutocompleteLocationsPresenter;

    private EditText mSearchEditText;
    private ListView mLocationsListView;
    private TextView mListHeaderTextView;
    private TextView mEmptyTextView;
    /**
     * Holds only display names; the Location behind each name sits in mShownLocations at the same
     * index.
     */
    private ArrayAdapter<String> mLocationsAdapter;

    /**
     * The locations behind the rows of the list, in the same order.
     */
    private ArrayList<Location> mShownLocations = new ArrayList<>();
    /**
     * Reloaded from the presenter by showRecentLocations each time the query drops below the
     * minimum length.
     */
    private ArrayList<Location> mRecentLocations;
    /**
     * A Google Places location waiting for its coordinates.
     */
    private Location mSelectedPlace;
    /**
     * Null until the first tap on the zone button, unless one was found under
     * CUSTOM_ZONE_FRAGMENT_TAG.
     */
    private BaseCustomZoneMapFragment mCustomZoneFragment;

    /**
     * Reads the query when it runs rather than when it was posted, so it always searches the
     * latest text.
     */
    private final Runnable mAutocompleteRunnable = new Runnable() {
        @Override
        public void run() {
            requestAutocomplete(getQuery());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locations);
        setupActionBar();

        // The presenter is created before the setup steps because setUpGeolocation, setUpCountry,
        // setUpCustomZone and showRecentLocations all query it.
        mAutocompleteLocationsPresenter = new AutocompleteLocationsPresenter(this, BaseApplication.getBaseComponent(this));

        // Views are bound first, since every later step writes to them.
        bindViews();
        setUpGeolocation();
        setUpCountry();
        setUpCustomZone();
        setUpSearch();

        showRecentLocations();

        TrackingUtils.trackScreen(this, "LOCATIONS");
    }

    /**
     * The activity opened from the country row with REQUEST_SETTINGS; it reports a country change
     * with result code 12.
     */
    protected abstract Class getSettingsActivityClass();

    @Override
    protected void onResume() {
        super.onResume();
        mAutocompleteLocationsPresenter.register();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops a debounced search that has not started yet, so no new request begins while the
        // screen is paused.
        mUiHandler.removeCallbacks(mAutocompleteRunnable);
        mAutocompleteLocationsPresenter.unregister();
    }

    @Override
    public void onBackPressed() {
        // An open zone map is closed first.
        if (mCustomZoneFragment != null && mCustomZoneFragment.getMMapContainer() != null
                && mCustomZoneFragment.getMMapContainer().getVisibility() == View.VISIBLE) {
            // Only the map is hidden here; the picker stays open.
            mCustomZoneFragment.switchMapVisibility();
        } else {
            super.onBackPressed();
            // Same slide animation as the exit in returnLocation.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new country makes the caller's location meaningless: it is told with code 12 and
        // clears its location.
        if (requestCode == REQUEST_SETTINGS && resultCode == 12) {
            setResult(12);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_PERMISSION) {
            // An empty grantResults array counts as a denial. Only the first entry, the fine
            // location permission, is checked, although coarse location is requested too.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestGoogleLocation();
            } else {
                setLocationTextOnUi(getString(R.string.geo_location_error));
            }
        }
    }

    //region AutocompleteLocationsView
    @Override
    public Context getContext() {
        // The activity itself is the context the presenter receives.
        return this;
    }

    @Override
    public void showLoading() {
        // One progress bar serves the server search, the Google Places search and the place
        // coordinate lookup.
        mLocationProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLocationProgress.setVisibility(View.GONE);
    }

    @Override
    public void showError(Status status) {
        handleError(status);
    }

    @Override
    public boolean isListEmpty() {
        // Reflects whichever list is on screen, recent locations or results.
        return mShownLocations.isEmpty();
    }

    /**
     * Autocomplete results. They are dropped when the search text has been cleared meanwhile, so
     * the recent locations stay on screen.
     */
    @Override
    public void showLocations(ArrayList<Location> locations) {
        if (getQuery().length() < MIN_QUERY_LENGTH) {
            return;
        }
        mListHeaderTextView.setText(getString(R.string.locations_results_header));
        // Replaces the recent list entirely, which is why showRecentLocations reloads it when the
        // query is cleared.
        showList(locations, getString(R.string.locations_no_results));
    }
    //endregion

    @Override
    public void trackResponseTiming(StatusResponseTiming autocompleteTime) {
        TrackingUtils.trackTimingEvent(this, autocompleteTime);
    }

    /**
     * Called once a position has been resolved. A failed address lookup (mAddress null) leaves
     * the error text on screen and returns nothing.
     */
    @Override
    public void buildLocationObj() {
        // Both a last fix and a non-empty address are required. Coordinates are stored as text, so
        // a latitude of 40.4168 becomes "40.4168".
        if (mLastLocation != null && !TextUtils.isEmpty(mAddress)) {
            Coordinates coordinates = new Coordinates();
            coordinates.setLatitude(String.valueOf(mLastLocation.getLatitude()));
            coordinates.setLongitude(String.valueOf(mLastLocation.getLongitude()));

            UserLocation userLocation = new UserLocation();
            userLocation.setCoordinates(coordinates);
            userLocation.setGeopositionAddress(mAddress);

            Location location = new Location();
            location.setUserLocation(userLocation);

            TrackingUtils.trackEvent(this, "locations_interaction", "CURRENT_LOCATION", "CURRENT_LOCATION_SELECTED");
            // The current position is saved among the recent locations like any picked row.
            returnLocation(location, true);
        }
    }

    /**
     * The coordinates of the chosen Google Places location have arrived.
     */
    @Override
    protected void onGettingDataFromPlaceComplete() {
        // Checking and clearing mSelectedPlace makes this act once per selection; a repeated
        // callback finds it null and does nothing.
        if (mSelectedPlace != null) {
            // Copied to a final local because the field is cleared before the runnable runs.
            final Location place = mSelectedPlace;
            mSelectedPlace = null;
            // hideLoading and returnLocation run through runOnUiThread, so they reach the views
            // and finish on the main thread whatever thread delivered this callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    returnLocation(place, true);
                }
            });
        }
    }

    /**
     * Called by the zone map fragment with the accepted polygon.
     */
    public void setCustomZone(List<Coordinates> polyline) {
        // The polyline list is stored as given, with one Coordinates per vertex.
        PolygonalLocation polygonalLocation = new PolygonalLocation();
        polygonalLocation.setPolyline(polyline);
        Location location = new Location();
        location.setPolygonalLocation(polygonalLocation);

        TrackingUtils.trackEvent(this, "locations_interaction", "CUSTOM_ZONE", "CUSTOM_ZONE_SELECTED");
        // A drawn zone has no name or id, so it is not kept among the recent locations.
        returnLocation(location, false);
    }

    private void bindViews() {
        mSearchEditText = (EditText) findViewById(R.id.edittext_locations_search);
        mLocationsListView = (ListView) findViewById(R.id.listview_locations);
        mListHeaderTextView = (TextView) findViewById(R.id.textview_locations_list_header);
        mEmptyTextView = (TextView) findViewById(R.id.textview_locations_empty);
        mLocationTextView = (TextView) findViewById(R.id.textview_locations_geolocation);
        mLocationProgress = (ProgressBar) findViewById(R.id.progressbar_locations);
        mCustomZoneViewButton = findViewById(R.id.button_locations_custom_zone);

        // The adapter starts with an empty, growable list so the later clear and addAll calls can
        // change it.
        mLocationsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mLocationsListView.setAdapter(mLocationsAdapter);
        mLocationsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mShownLocations directly; this works because showList keeps
                // it aligned with the adapter and no header view is added to the list.
                onLocationSelected(mShownLocations.get(position));
            }
        });
    }

    /**
     * The current position is offered only when the device is in the selected country.
     */
    private void setUpGeolocation() {
        if (mAutocompleteLocationsPresenter.isCurrentCountryLocated()) {
            mLocationTextView.setVisibility(View.VISIBLE);
            mLocationTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onGeolocationClicked();
                }
            });
        } else {
            mLocationTextView.setVisibility(View.GONE);
        }
    }

    private void setUpCountry() {
        TextView countryTextView = (TextView) findViewById(R.id.textview_locations_country);
        // The country row shows the presenter's current country; changing it leaves this screen
        // through onActivityResult.
        countryTextView.setText(mAutocompleteLocationsPresenter.getCurrentCountryName());
        findViewById(R.id.layout_locations_country).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer arrives in onActivityResult under REQUEST_SETTINGS.
                startActivityForResultFromRight(new Intent(BaseLocationsActivity.this, getSettingsActivityClass()), REQUEST_SETTINGS);
            }
        });
    }

    /**
     * The button stays hidden unless the subclass shows it. The map fragment is added on the
     * first tap, and each tap opens or closes the map.
     */
    private void setUpCustomZone() {
        // Hidden first, so a subclass that wants the button shows it after this has run.
        mCustomZoneViewButton.setVisibility(View.GONE);
        // After recreation the fragment manager may already hold the fragment, so it is looked up
        // before a new one is made.
        mCustomZoneFragment = (BaseCustomZoneMapFragment) getSupportFragmentManager().findFragmentByTag(CUSTOM_ZONE_FRAGMENT_TAG);
        mCustomZoneViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomZoneFragment == null) {
                    mCustomZoneFragment = new BaseCustomZoneMapFragment();
                    // The country is set before the fragment is attached.
                    mCustomZoneFragment.setCountry(mAutocompleteLocationsPresenter.getCurrentCountryName());
                    // commitNow attaches the fragment synchronously, so switchMapVisibility just
                    // below acts on an attached fragment.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.framelayout_locations_custom_zone, mCustomZoneFragment, CUSTOM_ZONE_FRAGMENT_TAG)
                            .commitNow();
                }
                mCustomZoneFragment.switchMapVisibility();
                TrackingUtils.trackEvent(BaseLocationsActivity.this, "locations_interaction", "CUSTOM_ZONE", null);
            }
        });
    }

    private void setUpSearch() {
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The pending request is cancelled first, so only the last change within the delay
                // reaches requestAutocomplete.
                mUiHandler.removeCallbacks(mAutocompleteRunnable);
                if (getQuery().length() < MIN_QUERY_LENGTH) {
                    // The spinner is hidden because any results still in flight will be dropped by
                    // showLocations.
                    hideLoading();
                    showRecentLocations();
                } else {
                    // Typing is let settle briefly so each keystroke does not cost a request.
                    mUiHandler.postDelayed(mAutocompleteRunnable, AUTOCOMPLETE_DELAY_MILLIS);
                }
            }
        });
    }

    private String getQuery() {
        // Trimmed, so " a " counts as one character and stays below the minimum.
        return mSearchEditText.getText() != null ? mSearchEditText.getText().toString().trim() : "";
    }

    private void showRecentLocations() {
        // Read from the presenter each time rather than cached.
        mRecentLocations = mAutocompleteLocationsPresenter.requestLastLocations();
        mListHeaderTextView.setText(getString(R.string.locations_recent_header));
        showList(mRecentLocations, getString(R.string.locations_no_recent));
    }

    private void showList(List<Location> locations, String emptyText) {
        // Copied into a new list so the caller's list cannot shift the row-to-location mapping. A
        // null list becomes empty and shows the empty text.
        mShownLocations = locations != null ? new ArrayList<>(locations) : new ArrayList<Location>();
        ArrayList<String> names = new ArrayList<>(mShownLocations.size());
        for (Location location : mShownLocations) {
            names.add(LocationUtils.getLocationName(location));
        }
        mLocationsAdapter.clear();
        mLocationsAdapter.addAll(names);
        mLocationsAdapter.notifyDataSetChanged();

        mEmptyTextView.setText(emptyText);
        // The empty text appears only when no row is shown.
        mEmptyTextView.setVisibility(mShownLocations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Google Places is queried over HTTP off the UI thread; the server autocomplete answers
     * through the presenter's showLocations.
     */
    private void requestAutocomplete(final String query) {
        if (mAutocompleteLocationsPresenter.isGooglePlacesEnabled()) {
            showLoading();
            // Language and country are read on the UI thread before the worker starts.
            final String language = mAutocompleteLocationsPresenter.getCurrentLanguage();
            final String country = mAutocompleteLocationsPresenter.getAutocompleteCountryCode();
            // Each debounced query gets its own thread; the network call and the parsing both run
            // off the UI thread.
            new Thread() {
                @Override
                public void run() {
                    JSONObject response = getAutocompleteFromGoogleApi(query, language, country);
                    final ArrayList<Location> locations = placesToLocations(response);
                    // The list is updated on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            // The response is compared with the trimmed text now in the box. If
                            // the user has typed on, this response answers an older query and is
                            // ignored.
                            if (!query.equals(getQuery())) {
                                return;
                            }
                            showLocations(locations);
                        }
                    });
                }
            }.start();
        } else {
            mAutocompleteLocationsPresenter.requestLocations(query);
        }
    }

    private void onLocationSelected(Location location) {
        TrackingUtils.trackEvent(this, "locations_interaction", "LOCATION_SELECTED", LocationUtils.getLocationName(location));
        // A Google Places prediction has no coordinates yet; they are fetched before returning.
        if (location.getType() == EnumMobileListingFields.GOOGLE_PLACES_API && location.getCoordinates() == null) {
            // Kept so onGettingDataFromPlaceComplete can return it once its coordinates arrive.
            mSelectedPlace = location;
            showLoading();
            getLocationFromPlaceID(location);
        } else {
            returnLocation(location, true);
        }
    }

    private void onGeolocationClicked() {
        // Only fine location is checked. When it is missing, both fine and coarse are requested,
        // and the answer comes back through onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    REQUEST_LOCATION_PERMISSION);
        } else {
            requestGoogleLocation();
        }
        // Tracked on every tap, whether or not permission is already granted.
        TrackingUtils.trackEvent(this, "locations_interaction", "CURRENT_LOCATION", null);
    }

    private void returnLocation(Location location, boolean addToRecent) {
        if (addToRecent) {
            // Saved under the current country id, so each country keeps its own recent locations.
            mAutocompleteLocationsPresenter.addLastLocation(location, mAutocompleteLocationsPresenter.getCurrentCountryID());
        }
        // The keyboard is hidden before finishing so it does not stay open over the caller.
        Utils.hideSoftKeyboard(this);

        Intent result = new Intent();
        result.putExtra("locationData", location);
        setResult(RESULT_OK, result);
        finish();
        // Called after finish so the slide animation applies to this exit.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
