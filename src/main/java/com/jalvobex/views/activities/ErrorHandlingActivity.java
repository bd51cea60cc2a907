/*
 * Serves as a base activity that turns a response Status into a user-facing alert and a tracking
 * event. handleError first flags a session error in preferences and replaces the code with 100
 * when there is no network. It then switches on the code to pick a dialog and an event, and for
 * token errors it also clears the stored credentials. getErrorMessageFromStatus supplies the
 * message text for most codes. Ordinary alerts all go through showAlert, which keeps at most one
 * of them in the alert field by dismissing the previous one, while update-required errors use a
 * separate dialog that links to the app store.
 */
package com.jalvobex.views.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.mobile.model.db.FilePersistence;
import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.views.R;
import com.jalvobex.views.application.BaseApplication;
import com.jalvobex.views.utils.PreferencesManager;
import com.jalvobex.views.utils.TrackingUtils;
import com.jalvobex.views.utils.Utils;

public class ErrorHandlingActivity extends AppCompatActivity {
    /**
     * Holds the alert currently shown by showAlert. The update dialog is never stored here, so
     * later alerts do not replace it.
     */
    protected AlertDialog alert;
    protected FilePersistence persistence;

    public ErrorHandlingActivity() {
        // Built in the constructor, before onCreate, so the persist path must already be set in
        // SingletonCommon when the activity is instantiated.
        persistence = new FilePersistence(SingletonCommon.getInstance().getPathToPersist());
    }

    public void handleError(Status status) {
        PreferencesManager.initializeInstance(this);
        // The flag is set on every error, whatever the code, before any dialog is shown.
        PreferencesManager.getInstance().setBoolean("transaction_session_error", true);

        // 100 marks a missing network connection
        if(!Utils.isNetworkAvailable()) {
            // Being offline overrides any code from the server, so a timeout (7) seen while
            // offline is handled as no connection.
            status.setCode(100);
        }

        switch (status.getCode()) {


            case 3:
                showAlertDialogUpdateAppError(status);
                TrackingUtils.trackEvent(this, "ERROR", "OUTDATED_VERSION_ERROR", null);
                break;
            // Codes 7 and 13 show the same dialog under the same event name, and only the value 1
            // or 0 tells them apart in tracking. Code 13 has no case of its own in
            // getErrorMessageFromStatus, so it gets the generic message.
            case 7:
                showAlertDialogAcceptButton(getResources().getString(R.string.dialog_error_title), getErrorMessageFromStatus(status));
                TrackingUtils.trackEvent(this, "ERROR", "TIMEOUT_ERROR", status.getMessage(), 1L);
                break;
            case 13:
                showAlertDialogAcceptButton(getResources().getString(R.string.dialog_error_title), getErrorMessageFromStatus(status));
                TrackingUtils.trackEvent(this, "ERROR", "TIMEOUT_ERROR", status.getMessage(), 0L);
                break;

            case 9:
                // The token is cleared before the alert is shown, so the cached user is already
                // signed out while the message is on screen.
                deleteAuthToken();
                showAlertDialogAcceptButton(getResources().getString(R.string.dialog_error_title), getErrorMessageFromStatus(status));
                TrackingUtils.trackEvent(this, "ERROR", "TOKEN_ERROR", status.getMessage());
                break;
            case 100:
                showAlertDialogAcceptButton(getResources().getString(R.string.dialog_error_title), getErrorMessageFromStatus(status));
                TrackingUtils.trackEvent(this, "ERROR", "NO_CONNECTION_ERROR", status.getMessage());
                break;
            case 10:
                showAlertDialogAcceptButton(getResources().getString(R.string.dialog_error_title), getErrorMessageFromStatus(status));
                TrackingUtils.trackEvent(this, "ERROR", "SERVER_ERROR", status.getMessage());
                break;
            // Unknown email (5) and wrong password (8) only show their message and are not
            // tracked.
            case 5:
            case 8:
                showAlertDialogAcceptButton(getResources().getString(R.string.dialog_error_title), getErrorMessageFromStatus(status));
                break;
            case 0:
                showAlertDialogAcceptButton(getResources().getString(R.string.dialog_error_title), getErrorMessageFromStatus(status));
                TrackingUtils.trackEvent(this, "ERROR", "STATUS_ERROR", status.getMessage());
                break;
            case 11:
                // The limit messages for saved searches and favourites have no title and are
                // tracked under storage_interaction instead of ERROR.
                showAlertDialogAcceptButton(null, getString(R.string.max_saved_searches_reached_message));
                TrackingUtils.trackEvent(this, "storage_interaction", "SEARCH", "MAX_NUMBER_REACHED");
                break;
            case 12:
                showAlertDialogAcceptButton(null, getString(R.string.max_favorites_reached_message));
                TrackingUtils.trackEvent(this, "storage_interaction", "LISTING", "MAX_NUMBER_REACHED");
                break;
            default:
                showAlertDialogAcceptButton(getResources().getString(R.string.dialog_error_title), getErrorMessageFromStatus(status));
                TrackingUtils.trackEvent(this, "ERROR", "SERVER_ERROR", status.getMessage());
                break;
        }

    }

