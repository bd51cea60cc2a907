/*
 * Runs a search home screen that wires the app bar, a voice-search button and a search fragment
 * found by tag, and fills a header and a carousel with featured or recommended listings. onCreate
 * shows the country dialog once and creates the custom-tab helper. onPostCreate finds views and
 * chooses between the recommended and featured paths. onResume registers presenters and pushes the
 * location and radius filter into the fragment. Location-picker, speech and permission results
 * come back through onActivityResult and onRequestPermissionsResult, which update the shared
 * mLocation and forward it to the fragment. Subclasses supply the presenters and target activity
 * classes through abstract getters.
 */
package com.jalvobex.views.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvobex.mobile.model.entities.v4.common.Coordinates;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.ListingImages;
import com.jalvobex.mobile.model.entities.v4.common.Location;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.ServiceAd;
import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.mobile.model.entities.v4.common.UserLocation;
import com.jalvobex.mobile.model.entities.v4.common.filter.RadiusSearchFilter;
import com.jalvobex.mobile.model.entities.v4.common.response.StatusResponseTiming;
import com.jalvobex.mobile.model.entities.v4.enums.EnumImageSize;
import com.jalvobex.mobile.model.entities.v4.enums.EnumListingType;
import com.jalvobex.mvp.presenters.BaseAdsPresenter;
import com.jalvobex.mvp.presenters.BaseCountriesPresenter;
import com.jalvobex.mvp.presenters.BaseFilterPresenter;
import com.jalvobex.mvp.presenters.BaseListingPresenter;
import com.jalvobex.mvp.presenters.BaseSearchPresenter;
import com.jalvobex.mvp.views.ErrorView;
import com.jalvobex.mvp.views.FiltersView;
import com.jalvobex.mvp.views.RecommendedListingsView;
import com.jalvobex.views.R;
import com.jalvobex.views.adapters.BaseSimilarListingRecyclerAdapter;
import com.jalvobex.views.fragments.BaseSearchFragment;
import com.jalvobex.views.listeners.FiltersLocationListener;
import com.jalvobex.views.listeners.OnListingClickListener;
import com.jalvobex.views.listeners.OnSearchListener;
import com.jalvobex.views.listeners.OnServiceListener;
import com.jalvobex.views.subviews.SimilarListingCarousel;
import com.jalvobex.views.utils.PreferencesManager;
import com.jalvobex.views.utils.TrackingUtils;
import com.jalvobex.views.utils.UI.CountrySelectionDialog;
import com.jalvobex.views.utils.chromeCustomTabs.CustomTabActivityHelper;
import com.jalvobex.views.utils.chromeCustomTabs.CustomTabsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Implements many listener interfaces so the activity can pass itself as the listener to the
 * adapters, the country dialog, the app bar and the search fragment.
 */
public abstract class BaseSearchActivity extends GoogleApiClientWithMenuForSearchActivity implements OnSearchListener, OnServiceListener, AppBarLayout.OnOffsetChangedListener, CountrySelectionDialog.OnCountrySelectionListener, OnListingClickListener, RecommendedListingsView, FiltersView, ErrorView {

    /**
     * Request code for the speech recognizer launched in onVoiceClicked; onActivityResult matches
     * it to pick up the spoken text.
     */
    public static final int REQUEST_VOICE = 9999; //Voice Request
    /**
     * Fade duration in milliseconds for the toolbar logo, passed to AlphaAnimation.setDuration.
     */
    private static final int ALPHA_ANIMATIONS_DURATION = 400;
    /**
     * With a threshold of 1, the logo fades in only when the app bar is fully collapsed (scroll
     * percentage of at least 1.0).
     */
    private static final float PERCENTAGE_TO_SHOW_LOGO = 1f;

    //Fragment
    protected String FRAGMENT_TAG = "SearchFragment";

    //Variables
    protected BaseFilterPresenter mFiltersPresenter;
    /**
     * Currently selected search location. It is restored from the last search in onPostCreate,
     * replaced by buildLocationObj or updateLocation, and handed to the fragment when the location
     * filter view is built.
     */
    protected Location mLocation;
    /**
     * Registered in onResume and unregistered in onPause only when it has been set; updateLocation
     * passes it to the fragment as is.
     */
    protected BaseCountriesPresenter mCountriesPresenter;
    /**
     * Read directly by onPostCreate, buildLocationObj and the featured-listing code, so it must be
     * set before onPostCreate runs.
     */
    protected BaseSearchPresenter mSearchPresenter;
    protected BaseListingPresenter mFavoritesPresenter;
    //
    protected SimilarListingCarousel mSimilarListingCarousel;
    /**
     * Both carousels bind to the same recycler view: the featured path fills
     * mSimilarListingCarousel, the recommended path fills this one.
     */
    protected SimilarListingCarousel mMostViewedListingCarousel;

