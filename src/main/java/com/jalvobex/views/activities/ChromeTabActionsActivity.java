/*
 * Runs as a short-lived activity that performs one action on a listing passed as an extra, either
 * sharing it or reporting it. For sharing, shareListing keeps the subject in mMessage and asks
 * UtilsDeeplink to shorten the listing's share URL. The result comes back through
 * shortenUrlFinished, which builds the send intent. For reporting, a dialog of radio options is
 * shown, and the checked option's child index is mapped both to an EnumReportListingType passed to
 * a lazily built presenter and to a tracking action name.
 */
package com.jalvobex.views.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.enums.EnumReportListingType;
import com.jalvobex.mvp.presenters.BaseReportListingPresenter;
import com.jalvobex.views.R;
import com.jalvobex.views.application.BaseApplication;
import com.jalvobex.views.listeners.ShortenUrlListener;
import com.jalvobex.views.utils.TrackingUtils;
import com.jalvobex.views.utils.UtilsDeeplink;

/**
 * Runs one action chosen by "com.jalvobex.ACTION_SOURCE": 2 shares the listing and 3 opens the
 * report dialog. Any other value does nothing.
 */
public class ChromeTabActionsActivity extends AppCompatActivity implements ShortenUrlListener {
    /**
     * These constants are child positions within the report radio group, so their values must
     * follow the order of the buttons in dialog_report_listing; both mapping methods below rely on
     * this same numbering.
     */
    private static final int AD_NOT_AVAILABLE_RB = 2;
    private static final int CANT_CONTACT_RB = 1;
    private static final int FRAUD = 5;
    private static final int INVALID_CONTENT_RB = 3;
    private static final int LINK_BROKEN_RB = 0;
    private static final int REMOVE_ADD_FROM_JALVOBEX_RB = 4;
    private int mAction;
    private Listing mListing;
    private String mMessage;
    private BaseReportListingPresenter mReportListingPresenter;
    /**
     * Holds -1 when the intent has no "listing_position"; in that case the tracking label leaves
     * the position out.
     */
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getExtras() != null) {
            mListing = (Listing) getIntent().getExtras().getSerializable("listing");
            mPosition = getIntent().getExtras().getInt("listing_position", -1);
            mAction = getIntent().getExtras().getInt("com.jalvobex.ACTION_SOURCE");
        }


        // With no extras mAction stays 0, which matches neither case, so nothing is done.
        switch (mAction) {
            // Share action
            case 2:
                shareListing(getIntent().getExtras().getString(Intent.EXTRA_TEXT));
                // finish runs right after shortening is requested; the send chooser is started
                // from shortenUrlFinished, using the values kept in fields.
                finish();
                break;
            // Report action
            case 3:
                showReportListingDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Built on first use, so the presenter exists only once a report is actually sent; it is
     * protected so that subclasses can supply their own.
     */
    protected BaseReportListingPresenter getReportListingPresenter() {
        if (mReportListingPresenter == null) {
            mReportListingPresenter = new BaseReportListingPresenter(BaseApplication.getBaseComponent(this));
        }
        return mReportListingPresenter;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void shareListing(String subject) {
        // Kept in a field because shortenUrlFinished needs the subject later but receives only the
        // URL.
        mMessage = subject;

        UtilsDeeplink.shortenUrl(mListing.getPartnerListing().getShareURL(), this);

    }

    @Override
    public void shortenUrlFinished(String url) {
        // An empty result means no short URL was obtained, so the full share URL from the listing
        // is used instead.
        if (url.equals("")) {
            url = mListing.getPartnerListing().getShareURL();
        }

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mMessage);
        emailIntent.putExtra(Intent.EXTRA_TEXT, url);
        // Verify that the intent will resolve to an activity
        if (emailIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.share_item_title)));
            // Tracked only after the chooser is started, so a device with no app that accepts
            // text/plain records no share.
            trackListingShared();
        }
    }

    private void showReportListingDialog() {
        View viewInflated = getLayoutInflater().inflate(R.layout.dialog_report_listing,
                null);

        final RadioGroup radioGroup = (RadioGroup) viewInflated.findViewById(R.id.report_options_radio_group);
        RadioButton removeFromJalvobexRadioButton = (RadioButton) radioGroup.findViewById(R.id.remove_add_from_jalvobex_radio_button);
        // The remove option's label is filled in with the app name; the null check lets a layout
        // without that button still work.
        if (removeFromJalvobexRadioButton != null)
            removeFromJalvobexRadioButton.setText(String.format(getResources().getString(R.string.remove_ad_from_mitual_radio_button_generic), getResources().getString(R.string.app_name)));

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.report_listing_dialog_title))
                .setPositiveButton(getString(R.string.send_dialog_button).toUpperCase(), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The checked button is turned into its position in the group. The
                        // positive button is enabled only after a check, so an option is selected
                        // by the time this runs. For example, the third child gives index 2, which
                        // maps to LISTING_NOT_AVAILABLE and "AD_NOT_AVAILABLE".
                        int selectedId = radioGroup.getCheckedRadioButtonId();
                        View radioButton = radioGroup.findViewById(selectedId);
                        int index = radioGroup.indexOfChild(radioButton);
                        EnumReportListingType enumReport = getEnumReportListingTypeFromRadioButton(index);
                        getReportListingPresenter().reportListingRequest(enumReport, mListing);
                        String action = getActionFromRadioButton(index);
                        String label = buildLabelForReportingListing(mListing, mPosition);
                        trackListingReported(action, label);
                        dialog.dismiss();
                        // The result is set before onBackPressed ends the activity, so the caller
                        // receives RESULT_OK. The negative button and cancelling, including a
                        // touch outside, give RESULT_CANCELED.
                        setResult(Activity.RESULT_OK);
                        onBackPressed();
                    }
                })
                .setNegativeButton(getString(R.string.cancel_button).toUpperCase(), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        setResult(Activity.RESULT_CANCELED);
                        onBackPressed();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        setResult(Activity.RESULT_CANCELED);
                        onBackPressed();
                    }
                });
        builder.setView(viewInflated);
        final AlertDialog reportDialog = builder.create();
        reportDialog.show();
        reportDialog.setCanceledOnTouchOutside(true);
        // Disable OK Button until a report reason has been selected
        reportDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        // Any check change enables the button, and nothing disables it again, because a radio
        // button cannot be unchecked by tapping it.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                reportDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);

            }
        });
    }

    private void trackListingReported(String action, String label) {
        TrackingUtils.trackEvent(this,
                "report_listing", action, label);
    }

    /**
     * Builds "client|id|listingURL" and appends "|position" only when a position was passed. A
     * listing shown at position 4 gets a label ending in "|4", while a missing position (-1)
     * leaves three parts.
     */
    private String buildLabelForReportingListing(Listing listing, int position) {
        StringBuilder label = new StringBuilder();
        label.append(listing.getPartnerListing().getClientName());
        label.append("|");
        label.append(listing.getPartnerListing().getId());
        label.append("|");
        label.append(listing.getPartnerListing().getListingURL());
        if (position != -1) {
            label.append("|");
            label.append(position);
        }
        return label.toString();
    }

    /**
     * Returns the tracking action name for a child index; any index outside 0 to 5 gives null.
     */
    private String getActionFromRadioButton(int index) {
        switch (index) {
            case LINK_BROKEN_RB:
                return "LINK_BROKEN";

            case CANT_CONTACT_RB:
                return "CANT_CONTACT_OWNER";

            case AD_NOT_AVAILABLE_RB:
                return "AD_NOT_AVAILABLE";

            case INVALID_CONTENT_RB:
                return "INVALID_CONTENT";

            case REMOVE_ADD_FROM_JALVOBEX_RB:
                return "REMOVE_AD_FROM_JALVOBEX";

            case FRAUD:
                return "FRAUD";
        }
        return null;
    }

    /**
     * Uses the same numbering as getActionFromRadioButton, mapped to the type passed to the
     * presenter; indexes out of range give null.
     */
    private EnumReportListingType getEnumReportListingTypeFromRadioButton(int index) {
        switch (index) {
            case LINK_BROKEN_RB:
                return EnumReportListingType.LINK_BROKEN;

            case CANT_CONTACT_RB:
                return EnumReportListingType.CANNOT_CONTACT;

            case AD_NOT_AVAILABLE_RB:
                return EnumReportListingType.LISTING_NOT_AVAILABLE;

            case INVALID_CONTENT_RB:
                return EnumReportListingType.INVALID_CONTENT;

            case REMOVE_ADD_FROM_JALVOBEX_RB:
                return EnumReportListingType.REMOVE_LISTING;

            case FRAUD:
                return EnumReportListingType.FRAUD;
        }
        return null;
    }

    /**
     * Records a share under ENGAGEMENT with a fixed action and label, whatever the listing.
     */
    private void trackListingShared() {
        TrackingUtils.trackEvent(this, "ENGAGEMENT",
                "SHARE_LISTING",
                "FROM_SHARE_BUTTON");
    }

    /**
     * Required by ShortenUrlListener; nothing is shown while the URL is being shortened.
     */
    @Override
    public void shortenUrlStarted() {
    }
}
