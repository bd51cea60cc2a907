/*
 * Shows search results as markers on a map and lets the user draw an area, open a listing's
 * detail, go to filters or return to the list. onCreate puts the incoming search parameters into
 * the listing presenter, which the map fragment, the bottom sheet adapter and this activity share.
 * Each map search writes the visible boundary (and any drawn polyline) into those parameters and
 * asks that presenter for the first page; the listings come back through showListings and are
 * added to the map. The presenter is registered only between onResume and onPause. Marker taps
 * fill mMapListings, which the bottom sheet, onItemClick and openListingDetail then read.
 */
package com.jalvobex.homes.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jalvobex.homes.R;
import com.jalvobex.homes.mvp.presenters.ConfigurationPresenter;
import com.jalvobex.homes.mvp.presenters.CountriesPresenter;
import com.jalvobex.homes.mvp.presenters.FavoritesPresenter;
import com.jalvobex.homes.mvp.presenters.ListingResultsPresenter;
import com.jalvobex.homes.mvp.presenters.LoginPresenter;
import com.jalvobex.homes.mvp.presenters.SavedSearchesPresenter;
import com.jalvobex.homes.views.adapters.MapListingRecyclerAdapter;
import com.jalvobex.homes.views.application.HomesApplication;
import com.jalvobex.homes.views.fragments.MapFragment;
import com.jalvobex.homes.views.subviews.FilterTagsView;
import com.jalvobex.homes.views.utils.MapItem;
import com.jalvobex.mobile.model.entities.v4.common.Coordinates;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.Location;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.response.FavoritesResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.PolygonalLocation;
import com.jalvobex.mobile.model.entities.v4.common.response.SearchResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.StatusResponseTiming;
import com.jalvobex.mobile.model.entities.v4.enums.EnumListingType;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileSearchTypeSource;
import com.jalvobex.mvp.presenters.BaseConfigurationPresenter;
import com.jalvobex.mvp.presenters.BaseCountriesPresenter;
import com.jalvobex.mvp.presenters.BaseListingPresenter;
import com.jalvobex.mvp.presenters.BaseLoginPresenter;
import com.jalvobex.mvp.presenters.BaseSavedSearchesPresenter;
import com.jalvobex.views.activities.BaseMapActivity;
import com.jalvobex.views.fragments.BaseFragment;
import com.jalvobex.views.subviews.BaseFilterTagsView;
import com.jalvobex.views.utils.TrackingUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Search results on a map. MapFragment searches the visible area (or a drawn one) each time the
 * camera settles. A tapped marker's listing shows in the bottom sheet, a tapped cluster's listings
 * in the drawer (NavigationDrawerMapFragment). The screen is started with "search_parameters" and
 * answers its caller with the parameters of the map search under "mapData".
 */
public class MapActivity extends BaseMapActivity {

    /**
     * Request code of the detail screens started by openListingDetail; onActivityResult reads a
     * result only when it carries this code.
     */
    private static final int REQUEST_LISTING_DETAIL = 6;

    /**
     * Read from Runnables posted to the UI thread by showLoading and hideLoading, which check it
     * for null first.
     */
    ProgressBar mProgressBar;
    /**
     * Bottom sheet container: hidden at setup and by hideBottomSheet, and made visible only when a
     * single marker is tapped.
     */
    View mLayoutBottomSheet;

    private MapFragment mMapFragment;
    /**
     * Created once in setUpBottomSheet; openDrawerWithData replaces its rows on each single-marker
     * tap and setFavoriteBottomSheet redraws it.
     */
    private MapListingRecyclerAdapter mBottomSheetAdapter;
    /**
     * Listings of the tapped marker or cluster; BaseMapActivity is handed the same list.
     */
    private ArrayList<Listing> mMapListings;

    /**
     * Created lazily by getListingPresenter; every use in this class goes through that getter, so
     * the fragment, the adapter and the activity share one instance.
     */
    private BaseListingPresenter mListingPresenter;
    /**
     * Created lazily by getCountriesPresenter.
     */
    private BaseCountriesPresenter mCountriesPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // ButterKnife binds this activity's fields to views of the layout, so it has to follow
        // setContentView.
        ButterKnife.bind(this);

        // The toolbar views are looked up by hand; setDrawing writes to mDrawAreaIcon and
        // mDrawAreaIconText, so these lookups must come before the setDrawing calls further down.
        mDrawButton = findViewById(R.id.linearlayout_buttontoolbar_draw);
        mDrawAreaIcon = findViewById(R.id.imageview_buttontoolbar_draw);
        mDrawAreaIconText = findViewById(R.id.textview_buttontoolbar_draw);
        mSaveSearchIcon = findViewById(R.id.imageview_buttontoolbar_alert);

