/*
 * Builds the "others" screen: a profile header, account rows (settings, feedback, about, change
 * password, logout, privacy policy, legal notice) and a list of extra service links taken from
 * configuration. onCreate inflates the layout, creates the custom-tab helper and tracks the
 * screen. Each onResume registers the login presenter, rewires every click listener, switches the
 * header and account rows between signed-in and signed-out states, and fills the services list.
 * onPause unregisters the presenter again. Presenter callbacks for login and logout refresh the
 * header through setupLogView. Subclasses supply the presenters and the activity classes each row
 * opens.
 */
package com.jalvobex.views.activities;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvobex.mobile.model.entities.v4.common.GAEventTracking;
import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.mobile.model.entities.v4.common.TextLink;
import com.jalvobex.mobile.model.entities.v4.common.User;
import com.jalvobex.mobile.model.rest.RestUtils;
import com.jalvobex.mvp.presenters.BaseConfigurationPresenter;
import com.jalvobex.mvp.presenters.BaseLoginPresenter;
import com.jalvobex.mvp.presenters.BaseUserAccountPresenter;
import com.jalvobex.mvp.views.SettingsView;
import com.jalvobex.mvp.views.UserAccountView;
import com.jalvobex.views.R;
import com.jalvobex.views.adapters.BaseServicesAdapter;
import com.jalvobex.views.utils.TrackingUtils;
import com.jalvobex.views.utils.chromeCustomTabs.CustomTabActivityHelper;
import com.jalvobex.views.utils.chromeCustomTabs.CustomTabsHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Activity that shows the user profile, settings, feedback, about, legal links
 * and the extra services of the app.
 */