    public void handleSuccess(Status status, String successTitle) {
        // Return success alert
        switch (status.getCode()) {
            case 1:
                showAlertDialogAcceptButton(getResources().getString(R.string.dialog_ok_title), successTitle);
                break;
            default:
                showAlertDialogAcceptButton(getResources().getString(R.string.dialog_ok_title), getResources().getString(R.string.dialog_generic_ok_message_text));
                break;
        }
    }

    /**
     * Codes without a case, such as 3, 11, 12 and 13, get the generic message, and 0 and 7 share
     * the maintenance text.
     */
    protected String getErrorMessageFromStatus(Status status) {
        switch (status.getCode()) {
            case 0:
                return getResources().getString(R.string.maintenance_server_error);
            case 7:
                return getResources().getString(R.string.maintenance_server_error);
            case 9:
                return getResources().getString(R.string.generic_error_message);
            case 100:
                return getResources().getString(R.string.no_connection_error_text);
            case 10:
                return getResources().getString(R.string.generic_error_message);
            case 1:
                return getResources().getString(R.string.dialog_generic_ok_message_text);
            case 5:
                return getResources().getString(R.string.dialog_forgot_password_email_not_exists);
            case 8:
                return getResources().getString(R.string.error_incorrect_password);
            default:
                return getResources().getString(R.string.generic_error_message);
        }
    }

    protected void deleteAuthToken() {
        // Does nothing when no user response or user is cached. Otherwise the token, email and
        // alerts flag are nulled on the cached user, and the whole response is written back
        // through persistence.
        if(SingletonCommon.getInstance().getUserResponse() != null && SingletonCommon.getInstance().getUserResponse().getUser() != null) {
            SingletonCommon.getInstance().getUserResponse().getUser().setAuthToken(null);
            SingletonCommon.getInstance().getUserResponse().getUser().setEmail(null);
            SingletonCommon.getInstance().getUserResponse().getUser().setAlertsEnabled(null);
            persistence.storeObject(SingletonCommon.getInstance().getUserResponse());
        }
    }

    protected void showAlertDialogAcceptButton(String title, String message) {
        showAlert(title, message, true);
    }

    protected void showAlertDialogAcceptButtonNotCancelable(String title, String message) {
        showAlert(title, message, false);
    }

    /**
     * isCancelable only decides whether a touch outside closes the dialog; it has no effect on
     * Back.
     */
    private void showAlert(String title, String message, boolean isCancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message)
                .setPositiveButton(getResources().getString(R.string.dialog_accept_button_text), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        // Nothing is shown once the activity is finishing, since a dialog cannot be attached to a
        // window that is going away.
        if (!isFinishing()) {
            // Replace any alert that is still showing
            if (alert != null && alert.isShowing()) {
                alert.dismiss();
            }
            alert = builder.create();
            alert.setCanceledOnTouchOutside(isCancelable);
            alert.show();
        }
    }

    protected void showAlertDialogUpdateAppError(final Status status) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.dialog_update_error_title));
        alertDialogBuilder.setMessage(getResources().getString(R.string.dialog_update_app_error_message)).setPositiveButton(getResources().getString(R.string.dialog_download_button_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                final String appPackageName = BaseApplication.PACKAGE_NAME;
                try {
                    // The market: URI opens the store app. When no app handles it, the same page
                    // is opened through the web store URL, both built from
                    // BaseApplication.PACKAGE_NAME.
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                dialog.dismiss();
            }

        }).setNegativeButton(getResources().getString(R.string.dialog_not_now_button_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Declining the update also finishes this activity.
                dialog.cancel();
                finish();
            }
        });
        alertDialogBuilder.create();
        // Uses the same finishing check as showAlert.
        if (!isFinishing()) {
            alertDialogBuilder.show();
        }
    }

}
