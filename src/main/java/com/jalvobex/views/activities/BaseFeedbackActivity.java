package com.jalvobex.views.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import com.jalvobex.mvp.presenters.BaseConfigurationPresenter;
import com.jalvobex.views.R;
import com.jalvobex.views.utils.Feedback;
import com.jalvobex.views.utils.TrackingUtils;

/**
 * Feedback screen. The send button opens an e-mail to the configured feedback address, with the
 * app and device details in the body.
 */
public abstract class BaseFeedbackActivity extends BaseActionBarActivity {

    protected BaseConfigurationPresenter mConfigurationPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        setupActionBar();
        setToolbarTitle(getResources().getString(R.string.title_slide_menu_feedback));

        ButterKnife.findById(this, R.id.button_feedback_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback();
            }
        });

        TrackingUtils.trackScreen(this, "FEEDBACK");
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

    protected abstract BaseConfigurationPresenter getConfigurationPresenter();

    private void sendFeedback() {
        Feedback.send(this, getConfigurationPresenter().getFeedbackConfiguration());
        TrackingUtils.trackEvent(this, "ENGAGEMENT", "FEEDBACK", "SEND");
    }
}
