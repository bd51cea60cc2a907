/*
 * Builds the About screen list: a header row, then one card per app with a logo, title,
 * description, listing total, an open-or-download button and a website button. Logo, title and
 * description are picked by matching the app's application ID against the package constants. An
 * unmatched ID gets the rental resources. Button taps open the installed app, fall back to its
 * store entry, or open its web link. Each tap sends an engagement event whose label ends in the
 * upper-cased last segment of the package name.
 */
package com.jalvobex.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvobex.mobile.model.entities.v4.common.AppToShow;
import com.jalvobex.views.R;
import com.jalvobex.views.adapters.viewholders.AboutViewHolder;
import com.jalvobex.views.utils.OpenApplication;
import com.jalvobex.views.utils.TrackingUtils;

import java.util.List;

/**
 * Position 0 is a header row, and every later position shows one app from mJalvobexApps.
 */
public class AboutRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType; onCreateViewHolder inflates the header layout for
     * TYPE_HEADER and the app card layout for any other value.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private List<AppToShow> mJalvobexApps;
    private Context mContext;

    /**
     * Inserted into the homes and jobs descriptions by setAppDescription; the cars and rental
     * descriptions do not use it.
     */
    private String mCurrentCountryName;

    /**
     * Compared by exact equality with AppToShow.getApplicationID() to choose logo, title and
     * description.
     */
    private static final String HOMES_PACKAGE_NAME = "com.jalvobex.homes";
    private static final String JOBS_PACKAGE_NAME = "com.jalvobex.jobs";
    private static final String CAR_PACKAGE_NAME = "com.jalvobex.cars";
    private static final String RENTAL_PACKAGE_NAME = "com.jalvobex.aparments";

    public AboutRecyclerAdapter(List<AppToShow> jalvobexApps, Context context, String currentCountry) {
        this.mJalvobexApps = jalvobexApps;
        this.mContext = context;
        this.mCurrentCountryName = currentCountry;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_item_about_header, parent, false);
            return new HeaderViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_about_jalvobex_app, parent, false);
        return new AboutViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The header holder fails this check, so position 0 keeps only what its inflated layout
        // shows.
        if (holder instanceof AboutViewHolder) {
            final AboutViewHolder jalvobexAppsHolder = (AboutViewHolder) holder;
            // Positions are shifted by one for the header, so position 1 reads index 0 and the
            // last position reads index size - 1.
            AppToShow appToShow = mJalvobexApps.get(position - 1);

            setAppLogo(jalvobexAppsHolder, appToShow);
            setAppTitle(jalvobexAppsHolder, appToShow);
            setAppDescription(jalvobexAppsHolder, appToShow);
            setTotalNumberOfListings(jalvobexAppsHolder, appToShow);
            setDownloadButtonListener(jalvobexAppsHolder, appToShow);
            setVisitWebPageListener(jalvobexAppsHolder, appToShow);
        }
    }


    @Override
    public int getItemCount() {
        // One extra row for the header: an empty list still yields 1, showing the header alone.
        return mJalvobexApps.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position)) {
            return TYPE_HEADER;
        }

        return TYPE_ITEM;
    }

    /**
     * Looks up the header's description view once; onBindViewHolder sets no text on it.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitleHeader;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            txtTitleHeader = itemView.findViewById(R.id.jalvobex_description);
        }
    }

    /**
     * The final else covers the rental package and any other ID, so an unknown app gets the rental
     * logo.
     */
    private void setAppLogo(AboutViewHolder jalvobexAppsHolder, AppToShow appToShow) {

        if (isHomesApp(appToShow.getApplicationID())) {
            jalvobexAppsHolder.mAppLogo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_about_homes));
        } else if(isJobsApp(appToShow.getApplicationID())) {
            jalvobexAppsHolder.mAppLogo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_about_jobs));
        } else if(isCarsApp(appToShow.getApplicationID())) {
            jalvobexAppsHolder.mAppLogo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_about_cars));
        } else {
            jalvobexAppsHolder.mAppLogo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_about_rent));
        }
    }

    private void setAppTitle(AboutViewHolder jalvobexAppsHolder, AppToShow appToShow) {

        if (isHomesApp(appToShow.getApplicationID())) {
            jalvobexAppsHolder.mAppTitle.setText(mContext.getString(R.string.about_homes_title));
        } else if (isJobsApp(appToShow.getApplicationID())) {
            jalvobexAppsHolder.mAppTitle.setText(mContext.getString(R.string.about_jobs_title));
        } else if (isCarsApp(appToShow.getApplicationID())) {
            jalvobexAppsHolder.mAppTitle.setText(mContext.getString(R.string.about_cars_title));
        } else {
            jalvobexAppsHolder.mAppTitle.setText(mContext.getString(R.string.about_vacation_rental_title));
        }
    }

    private void setAppDescription(AboutViewHolder jalvobexAppsHolder, AppToShow appToShow) {

        String appName = "";

        // Homes and jobs strings are format patterns filled with mCurrentCountryName through
        // String.format; cars and rental strings are used as they are.
        if (isHomesApp(appToShow.getApplicationID())) {
            appName = String.format(mContext.getString(R.string.about_homes_app_description), mCurrentCountryName);

        } else if(isJobsApp(appToShow.getApplicationID())) {
            appName = String.format(mContext.getString(R.string.about_jobs_app_description), mCurrentCountryName);

        } else if(isCarsApp(appToShow.getApplicationID())) {
            appName = mContext.getString(R.string.about_cars_app_description);

        } else {
            appName = mContext.getString(R.string.about_vacation_rental_description);
        }

        jalvobexAppsHolder.mAppDescription.setText(appName);
    }

    private void setTotalNumberOfListings(AboutViewHolder jalvobexAppsHolder, AppToShow jalvobexAppToShow) {
        // The value from getTotalListings is substituted into the about_total_listings pattern, so
        // that pattern's placeholder has to accept its type.
        String totalNumberOfListings = String.format(mContext.getString(R.string
                .about_total_listings), jalvobexAppToShow.getTotalListings());

        jalvobexAppsHolder.mTotalNumberOfResults.setText(totalNumberOfListings);
    }

    private void setDownloadButtonListener(AboutViewHolder jalvobexAppsHolder,
                                           final AppToShow appToShow) {

        // Unpublished apps hide the button entirely, and no click listener is set for them here.
        if(!appToShow.getAppPublished()) {
            jalvobexAppsHolder.mDownLoadOpenButton.setVisibility(View.GONE);

        } else {
            jalvobexAppsHolder.mDownLoadOpenButton.setVisibility(View.VISIBLE);

            // The label reflects install state only at bind time; the click handler decides again
            // when tapped.
            if(isAppInstalled(appToShow.getApplicationID())){
                jalvobexAppsHolder.mDownLoadOpenButton.setText(mContext.getString(R.string.about_open_app));
            } else {
                jalvobexAppsHolder.mDownLoadOpenButton.setText(mContext.getString(R.string.about_download_app));
            }

            setOpenDownloadOnClickListener(jalvobexAppsHolder, appToShow);
        }
    }

    private void setOpenDownloadOnClickListener(AboutViewHolder jalvobexAppsHolder,
                                                final AppToShow jalvobexAppToShow) {

        jalvobexAppsHolder.mDownLoadOpenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                // openAppIfInstalled reports a missing app by throwing NameNotFoundException, so
                // the catch is the download path: it opens the store entry and tracks
                // DOWNLOAD_APP_ instead of OPEN_APP_.
                try {
                    OpenApplication.openAppIfInstalled(mContext, jalvobexAppToShow.getApplicationID());
                    // Tracking runs after the launch attempt, so OPEN_APP_ is sent only when
                    // nothing was thrown; for com.jalvobex.cars the label is OPEN_APP_CARS.
                    trackAboutOpenEvent("OPEN_APP_" + getAppNameFromPackage(jalvobexAppToShow.getApplicationID()));
                } catch (PackageManager.NameNotFoundException e) {
                        OpenApplication.openGooglePlayEntry(mContext, jalvobexAppToShow.getApplicationID());
                        trackAboutOpenEvent("DOWNLOAD_APP_" + getAppNameFromPackage(jalvobexAppToShow.getApplicationID()));
                    }
                }
            });
    }

    private void trackAboutOpenEvent(String openAction) {
        // mContext is cast to Activity here, so every tap needs the constructor to have received
        // an Activity; any other Context raises ClassCastException on the first tap.
        TrackingUtils.trackEvent((Activity) mContext,
                "ENGAGEMENT",
                "ABOUT_JALVOBEX",
                openAction);
    }

    private String getAppNameFromPackage(String packageName) {
        // "com.jalvobex.jobs" gives "JOBS": the last '.' is at index 10, so the name starts at 11. A
        // name with no dot gives index 0 and the whole name upper-cased.
        return packageName.toUpperCase().substring(packageName.lastIndexOf('.')+1);
    }

    private void setVisitWebPageListener(AboutViewHolder jalvobexAppsHolder,
                                         final AppToShow jalvobexAppToShow) {
        jalvobexAppsHolder.mVisitWebsiteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link comes straight from the app entry, and the event label is
                // OPEN_WEBMOBILE_ plus the package suffix, for example OPEN_WEBMOBILE_HOMES.
                OpenApplication.openURLInBrowser(mContext, jalvobexAppToShow.getWebLink());
                trackAboutOpenEvent("OPEN_WEBMOBILE_" + getAppNameFromPackage(jalvobexAppToShow.getApplicationID()));
            }
        });
    }

    /**
     * These checks call equals on the ID, so an entry with a null application ID throws
     * NullPointerException while binding.
     */
    private boolean isHomesApp(String applicationID) {
        return applicationID.equals(HOMES_PACKAGE_NAME);
    }

    private boolean isJobsApp(String applicationID) {
        return applicationID.equals(JOBS_PACKAGE_NAME);
    }

    private boolean isCarsApp(String applicationID) {
        return applicationID.equals(CAR_PACKAGE_NAME);
    }

    private boolean isFlatRentalApp(String applicationID) { return applicationID .equals(RENTAL_PACKAGE_NAME);}

    /**
     * An app counts as installed when the package manager can produce a launch intent for it, so
     * an installed package with no launcher activity reads as not installed.
     */
    private boolean isAppInstalled(String applicationID) {
        return mContext.getPackageManager().getLaunchIntentForPackage(applicationID) != null;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }
}
