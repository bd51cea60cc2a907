/*
 * Shows a single listing on a map hosted by MapDetailFragment, with a row of tabs and a button to
 * recenter on the listing. onCreate inflates the layout, builds the tabs and the button, and then
 * checks Play services. Only when that check passes and the intent carries a "listing" extra does
 * it register the place autocomplete fragment and attach the map fragment. Tab selections resolve
 * a position to an entry in the tabs array and call the matching fragment method. The loading,
 * snackbar and button-visibility methods are meant to be called by the fragment, and the first
 * three post to the UI thread.
 */
package com.jalvobex.homes.views.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.jalvobex.homes.R;
import com.jalvobex.homes.views.fragments.MapDetailFragment;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.homes.PartnerListingHome;
import com.jalvobex.views.activities.BaseActionBarActivity;
import com.jalvobex.views.utils.TrackingUtils;

public class MapDetailActivity extends BaseActionBarActivity implements PlaceSelectionListener {

  /**
   * This is the request code passed to the Play services error dialog.
   */
  private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;
  private PartnerListingHome mListing;
  private MapDetailFragment mMapFragment;
  private ProgressBar mProgressBar;
  /*========================= UI Elements =========================*/
  FloatingActionButton fabCenterListing;
  private TabLayout tabLayout;
  /**
   * Toggled by changeMapType; it starts true, meaning the normal map type.
   */
  private boolean mapTypeMap = true;

