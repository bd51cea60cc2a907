/*
 * Shows a welcome screen for the user passed in the launching intent and, when its continue button
 * is tapped, starts the activity class given as "activity_class" in a fresh task. onCreate fills
 * the texts first from the "user" and "user_action" extras, then reads the next class and any
 * "search_parameters", which the click handler forwards unchanged. The wording depends on whether
 * the action is LOGIN. For a returning user with notifications enabled, a clickable sentence opens
 * the settings screen that a subclass names through getNotificationSettingsActivity.
 */
package com.jalvobex.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.User;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileUserAction;
import com.jalvobex.views.R;

public abstract class BaseWelcomeActivity extends AppCompatActivity {

    /**
     * Set only when the launching intent carried "search_parameters"; it stays null otherwise, so
     * the next activity then receives no such extra.
     */
    private SearchParameters mSearchParameters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        setWelcomingTexts();

        // Read before the click listener is built because the anonymous listener captures it;
        // getExtras() must be non-null here, since the launch has to carry at least
        // "activity_class" and "user".
        final Class nextActivityToStartClass = (Class) getIntent().getExtras().getSerializable("activity_class");

        if(getIntent().hasExtra("search_parameters")) {
            mSearchParameters = (SearchParameters) getIntent().getSerializableExtra("search_parameters");
        }


        ((Button) ButterKnife.findById(this, R.id.button_welcome_continue)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseWelcomeActivity.this,nextActivityToStartClass);
                if(mSearchParameters != null) {
                    intent.putExtra("search_parameters",mSearchParameters);
                }
                startActivityInNewTask(intent);
            }
        });
    }

    protected void startActivityInNewTask(Intent intent) {
        // CLEAR_TASK together with NEW_TASK removes every activity of the current task, so neither
        // the welcome screen nor what preceded it can be reached with Back from the started
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void setWelcomingTexts() {
        TextView textViewMessage = ButterKnife.findById(this, R.id.textview_welcome_title);
        TextView textViewName = ButterKnife.findById(this, R.id.textview_welcome_name);
        TextView textViewTip = ButterKnife.findById(this, R.id.textview_welcome_tip);
        TextView textViewNotifications = ButterKnife.findById(this, R.id.textview_welcome_notifications);

        User user = (User) getIntent().getExtras().getSerializable("user");
        // Uses the user's name, or, when that is null, the part of the email before its first "@".
        String name = user.getName() != null ? user.getName() : user.getEmail().substring(0,user.getEmail().indexOf("@"));
        String message;
        String tip;

        EnumMobileUserAction userAction = null;
        if(getIntent() != null && getIntent().getExtras() != null) {
            userAction = (EnumMobileUserAction) getIntent().getExtras().getSerializable("user_action");
        }

        // Only an explicit LOGIN action counts as a returning user; a missing or different action
        // shows the first-time welcome, with the app name inserted into the title.
        if(userAction != null && userAction.equals(EnumMobileUserAction.LOGIN)) {
            message = getString(R.string.welcome_back);
            tip = getString(R.string.welcome_back_tip);
            // With notifications enabled the clickable notifications line replaces the tip;
            // otherwise the notifications line is hidden and the tip shows. The tip text is still
            // set below even when its view is gone.
            if (user.getNotificationsEnabled()) {
                showNotificationsTextClickable(textViewNotifications);
                textViewTip.setVisibility(View.GONE);
            } else {
                textViewNotifications.setVisibility(View.GONE);
            }
        } else {
            // In this branch the notifications view keeps whatever visibility the layout gives it.
            String appName = getString(R.string.app_name);
            message = getString(R.string.welcome_to_brand, appName);
            tip = getString(R.string.welcome_tip);
        }

        textViewMessage.setText(message);
        textViewName.setText(name);
        textViewTip.setText(tip);
    }

    private void showNotificationsTextClickable(TextView notificationsTextView) {
        // The string marks its clickable part with square brackets. The start is the index of "["
        // as is, and the end is the index of "]" minus one, because removing "[" shifts everything
        // after it one place left. For "Turn on [alerts] now", "[" is at 8 and "]" at 15, so after
        // stripping the span covers 8 to 14 exclusive, which is exactly "alerts".
        int startIndexClickable = getString(R.string.welcome_back_notifications).indexOf("[");
        int endIndexClickable = getString(R.string.welcome_back_notifications).indexOf("]") - 1;
        String notificationString = getString(R.string.welcome_back_notifications).replace("[","").replace("]","");
        SpannableString notificationsClickableSpannable = new SpannableString(notificationString);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(getBaseContext(), getNotificationSettingsActivity()));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the colour is set and super is not called, so the link text takes the
                // accent colour without the default underline.
                ds.setColor(getResources().getColor(R.color.text_color_accent));
            }
        };
        notificationsClickableSpannable.setSpan(clickableSpan, startIndexClickable, endIndexClickable, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        notificationsTextView.setText(notificationsClickableSpannable, TextView.BufferType.SPANNABLE);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        notificationsTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Subclasses return the activity opened when the user taps the bracketed part of the
     * notifications message.
     */
    protected abstract Class getNotificationSettingsActivity();

}