public abstract class BaseOthersActivity extends BaseMenuActivity implements UserAccountView, SettingsView {
    /**
     * Survives across resumes: if the header links configuration is null on a later resume, the
     * list from the previous resume is drawn again; null means the recycler is never given an
     * adapter.
     */
    private List<TextLink> mServicesList;
    private RecyclerView mServicesRecyclerView;
    protected BaseUserAccountPresenter mAccountPresenter;
    /**
     * Read directly by setupLogView, manageUserLogged and the logout dialog, so a subclass must
     * assign it before the first onResume.
     */
    protected BaseLoginPresenter mLoginPresenter;
    /**
     * Created in onCreate and used by openChromeCustomTab to apply the shared custom-tab styling.
     */
    private CustomTabActivityHelper mCustomTabActivityHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_others);
        mCustomTabActivityHelper = new CustomTabActivityHelper(this);
        setupActionBar();
        setToolbarTitle(getResources().getString(R.string.title_others));

        TrackingUtils.trackScreen(this, "OTHERS");
    }

    @Override
    protected abstract BaseConfigurationPresenter getConfigurationPresenter();

    /**
     * Reads the header links again on every resume, so configuration changes made while paused
     * show up when the screen returns.
     */
    private void setServices() {
        if (getConfigurationPresenter().getHeaderLinksConfiguration() != null) {
            mServicesList = getConfigurationPresenter().getHeaderLinksConfiguration().getHeaderLinks();
        }
        mServicesRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_services);
        drawServicesList();
    }

    /**
     * A new adapter and layout manager are set on each call; when the list is null the recycler
     * keeps whatever it showed before.
     */
    private void drawServicesList() {
        if (mServicesList != null) {
            BaseServicesAdapter servicesAdapter = new BaseServicesAdapter(this, mServicesList);
            mServicesRecyclerView.setAdapter(servicesAdapter);
            mServicesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    /**
     * Registers the presenter before reading login state so that login and logout results arrive
     * while visible. The header is rebuilt on each resume because the login state may have changed
     * on another screen while this one was paused.
     */
    protected void onResume() {
        super.onResume();
        getLoginPresenter().register();
        setListeners();
        setupLogView();
        setServices();
    }

    /**
     * Configures the view depending if a user is logged in or not.
     */
    private void setupLogView() {
        if (mLoginPresenter.isUserLogged()) {
            manageUserLogged();
        } else {
            manageUserNotLogged();
        }
    }

    /**
     * Hides the change-password row, the logout row and their separators, shows the sign-in prompt
     * with the default icon tinted in the accent colour, and makes a header tap call
     * performSignIn.
     */
    private void manageUserNotLogged() {
        findViewById(R.id.relative_layout_others_change_password).setVisibility(View.GONE);
        findViewById(R.id.view_others_logout_separator).setVisibility(View.GONE);
        findViewById(R.id.relative_layout_others_logout).setVisibility(View.GONE);
        findViewById(R.id.view_others_login_separator).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.textview_others_profile_name)).setText(String.format(getResources().getString(R.string.signin_title)));

        ((AppCompatImageView) findViewById(R.id.imageview_others_profile)).setImageResource(R.drawable.ic_profile);
        ((AppCompatImageView) findViewById(R.id.imageview_others_profile)).setColorFilter(ContextCompat.getColor(getContext(), R.color.accent));
        findViewById(R.id.layout_login_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performSignIn();
            }
        });

        // Runs on every resume and after every logout while signed out, so implementations must
        // tolerate repeated calls.
        performNextActionAfterLogoffIfNeeded();
    }

    protected abstract void performNextActionAfterLogoffIfNeeded();

    /**
     * Helper for subclasses, typically from performSignIn; the target class comes from
     * getSignInActivity.
     */
    protected void navigateToSignIn() {
        startActivityFromRight(new Intent(this, getSignInActivity()));
    }

    protected abstract void performSignIn();

    protected abstract Class getSignInActivity();

    /**
     * Shows the account rows and binds the header to the user; getUserSync must return a non-null
     * user because getName is called on it straight away.
     */
    private void manageUserLogged() {
        findViewById(R.id.view_others_login_separator).setVisibility(View.VISIBLE);
        findViewById(R.id.view_others_change_password_separator).setVisibility(View.VISIBLE);
        findViewById(R.id.relative_layout_others_change_password).setVisibility(View.VISIBLE);
        findViewById(R.id.view_others_logout_separator).setVisibility(View.VISIBLE);
        findViewById(R.id.relative_layout_others_logout).setVisibility(View.VISIBLE);

        User user = mLoginPresenter.getUserSync();

        ((TextView) findViewById(R.id.textview_others_profile_name)).setText(user.getName());
        findViewById(R.id.layout_login_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToProfile();
            }
        });

        ((AppCompatImageView) findViewById(R.id.imageview_others_profile)).setImageResource(R.drawable.ic_profile);
        ((AppCompatImageView) findViewById(R.id.imageview_others_profile)).setColorFilter(ContextCompat.getColor(getContext(), R.color.accent));
        // The tinted placeholder is set first, so a user without an image URL keeps it; with a
        // URL, setImage loads the remote picture and removes the tint.
        if (user.getImageUrl() != null) {
            setImage((AppCompatImageView) findViewById(R.id.imageview_others_profile), user);
        }
    }

    protected abstract void navigateToProfile();

    protected abstract Class getProfileActivity();

    /**
     * Starts an asynchronous load of the user's image URL into the view through the shared
     * ImageLoader singleton and clears the colour filter so the photo is not tinted.
     */
    private void setImage(AppCompatImageView profileImage, User user) {
        if (user.getImageUrl() != null) {
            ImageLoader.getInstance().displayImage(user.getImageUrl(), profileImage);
            ((AppCompatImageView) findViewById(R.id.imageview_others_profile)).setColorFilter(null);
        } else {
            profileImage.setVisibility(View.GONE);
        }

    }

    protected abstract BaseLoginPresenter getLoginPresenter();

    /**
     * Pairs with the register call in onResume, so presenter callbacks only arrive while the
     * screen is in the foreground.
     */
    protected void onPause() {
        super.onPause();
        getLoginPresenter().unregister();
    }


    /**
     * Listeners are attached to every row, including change password and logout, which stay hidden
     * while signed out.
     */
    private void setListeners() {
        setSettingsListener();
        setFeedbackListener();
        setAboutListener();
        setLogoutListener();
        setChangePasswordListener();
        setPrivacyPolicyListener();
        setLegalNoticeListener();
    }

    private void setSettingsListener() {
        findViewById(R.id.relative_layout_others_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started for a result with request code 4 rather than as a plain start.
                startActivityForResultFromRight(new Intent(BaseOthersActivity.this, getSettingsActivity()),
                        4);
            }
        });
    }

    private void setFeedbackListener() {
        findViewById(R.id.relative_layout_others_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityFromRight(new Intent(BaseOthersActivity.this, getFeedbackActivity()));
            }
        });
    }

    protected abstract Class getFeedbackActivity();

    protected abstract Class getSettingsActivity();

    private void setAboutListener() {
        findViewById(R.id.relative_layout_others_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityFromRight(new Intent(BaseOthersActivity.this, getAboutActivity()));
            }
        });
    }

    private void setChangePasswordListener() {
        findViewById(R.id.relative_layout_others_change_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityFromRight(new Intent(BaseOthersActivity.this, getChangePasswordActivity()));
            }
        });
    }

    private void setLogoutListener() {
        findViewById(R.id.relative_layout_others_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A logout tap only asks for confirmation; logout itself starts from the dialog's
                // positive button.
                showSaveSearchDialog();
            }
        });
    }

    private void setPrivacyPolicyListener() {
        findViewById(R.id.relative_layout_others_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Falls back to the general conditions URL when no privacy policy URL is
                // configured; with a null privacy URL and a conditions URL set, TermsActivity
                // opens the conditions page under the privacy policy title.
                String url = BaseOthersActivity.this.getAccountPresenter().getPrivacyPolicyURL() != null ? BaseOthersActivity.this.getAccountPresenter().getPrivacyPolicyURL() : BaseOthersActivity.this.getAccountPresenter().getConditionsURL();

                Intent intent = new Intent(BaseOthersActivity.this, TermsActivity.class);
                intent.putExtra("terms_url", url);
                intent.putExtra("terms_title", BaseOthersActivity.this.getResources().getString(R.string.title_slide_menu_privacy_policy));
                startActivityFromRight(intent);
            }
        });
    }

    private void setLegalNoticeListener() {
        findViewById(R.id.relative_layout_others_legal_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same fallback as the privacy row: a null legal notice URL makes the row open the
                // conditions URL under the legal notice title.
                String url = BaseOthersActivity.this.getAccountPresenter().getLegalNoticeURL() != null ? BaseOthersActivity.this.getAccountPresenter().getLegalNoticeURL() : BaseOthersActivity.this.getAccountPresenter().getConditionsURL();

                Intent intent = new Intent(BaseOthersActivity.this, TermsActivity.class);
                intent.putExtra("terms_url", url);
                intent.putExtra("terms_title", BaseOthersActivity.this.getResources().getString(R.string.title_slide_menu_legal_notice));
                startActivityFromRight(intent);
            }
        });
    }

    /**
     * Confirmation dialog for logout; Cancel only dismisses it and leaves the session untouched.
     */
    private void showSaveSearchDialog() {

        new AlertDialog.Builder(BaseOthersActivity.this).setMessage(getString(R.string.others_logout_question)).setPositiveButton(getString(R.string.logout_button_title), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The request completes later, and the presenter reports back through
                // logoutResult.
                mLoginPresenter.userLogoutRequest();
            }
        }).setNegativeButton(getString(R.string.cancel_button), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    protected abstract BaseUserAccountPresenter getAccountPresenter();

    /**
     * Calls the base handling first, then refreshes the header so the profile rows match the new
     * login state.
     */
    public void loginResult(Status loginResult) {
        super.loginResult(loginResult);

        Toast.makeText(getApplicationContext(), getString(R.string.others_user_login), Toast.LENGTH_LONG).show();
        setupLogView();
    }

    /**
     * Notifications are cleared and the logout is tracked before the status is checked, so both
     * happen even when the response carries an error.
     */
    public void logoutResult(Status logoutResult) {
        clearNotifications();
        trackLogout();

        // On error the base error handling runs and an extra error event is tracked, but the
        // method still shows the logged-out toast, rebuilds the header and calls the base
        // logoutResult last.
        if (RestUtils.responseWithError(logoutResult)) {
            super.handleError(logoutResult);
            trackLogoutError();
        }

        Toast.makeText(getApplicationContext(), getString(R.string.others_user_logout), Toast.LENGTH_LONG).show();
        setupLogView();
        super.logoutResult(logoutResult);
    }

    protected void trackLogoutError() {
        TrackingUtils.trackEvent(this, "ERROR",
                "LOGOUT_ERROR", null);
    }

    /**
     * cancelAll removes every notification this app has posted.
     */
    private void clearNotifications() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    protected void trackLogout() {
        TrackingUtils.trackEvent(this, "login_interaction", "LOG_OUT", null);
    }

    /**
     * Intentionally empty; this screen takes no action when an account is created or updated.
     */
    public void accountCreatedResult(Status createResult) {
    }

    public void accountUpdatedResult(Status updateResult) {
    }

    protected abstract Class getChangePasswordActivity();

    protected abstract Class getAboutActivity();

    /**
     * Open the link on chrome custom tabs if is installed if not opens it on a native webview
     *
     * @param url CustomTab URL
     */
    public void openExtraServiceLink(String url, final GAEventTracking gaEventTracking) {

        // A custom tab is tried only when a browser supporting custom tabs is found; if launching
        // it throws ActivityNotFoundException, the in-app web view is used instead.
        if (CustomTabsHelper.getPackageNameToUse(this) != null) {
            try {
                openChromeCustomTab(url);
            } catch (ActivityNotFoundException e) {
                openOnWebview(url);
            }
        } else {
            openOnWebview(url);
        }

        //Track selected service
        if (gaEventTracking != null) {
            // The event is tracked after the link is opened, whichever way it was shown, and only
            // when tracking data came with the service.
            TrackingUtils.trackEvent(this, gaEventTracking.getCategory(), gaEventTracking.getAction(), gaEventTracking.getLabel(), gaEventTracking.getValue());
        }


    }

    /**
     * Passes the link under the "URL" extra and starts the web view for a result with request code
     * 6.
     */
    private void openOnWebview(String url) {
        Intent intent = new Intent(this, BaseSimpleWebViewActivity.class);
        intent.putExtra("URL", url);
        startActivityForResult(intent, 6);
    }

    /**
     * Applies the shared toolbar styling from the helper before opening the link in a custom tab.
     */
    private void openChromeCustomTab(String url) {
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        mCustomTabActivityHelper.addCommonCustomTabsSetUp(intentBuilder, this);
        CustomTabActivityHelper.openCustomTab(this, intentBuilder.build(), Uri.parse(url));
    }


}
