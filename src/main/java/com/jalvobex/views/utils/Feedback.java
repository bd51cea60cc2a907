/*
 * Opens a chooser to compose a feedback email to the configured address, with a localized subject
 * and an HTML body filled in with app and device details. If the package info cannot be read, the
 * body is skipped but the chooser still opens. If no activity can handle the intent, a short toast
 * is shown instead.
 */
package com.jalvobex.views.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.widget.Toast;

import com.jalvobex.mobile.model.entities.v4.common.configuration.FeedbackConfiguration;
import com.jalvobex.views.R;
import com.jalvobex.views.application.BaseApplication;

public class Feedback {

    public static void send(Context context, FeedbackConfiguration configuration) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setData(Uri.parse("mailto:"));
        sendIntent.setType("message/rfc822");

        sendIntent.putExtra(Intent.EXTRA_EMAIL, new
                String[]{configuration.getEmailAddress()});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.feedback_email_subject));

        try {
            String emailBodyHTML = context.getResources().getString(R.string.feedback_email_body_generic);

            Integer primaryColor = context.getResources().getColor(R.color.primary);

            String appVersion =
                    context.getPackageManager().getPackageInfo(BaseApplication.PACKAGE_NAME, 0).versionName;

            String systemLanguage = context.getResources().getConfiguration().locale.getDisplayName();

            String appName = context.getResources().getString(R.string.app_name);

            // The body resource must take five format arguments in this order: primary colour as
            // an int, version name, locale display name, device model, app name.
            emailBodyHTML = String.format(emailBodyHTML, primaryColor, appVersion, systemLanguage, Build.MODEL,
                                          appName);

            // From Android N the flag-taking fromHtml overload is used with legacy mode; older
            // versions only have the single-argument form.
            Spanned messageFormatted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html
                    .fromHtml
                            (emailBodyHTML, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml
                    (emailBodyHTML);

            sendIntent.putExtra(Intent.EXTRA_TEXT, messageFormatted);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            // Wrapping the intent in a chooser lets the user pick the mail app each time.
            context.startActivity(Intent.createChooser(sendIntent, context.getResources().getString(R.string
                            .txt_send_email_msg)
            ));

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, context.getResources().getString(R
                    .string.txt_no_email_client_msg), Toast.LENGTH_SHORT).show();
        }
    }
}
