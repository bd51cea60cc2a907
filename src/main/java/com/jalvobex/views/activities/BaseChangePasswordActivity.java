package com.jalvobex.views.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.mobile.model.entities.v4.common.User;
import com.jalvobex.mvp.presenters.BaseUserAccountPresenter;
import com.jalvobex.mvp.views.LoadDataView;
import com.jalvobex.mvp.views.UserAccountView;
import com.jalvobex.views.R;
import com.jalvobex.views.utils.TrackingUtils;
import com.jalvobex.views.utils.UserCredentialsUtils;
import com.jalvobex.views.utils.Utils;

/**
 * Form to change the signed-in user's password: current password, new password and its repeat.
 * Once the form is valid, mUser carries both passwords and the subclass sends it through
 * changePassword(). The screen closes when the server confirms the change.
 */
public abstract class BaseChangePasswordActivity extends BaseActionBarActivity
        implements UserAccountView, LoadDataView {

    protected BaseUserAccountPresenter mAccountPresenter;
    protected User mUser;

    private TextInputLayout mCurrentPasswordLayout;
    private TextInputLayout mNewPasswordLayout;
    private TextInputLayout mRepeatPasswordLayout;
    private EditText mCurrentPasswordEditText;
    private EditText mNewPasswordEditText;
    private EditText mRepeatPasswordEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setupActionBar();
        setToolbarTitle(getResources().getString(R.string.title_activity_change_password));

        mCurrentPasswordLayout = ButterKnife.findById(this, R.id.textinputlayout_changepassword_current);
        mNewPasswordLayout = ButterKnife.findById(this, R.id.textinputlayout_changepassword_new);
        mRepeatPasswordLayout = ButterKnife.findById(this, R.id.textinputlayout_changepassword_repeat);
        mCurrentPasswordEditText = ButterKnife.findById(this, R.id.edittext_changepassword_current);
        mNewPasswordEditText = ButterKnife.findById(this, R.id.edittext_changepassword_new);
        mRepeatPasswordEditText = ButterKnife.findById(this, R.id.edittext_changepassword_repeat);

        // Builds mAccountPresenter, which changePassword() reads directly.
        getAccountPresenter();
        mUser = buildRequestUser(mAccountPresenter.getUserSync());

        ButterKnife.findById(this, R.id.button_changepassword_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPasswords();
            }
        });

        TrackingUtils.trackScreen(this, "CHANGE_PASSWORD");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAccountPresenter.unregister();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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

    protected abstract BaseUserAccountPresenter getAccountPresenter();

    /**
     * Sends mUser, which already holds the current and the new password.
     */
    protected abstract void changePassword();

    /**
     * Called by the subclass once the server has accepted the new password.
     */
    protected void reportPasswordUpdated() {
        TrackingUtils.trackEvent(this, "login_interaction", "CHANGE_PASSWORD", null);
        Toast.makeText(getApplicationContext(), getString(R.string.changepassword_updated_message), Toast.LENGTH_LONG).show();
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void accountCreatedResult(Status status) {
        // Not used
    }

    @Override
    public void showLoading() {
        ButterKnife.findById(this, R.id.scrollview_changepassword_content).setVisibility(View.GONE);
        ButterKnife.findById(this, R.id.progressbar_changepassword).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        ButterKnife.findById(this, R.id.scrollview_changepassword_content).setVisibility(View.VISIBLE);
        ButterKnife.findById(this, R.id.progressbar_changepassword).setVisibility(View.GONE);
    }

    @Override
    public void showError(Status status) {
        super.handleError(status);
    }

    // ==============================================================================================
    // PRIVATE METHODS
    // ==============================================================================================

    /**
     * The request carries its own User, so the stored user never holds the passwords, which the
     * presenter replaces in place by their encrypted forms.
     */
    private User buildRequestUser(User signedInUser) {
        User user = new User();
        user.setUserID(signedInUser.getUserID());
        user.setEmail(signedInUser.getEmail());
        user.setType(signedInUser.getType());
        return user;
    }

    /**
     * The current password must be filled in, the new one valid and repeated, and different from
     * the current one. The passwords are set again on every attempt, since a sent request
     * encrypts them in mUser.
     */
    private void submitPasswords() {
        mCurrentPasswordLayout.setError(null);
        mNewPasswordLayout.setError(null);
        mRepeatPasswordLayout.setError(null);

        String currentPassword = mCurrentPasswordEditText.getText().toString();
        String newPassword = mNewPasswordEditText.getText().toString();
        String repeatPassword = mRepeatPasswordEditText.getText().toString();

        if (UserCredentialsUtils.notBlankPassword(mCurrentPasswordLayout, currentPassword, this)
                && UserCredentialsUtils.validPasswords(mNewPasswordLayout, mRepeatPasswordLayout, newPassword, repeatPassword, this)
                && UserCredentialsUtils.oldNewPasswordNotTheSame(mNewPasswordLayout, currentPassword, newPassword, this)) {
            mUser.setPassword(currentPassword);
            mUser.setNewPassword(newPassword);
            Utils.hideSoftKeyboard(this);
            changePassword();
        }
    }
}