    //Filter location
    protected RadiusSearchFilter mRadiusSearchFilter;

    //View
    protected AppBarLayout mAppBarLayout;
    /**
     * Not looked up here; setLogoVisibility skips the animation while it is null.
     */
    protected ImageView mToolbarLogo;
    protected FloatingActionButton mVoiceButton;
    //voice
    private boolean isDialogShowed = false;

    //variables
    private boolean mIsTheLogoVisible = false;
    /**
     * Created in onCreate, bound in onStart and unbound in onStop, so custom tabs can be opened
     * only while the activity is started.
     */
    protected CustomTabActivityHelper mCustomTabActivityHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so the flag is already set for anything the
        // superclass does during creation.
        hasExtendedToolbar = true;
        super.onCreate(savedInstanceState);

        // Runs during onCreate, so the subclass's getCountriesPresenter and getSettingActivity
        // must already work at this point.
        showChooseCountryDialog();
        mCustomTabActivityHelper = new CustomTabActivityHelper(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The app bar may be missing from a layout; the offset listener that drives the logo fade
        // is attached only when it exists.
        mAppBarLayout = ButterKnife.findById(this, R.id.appbarLayout);
        if (mAppBarLayout != null) {
            mAppBarLayout.addOnOffsetChangedListener(this);
        }

        //region voice
        mVoiceButton = ButterKnife.findById(this, R.id.voice_button);
        // Tapping the floating button starts speech recognition; the recognized text comes back
        // through onActivityResult with REQUEST_VOICE.
        mVoiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVoiceClicked();
            }
        });
        mVoiceButton.setVisibility(View.VISIBLE);
        //endregion voice

        showFeaturedListingOnToolbar(null);

        // The presenter chooses the path. On the recommended path, the default
        // getRecommendedListings returns false, which collapses the extended list and hides the
        // carousel. On the featured path, the list collapses when no carousel could be shown.
        if (getSearchPresenter().showRecommendedListings(this)) {
            if (!getRecommendedListings()) {
                showCollapseExtendedList(false, false);
                findViewById(R.id.most_viewed_listing_carousel).setVisibility(View.GONE);
            }
        } else {
            if (!onShowFeaturedListings()) {
                showCollapseExtendedList(false, false);
            }
        }

        //set the location from the last search
        SearchParameters searchParameters = mSearchPresenter.getSearchParamsFromLastSearch();
        // Both the parameters and their filters may be null; in either case mLocation keeps its
        // current value.
        if (searchParameters != null) {
            if (searchParameters.getFilters() != null) {
                mLocation = searchParameters.getFilters().getLocation();
            }
        }
    }

    protected abstract void drawSearchUI();

    //region getters
    protected abstract BaseCountriesPresenter getCountriesPresenter();

    protected abstract BaseSearchPresenter getSearchPresenter();

    protected abstract Class getListingResultsActivity();

    protected abstract Class getFiltersActivity();

    protected abstract Class getLocationsActivity();

    protected abstract BaseFilterPresenter getFiltersPresenter();

    protected abstract RadiusSearchFilter getRadiusSearchFilter();

    protected abstract Class getSettingActivity();

    protected abstract Class getSavedSearchActivity();

    protected abstract BaseAdsPresenter getAdsPresenter();

    /**
     * Both carousels in this class call it with one column.
     */
    protected abstract BaseSimilarListingRecyclerAdapter newSimilarListingAdapter(List<Listing> listings, BaseListingPresenter baseListingPresenter, OnListingClickListener listingClickListener, int numberOfColumns);

    protected abstract BaseListingPresenter getListingPresenter();
    //endregion

    public boolean getRecommendedListings() {
        // Default returns false, meaning no recommended listings are pending, so onPostCreate
        // collapses the list and hides the carousel; subclasses override it to start a request.
        return false;
    }

    /**
     * Forwards the collapse or expand request to the tagged fragment; it is a no-op when the
     * fragment is absent.
     */
    private void showCollapseExtendedList(boolean disabled, boolean expanded) {
        BaseSearchFragment fragment = (BaseSearchFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment != null) {
            fragment.collapseExtendList(disabled, expanded);
        }
    }

    private void showTutorialOnVoiceButton(int viewResourceID) {
        // The last argument is the key identifying this tutorial among the others shown by
        // showTutorialOnView.
        showTutorialOnView(viewResourceID, R.string.tutorial_voice_button_title, R.string.tutorial_voice_button_detail, "tutorial_on_rec_voice_button");
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset is zero when the bar is expanded and negative when it is collapsing. For
        // example, a range of 200 and an offset of -200 gives 1.0 and shows the logo, while -150
        // gives 0.75 and hides it.
        int maxScroll = appBarLayout.getTotalScrollRange();
        // With a scroll range of 0 and an offset of 0, the float division yields NaN, which fails
        // the threshold test, so the logo stays hidden.
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
        handleAlphaOnToolbar(percentage);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Guards against onStart running before the helper exists.
        if (mCustomTabActivityHelper != null) {
            mCustomTabActivityHelper.bindCustomTabsService(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mCustomTabActivityHelper != null) {
            mCustomTabActivityHelper.unbindCustomTabsService(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each register here is paired with an unregister in onPause, so presenters deliver
        // callbacks only while the activity is resumed.
        if (mCountriesPresenter != null) {
            mCountriesPresenter.register();
        }
        if (mConfigurationPresenter != null) {
            mConfigurationPresenter.register();
        }
        if (mLoginPresenter != null) {
            mLoginPresenter.register();
        }

        // Runs on every resume, so returning from the locations or filters screens refreshes the
        // fragment's location filter and summary.
        setLocationAndRadiusFilterOnFragment();
        updateSummaryOnFragment();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCountriesPresenter != null) {
            mCountriesPresenter.unregister();
        }
        if (mConfigurationPresenter != null) {
            mConfigurationPresenter.unregister();
        }
        if (mLoginPresenter != null) {
            mLoginPresenter.unregister();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 with result code 12 and an Intent present clears the fragment's fields
        // and the selected location.
        if (requestCode == 4 && data != null) {
            if (resultCode == 12) {
                resetFragmentFields();
                updateLocation(null);
            }
        }

        // Request code 1 is the locations activity started by the filter listener's
        // onLocationClicked.
        if (requestCode == 1) {
            // RESULT_OK carries the chosen location in the "locationData" extra.
            if (data != null && resultCode == RESULT_OK) {
                updateLocation((Location) data.getExtras().getSerializable("locationData"));
            }
            // Result code 12 resets the fragment and reloads its service view, then takes the
            // location from the Intent if one came back or clears it otherwise.
            if (resultCode == 12) {
                resetFragmentFields();
                reloadServiceView();
                if (data != null) {
                    updateLocation((Location) data.getExtras().getSerializable("locationData"));
                } else {
                    updateLocation(null);
                }
            }
        }
        //VOICE
        if (requestCode == REQUEST_VOICE && resultCode == RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && matches.size() > 0) {
                String searchString = matches.get(0);
                if (!TextUtils.isEmpty(searchString)) {
                    showSpeechDialog(searchString);
                }
            }
        }
    }

    /**
     * Delegates the reset to the tagged fragment when it exists.
     */
    private void resetFragmentFields() {
        BaseSearchFragment fragment = (BaseSearchFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment != null) {
            fragment.resetFragmentFields();
        }
    }

    /**
     * Asks the tagged fragment to reload its service view.
     */
    private void reloadServiceView() {
        BaseSearchFragment fragment = (BaseSearchFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment != null) {
            fragment.loadServiceView();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Case 1 matches the request code used in getUserGeoLocation. Only the first grant result,
        // for fine location, is checked; a denial or an empty result writes an error message into
        // the location field.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestGoogleLocation();
                    TrackingUtils.trackEvent(this, "home_interaction", "GEOPOSITION_SELECTED", null);
                } else {
                    setLocationTextOnUi(getString(R.string.geo_location_error));
                }
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The item's order is used as its index into mMenuItemList. Items whose target names one
        // of the two results activities are consumed here with false and never reach the
        // superclass; all others are handled by super.
        boolean avoid = false;
        int itemIndex = item.getOrder();
        if (mMenuItemList != null) {
            String urlClicked = mMenuItemList.get(itemIndex).getNavigateToDomain();
            if (urlClicked.contains("ListingResultsActivity") || urlClicked.contains("NavigateResultsActivity")) {
                avoid = true;
            }
        }

        if (!avoid) {
            return super.onNavigationItemSelected(item);
        } else {
            return false;
        }
    }

    @Override
    public void handleError(Status status) {
        // Passes error statuses straight to the superclass handler.
        super.handleError(status);
    }

    @Override
    public void onDismiss() {
        // When the dialog is dismissed, the voice-button tutorial is shown, but only if the button
        // is visible.
        if (mVoiceButton.getVisibility() == View.VISIBLE) {
            showTutorialOnVoiceButton(R.id.voice_button);
        }
    }

    //region Location
    @Override
    public void buildLocationObj() {
        // Does nothing until a device location exists. Latitude and longitude are stored as
        // strings, the address is added only when non-empty, and the result is saved in the
        // presenter under the selected country's ID before being pushed to the fragment.
        if (mLastLocation != null) {
            mLocation = new Location();

            Coordinates coordinates = new Coordinates();
            coordinates.setLatitude(String.valueOf(mLastLocation.getLatitude()));
            coordinates.setLongitude(String.valueOf(mLastLocation.getLongitude()));

            UserLocation userLocation = new UserLocation();
            userLocation.setCoordinates(coordinates);

            if (!TextUtils.isEmpty(mAddress)) {
                userLocation.setGeopositionAddress(mAddress);
            }

            mLocation.setUserLocation(userLocation);
            if (mLocation != null) {
                mSearchPresenter.addLastLocation(mLocation, getCountriesPresenter().getSelectedCountry().getCountryID());

                updateLocation(mLocation);
            }

        }

    }
    //endregion

    //region OnSearchListener
    @Override
    public void onOpenSearchSummary(boolean disabled, boolean expanded) {
        if (mAppBarLayout != null) {
            // setExpanded's second argument is the animate flag: disabled collapses the app bar,
            // and expanded decides whether the change is animated.
            mAppBarLayout.setExpanded(!disabled, expanded);
        }
    }

    @Override
    public SearchParameters getSearchParametersFromLastSearch() {
        return mSearchPresenter.getSearchParamsFromLastSearch();
    }
    //endregion

    //region GeoLocation
    public void getUserGeoLocation() {
        // Without fine-location permission, it asks for fine and coarse location with request code
        // 1, and onRequestPermissionsResult continues from there. If permission is already held,
        // it requests the location directly and logs the same tracking event.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    1);
        } else {
            // Permission has already been granted
            requestGoogleLocation();
            TrackingUtils.trackEvent(this, "home_interaction", "GEOPOSITION_SELECTED", null);
        }
    }
    //endregion

    private void setLocationAndRadiusFilterOnFragment() {
        BaseSearchFragment fragment = (BaseSearchFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        // The filter view is built only once per fragment: when it already exists, repeated
        // onResume calls skip the rebuild and do not refresh the radius filter from the subclass.
        if (fragment != null && fragment.getLocationFilterView() == null) {
            mRadiusSearchFilter = getRadiusSearchFilter();
            fragment.buildLocationAndRadiusFilterView(mRadiusSearchFilter, getCountriesPresenter(), mLocation, buildFilterLocationListener());
        }
    }

    private void updateSummaryOnFragment() {
        BaseSearchFragment fragment = (BaseSearchFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment != null) {
            fragment.updateSummary();
        }
    }

    private void showChooseCountryDialog() {
        // The flag is set before the dialog is created, so the dialog is not opened a second time
        // even if creation fails partway.
        if (!isDialogShowed) {
            isDialogShowed = true;
            new CountrySelectionDialog(this, getCountriesPresenter().getSelectedCountry(), getSettingActivity()).showCountrySelection();
        }
    }

    protected void storeLastOptionSelected(String preferenceName, String value) {
        // The preferences singleton is initialized first because getInstance is used right after.
        PreferencesManager.initializeInstance(getContext());
        PreferencesManager.getInstance().setStringValue(preferenceName, value);
    }

    /**
     * Passes the current search parameters and finishes this activity, so going back from the
     * results does not return here; the filters and saved-search screens keep this activity on the
     * stack.
     */
    protected void openResultsActivity() {
        Intent intent = new Intent(this, getListingResultsActivity());
        intent.putExtra("search_parameters", getSearchPresenter().getSearchParameters());
        startActivity(intent);
        finish();
    }

    protected void openFiltersActivity() {
        Intent intent = new Intent(this, getFiltersActivity());
        intent.putExtra("search_parameters", getSearchPresenter().getSearchParameters());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    protected void openLastSearches() {
        Intent intent = new Intent(this, getSavedSearchActivity());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void trackResponseTiming(StatusResponseTiming responseTiming) {
        TrackingUtils.trackTimingEvent(this, responseTiming);
    }

    //region FILTER LOCATION LISTENER
    private FiltersLocationListener buildFilterLocationListener() {
        // Location clicks start the locations activity with request code 1, which onActivityResult
        // handles. Clearing sets the location to null. Geolocation stores the given field in the
        // inherited mLocationTextView before asking for the device location.
        return new FiltersLocationListener() {
            @Override
            public void onLocationClicked() {
                Intent intent = new Intent(BaseSearchActivity.this, getLocationsActivity());
                startActivityForResult(intent, 1);
            }

            @Override
            public void onClearLocationClicked() {
                updateLocation(null);
            }

            @Override
            public void onGeoLocationClicked(EditText textView) {
                BaseSearchActivity.this.mLocationTextView = textView;
                getUserGeoLocation();
            }
        };
    }
    //endregion

    private void updateLocation(Location location) {
        // Accepts null to clear the selection; the fragment is updated only when it is present.
        this.mLocation = location;
        BaseSearchFragment fragment = (BaseSearchFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment != null) {
            fragment.updateSelectedLocation(location, mCountriesPresenter);
        }
    }

    //region TOOLBAR LOGO METHODS
    private void handleAlphaOnToolbar(float percentage) {
        // The animation starts only when the threshold is crossed, tracked by mIsTheLogoVisible,
        // so repeated callbacks on the same side do nothing.
        if (percentage >= PERCENTAGE_TO_SHOW_LOGO) {
            if (!mIsTheLogoVisible) {
                setLogoVisibility(View.VISIBLE, ALPHA_ANIMATIONS_DURATION);
                mIsTheLogoVisible = true;
            }
        } else {
            if (mIsTheLogoVisible) {
                setLogoVisibility(View.INVISIBLE, ALPHA_ANIMATIONS_DURATION);
                mIsTheLogoVisible = false;
            }
        }
    }

    protected void setLogoVisibility(int visibility, int animationDuration) {
        if (mToolbarLogo != null) {
            startAlphaAnimation(mToolbarLogo, animationDuration, visibility);
        }
    }

    public static void startAlphaAnimation(View v, long duration, int visibility) {
        // VISIBLE fades from 0 to 1, and any other value fades from 1 to 0. The view's own
        // visibility is never changed; setFillAfter keeps the final alpha after the animation
        // ends.
        AlphaAnimation alphaAnimation = (visibility == View.VISIBLE) ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }
    //endregion

    //region Speech
    private void onVoiceClicked() {
        // Asks for a single web-search-style result with a prompt. If no activity can handle
        // speech recognition, ActivityNotFoundException leads to an ACTION_VIEW Intent for a store
        // page instead.
        try {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getResources().getString(R.string.recognize_voice_search));
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
            startActivityForResult(intent, REQUEST_VOICE);
        } catch (ActivityNotFoundException e) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts"));
            startActivity(i);
        }

    }

    protected void showSpeechDialog(final String speechText) {
        // The dialog shows the recognized text. The mic button starts recognition again, and the
        // search button dismisses the dialog before calling onPerformSearch with that text.
        View view = getLayoutInflater().inflate(R.layout.dialog_speech_search, null);
        TextView searchText = (TextView) view.findViewById(R.id.speech_search_text);
        searchText.setText(speechText);

        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(view);
        alert.show();

        //mic click
        ImageButton micButton = (ImageButton) view.findViewById(R.id.mic_button);
        micButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVoiceClicked();
            }
        });

        // Set the positive button
        Button searchButton = (Button) view.findViewById(R.id.search_button);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                onPerformSearch(speechText);
            }
        });
    }
    //endregion

    //region FEATURED LISTINGS
    public boolean onShowFeaturedListings() {
        // Returns whether a carousel was shown; onPostCreate collapses the extended list when it
        // was not.
        ArrayList<Listing> featuredListings = getFeaturedListings();
        return showFeaturedListings(featuredListings);
    }

    public ArrayList<Listing> getFeaturedListings() {
        // Copies the map values into a new list, so the caller can remove entries without changing
        // the presenter's map; a null or empty map gives null.
        Map<String, Listing> featuredListingsMap = mSearchPresenter.getFeaturedListingsMap();

        if (featuredListingsMap == null || featuredListingsMap.size() == 0) {
            return null;
        } else {
            return new ArrayList<>(featuredListingsMap.values());
        }
    }

    public boolean showFeaturedListings(ArrayList<Listing> featuredListings) {
        if (featuredListings != null && featuredListings.size() > 0) {
            // One random listing goes to the header and is removed from the list, so it is not
            // repeated in the carousel. For example, 5 featured listings give 1 header and 4
            // carousel items. This changes the caller's list.
            int randomIndex = new Random().nextInt(featuredListings.size());
            showFeaturedListingOnToolbar(featuredListings.get(randomIndex));
            featuredListings.remove(randomIndex);
        }
        View carousel = findViewById(R.id.most_viewed_listing_carousel);
        if (carousel != null) {
            // True is returned only when the carousel view exists and listings remain after the
            // header pick. With a single featured listing, the header uses it, the list is empty,
            // the carousel is hidden and the method returns false.
            if (featuredListings != null && featuredListings.size() > 0) {
                carousel.setVisibility(View.VISIBLE);
                BaseSimilarListingRecyclerAdapter adapter = newSimilarListingAdapter(featuredListings, getListingPresenter(), this, 1);
                mSimilarListingCarousel = new SimilarListingCarousel(adapter);
                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.viewed_listings_recycler);
                mSimilarListingCarousel.setSimilarListingsRecyclerView(recyclerView, this);
                return true;
            } else {
                carousel.setVisibility(View.GONE);
            }
        }
        return false;
    }

    private void showFeaturedListingOnToolbar(Listing featuredListing) {
        AppCompatImageView imageView = (AppCompatImageView) findViewById(R.id.header_imageview);

        if (imageView != null) {
            //use the listing stored in preferences when no listing with an image is passed,
            //otherwise store the passed partner listing
            Listing featuredListingFromPrefs = getSearchPresenter().getToolbarListingFromSharedPrefs(this);
            int doNotAnimateImage = 0;
            // The stored listing replaces the given one when none was given or when the given
            // partner listing has no image URL, which covers the null call from onPostCreate.
            if (featuredListingFromPrefs != null && (featuredListing == null || featuredListing.getPartnerListing() != null && featuredListing.getPartnerListing().getImageUrl() == null)) {
                featuredListing = featuredListingFromPrefs;
            } else if (featuredListingFromPrefs != null && featuredListingFromPrefs.getPartnerListing() != null && featuredListingFromPrefs.getPartnerListing().getId() != null && featuredListing.getPartnerListing() != null && featuredListing.getPartnerListing().getId() != null
                    && featuredListingFromPrefs.getPartnerListing().getId().equalsIgnoreCase(featuredListing.getPartnerListing().getId())) {
                // When the given partner listing has the same ID as the stored one (ignoring
                // case), the flag blocks the whole header update below.
                doNotAnimateImage = 1;
            } else {
                // Only partner listings are saved as the new stored header listing.
                if (featuredListing != null && featuredListing.getListingType() == EnumListingType.PARTNER_LISTING) {
                    getSearchPresenter().saveToolbarListingIntoPreferences(this, featuredListing);
                }
            }

            // The header is filled only for a partner listing that has an image URL and was not
            // flagged as the stored one.
            if (featuredListing != null && featuredListing.getPartnerListing() != null && doNotAnimateImage == 0 && featuredListing.getPartnerListing().getImageUrl() != null) {

                // The first file from the image set is preferred at LARGE size; the single image
                // URL is the fallback.
                if (featuredListing.getPartnerListing().getImageURLs() != null && featuredListing.getPartnerListing().getImageURLs().getImageFileNames() != null) {
                    ListingImages imageURLs = featuredListing.getPartnerListing().getImageURLs();
                    ImageLoader.getInstance().displayImage(imageURLs.getUrlForImageFileAtPosition(0, EnumImageSize.LARGE), imageView);
                } else {
                    ImageLoader.getInstance().displayImage(featuredListing.getPartnerListing().getImageUrl(), imageView);
                }


                TextView title = (TextView) findViewById(R.id.header_listing_title);
                title.setText(featuredListing.getPartnerListing().getTitle());
                String priceWithCurrencySymbol = mSearchPresenter.getPriceWithCurrencySymbol(featuredListing);
                // The price row is hidden when the presenter returns no formatted price.
                if (!TextUtils.isEmpty(priceWithCurrencySymbol)) {
                    ((TextView) findViewById(R.id.header_listing_price)).setText(priceWithCurrencySymbol);
                    findViewById(R.id.header_listing_price).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.header_listing_price).setVisibility(View.GONE);
                }

                ViewGroup resultItem = (ViewGroup) findViewById(R.id.header_listing_layout);

                // The header fades in over 3000 milliseconds and is made visible as the animation
                // starts.
                Animation animation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
                animation.setDuration(3000);
                resultItem.startAnimation(animation);
                resultItem.setVisibility(View.VISIBLE);

                // Copied into a final local because the click listener below needs an effectively
                // final reference.
                final Listing listingFinal = featuredListing;
                findViewById(R.id.collapsing_toolbar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onHeaderClicked(listingFinal);
                    }
                });
            }
        }
    }

    /**
     * An image-loading listener that fades the loaded bitmap into its ImageView over 800
     * milliseconds, and only when a bitmap actually arrived.
     */
    protected static class AnimateToolbarImageListener extends SimpleImageLoadingListener {

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                FadeInBitmapDisplayer.animate(imageView, 800);
            }
        }
    }
    //endregion

    //region RECOMMENDED LISTINGS open webview on listing clicked
    @Override
    public boolean setRecommendedListings(ArrayList<Listing> listingResults) {
        // A null response becomes an empty list and is not tracked; otherwise the raw count is
        // tracked before filtering.
        if (listingResults == null) {
            listingResults = new ArrayList<>();
        } else {
            TrackingUtils.trackEvent(BaseSearchActivity.this, "RECOMMENDER", "RESPONSE_HOME", Integer.toString(listingResults.size()));
        }

        //filter the array to show only the ones that make revenue
        listingResults = filterRecommendedList(listingResults);

        // Tops up to 10 items with featured listings. For example, 7 revenue listings and 5
        // featured listings take the first 3 featured, giving 10; with only 2 featured listings,
        // both are added, giving 9.
        if (listingResults.size() < 10) {
            ArrayList<Listing> featuredListings = getFeaturedListings();
            if (featuredListings != null && featuredListings.size() > 0) {
                int count = 10 - listingResults.size();
                if (featuredListings.size() > count) {
                    listingResults.addAll(featuredListings.subList(0, count));
                } else {
                    listingResults.addAll(featuredListings.subList(0, featuredListings.size()));
                }
            }
        }

        //show the "recommended for you" on toolbar
        if (listingResults.size() > 0) {
            showFeaturedListingOnToolbar(listingResults.get(0));
            listingResults.remove(0);
        }

        View carousel = findViewById(R.id.most_viewed_listing_carousel);

        // Returns true only when the carousel was shown. Otherwise it hides any carousel and
        // collapses the extended list.
        if (carousel != null && listingResults.size() > 0) {
            carousel.setVisibility(View.VISIBLE);
            BaseSimilarListingRecyclerAdapter adapter = newSimilarListingAdapter(listingResults, getListingPresenter(), this, 1);
            mMostViewedListingCarousel = new SimilarListingCarousel(adapter);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.viewed_listings_recycler);
            mMostViewedListingCarousel.setSimilarListingsRecyclerView(recyclerView, this);
            return true;
        } else {
            if (carousel != null) {
                carousel.setVisibility(View.GONE);
            }
            showCollapseExtendedList(false, false);
            return false;
        }
    }

    //filter out listings that don't make revenue
    private ArrayList<Listing> filterRecommendedList(ArrayList<Listing> recommendedListings) {
        // Keeps listings with revenue above 0 and drops zero or negative values; for example,
        // revenues of 1.5, 0 and 2 keep two listings, in their original order.
        ArrayList<Listing> listingsThatMakeRevenue = new ArrayList<>();
        for (Listing listing : recommendedListings) {
            double listingRevenue = listing.getGaTracking().getEcommerce().getGaProductActionRevenue();
            if (listingRevenue > 0) {
                listingsThatMakeRevenue.add(listing);
            }
        }
        return listingsThatMakeRevenue;
    }

    @Override
    public void onListingClicked(Listing result) {
        // Only partner listings with a non-empty listing URL open a detail screen; other clicks
        // are ignored.
        if (result != null && result.getListingType() == EnumListingType.PARTNER_LISTING && !TextUtils.isEmpty(result.getPartnerListing().getListingURL())) {
            openOnWebview(result);
            trackListingClicks("RECOMMENDED_HOME", "FEATURED_HOME_LIST", result);
        }
    }

    private void onHeaderClicked(Listing result) {
        // Header clicks are labeled "Featured" here; trackListingClicks then skips its carousel
        // label because the action is the header one.
        if (result != null && result.getListingType() == EnumListingType.PARTNER_LISTING && !TextUtils.isEmpty(result.getPartnerListing().getListingURL())) {
            openOnWebview(result);
            updateTrackingWithScreenPosition(result, "Featured");
            trackListingClicks("RECOMMENDED_HOME", "FEATURED_HOME_HEADER", result);
        }
    }

    private void updateTrackingWithScreenPosition(Listing result, String screenPosition) {
        // Replaces any screen position already on the click label, so repeated clicks on the same
        // listing keep a single suffix. Example: "abc" becomes "abc&screenPosition=Featured".
        String label = result.getGaTracking().getClickEvent().getLabel();
        int suffixIndex = label.indexOf("&screenPosition=");
        if (suffixIndex >= 0) {
            label = label.substring(0, suffixIndex);
        }
        result.getGaTracking().getClickEvent().setLabel(label.concat("&screenPosition=" + screenPosition));
    }

    private void trackListingClicks(String category, String action, final Listing listingResults) {

        //update label with appropriate screenPosition
        if (category.equals("RECOMMENDED_HOME") && !action.equals("FEATURED_HOME_HEADER")) {
            updateTrackingWithScreenPosition(listingResults, "Carrousel");
        }

        TrackingUtils.trackClickEvent(BaseSearchActivity.this, listingResults);
    }

    private void openOnWebview(Listing result) {
        // Starts the detail activity with the listing as the "listing" extra, sliding in from the
        // right, using request code 6.
        startActivityForResultFromRight(createListingDetailIntent(result), 6);
    }

    private Intent createListingDetailIntent(Listing result) {
        Intent intent = new Intent(BaseSearchActivity.this, getListingDetailActivity());
        intent.putExtra("listing", result);
        return intent;
    }
    //endregion

    protected abstract Class getListingDetailActivity();

    //ADS
    @Override
    public void onBannerClicked(String url) {
        //use chrome custom tabs
        if (CustomTabsHelper.getPackageNameToUse(this) != null) {
            // Custom tabs are used only when a supporting package is found. If opening one still
            // throws ActivityNotFoundException, or no package is found, the URL opens in the
            // in-app web view instead.
            try {
                openUrlOnCustomTabs(url);
            } catch (ActivityNotFoundException e) {
                openUrlOnWebView(url);
            }
        } else {
            //open on web view
            openUrlOnWebView(url);
        }
    }

    private void openUrlOnWebView(String url) {
        Intent intent = new Intent(this, BaseWebViewActivity.class);
        intent.putExtra("webview_url", url);
        startActivity(intent);
    }

    private void openUrlOnCustomTabs(String url) {
        CustomTabsIntent.Builder intentBuilder =
                new CustomTabsIntent.Builder();
        // The shared custom-tab setup is applied to the builder before build(), so it reaches the
        // Intent.
        mCustomTabActivityHelper.addCommonCustomTabsSetUp(intentBuilder, BaseSearchActivity.this);

        CustomTabActivityHelper.openCustomTab(this,
                intentBuilder.build(),
                Uri.parse(url));
    }

    @Override
    public List<ServiceAd> onGetServiceAdList() {
        // Returns the service ads from the listing-results banner configuration, or null when the
        // ads configuration or the banner configuration is missing.
        if (getAdsPresenter().getAdsConfiguration() != null && getAdsPresenter().getAdsConfiguration().getListingResultsBannerConfiguration() != null) {
            return getAdsPresenter().getAdsConfiguration().getListingResultsBannerConfiguration().getServicesAd();
        } else {
            return null;
        }
    }

    //region Error View success OnServiceListener
    @Override
    public void onResultsReceived(Integer count, StatusResponseTiming responseTiming) {
        // Skipped while the activity is finishing, so a late callback does not update the fragment
        // of a closing screen.
        if (!isFinishing()) {
            updateSearchResultsValue(count);
        }
    }

    private void updateSearchResultsValue(int results) {
        BaseSearchFragment fragment = (BaseSearchFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment != null) {
            fragment.setNumberOfResults(this, results);
        }
    }

    @Override
    public Context getContext() {
        // Returns the activity itself; the presenters and PreferencesManager use it as their
        // Context.
        return BaseSearchActivity.this;
    }
    //endregion
}
