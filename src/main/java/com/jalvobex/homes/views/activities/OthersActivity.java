/*
 * Fills in the shared "others" menu screen for this app: the classes of the screens its rows open,
 * and presenters created once and then reused. Sign-in requests go to navigateToSignIn. After the
 * base onCreate, the About row and its separator are hidden for three app variants. Most presenter
 * callbacks are left empty here, so their results cause no change on this screen.
 */
package com.jalvobex.homes.views.activities;

import android.os.Bundle;
import android.view.View;

import com.jalvobex.homes.R;
import com.jalvobex.homes.mvp.presenters.ConfigurationPresenter;
import com.jalvobex.homes.mvp.presenters.LoginPresenter;
import com.jalvobex.homes.mvp.presenters.UserAccountPresenter;
import com.jalvobex.homes.views.application.HomesApplication;
import com.jalvobex.mobile.model.entities.v4.common.Country;
import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.mobile.model.entities.v4.common.response.StatusResponseTiming;
import com.jalvobex.mvp.presenters.BaseConfigurationPresenter;
import com.jalvobex.mvp.presenters.BaseLoginPresenter;
import com.jalvobex.mvp.presenters.BaseUserAccountPresenter;
import com.jalvobex.views.activities.BaseOthersActivity;

import java.util.ArrayList;

public class OthersActivity extends BaseOthersActivity {

  @Override protected Class getSettingsActivity() {
    return SettingsActivity.class;
  }

  @Override protected Class getFeedbackActivity() {
    return FeedbackActivity.class;
  }

  @Override protected Class getAboutActivity() {
    return AboutActivity.class;
  }

  @Override protected Class getSignInActivity() {
    return SignInActivity.class;
  }

  @Override protected Class getChangePasswordActivity() {
    return ChangePasswordActivity.class;
  }

  @Override protected Class getProfileActivity() {
    // No profile screen class is supplied, and navigateToProfile below does nothing.
    return null;
  }

  @Override protected void navigateToProfile() {

  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This runs after super.onCreate so the content view, and with it the About views, exist for
    // findViewById.
    setAboutActivityVisibility();
  }

  @Override protected void performNextActionAfterLogoffIfNeeded() {

  }

  @Override protected BaseConfigurationPresenter getConfigurationPresenter() {
    if (mConfigurationPresenter == null) {
      // Created on the first call and cached in the base field. Later calls return the same
      // presenter.
      mConfigurationPresenter =
          new ConfigurationPresenter(this, HomesApplication.getBaseComponent(this),
              HomesApplication.getComponent(this));
    }

    return mConfigurationPresenter;
  }

  @Override protected BaseLoginPresenter getLoginPresenter() {
    if (mLoginPresenter == null) {
      // The second constructor argument is null here, whereas the notification settings screen
      // passes the activity for it.
      mLoginPresenter = new LoginPresenter(this, null, HomesApplication.getBaseComponent(this),
          HomesApplication.getComponent(this));
    }

    return mLoginPresenter;
  }

  @Override protected BaseUserAccountPresenter getAccountPresenter() {
    if (mAccountPresenter == null) {
      // This follows the same pattern as the login presenter: created on the first call, with null
      // as the second argument.
      mAccountPresenter = new UserAccountPresenter(this, null, HomesApplication.getBaseComponent(this),
          HomesApplication.getComponent(this));
    }

    return mAccountPresenter;
  }

  @Override protected void performSignIn() {
    // Sign-in is handled by navigation alone, through the base navigateToSignIn.
    navigateToSignIn();
  }

  @Override public void onConfigurationReceived() {

  }

  @Override public void onCountriesReceived(ArrayList<Country> countries) {

  }

  @Override public void accountCreatedResult(Status status) {

  }

  @Override public void accountUpdatedResult(Status status) {

  }

  @Override
  public void trackResponseTiming(StatusResponseTiming timing) {

  }

  public void setAboutActivityVisibility() {
    // If any of the three variant checks matches, both the separator and the About row are hidden.
    // Otherwise their visibility comes from the layout.
    if (HomesApplication.isNestoriaApp(this) ||
        HomesApplication.isNuroaApp(this) ||
        HomesApplication.isTrovitApp(this)) {

      findViewById(R.id.view_others_about_separator).setVisibility(View.GONE);
      findViewById(R.id.relative_layout_others_about).setVisibility(View.GONE);
    }
  }
}