        // A missing extra gives null; getDrawnArea below then returns null, so the screen starts
        // with drawing off.
        SearchParameters searchParameters = (SearchParameters) getIntent().getSerializableExtra("search_parameters");
        // This first call also creates the shared presenter, which setUpBottomSheet and the map
        // fragment receive next.
        getListingPresenter().setSearchParameters(searchParameters);

        // Creates mBottomSheetAdapter and hides the sheet, so openDrawerWithData can fill it
        // later.
        setUpBottomSheet();
        // Must set mNavigationDrawerFragment, because setUp is called on it on the next line.
        initNavigationsDrawerFragment();
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer_map, (DrawerLayout) findViewById(R.id.drawer_layout));

        // The fragment comes from the layout. Its map asks the presenter for the search location
        // once ready, so the presenter is handed over before the fragment starts.
        mMapFragment = (MapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_map);
        // The cast holds because getListingPresenter in this class only creates a
        // ListingResultsPresenter.
        mMapFragment.setPresenter((ListingResultsPresenter) getListingPresenter());
        // A polyline in the incoming parameters brings back a drawn area: the fragment gets it and
        // the toolbar shows the remove action. Without one, the draw action is shown.
        List<Coordinates> polyline = getDrawnArea(searchParameters);
        if (polyline != null) {
            mMapFragment.setInitialPolygon(polyline);
            setDrawing(true);
        } else {
            setDrawing(false);
        }

        TrackingUtils.trackScreen(this, "MAP");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.title_activity_map));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so the presenter is registered only while this
        // activity is in the foreground.
        getListingPresenter().register();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getListingPresenter().unregister();
    }

    /**
     * The filters action of the toolbar menu opens the filters screen, like the filters button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filters) {
            onFiltersPressed();
            return true;
        }
        // Any other item goes to the base class.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 10 means the listing was discarded in the detail, 11 that its favourite state changed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, or without a listing extra, only reach the base class call
        // above.
        if (requestCode == REQUEST_LISTING_DETAIL && data != null && data.hasExtra("listing")) {
            Listing listing = (Listing) data.getSerializableExtra("listing");
            if (resultCode == 10) {
                // A discarded listing is taken out of every place that may show it: the bottom
                // sheet, the drawer and its marker on the map.
                hideBottomSheet();
                mNavigationDrawerFragment.closeDrawer();
                mMapFragment.discardListingFromMap(listing);
            } else if (resultCode == 11) {
                // A favourite change only redraws that listing's marker icon; the sheet and drawer
                // rows are left as they are.
                setFavoriteMapItem(listing);
            }
        }
    }

    //region Map fragment callbacks
    /**
     * Searches inside the visible area of the map. A drawn area, when there is one, is kept and
     * takes precedence on the server.
     */
    public void requestSearch(List<Coordinates> boundary, SearchParameters searchParameters) {
        // Creates a Location and a PolygonalLocation when they are missing, so setBoundary does
        // not run on null; getFilters itself must not be null.
        PolygonalLocation polygonalLocation = getPolygonalLocation(searchParameters);
        polygonalLocation.setBoundary(boundary);
        // The source is set on every call, replacing whatever source the parameters came with.
        searchParameters.setSearchTypeSource(EnumMobileSearchTypeSource.MAP);
        // The parameters are stored before the request, so the first page is asked for with the
        // new boundary.
        getListingPresenter().setSearchParameters(searchParameters);
        getListingPresenter().requestSearchFirstPage();
    }

    /**
     * A drawn area (polyline) restricts the search to it; a null polyline goes back to the visible
     * area. The map is searched again either way.
     */
    public void setPolylineSearchParameter(List<Coordinates> polyline, List<Coordinates> boundary) {
        // The presenter's current parameters are changed in place and passed on, so the filters
        // and other location fields stay as they were.
        SearchParameters searchParameters = getListingPresenter().getSearchParameters();
        PolygonalLocation polygonalLocation = getPolygonalLocation(searchParameters);
        // Setting null removes a drawn area, so only the boundary set in requestSearch limits the
        // next search.
        polygonalLocation.setPolyline(polyline);
        if (polyline != null) {
            // Only a drawn area is tracked here; removing one is tracked in onDrawArea.
            TrackingUtils.trackEvent(this, "MAP_INTERACTION", "DRAW_AREA", "DRAWN");
        }
        requestSearch(boundary, searchParameters);
    }

    /**
     * A tapped marker (one item) shows its listing in the bottom sheet, under the marker it
     * selects; a tapped cluster lists its listings in the drawer.
     */
    public void openDrawerWithData(Collection<MapItem> mapItems) {
        // A fresh list on every tap, so the sheet, the drawer, onItemClick and openListingDetail
        // all see the listings of the last tap only.
        mMapListings = new ArrayList<>();
        for (MapItem mapItem : mapItems) {
            mMapListings.add(mapItem.getListingHomesInfo());
        }
        // Example: a single marker gives one item and a one-row sheet; a cluster of 7 hides the
        // sheet and opens the drawer with 7 rows. An empty collection also takes the drawer
        // branch.
        if (mapItems.size() == 1) {
            loadDataSheet(mMapListings);
            mBottomSheetAdapter.setData(mMapListings, getListingPresenter());
            mLayoutBottomSheet.setVisibility(View.VISIBLE);
        } else {
            hideBottomSheet();
            loadDataIntoFragment(mMapListings, mNavigationDrawerFragment);
            mNavigationDrawerFragment.openDrawer();
        }
        // The label is the number of items tapped, for example "1" for a single marker.
        TrackingUtils.trackEvent(this, "MAP_INTERACTION", "MARKER_CLICK", String.valueOf(mapItems.size()));
    }

    /**
     * Called when drawing starts or stops, when a cluster opens and when a listing is discarded,
     * so the sheet does not keep showing a listing from an earlier tap in those cases.
     */
    public void hideBottomSheet() {
        mLayoutBottomSheet.setVisibility(View.GONE);
    }

    /**
     * The native detail for listings that have one, otherwise the ad page. listing_position is
     * sent 1-based, as the list screen does.
     */
    public void openListingDetail(Listing listing) {
        Intent intent;
        // Boolean.TRUE.equals treats a null intermediate-detail flag as false. getPartnerListing
        // is read again for search_id below, so it must be non-null for every listing opened here.
        if (listing.getListingType() == EnumListingType.WEB_NATIVE_LISTING
                || Boolean.TRUE.equals(listing.getPartnerListing().getIntermediateDetail())) {
            intent = new Intent(this, IntermediateDetailActivity.class);
        } else {
            intent = new Intent(this, ListingDetailActivity.class);
        }
        // Example: the third listing of the last tap has index 2 and is sent as 3; a listing not
        // in mMapListings, or a call before any tap, gives -1 and is sent as 0.
        int position = mMapListings != null ? mMapListings.indexOf(listing) : -1;
        intent.putExtra("listing", listing);
        intent.putExtra("search_id", listing.getPartnerListing().getSearchID());
        intent.putExtra("listing_position", position + 1);
        intent.putExtra("search_parameters", getListingPresenter().getSearchParameters());
        // Started for a result, so discards and favourite changes in the detail come back through
        // onActivityResult.
        startActivityForResult(intent, REQUEST_LISTING_DETAIL);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        TrackingUtils.trackClickEvent(this, listing);
    }

    /**
     * Called from the marker thread of MapFragment as well, so the change is posted.
     */
    @Override
    public void showLoading() {
        // The posted block reads mProgressBar when it runs, not when it is posted, and skips it
        // while it is null.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }
    //endregion

    //region Button toolbar
    void onSaveSearchClick() {
        onSaveSearch();
    }

    /**
     * Back to the list with the parameters of the map search.
     */
    void onShowResultsAsList() {
        // The caller gets the presenter's current parameters, with the boundary and any drawn
        // polyline of the last map search.
        Intent data = new Intent();
        data.putExtra("mapData", getListingPresenter().getSearchParameters());
        setResult(RESULT_OK, data);
        TrackingUtils.trackEvent(this, "MAP_INTERACTION", "SHOW_LIST", null);
        finish();
    }

    /**
     * Starts drawing an area, or removes the one drawn.
     */
    void onDrawArea() {
        hideBottomSheet();
        // In this class isDrawing is changed only through setDrawing, which also switches the
        // button's icon and label to match.
        if (isDrawing) {
            mMapFragment.stopDrawingPolyline();
            setDrawing(false);
            TrackingUtils.trackEvent(this, "MAP_INTERACTION", "DRAW_AREA", "REMOVED");
        } else {
            mMapFragment.drawPolylineMode();
            setDrawing(true);
            TrackingUtils.trackEvent(this, "MAP_INTERACTION", "DRAW_AREA", "STARTED");
        }
    }

    void onFiltersPressed() {
        Intent intent = new Intent(this, FiltersActivity.class);
        // Started without a result, so changes made in the filters screen do not come back through
        // onActivityResult.
        intent.putExtra("search_parameters", getListingPresenter().getSearchParameters());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        TrackingUtils.trackEvent(this, "MAP_INTERACTION", "FILTERS", null);
    }
    //endregion

    //region ListingView / FavoritesView
    /**
     * The listings of the page are added to the map; the camera is placed on the first page.
     */
    @Override
    public void showListings(SearchResponse searchResponse) {
        // A missing or empty page adds no markers and leaves the camera where it is; its timing is
        // still tracked below.
        if (searchResponse.getListing() != null && !searchResponse.getListing().isEmpty()) {
            ArrayList<Listing> listings = new ArrayList<>(searchResponse.getListing());
            mMapFragment.addItems(listings);
            // Only the first page moves the camera, so later pages add markers without changing
            // the view.
            if (getListingPresenter().getPageCounter() == 1) {
                mMapFragment.moveCamera(listings);
            }
        }
        if (searchResponse.getStatus() != null) {
            trackResponseTiming(searchResponse.getStatus().getResponseTimingMillis());
        }
    }

    @Override
    public void trackResponseTiming(StatusResponseTiming statusResponseTiming) {
        TrackingUtils.trackTimingEvent(this, statusResponseTiming);
    }

    @Override
    public void onNumberOfResultsReceived(int numberOfResults) {
    }

    @Override
    public void showReferredListingDeeplink(Listing listing) {
    }

    @Override
    public boolean isListEmpty() {
        // True until a marker or cluster has been tapped, and after a tap that gave an empty
        // collection.
        return mMapListings == null || mMapListings.isEmpty();
    }

    @Override
    public void showFavorites(FavoritesResponse favoritesResponse) {
    }

    @Override
    public void favoriteAdded() {
        TrackingUtils.trackEvent(this, "ENGAGEMENT", "LISTING", "SAVED");
    }

    @Override
    public void favoriteRemoved() {
        TrackingUtils.trackEvent(this, "ENGAGEMENT", "LISTING", "UNSAVED");
    }

    @Override
    public boolean addFavorite(Listing listing) {
        // The cast relies on getFavoritePresenter creating a FavoritesPresenter; an instance
        // already held in mFavoritesPresenter must be of that type as well.
        return ((FavoritesPresenter) getFavoritePresenter()).addFavorite(listing);
    }

    @Override
    public boolean removeFavorite(Listing listing) {
        return ((FavoritesPresenter) getFavoritePresenter()).removeFavorite(listing);
    }

    @Override
    protected void setFavoriteBottomSheet(boolean isFavourite) {
        // The flag is not read; the whole sheet list is redrawn.
        mBottomSheetAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setFavoriteMapItem(Listing item) {
        mMapFragment.updateMarkerIcon(item);
    }
    //endregion

    //region OnListingDetailListener / OnListingClickListener
    @Override
    public void onListingClicked(Listing listing) {
        openListingDetail(listing);
        getListingPresenter().setListingAsVisited(listing);
    }

    @Override
    public void onItemClick(int position) {
        // Clicks before any tap, or at positions outside mMapListings, are ignored; with 3
        // listings, positions 0 to 2 open a detail and 3 does nothing.
        if (mMapListings != null && position >= 0 && position < mMapListings.size()) {
            onListingClicked(mMapListings.get(position));
        }
    }

    /**
     * The bottom sheet and drawer rows are not swiped, so listings are neither shared nor discarded
     * here.
     */
    @Override
    public void onShareListingItem(Object listing, int position) {
    }

    @Override
    public void onDiscardListingItem(int position, Object listing) {
    }

    @Override
    public void onUndoListingItem(Object listing) {
    }

    @Override
    public void onFragmentReady(BaseFragment hostFragment) {
    }

    /**
     * The map shows no filter tags.
     */
    @Override
    public void onRemoveFilter(String filterTag) {
    }

    @Override
    public void onRemoveFilterAnimationEnded() {
    }
    //endregion

    //region Presenters and classes
    @Override
    protected BaseListingPresenter getListingPresenter() {
        // Created on the first call, which onCreate makes before setUpBottomSheet and before the
        // map fragment gets the presenter, so both receive this instance.
        if (mListingPresenter == null) {
            mListingPresenter = new ListingResultsPresenter(this, this, HomesApplication.getBaseComponent(this),
                    HomesApplication.getComponent(this));
        }
        return mListingPresenter;
    }

    @Override
    protected BaseListingPresenter getFavoritePresenter() {
        // The same lazy pattern as the other getters: the field is inherited, so an instance
        // already held is returned as it is.
        if (mFavoritesPresenter == null) {
            mFavoritesPresenter = new FavoritesPresenter(this, this, HomesApplication.getBaseComponent(this),
                    HomesApplication.getComponent(this));
        }
        return mFavoritesPresenter;
    }

    @Override
    protected BaseSavedSearchesPresenter getSavedSearchesPresenter() {
        if (mSavedSearchesPresenter == null) {
            mSavedSearchesPresenter = new SavedSearchesPresenter(this, this, HomesApplication.getBaseComponent(this),
                    HomesApplication.getComponent(this));
        }
        return mSavedSearchesPresenter;
    }

    @Override
    protected BaseCountriesPresenter getCountriesPresenter() {
        if (mCountriesPresenter == null) {
            mCountriesPresenter = new CountriesPresenter(HomesApplication.getBaseComponent(this),
                    HomesApplication.getComponent(this));
        }
        return mCountriesPresenter;
    }

    @Override
    protected BaseConfigurationPresenter getConfigurationPresenter() {
        if (mConfigurationPresenter == null) {
            mConfigurationPresenter = new ConfigurationPresenter(this, HomesApplication.getBaseComponent(this),
                    HomesApplication.getComponent(this));
        }
        return mConfigurationPresenter;
    }

    @Override
    protected BaseLoginPresenter getLoginPresenter() {
        if (mLoginPresenter == null) {
            mLoginPresenter = new LoginPresenter(HomesApplication.getBaseComponent(this),
                    HomesApplication.getComponent(this));
        }
        return mLoginPresenter;
    }

    @Override
    protected Class getSavedSearchesActivity() {
        return SavedActivity.class;
    }

    @Override
    protected BaseFilterTagsView getFilterTagsView(ViewGroup parentView) {
        // Built once, with the parentView of the first call; later calls return that view and
        // ignore their parentView.
        if (mFilterTagsView == null) {
            mFilterTagsView = new FilterTagsView(parentView, this);
        }
        return mFilterTagsView;
    }

    /**
     * The map has no location field, so the device location is not asked for here.
     */
    @Override
    public void buildLocationObj() {
    }
    //endregion

    //region Private
    private void setUpBottomSheet() {
        // The list starts empty with the shared presenter; openDrawerWithData replaces its data on
        // each single-marker tap.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_bottom_sheet);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBottomSheetAdapter = new MapListingRecyclerAdapter(new ArrayList<Listing>(),
                (ListingResultsPresenter) getListingPresenter(), this, this);
        recyclerView.setAdapter(mBottomSheetAdapter);
        hideBottomSheet();
    }

    /**
     * The polygonal location of the search location, created when missing.
     */
    private PolygonalLocation getPolygonalLocation(SearchParameters searchParameters) {
        // Example: parameters with no location get a new Location holding a new PolygonalLocation,
        // so callers can set a boundary or polyline right away.
        if (searchParameters.getFilters().getLocation() == null) {
            searchParameters.getFilters().setLocation(new Location());
        }
        Location location = searchParameters.getFilters().getLocation();
        if (location.getPolygonalLocation() == null) {
            location.setPolygonalLocation(new PolygonalLocation());
        }
        return location.getPolygonalLocation();
    }

    private List<Coordinates> getDrawnArea(SearchParameters searchParameters) {
        // Unlike getPolygonalLocation, this creates nothing: a null anywhere along the chain gives
        // null, meaning there is no drawn area.
        if (searchParameters != null && searchParameters.getFilters() != null
                && searchParameters.getFilters().getLocation() != null
                && searchParameters.getFilters().getLocation().getPolygonalLocation() != null) {
            return searchParameters.getFilters().getLocation().getPolygonalLocation().getPolyline();
        }
        return null;
    }

    private void setDrawing(boolean drawing) {
        // Keeps the flag and the toolbar button in step: while drawing, the button offers to
        // remove the area, otherwise to draw one.
        isDrawing = drawing;
        mDrawAreaIconText.setText(drawing ? R.string.map_remove_area : R.string.map_draw_area);
        mDrawAreaIcon.setImageResource(drawing ? R.drawable.ic_map_remove_area : R.drawable.ic_map_draw_area);
    }
    //endregion
}
