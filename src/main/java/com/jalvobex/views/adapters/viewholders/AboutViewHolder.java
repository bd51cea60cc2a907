/*
 * Looks up the about screen's views once at construction and exposes them as public fields for the
 * adapter to fill: logo, title, description, result count and two buttons.
 */
package com.jalvobex.views.adapters.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jalvobex.views.R;

public class AboutViewHolder extends RecyclerView.ViewHolder {

    /**
     * Fields are set only in the constructor; an id missing from the inflated layout leaves its
     * field null.
     */
    public ImageView mAppLogo;
    public TextView mAppTitle;
    public TextView mAppDescription;
    public Button mDownLoadOpenButton;
    public TextView mTotalNumberOfResults;
    public Button mVisitWebsiteButton;

    public AboutViewHolder(View itemView) {
        super(itemView);

        // Find views by id
        mAppLogo = (ImageView) ButterKnife.findById(itemView, R.id.app_logo);
        mAppTitle= (TextView) ButterKnife.findById(itemView, R.id.app_title);
        mAppDescription= (TextView) ButterKnife.findById(itemView, R.id.app_description);
        // The result-count field maps to the view with id total_number_of_listing.
        mTotalNumberOfResults = (TextView) ButterKnife.findById(itemView, R.id.total_number_of_listing);
        mDownLoadOpenButton= (Button) ButterKnife.findById(itemView, R.id.download_app_button);
        mVisitWebsiteButton= (Button) ButterKnife.findById(itemView, R.id.visit_website_button);
    }
}
