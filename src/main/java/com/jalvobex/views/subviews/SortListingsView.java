/*
 * Builds a dropdown of sort choices as TextViews inside a LinearLayout, creates them once on first
 * open, and expands or collapses the list with animations. Three lists stay aligned by index:
 * mSortTypes, the container's children and mSortOptionsTextviews, and both the highlight and the
 * click handler depend on that alignment. A tap collapses the list and, once the animation ends,
 * reports the matching OrderType to the listener unless that option was already marked selected.
 */
package com.jalvobex.views.subviews;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.jalvobex.mobile.model.entities.v4.common.OrderType;
import com.jalvobex.views.R;
import com.jalvobex.views.application.BaseApplication;
import com.jalvobex.views.listeners.OnSortListingsListener;
import com.jalvobex.views.utils.UI.AnimationUtils;

import java.util.ArrayList;

public class SortListingsView {

    private Context mContext;
    private LinearLayout mSortListContainer;
    private OrderType mSortTypeSelected;
    private ArrayList<OrderType> mSortTypes;
    private OnSortListingsListener mSortListener;
    private ArrayList<TextView> mSortOptionsTextviews;

    public SortListingsView(Context context, LinearLayout container, ArrayList<OrderType> sortTypes, OnSortListingsListener sortListener) {
        mContext = context;
        mSortListContainer = container;
        mSortTypes = sortTypes;
        mSortListener= sortListener;
        mSortOptionsTextviews = new ArrayList<>();
    }

    /**
     * Takes effect only while nothing is selected, so later calls are ignored, and with duplicate
     * IDs the last match wins. A selection must exist before the list is first opened, because
     * setSelectedItem reads its ID.
     */
    public void setSelectedOrderTypeById(String orderSelectedId){
        if (mSortTypeSelected == null){
            for (OrderType orderType : mSortTypes){
                if (orderType.getOrderID().compareTo(orderSelectedId) == 0){
                    mSortTypeSelected = orderType;
                }
            }
        }
    }

    public void collapseIfRequired(){
        if (mSortListContainer.getVisibility() == View.VISIBLE)
            AnimationUtils.collapse(mSortListContainer, null);
    }

    public void onSortClick(){
        // Only GONE opens the list; any other visibility, INVISIBLE included, collapses it.
        if (mSortListContainer.getVisibility() == View.GONE) {
            // Items are built once, and later opens reuse them and only refresh the highlight.
            if (mSortListContainer.getChildCount() == 0){
                addItemsToList();
            }

            setSelectedItem();
            AnimationUtils.expand(mSortListContainer);

        } else {
            AnimationUtils.collapse(mSortListContainer, null);
        }
    }

    protected void setSelectedItem(){
        // Assumes child i of the container is the option for mSortTypes i, so the container must
        // hold no other views. Every option is first reset to the regular style, and then the one
        // matching the current order is bolded.
        for (int i = 0; i < mSortTypes.size(); i++) {
            TextView sortOption   = (TextView) mSortListContainer.getChildAt(i);
            sortOption.setSelected(false);
            TextViewCompat.setTextAppearance(sortOption, R.style.SecondaryTitleStyle);

            if (mSortTypeSelected.getOrderID().equals(mSortTypes.get(i).getOrderID())){
                sortOption.setSelected(true);
                TextViewCompat.setTextAppearance(sortOption, R.style.SecondaryTitleBoldStyle);

            }
        }
    }

    protected void addItemsToList(){
        for (OrderType orderType: mSortTypes) {
            TextView textView = new TextView(mContext);
            setSortTextviewStyle(textView);
            // The order name is looked up as a string resource name in the app package. A name
            // with no such resource yields 0, and getString then throws.
            int resId  = mContext.getResources().getIdentifier(orderType.getOrderName(), "string", BaseApplication.PACKAGE_NAME);
            textView.setText(mContext.getString(resId));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View option) {

                    AnimationUtils.collapse(mSortListContainer, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            // Tapping the option already marked selected only closes the list,
                            // with no callback. The flag set here is cleared by setSelectedItem on
                            // the next open.
                            if (!option.isSelected()) {
                                option.setSelected(true);
                                int optionSelected = mSortOptionsTextviews.indexOf(option);
                                mSortListener.onSortRequest(mSortTypes.get(optionSelected));
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                }
            });

            mSortListContainer.addView(textView);
            // Kept in the same order as mSortTypes, so indexOf in the click handler maps a view
            // back to its OrderType.
            mSortOptionsTextviews.add(textView);

        }
    }

    private void setSortTextviewStyle(TextView textView) {
        TextViewCompat.setTextAppearance(textView, R.style.SecondaryTextLightStyle);
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's selectableItemBackground so options show standard touch feedback.
        // The equal padding on all sides comes from activity_vertical_margin.
        textView.getContext().getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        textView.setClickable(true);
        textView.setBackgroundResource(typedValue.resourceId);
        textView.setPadding((int)mContext.getResources().getDimension(R.dimen.activity_vertical_margin),(int)mContext.getResources().getDimension(R.dimen.activity_vertical_margin),(int)mContext.getResources().getDimension(R.dimen.activity_vertical_margin),(int)mContext.getResources().getDimension(R.dimen.activity_vertical_margin));

    }


}
