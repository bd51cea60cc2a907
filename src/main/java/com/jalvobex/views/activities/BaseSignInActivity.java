/*
 * Runs a two-step sign-in screen: the email is checked first, and the server's answer picks either
 * a password form or a new-account form. Subclasses supply the two presenters, the target activity
 * classes and createAccount, and the presenters report back through the LoginView, UserAccountView
 * and LoadDataView methods here with a Status. mUser is the shared state: it gets its subtype from
 * the launching intent, then gains email, password, name and newsletter choice as the forms are
 * filled, and is finally handed to the welcome screen. Whether the email field is focusable marks
 * which step is active, and onResume reads that flag.
 */
package com.jalvobex.views.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.textfield.TextInputLayout;
import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.mobile.model.entities.v4.common.User;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileUserAction;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileUserType;
import com.jalvobex.mobile.model.entities.v4.jobs.Candidate;
import com.jalvobex.mobile.model.entities.v4.jobs.Publisher;
import com.jalvobex.mobile.model.rest.RestUtils;
import com.jalvobex.mvp.presenters.BaseLoginPresenter;
import com.jalvobex.mvp.presenters.BaseUserAccountPresenter;
import com.jalvobex.mvp.views.LoadDataView;
import com.jalvobex.mvp.views.LoginView;
import com.jalvobex.mvp.views.UserAccountView;
import com.jalvobex.views.R;
import com.jalvobex.views.utils.PreferencesManager;
import com.jalvobex.views.utils.TrackingUtils;
import com.jalvobex.views.utils.UI.AnimationUtils;
import com.jalvobex.views.utils.UserCredentialsUtils;
import com.jalvobex.views.utils.Utils;

public abstract class BaseSignInActivity extends BaseActionBarActivity implements LoginView, UserAccountView, LoadDataView {

    /**
     * Email input; its focusable flag is cleared once the existence check answers and set again
     * when the user taps it, so it doubles as the step marker.
     */
    protected EditText mEmailEditText;
    private View mLoginForm;
    private View mNewAccountForm;
    private Button mNextButton;
    /**
     * Built by initUser before the UI is wired, and replaced by the account presenter's user after
     * a successful login.
     */
    protected User mUser;

    protected BaseLoginPresenter mLoginPresenter;
    protected BaseUserAccountPresenter mAccountPresenter;

    protected SignInButton signInButton;
    protected GoogleApiClient mGoogleApiClient;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initUser runs before setSignInUI so mUser exists before any listener set up there can
        // write the email into it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        setupActionBar();
        setToolbarTitle(getString(R.string.signin_title));

        initUser();
        setSignInUI();
        // track
        TrackingUtils.trackScreen(this, "SIGN_UP_IN");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The login presenter is registered on resume. The account presenter is registered once a
        // user-exists result arrives, and again on resume while the email is still locked.
        getLoginPresenter().register();
        if (!mEmailEditText.isFocusable()) {
            getAccountPresenter().register();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both presenters are unregistered unconditionally, unlike onResume, which registers the
        // account presenter only in step two.
        getLoginPresenter().unregister();
        getAccountPresenter().unregister();
    }

    // Menu item selected on action bar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen with a slide-to-the-right transition instead of the
        // default animation.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void checkUserExistResult(Status status) {
        // Registering only once the email has been accepted means account-presenter results reach
        // this view only in step two; tapping the email field unregisters it again.
        getAccountPresenter().register();

        mNextButton.setVisibility(View.GONE);
        // A non-focusable email marks step two for onResume and keeps the address from being
        // edited while a form is showing.
        mEmailEditText.setFocusable(false);

        // code 5: no account exists for this email
        if (status.getCode().intValue() == 5) {
            showNewAccountForm();
        } else {
            // Every other code, error codes included, leads to the password form.
            showLoginForm();
        }

