/*
 * Adapts the shared locations screen for this app. It supplies the settings screen class and the
 * map API key from resources, and makes the custom-zone button visible.
 */
package com.jalvobex.homes.views.activities;

import android.os.Bundle;
import android.view.View;

import com.jalvobex.homes.R;
import com.jalvobex.views.activities.BaseLocationsActivity;

public class LocationsActivity extends BaseLocationsActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // This must come after super.onCreate, which is expected to have set mCustomZoneViewButton.
    mCustomZoneViewButton.setVisibility(View.VISIBLE);
  }

  @Override
  protected Class getSettingsActivityClass() {
    return SettingsActivity.class;
  }

  @Override
  protected String getGoogleApiKey() {
    // The key is read from string resources on each call rather than cached.
    return getResources().getString(R.string.google_api_key);
  }
}