  /*================= Activity Life-Cycle Implementation ===================*/
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_map_detail);

    fabCenterListing = (FloatingActionButton) findViewById(R.id.fab_map_detail_center_listing);
    mProgressBar = (ProgressBar) findViewById(R.id.progressbar_map);

    setupActionBar();
    // The tabs and the button are wired before mMapFragment exists; their click handlers use the
    // fragment only once the user taps.
    setDetailTabs();
    setCenterListingFAB();

    if (checkPlayServices()) {
      Intent intentGetExtras = getIntent();
      // Both the extras bundle and the "listing" key are required; without them, neither the
      // places fragment nor the map fragment is loaded.
      if (intentGetExtras.getExtras() != null && intentGetExtras.hasExtra("listing")) {
        // The extra is cast to Listing, and its partner listing to PartnerListingHome, so any
        // other subtype fails with a ClassCastException.
        mListing = (PartnerListingHome) ((Listing) getIntent().getSerializableExtra("listing")
            ).getPartnerListing();
        loadGooglePlaces();
        // The whole extras bundle, including the listing, becomes the fragment's arguments.
        loadMapFragment(getIntent().getExtras());
      }
    }

    //Analytics
    TrackingUtils.trackScreen(this, "MAP_DETAIL");
  }

  private void setCenterListingFAB() {
    // bringToFront keeps the button drawn above its siblings, such as the map frame.
    fabCenterListing.bringToFront();
    fabCenterListing.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        mMapFragment.moveToListing();
      }
    });

    showCenterListingFab();
  }

  protected void setDetailTabs() {
    drawTabs();
  }

  private void loadGooglePlaces() {
    //Register google places autocompletefragment
    PlaceAutocompleteFragment fragment = (PlaceAutocompleteFragment) getFragmentManager()
        .findFragmentById(R.id.autocomplete_fragment);
    // The filter is built once and shared with the autocomplete fragment. Selected places are
    // delivered to this activity's onPlaceSelected and onError.
    AutocompleteFilter autocompleteFilter = new AutocompleteFilter.Builder()
        .setTypeFilter(5)
        .build();
    fragment.setFilter(autocompleteFilter);
    fragment.setOnPlaceSelectedListener(this);
  }

  @Override public void onBackPressed() {
    // Back finishes the activity directly, as the toolbar home button does.
    finish();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  private boolean checkPlayServices() {
    GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
    // The application context is enough for the availability check; the dialog below needs the
    // activity itself.
    final int resultCode = googleAPI.isGooglePlayServicesAvailable(getApplicationContext());

    if (resultCode != ConnectionResult.SUCCESS) {
      runOnUiThread(new Runnable() {
        public void run() {
          // A user-resolvable error gets the Play services dialog. Any other failure gets a long
          // toast.
          if (GoogleApiAvailability.getInstance().isUserResolvableError(resultCode)) {
            GoogleApiAvailability.getInstance()
                .getErrorDialog(getActivity(), resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
                .show();
          } else {
            Toast.makeText(getApplicationContext(),
                getString(R.string.google_play_service_not_avaiable), Toast.LENGTH_LONG).show();
          }
        }
      });

      // Returning false makes onCreate skip loading the listing and the map.
      return false;
    }

    return true;
  }

  protected void loadMapFragment(Bundle bundle) {

    mMapFragment = new MapDetailFragment();
    mMapFragment.setArguments(bundle);

    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    // replace swaps out any fragment already in framelayout_map. The commit runs asynchronously,
    // so the fragment is not attached when this method returns.
    fragmentTransaction.replace(R.id.framelayout_map, mMapFragment).commit();
  }

  /*
   * Detail tabs
   */
  private void drawTabs() {
    tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
    tabLayout.setVisibility(View.VISIBLE);

    // Tabs are added in array order, so a tab's position equals its index in tabs. executeTab
    // relies on this.
    for (DetailTabItem mTab : tabs) {
      tabLayout.addTab(tabLayout.newTab()
          .setCustomView(getTabView(this, mTab.nameResource, mTab.iconResource)));
    }

    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        executeTab();
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {
      }

      @Override public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting a tab reruns its action only when singleClick is false. Of the entries in
        // tabs, only satellite qualifies, so tapping it again toggles the map type again.
        if (!tabs[tabLayout.getSelectedTabPosition()].singleClick) {
          executeTab();
        }
      }
    });
  }

  /**
   * This is an instance initializer, so it is filled before onCreate calls drawTabs. Each id must
   * match a case in executeTab; an id with no case does nothing.
   */
  private DetailTabItem[] tabs = new DetailTabItem[] {
      new DetailTabItem("bar_text_satellite", R.string.bar_text_satellite,
          R.drawable.ic_satellite_black_24dp, false),
      new DetailTabItem("bar_text_hospital", R.string.bar_text_hospital,
          R.drawable.ic_local_hospital_black_24dp, true),
      new DetailTabItem("bar_text_school", R.string.bar_text_school, R.drawable.ic_school_black_24dp,
          true),
      new DetailTabItem("bar_text_subway", R.string.bar_text_subway,
          R.drawable.ic_directions_subway_black_24dp, true),
      new DetailTabItem("bar_text_supermarkets", R.string.bar_text_supermarkets,
          R.drawable.ic_shopping_cart_black_24dp, true) };

  /**
   * Describes one tab: the id used by executeTab, its label and icon resources, and whether
   * reselecting it is ignored.
   */
  private class DetailTabItem {
    String id;
    int nameResource;
    int iconResource;
    boolean singleClick;

    DetailTabItem(String id, int nameResource, int iconResource, boolean singleClick) {
      this.id = id;
      this.nameResource = nameResource;
      this.iconResource = iconResource;
      this.singleClick = singleClick;
    }
  }

  /**
   * Get tab view
   *
   * @param context context used to inflate the tab
   * @param nameResource name to set to tab
   * @param iconResource icon to set to tab
   * @return view to be put as tab
   */
  public View getTabView(Context context, int nameResource, int iconResource) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // The tab layout is inflated without a parent; the TabLayout hosts it through setCustomView.
    View layout = inflater.inflate(R.layout.scrollable_layout_tabs_toolbar, null);

    TextView tvTab = (TextView) layout.findViewById(R.id.textview_tab);
    tvTab.setText(context.getString(nameResource));

    AppCompatImageView imgTab = (AppCompatImageView) layout.findViewById(R.id.imageview_tab);
    imgTab.setImageResource(iconResource);

    return layout;
  }

  public void executeTab() {
    // Maps the selected tab's position back to its entry in tabs and dispatches on its id.
    String id = tabs[tabLayout.getSelectedTabPosition()].id;
    switch (id) {
      case "bar_text_hospital":
        this.mMapFragment.showHospitals();
        break;
      case "bar_text_school":
        this.mMapFragment.showSchools();
        break;
      case "bar_text_subway":
        this.mMapFragment.showSubway();
        break;
      case "bar_text_supermarkets":
        this.mMapFragment.showSuperMarkets();
        break;
      case "bar_text_satellite":
        changeMapType();
        break;
      case "bar_text_center_in_listing":
        this.mMapFragment.moveToListing();
        break;
    }
  }

  /**
   * Changes the view to Satellite or Normal on the map
   */
  public void changeMapType() {
    // Worked example: mapTypeMap starts true. The first satellite tap sets it to false, shows the
    // roads label and icon, and calls showAsMap(false). The next tap restores the satellite label
    // and calls showAsMap(true).
    mapTypeMap = !mapTypeMap;
    View view;

    TabLayout.Tab item = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
    if (item != null) {
      if (item.getCustomView() != null) {
        // Emptying the container of the current custom view means the replacement from getTabView
        // is the only content left in the tab.
        ViewParent viewParent = item.getCustomView().getParent();
        if (viewParent != null) {
          ((ViewGroup) viewParent).removeAllViews();
        }
      }

      if (mapTypeMap) {
        view = getTabView(this, R.string.bar_text_satellite, R.drawable.ic_satellite_black_24dp);
        item.setCustomView(view);
      } else {
        view = getTabView(this, R.string.bar_text_roads, R.drawable.ic_map_24dp);
        item.setCustomView(view);
      }
    }

    // The fragment is updated even when no tab is selected and the label swap was skipped.
    this.mMapFragment.showAsMap(mapTypeMap);
  }

  public void showLoading() {
    // Posting to the UI thread lets callers on other threads toggle the progress bar.
    runOnUiThread(new Runnable() {
      @Override public void run() {
        mProgressBar.setVisibility(View.VISIBLE);
      }
    });
  }

  public void hideLoading() {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        mProgressBar.setVisibility(View.GONE);
      }
    });
  }

  public void showSnackbarMessage(final String message) {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        // The snackbar anchors to the coordinator layout so it sits relative to the floating
        // button.
        Snackbar.make(findViewById(R.id.coordinatorlayout_map_detail_container), message,
            Snackbar.LENGTH_LONG).show();
      }
    });
  }

  /**
   * Hide the FAB centering button
   */
  public void hideCenterListingFab() {
    // Hiding only a visible button avoids repeating the hide on a button already hidden.
    if (fabCenterListing.getVisibility() == View.VISIBLE) {
      fabCenterListing.hide();
    }
  }

  /**
   * Show the FAB centering button
   */
  public void showCenterListingFab() {
    // Only a button whose visibility is GONE is shown. setCenterListingFAB calls this at startup.
    if (fabCenterListing.getVisibility() == View.GONE) {
      fabCenterListing.show();
    }
  }

  private Activity getActivity() {
    // Inside the Runnable in checkPlayServices, this refers to the Runnable, so the dialog gets
    // the activity through this method.
    return this;
  }

  @Override public void onPlaceSelected(Place place) {

  }

  @Override public void onError(Status status) {

  }
}