        trackResponseTiming(status.getResponseTimingMillis());

    }

	@Override
    public void loginResult(Status status) {
        // code 8: wrong password
        if(status.getCode().intValue() == 8) {
            // Returning early shows the wrong password inline under the password field, without
            // handleError, login tracking or response timing.
            handleIncorrectPassword();
            return;
        }

        if (!RestUtils.responseWithError(status)) {
            // The logged-in user comes from the account presenter and replaces the locally built
            // mUser before it is passed to the welcome screen.
            mUser = getAccountPresenter().getUserSync();
                handleNextActivityToOpen(EnumMobileUserAction.LOGIN);
            trackLoginSuccess();
        }
        else {
            super.handleError(status);
            trackLoginError();
        }
        trackResponseTiming(status.getResponseTimingMillis());
    }

	@Override
    public void accountCreatedResult(Status status) {
        // Timing is tracked first, so it is recorded for both success and failure.
        trackResponseTiming(status.getResponseTimingMillis());
        if (!RestUtils.responseWithError(status)) {
            handleNextActivityToOpen(EnumMobileUserAction.REGISTER);
            trackRegisterSuccess();
        } else {
            // code 4: user already exists
            if (status.getCode().equals(4)) {
                // The duplicate-email message is put on the email field and focus moves there so
                // the user can change the address.
                mEmailEditText.setError(getResources().getString(R.string.dialog_user_exists_error_message));
                mEmailEditText.requestFocus();
            } else {
                super.handleError(status);
            }
            trackRegisterError();
        }
    }
	
	@Override
    public void accountUpdatedResult(Status status) {
    }
	
	@Override
    public void showError(Status status) {
        super.handleError(status);
    }

    @Override
    public void logoutResult(Status status) {
        // no implementation
    }

    @Override
    public void forgotPasswordResult(Status status) {
        if (!RestUtils.responseWithError(status)) {
            // Reached after the OK button of the forgot-password dialog sends its request.
            super.handleSuccess(status, getResources().getString(R.string.forgot_password_email_sent_message));
            TrackingUtils.trackEvent(this, "login_interaction", "FORGOT_PASSWORD", null);
        }else {
            super.handleError(status);
            TrackingUtils.trackEvent(this, "ERROR", "FORGOT_PASSWORD_ERROR", null);
        }
        trackResponseTiming(status.getResponseTimingMillis());
    }

    @Override
    public void showLoading() {
        // Swaps the main container for the progress container; hideLoading swaps them back.
        findViewById(R.id.linearlayout_signin_progress).setVisibility(View.VISIBLE);
        findViewById(R.id.linearlayout_signin_main).setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        findViewById(R.id.linearlayout_signin_progress).setVisibility(View.GONE);
        findViewById(R.id.linearlayout_signin_main).setVisibility(View.VISIBLE);
    }
    
    /**
     * Both login and registration end here; the subclass chooses which activity the welcome screen
     * opens next.
     */
    protected void handleNextActivityToOpen(EnumMobileUserAction userAction) {
        Class activityClass = getOtherActivityClass();
        openWelcomeScreenInNewtask(userAction, activityClass);
    }

    protected void handleIncorrectPassword() {
        // email ok, incorrect password
        TextInputLayout passwordLayout = ButterKnife.findById(mLoginForm, R.id.textinputlayout_login_password);
        passwordLayout.setError(getContext().getString(R.string.error_incorrect_password));
        passwordLayout.requestFocus();
    }

    /**
     * Removes any earlier wrong-password message each time the password form is shown again.
     */
    protected void clearPasswordError() {
        TextInputLayout passwordLayout = ButterKnife.findById(mLoginForm, R.id.textinputlayout_login_password);
        passwordLayout.setError(null);
        passwordLayout.requestFocus();
    }

    private void initUser() {
        // With a user_type extra, CANDIDATE gives a Candidate and any other value a Publisher,
        // each with its type set; without the extra a plain User with no type is made.
        if(getIntent().hasExtra("user_type")) {
            EnumMobileUserType type = (EnumMobileUserType) getIntent().getExtras().getSerializable("user_type");
            if(type.equals(EnumMobileUserType.CANDIDATE)) {
                mUser = new Candidate();
                mUser.setType(EnumMobileUserType.CANDIDATE);
            } else {
                mUser = new Publisher();
                mUser.setType(EnumMobileUserType.PUBLISHER);
            }
        }
        else {
            mUser = new User();
        }
    }

    /**
     * Wires step one: the keyboard's Done action and the Next button both run checkUserExists, and
     * tapping the email field goes back from step two.
     */
    private void setSignInUI() {
        mLoginForm = ButterKnife.findById(this, R.id.layout_login_form);
        mNewAccountForm = ButterKnife.findById(this, R.id.layout_newaccount_form);

        final TextInputLayout emailTextInputLayout = ButterKnife.findById(this, R.id.textinputlayout_signin_email);
        mEmailEditText = ButterKnife.findById(this, R.id.edittext_signin_email);
        mEmailEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Only Done starts the check; returning false for other actions leaves them to the
                // default handling.
                if (keyCode == EditorInfo.IME_ACTION_DONE) {
                    checkUserExists(emailTextInputLayout);
                    handled = true;
                }
                return handled;
            }
        });

        mEmailEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one form is shown at a time, so at most one of them is hidden here.
                if (mNewAccountForm.isShown()) {
                    hideNewAccountForm();
                } else if (mLoginForm.isShown()) {
                    hideLoginForm();
                }
                // Focus is restored so the email can be edited again.
                mEmailEditText.setFocusableInTouchMode(true);
                mEmailEditText.requestFocus();
                mEmailEditText.setFocusable(true);
                Utils.showSoftKeyboard(BaseSignInActivity.this, mEmailEditText);
                // Unregistering puts the screen back into the step-one state that onResume checks
                // for.
                getAccountPresenter().unregister();
            }
        });

        mNextButton = ButterKnife.findById(this, R.id.button_signin_next);
        mNextButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUserExists(emailTextInputLayout);
            }
        });
    }

    /**
     * The listeners and underlined text are set again on each showing; setOnClickListener replaces
     * the earlier listener, so repeated calls do not stack handlers.
     */
    private void showLoginForm() {
        setToolbarTitle(getString(R.string.signin_enterpassword));

        AnimationUtils.fadeIn(mLoginForm);

        findViewById(R.id.edittext_login_password).requestFocus();

        setLoginButton();

        TextView forgotPassword = ButterKnife.findById(mLoginForm, R.id.textview_login_forgotpassword);

        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showForgotPasswordDialog();
            }
        });

        // Sets the underline in forgot password hint
        String strUnderline = getString(R.string.login_forgot_password);
        SpannableString terms = new SpannableString(strUnderline);
        // The span runs from 0 to the string's length, e.g. 0 to 20 for a 20-character text, so
        // the whole link is underlined.
        terms.setSpan(new UnderlineSpan(), 0, strUnderline.length(), 0);
        forgotPassword.setText(terms);

        // Clearing here keeps a stale wrong-password message from an earlier attempt off the fresh
        // form.
        clearPasswordError();
        Utils.showSoftKeyboard(this, findViewById(R.id.edittext_login_password));

        TrackingUtils.trackScreen(this, "SIGN_IN");
    }

    private void hideLoginForm() {
        setToolbarTitle(getString(R.string.signin_title));

        AnimationUtils.fadeOut(mLoginForm);
    }

    private void showNewAccountForm() {

        setToolbarTitle(getString(R.string.title_activity_register));

        AnimationUtils.fadeIn(mNewAccountForm);

        findViewById(R.id.edittext_newaccount_name).requestFocus();

        Utils.showSoftKeyboard(this, findViewById(R.id.edittext_newaccount_name));

        // Like showLoginForm, the listeners are reset each time the form appears.
        setCreateAccountButtonListener();
        setTermsAndConditionsListener();

        TrackingUtils.trackScreen(this, "SIGN_UP");
    }

    private void hideNewAccountForm() {
        setToolbarTitle(getString(R.string.signin_title));

        AnimationUtils.fadeOut(mNewAccountForm);
    }

    private void setLoginButton() {
        Button loginButton = ButterKnife.findById(mLoginForm, R.id.button_signin_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(mLoginForm);
            }
        });
    }

    /**
     * Reads the password from the given form, validates it, then either turns on debug mode or
     * sends the login request.
     */
    private void login(View signInView) {

        EditText editText = ButterKnife.findById(signInView, R.id.edittext_login_password);
        editText.setTypeface(Typeface.DEFAULT);
        // The typeface and transformation are reset so the field stays masked and uses the default
        // font.
        editText.setTransformationMethod(new PasswordTransformationMethod());

        String password = editText.getText().toString();

        TextInputLayout passwordLayout = ButterKnife.findById(signInView, R.id.textinputlayout_login_password);

        // Validate password
        if (UserCredentialsUtils.validPassword(passwordLayout, password, getContext())) {

            // The password is stored on mUser only after validation; the email is already there
            // from checkUserExists.
            mUser.setPassword(password);

            Utils.hideSoftKeyboard(this);

            // A matching debug account never reaches the server: it sets a stored flag and closes
            // the screen.
            if(isDebugUser(mUser)) {
                setDebugUser();
                finish();
            }
            else {
                getLoginPresenter().userLoginRequest(mUser);
            }
        }
    }

    private void setDebugUser() {
        // sets debug mode
        PreferencesManager.initializeInstance(getContext());
        PreferencesManager.getInstance().setBoolean("show_debug_mode", true);
    }

    private boolean isDebugUser(User user) {
        // Both fields must be non-empty before comparing, so a null email or password returns
        // false instead of throwing.
        if(!TextUtils.isEmpty(user.getEmail()) && !TextUtils.isEmpty(user.getPassword())) {
            // debug user and password
            return user.getEmail().contentEquals("admin@company.example") && user.getPassword().contentEquals("<DEBUG_PASSWORD>");
        }
        return false;
    }

    /**
     * Only the display name goes on mUser; the ID token is stored on SingletonCommon, and the
     * email and password already on mUser are left as they are.
     */
    protected void googleLogin(GoogleSignInAccount acct) {
        mUser.setName(acct.getDisplayName());
        SingletonCommon.getInstance().setgAuthToken(acct.getIdToken());

        Utils.hideSoftKeyboard(this);
        getLoginPresenter().userLoginRequest(mUser);
    }

    private void setCreateAccountButtonListener() {
        Button createAccountButton = ButterKnife.findById(mNewAccountForm, R.id.button_newaccount);
        createAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked first, so the password and terms checks are skipped until
                // the name is valid.
                if (isValidRequiredNameField()) {
                    startUserRegistration(mNewAccountForm);
                }
            }
        });
    }

    private boolean isValidRequiredNameField() {
        EditText userNameEditText = (EditText) findViewById(R.id.edittext_newaccount_name);
        return UserCredentialsUtils.isValidName(userNameEditText.getText().toString(), userNameEditText, this);
    }

    private void setTermsAndConditionsListener() {
        TextView termsText = ButterKnife.findById(mNewAccountForm, R.id.textview_newaccount_terms);
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseSignInActivity.this, TermsActivity.class);
                // The account presenter is registered by the time this form is visible, since
                // checkUserExistResult registers it before showing the form.
                intent.putExtra("terms_url", getAccountPresenter().getPrivacyPolicyURL());
                startActivity(intent);
            }
        });
    }

    /**
     * Passwords are checked first, then the terms box; only when both pass are name, password and
     * newsletter choice copied onto mUser and the subclass's createAccount called, so
     * createAccount can rely on a filled mUser.
     */
    private void startUserRegistration(View signInView) {
        EditText password = (EditText) findViewById(R.id.edittext_newaccount_password);
        EditText repeatPassword = (EditText) findViewById(R.id.edittext_newaccount_repeatpassword);
        TextInputLayout tilPassword = ButterKnife.findById(signInView, R.id.textinputlayout_newaccount_password);
        TextInputLayout tilRepeatPassword = ButterKnife.findById(signInView, R.id.textinputlayout_newaccount_repeatpassword);

        String pwd = password.getText().toString();
        String repeatPwd = repeatPassword.getText().toString();

        if (UserCredentialsUtils.validPasswords(tilPassword, tilRepeatPassword, pwd, repeatPwd, getContext())) {

            if (areTermsAccepted()) {

                EditText et = (EditText) findViewById(R.id.edittext_newaccount_name);
                mUser.setName(et.getText().toString());

                mUser.setPassword(pwd);

                // The newsletter flag is set either way, so a true left from an earlier attempt is
                // overwritten.
                if (isMailingAccepted()) {
                    mUser.setNewsletter(true);
                } else {
                    mUser.setNewsletter(false);
                }

                    createAccount();
            } else {
                Toast.makeText(getContext(), getString(R.string.signin_mustacceptterms), Toast.LENGTH_LONG).show();
            }
        }

    }

    protected abstract void createAccount();

    private boolean areTermsAccepted() {
        CheckBox termsChk = ButterKnife.findById(this, R.id.checkbox_newaccount_terms);
        return termsChk.isChecked();
    }

    private boolean isMailingAccepted() {
        CheckBox termsChk = ButterKnife.findById(this, R.id.checkbox_newaccount_mailing);
        return termsChk.isChecked();
    }

    protected void trackLoginSuccess() {
        TrackingUtils.trackEvent(this, "ACTIVE_USERS", "LOGIN", null);
    }

    protected void trackLoginError() {
        TrackingUtils.trackEvent(this, "ERROR", "LOGIN_ERROR", null);
    }

    private void showForgotPasswordDialog() {
        final EditText mailEditText = new EditText(this);
            AlertDialog.Builder dialogBuilder = getDialogBuilderByAndroidVersion();
            dialogBuilder.setTitle(R.string.forgot_passwort_title);
            dialogBuilder.setMessage(R.string.forgot_passwort_message_dialog);
            dialogBuilder.setView(mailEditText);
            dialogBuilder.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The typed address is sent as entered, without validation here; the answer
                    // arrives in forgotPasswordResult.
                    getLoginPresenter().userForgotPasswordRequest(mailEditText.getText().toString());
                }
            });
                dialogBuilder.setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            dialogBuilder.show();
    }

    private AlertDialog.Builder getDialogBuilderByAndroidVersion() {
        // Uses the Material light alert theme whatever the Android version.
        return new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Light_Dialog_Alert);
    }
    
    protected void openWelcomeScreenInNewtask(EnumMobileUserAction userAction, Class activityClass) {

        // The welcome screen receives the class to open next, the user action and mUser; putting
        // mUser in an extra requires User to be Serializable or Parcelable.
        Intent intent = new Intent(this, getWelcomeActivityClass());

        intent.putExtra("activity_class", activityClass);
        intent.putExtra("user_action", userAction);
        intent.putExtra("user", mUser);

        startActivityInNewTask(intent);
    }
	
	protected void startActivityInNewTask(Intent intent) {
        // CLEAR_TASK takes effect only together with NEW_TASK; together they make the started
        // activity the root of a fresh task, so back cannot return to sign-in.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    protected void trackRegisterSuccess() {
        TrackingUtils.trackEvent(this, "ACTIVE_USERS", "CREATE_ACCOUNT", null);
    }

    protected void trackRegisterError() {
        TrackingUtils.trackEvent(this, "ERROR", "CREATE_ACCOUNT", null);
    }

    private void checkUserExists(TextInputLayout emailTextInputLayout) {
        // check if the account user exists
        mUser.setEmail(mEmailEditText.getText().toString());

        // The old error is cleared first so that validation starts from a clean field.
        emailTextInputLayout.setErrorEnabled(false);

        // validate if user entered right email
        if (UserCredentialsUtils.validEmail(mUser.getEmail(), emailTextInputLayout, getContext())) {
            getLoginPresenter().checkUserExistRequest(mUser);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    protected void saveConnectedWithGooglePlus() {
        // Records in the default shared preferences that sign-in went through Google; subclasses
        // decide when to call this.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("LOGGED_WITH_GPLUS", true).apply();
    }


	/**
	 * This is the class handleNextActivityToOpen passes on to the welcome screen.
	 */
	protected abstract Class getOtherActivityClass();

    protected abstract Class getProfileActivityClass();

    protected abstract Class getListingActivityClass();

    protected abstract Class getWelcomeActivityClass();

    /**
     * Must return the same instance on every call, since register, unregister and the requests
     * happen in separate calls and have to reach the same presenter.
     */
    protected abstract BaseLoginPresenter getLoginPresenter();

    protected abstract BaseUserAccountPresenter getAccountPresenter();

}
