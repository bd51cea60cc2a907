/*
 * Shows an alert that names the picked country, once per installation, and offers to open the
 * settings activity passed in. A flag in the preferences records that it was shown. The activity
 * hears about the dismissal only if it implements the nested listener interface. A call with a
 * null country, or after the flag is set, does nothing.
 */
package com.jalvobex.views.utils.UI;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.jalvobex.mobile.model.entities.v4.common.Country;
import com.jalvobex.views.R;
import com.jalvobex.views.utils.PreferencesManager;

/**
 * Tells the user, once per installation, which country the app has picked, and offers to change
 * it in the settings screen. The activity, when it implements {@link OnCountrySelectionListener},
 * is told when the dialog is gone.
 */
public class CountrySelectionDialog {

    /**
     * Preferences key of the once-only flag, shared by every instance of this dialog.
     */
    private static final String COUNTRY_SELECTION_SHOWN_KEY = "select_country_dialog_showed";

    private final Activity mActivity;
    private final Country mCountry;
    private final Class mSettingsActivity;

    public CountrySelectionDialog(Activity activity, Country country, Class settingsActivity) {
        mActivity = activity;
        mCountry = country;
        mSettingsActivity = settingsActivity;
    }

    public void showCountrySelection() {
        PreferencesManager.initializeInstance(mActivity);
        PreferencesManager preferences = PreferencesManager.getInstance();
        if (mCountry == null || preferences.getBoolean(COUNTRY_SELECTION_SHOWN_KEY)) {
            return;
        }
        // The flag is stored before the dialog is built, so a second call made while this dialog
        // is still open returns at the check above.
        preferences.setBoolean(COUNTRY_SELECTION_SHOWN_KEY, true);

        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.country_selection_title)
                .setMessage(mActivity.getString(R.string.country_selection_message, mCountry.getCountryName()))
                .setPositiveButton(R.string.country_selection_keep, null)
                .setNegativeButton(R.string.country_selection_change, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only "Change" opens the settings; "Keep" has no listener and just closes
                        // the dialog.
                        mActivity.startActivity(new Intent(mActivity, mSettingsActivity));
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs whether the dialog closes through either button or by being
                        // cancelled, so the listener is told once per shown dialog.
                        notifyDismiss();
                    }
                })
                .show();
    }

    private void notifyDismiss() {
        // An activity that does not implement the interface gets no callback.
        if (mActivity instanceof OnCountrySelectionListener) {
            ((OnCountrySelectionListener) mActivity).onDismiss();
        }
    }

    /**
     * Implemented by the activity given to the constructor; it is not registered any other way.
     */
    public interface OnCountrySelectionListener {
        void onDismiss();
    }
}
