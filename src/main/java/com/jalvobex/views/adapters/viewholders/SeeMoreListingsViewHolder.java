/*
 * Holds the text and container of a see-more-listings row. Both are found by id once at
 * construction and left public so the adapter can fill them and attach click handling.
 */
package com.jalvobex.views.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jalvobex.views.R;

public class SeeMoreListingsViewHolder extends RecyclerView.ViewHolder {

    public TextView mSeeMoreListingsText;
    public View mSeeMoreLayout;

    public SeeMoreListingsViewHolder(View itemView) {
        super(itemView);
        mSeeMoreListingsText = (TextView) ButterKnife.findById(itemView, R.id.textview_seemorelistings_description);
        mSeeMoreLayout = ButterKnife.findById(itemView, R.id.linearlayout_seemorelistings);
    }
}
