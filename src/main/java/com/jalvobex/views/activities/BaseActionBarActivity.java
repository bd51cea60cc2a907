/*
 * Abstract activity base that installs the layout's Toolbar as the action bar, writes into its
 * custom title and subtitle views, and adds slide-animated navigation helpers. It carries
 * SingletonCommon across activity recreation: the whole singleton is saved as a Serializable in
 * onSaveInstanceState and then copied back, field by field, into the live instance on restore.
 * First-run tutorial hints are drawn with TapTargetView. Each hint is keyed by a name in the
 * initial_vars preferences, and once that key exists the hint is not shown again. setupActionBar
 * or its no-up variant must run before the title setters, which act only once mToolbar is set.
 */
package com.jalvobex.views.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.views.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BaseActionBarActivity extends ErrorHandlingActivity {

    /**
     * Set only by the two setupActionBar methods; it stays null until one of them runs, or when
     * the layout has no R.id.toolbar view, and in that case every title helper does nothing.
     */
    protected Toolbar mToolbar;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes this activity directly with the default transition; BaseAboutActivity
        // overrides this to route up through its animated onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the key "singleton" and read back under the same key; serialization throws
        // at runtime if anything the singleton holds is not itself Serializable.
        outState.putSerializable("singleton", SingletonCommon.getInstance());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Android calls onRestoreInstanceState only when a saved bundle exists, so the bundle is
        // non-null here, and the cast relies on the entry written by onSaveInstanceState.
        SingletonCommon savedInstance = (SingletonCommon) savedInstanceState.
                getSerializable("singleton");
        restoreSingleton(savedInstance);
    }

    /**
     * Copies each saved field into the instance returned by getInstance, so later callers see the
     * restored values; a SingletonCommon field that is not listed here is not restored.
     */
    private void restoreSingleton(SingletonCommon savedInstance) {

        SingletonCommon.getInstance().setConfiguration(savedInstance.getConfiguration());
        SingletonCommon.getInstance().setCountries(savedInstance.getCountries());
        SingletonCommon.getInstance().setHeadersInfo(savedInstance.getHeadersInfo());
        SingletonCommon.getInstance().setPathToPersist(savedInstance.getPathToPersist());
        SingletonCommon.getInstance().setUserResponse(savedInstance.getUserResponse());
        SingletonCommon.getInstance().setUserCountryCode(savedInstance.getUserCountryCode());
        SingletonCommon.getInstance().setConfigurationRequestOngoing(savedInstance.isConfigurationRequestOngoing());
        SingletonCommon.getInstance().setCountriesRequestOngoing(savedInstance.isCountriesRequestOngoing());
        SingletonCommon.getInstance().setModifiedListingFromChromeTab(savedInstance.getListingModifiedFromChromeTab());
    }

    /**
     * Shows the up arrow and hides the built-in title, because titles go into the toolbar's own
     * R.id.toolbar_title view through setToolbarTitle.
     */
    public void setupActionBar() {

        mToolbar = (Toolbar) this.findViewById(R.id.toolbar);
        // Set the Toolbar to act as the ActionBar for the Activity
        if (mToolbar != null) {
            this.setSupportActionBar(mToolbar);
        }

        // Make sure we have access to the ActionBar
        ActionBar actionBar = this.getSupportActionBar();
        // getSupportActionBar can still return null when no toolbar was found and the theme
        // provides no action bar.
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Same setup as setupActionBar, except that the up arrow and home icon stay hidden.
     */
    public void setupActionBarWithHomeUpDisabled() {

        mToolbar = (Toolbar) this.findViewById(R.id.toolbar);
        // Set the Toolbar to act as the ActionBar for the Activity
        if (mToolbar != null) {
            this.setSupportActionBar(mToolbar);
        }

        // Make sure we have access to the ActionBar
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        }
    }

    /**
     * Writes into the toolbar's own title TextView, and does nothing when setup has not run or the
     * layout lacks R.id.toolbar_title.
     */
    public void setToolbarTitle(String title) {
        if (mToolbar != null) {
            // Clearing the activity title keeps it from showing alongside the custom title view.
            setTitle("");
            TextView tv = (TextView) mToolbar.findViewById(R.id.toolbar_title);
            if (tv != null) {
                tv.setText(title);
            }
        }
    }

    public void setToolbarSubtitle(String subtitle) {
        if (mToolbar != null) {
            TextView tv = (TextView) mToolbar.findViewById(R.id.toolbar_subtitle);
            if (tv != null) {
                // A null or empty subtitle hides the view with GONE so it takes no space. For
                // example, "" collapses it and "3 results" makes it visible with that text.
                if(!TextUtils.isEmpty(subtitle)) {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(subtitle);
                }
                else {
                    tv.setVisibility(View.GONE);
                }
            }
        }
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * True only when this activity was started with startActivityForResult, because
     * getCallingActivity returns null otherwise.
     */
    public boolean isActivityCalling() {
        return getCallingActivity() != null;
    }

    /**
     * Expects a language and a country joined by an underscore, so "es_ES" gives language "es" and
     * country "ES". A value with no underscore makes split return one element, and the [1] access
     * then throws ArrayIndexOutOfBoundsException. Null or empty input leaves the locale unchanged.
     */
    protected void setLocale(String bcp47Country) {
        if (!TextUtils.isEmpty(bcp47Country)) {
            String language = bcp47Country.split("_")[0];
            String country = bcp47Country.split("_")[1];

            Configuration config = new Configuration();
            Locale locale = new Locale(language, country);
            config.locale = locale;

            getBaseContext().getResources().updateConfiguration(config,
                    getResources().getDisplayMetrics());
        }
    }

    /**
     * overridePendingTransition must follow startActivity directly to apply to that launch: the
     * new screen slides in from the right while this one slides out to the left.
     */
    public void startActivityFromRight(Intent intent) {
        startActivity(intent);
        slideFromRightToLeft();
    }

    private void slideFromRightToLeft() {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void startActivityForResultFromRight(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        slideFromRightToLeft();
    }

    /**
     * Mirror of startActivityFromRight: the new screen enters from the left, using the same
     * animation pair as BaseAboutActivity's back navigation.
     */
    public void startActivityFromLeft(Intent intent) {
        startActivity(intent);
        slideFromLeftToRight();
    }

    private void slideFromLeftToRight() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public void startActivityForResultFromLeft(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        slideFromLeftToRight();
    }

    /**
     * A hint is due only when its anchor view exists and its preference key has never been
     * written. The stored value is ignored, so a key saved as false still counts as shown.
     */
    private boolean targetHasToShow(View view, String preferencename) {
        Boolean targetHasBeenShown = getSharedPreferences("initial_vars", 0)
                .contains(preferencename);
        if (view != null && !targetHasBeenShown) {
            return true;
        }
        return false;
    }


    /**
     * findViewById here only confirms that the menu item is present; TapTarget then locates it
     * again by id inside the toolbar.
     */
    public void showTutorialOnToolbarView(final int itemId, final int titleId, final int descriptionId, final String
            preferenceName) {
        if (targetHasToShow(findViewById(itemId), preferenceName)) {
            TapTarget target = TapTarget.forToolbarMenuItem(getToolbar(),
                    itemId,
                    getString(titleId),
                    getString(descriptionId));
            showTutorialOnView(target, preferenceName);
        }
    }

    /**
     * The four arrays are read in parallel by index and ids sets the count, so the other three
     * must be at least as long. For example, with two ids where the first key already exists, only
     * the second view becomes a target.
     */
    public void showTutorialOnViewSequence(int[] ids, int[] titles, int[] descriptions, String[] preferencesName) {

        List<TapTarget> targetList = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            if (targetHasToShow(findViewById(ids[i]), preferencesName[i])) {
                TapTarget target = TapTarget.forView(findViewById(ids[i]), getString(titles[i]),
                        getString(descriptions[i]))
                        .outerCircleColor(R.color.tertiary_semi_transparent)      // Specify a color for the outer circle
                        .targetCircleColor(R.color.tertiary)   // Specify a color for the target circle
                        .transparentTarget(true)           // Specify whether the target is transparent (displays
                        // the content underneath)
                        .targetRadius(50)                  // Specify the target radius (in dp)
                        .dimColor(R.color.black)            // If set, will dim behind the view with 30% opacity of
                        // the given color
                        .titleTextDimen(R.dimen.text_size_title)      // Specify a custom text size for the title
                        .descriptionTextColor(R.color.white)            // Specify a color for the description text
                        .descriptionTextDimen(R.dimen.text_size_title_small)
                        .descriptionTextAlpha(0.9F);            // Specify the alpha (transparency) of the
                // description text
                targetList.add(target);
                // The key is stored when the target is queued, before the sequence plays, so a
                // hint that is never displayed after the delay still counts as shown.
                getSharedPreferences("initial_vars", 0).edit().putBoolean(preferencesName[i], true).apply();
            }
        }
        // An empty list means every hint was already shown or had no view, so no sequence is
        // started.
        if (targetList.size() > 0) {
            TapTargetSequence sequence = new TapTargetSequence(this)
                    .targets(targetList);

            final TapTargetSequence t= sequence;
            // new Handler() binds to the calling thread's Looper and throws on a thread without
            // one, so these methods must be called on the main thread; the sequence starts one
            // second later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    t.start();
                }
            }, 1000);
        }
    }

    /**
     * Overload anchored by view id; it skips the hint silently when no such view is in the current
     * layout.
     */
    public void showTutorialOnView(final int id, final int titleId, final int descriptionId, final String
            preferenceName) {
        if (targetHasToShow(findViewById(id), preferenceName)) {
            TapTarget target = TapTarget.forView(findViewById(id), getString(titleId), getString(descriptionId));
            showTutorialOnView(target, preferenceName);
        }
    }

    /**
     * Overload for a View the caller already holds; a null view skips the hint.
     */
    public void showTutorialOnView(final View view, final int titleId, final int descriptionId, final String
            preferenceName) {
        if (targetHasToShow(view, preferenceName)) {
            TapTarget target = TapTarget.forView(view, getString(titleId), getString(descriptionId));
            showTutorialOnView(target, preferenceName);
        }
    }


    /**
     * Styles and shows a single target one second later, with a 90dp radius instead of the 50dp
     * used in sequences. The preference key is written immediately rather than after the delay, so
     * the hint counts as shown even if the activity finishes within that second.
     */
    private void showTutorialOnView(final TapTarget target, final String preferenceName) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TapTargetView.showFor(BaseActionBarActivity.this,                 // `this` is an Activity
                        target.outerCircleColor(R.color.tertiary_semi_transparent)      // Specify a color for the outer circle
                                .targetCircleColor(R.color.tertiary)   // Specify a color for the target circle
                                .transparentTarget(true)           // Specify whether the target is transparent (displays
                                // the content underneath)
                                .targetRadius(90)                  // Specify the target radius (in dp)
                                .dimColor(R.color.black)            // If set, will dim behind the view with 30% opacity of
                                // the given color
                                .titleTextDimen(R.dimen.text_size_title)      // Specify a custom text size for the title
                                .descriptionTextColor(R.color.white)            // Specify a color for the description text
                                .descriptionTextDimen(R.dimen.text_size_title_small)
                                .descriptionTextAlpha(0.9F)            // Specify the alpha (transparency) of the
                        // description text
                );
            }
        }, 1000);
        SharedPreferences.Editor editor = getSharedPreferences("initial_vars", 0).edit();
        editor.putBoolean(preferenceName, true).apply();
    }

}
