/*
 * Abstract screen that inflates the about layout, sets up the toolbar with up navigation and fills
 * a RecyclerView with the apps listed in the about configuration, labelled with the selected
 * country's name. Subclasses supply the two presenters the screen reads from, and both must be
 * usable by the time onCreate runs. Opening the screen records a screen view and an engagement
 * event. Leaving it, whether by the back key or the up arrow, plays a slide-out-to-the-right
 * animation.
 */
package com.jalvobex.views.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jalvobex.mobile.model.entities.v4.common.AppToShow;
import com.jalvobex.mvp.presenters.BaseConfigurationPresenter;
import com.jalvobex.mvp.presenters.BaseCountriesPresenter;
import com.jalvobex.views.R;
import com.jalvobex.views.adapters.AboutRecyclerAdapter;
import com.jalvobex.views.utils.TrackingUtils;

import java.util.List;

public abstract class BaseAboutActivity extends BaseActionBarActivity {

    protected BaseConfigurationPresenter mConfigurationPresenter;
    protected BaseCountriesPresenter mCountriesPresenter;
    private RecyclerView mJalvobexAppsRv;
    private List<AppToShow> mMitualAppsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // setupActionBar must run before setToolbarTitle, because the title is written only into a
        // Toolbar that setupActionBar has already looked up.
        setupActionBar();
        setToolbarTitle(getResources().getString(R.string.title_activity_about));

        mJalvobexAppsRv = ButterKnife.findById(this, R.id.jalvobex_app_rv);
        // The app list must be loaded before drawJalvobexApplicationsList, which hands it to the
        // adapter.
        mMitualAppsList = getConfigurationPresenter().getAboutConfiguration().getAppToShow();

        drawJalvobexApplicationsList();

        TrackingUtils.trackScreen(this, "ABOUT");
        TrackingUtils.trackEvent(this, "ENGAGEMENT", "ABOUT_JALVOBEX", "OPEN_ABOUT");
    }

    private void drawJalvobexApplicationsList() {
        // The country name is read once here, so the adapter keeps the name that was selected when
        // the screen opened.
        String country = getCountriesPresenter().getSelectedCountry().getCountryName();
        AboutRecyclerAdapter adapter = new AboutRecyclerAdapter(mMitualAppsList, this, country);
        mJalvobexAppsRv.setAdapter(adapter);
        mJalvobexAppsRv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation is routed through onBackPressed, so the up arrow gets the same slide
        // animation as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    protected abstract BaseConfigurationPresenter getConfigurationPresenter();

    protected abstract BaseCountriesPresenter getCountriesPresenter();

}
