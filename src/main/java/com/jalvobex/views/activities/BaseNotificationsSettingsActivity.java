/*
 * Base settings screen with up to four notification switches bound to the current user. Subclasses
 * choose which switches appear by implementing setNotificationOptions, which onCreate calls last,
 * after the presenters and the user are loaded. Each switch setup reads a flag from mUser, shows
 * it, and on a change writes it back into mUser and sets mNotificationsConfigChange. If anything
 * changed, back press sends mUser to updateUser and the screen closes only in
 * accountUpdatedResult; otherwise it closes at once with a slide animation. The account presenter
 * is registered in onResume and unregistered in onPause.
 */
package com.jalvobex.views.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.mobile.model.entities.v4.common.User;
import com.jalvobex.mvp.presenters.BaseLoginPresenter;
import com.jalvobex.mvp.presenters.BaseUserAccountPresenter;
import com.jalvobex.mvp.views.LoadDataView;
import com.jalvobex.mvp.views.UserAccountView;
import com.jalvobex.views.R;
import com.jalvobex.views.utils.TrackingUtils;

public abstract class BaseNotificationsSettingsActivity extends BaseActionBarActivity implements LoadDataView, UserAccountView {
    protected User mUser;
    protected BaseUserAccountPresenter mUserAccountPresenter;
    protected BaseLoginPresenter mLoginPresenter;
    protected Switch mNewsletterNotificationsSwitch;
    protected Switch mEmailNotificationsSwitch;
    protected Switch mPushNotificationsSwitch;
    protected Switch mChatNotificationsSwitch;
    protected LinearLayout mNewsletterNotificationsLayout;
    protected LinearLayout mEmailNotificationsLayout;
    protected LinearLayout mGeneralPushNotificationLayout;
    /**
     * Set by every switch listener and never cleared, so switching a value on and back off still
     * counts as a change and makes back press save.
     */
    protected boolean mNotificationsConfigChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificationsettings);
        setupActionBar();
        ButterKnife.bind(this);

        // Both presenters and mUser must be set before setNotificationOptions, because the switch
        // setup methods read mUser and mLoginPresenter.
        mLoginPresenter = getLoginPresenter();
        mUserAccountPresenter = getUserAccountPresenter();
        mUser = mUserAccountPresenter.getUserSync();

        setNotificationOptions();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Returns true for every item, including ones with no action.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUserAccountPresenter.register();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUserAccountPresenter.unregister();
    }

    @Override
    public void onBackPressed() {
        if(mNotificationsConfigChange){
            // The screen stays open while saving; it closes in accountUpdatedResult, and after an
            // error reported through showError it stays open.
            saveNotificationsStatus();
        } else{
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showLoading() {
        ButterKnife.findById(this, R.id.linearlayout_notificationsettings_content).setVisibility(View.GONE);
        ButterKnife.findById(this, R.id.linearlayout_notificationsettings_loading).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        ButterKnife.findById(this, R.id.linearlayout_notificationsettings_content).setVisibility(View.VISIBLE);
        ButterKnife.findById(this, R.id.linearlayout_notificationsettings_loading).setVisibility(View.GONE);
    }

    @Override
    public void showError(Status status) {
        super.handleError(status);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void accountUpdatedResult(Status status) {
        // Calls the superclass back handler directly, so this class's override does not trigger
        // another save.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        trackResponseTiming(status.getResponseTimingMillis());
    }

    @Override
    public void accountCreatedResult(Status status) {
        // Not used
    }

    protected abstract void setNotificationOptions();

    protected abstract BaseLoginPresenter getLoginPresenter();

    protected abstract BaseUserAccountPresenter getUserAccountPresenter();

    protected void setPushNotificationsSwitch() {
        mGeneralPushNotificationLayout = ButterKnife.findById(this, R.id.linearlayout_notificationsettings_push);
        mPushNotificationsSwitch = ButterKnife.findById(this, R.id.switch_notificationsettings_push);

        // A null value is shown as enabled.
        boolean pushAlertsEnabled = mUser.getNotificationsEnabled() != null ? mUser.getNotificationsEnabled() : true;
        mPushNotificationsSwitch.setChecked(pushAlertsEnabled);

        // The listener is attached after setChecked, so setting the initial value does not mark
        // the settings as changed.
        mPushNotificationsSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mUser.setNotificationsEnabled(isChecked);
                mNotificationsConfigChange = true;
            }
        });
    }

    protected void setEmailNotificationsSwitch() {
        mEmailNotificationsLayout = ButterKnife.findById(this, R.id.linearlayout_notificationsettings_email);
        mEmailNotificationsSwitch = ButterKnife.findById(this, R.id.switch_notificationsettings_email);

        // Logged-out users see a disabled overlay and a switch that cannot be tapped and has no
        // listener.
        if(mLoginPresenter.isUserLogged()) {
            setEmailNotificationsSwitchEnabled();
        } else{
            setEmailNotificationsSwitchDisabled();
        }
    }

    protected void setNewsletterNotificationsSwitch() {
        mNewsletterNotificationsLayout = ButterKnife.findById(this, R.id.linearlayout_notificationsettings_newsletter);
        mNewsletterNotificationsSwitch = ButterKnife.findById(this, R.id.switch_notificationsettings_newsletter);

        if(mLoginPresenter.isUserLogged()) {
            setNewsletterNotificationsSwitchEnabled();
        } else{
            setNewsletterNotificationsSwitchDisabled();
        }
    }

    // ==============================================================================================
    // PRIVATE METHODS
    // ==============================================================================================
    private void setEmailNotificationsSwitchDisabled(){
        ButterKnife.findById(this, R.id.view_notificationsettings_emaildisabledoverlay).setVisibility(View.VISIBLE);
        ((TextView)ButterKnife.findById(this, R.id.linearlayout_notificationsettings_emailsubtitle)).setText(this.getString(R.string.notificationsettings_emaildisableddescription));

        // No listener is attached in this state, so mUser's alerts value is never changed here.
        mEmailNotificationsSwitch.setClickable(false);
    }

    private void setEmailNotificationsSwitchEnabled(){
        boolean emailNotificationsEnabled = mUser.getAlertsEnabled();
        mEmailNotificationsSwitch.setChecked(emailNotificationsEnabled);

        mEmailNotificationsSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mUser.setAlertsEnabled(isChecked);
                mNotificationsConfigChange = true;
            }
        });
    }

    private void setNewsletterNotificationsSwitchDisabled(){
        ButterKnife.findById(this, R.id.view_notificationsettings_newsletterdisabledoverlay).setVisibility(View.VISIBLE);
        ((TextView)ButterKnife.findById(this, R.id.linearlayout_notificationsettings_newslettersubtitle)).setText(this.getString(R.string.notificationsettings_newsletterdisableddescription));

        mNewsletterNotificationsSwitch.setClickable(false);
    }

    private void setNewsletterNotificationsSwitchEnabled(){
        // A null newsletter value is shown as off, while null push and chat values are shown as
        // on.
        boolean newsletterNotificationsEnabled = mUser.getNewsletter() != null && mUser.getNewsletter();
        mNewsletterNotificationsSwitch.setChecked(newsletterNotificationsEnabled);

        mNewsletterNotificationsSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mUser.setNewsletter(isChecked);
                mNotificationsConfigChange = true;
            }
        });
    }

    private void saveNotificationsStatus(){
        // The result arrives in accountUpdatedResult on success or in showError on failure.
        getUserAccountPresenter().updateUser(mUser);
    }

    private void trackNotificationSwitchChange(String eventLabel, String action) {
        TrackingUtils.trackEvent(this, "settings_interaction", action, eventLabel);
    }

    protected void setChatNotificationsSwitch() {
        // This row is made visible only when a subclass calls this method.
        ButterKnife.findById(this, R.id.linearlayout_notificationsettings_chat).setVisibility(View.VISIBLE);
        mChatNotificationsSwitch = ButterKnife.findById(this, R.id.switch_notificationsettings_chat);

        // A null value is shown as enabled, the same as for push notifications.
        boolean chatNotificationsEnabled = mUser.getChatNotificationsEnabled() != null ? mUser.getChatNotificationsEnabled() : true;
        mChatNotificationsSwitch.setChecked(chatNotificationsEnabled);

        mChatNotificationsSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mUser.setChatNotificationsEnabled(isChecked);
                mNotificationsConfigChange = true;
            }
        });
    }
}
