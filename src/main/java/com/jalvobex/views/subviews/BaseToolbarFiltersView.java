/*
 * Base for a collapsible filter toolbar: it expands and collapses a container view, holds the
 * current Filters, and reports changes through a ToolbarFilterChangeListener. Collapsing the
 * toolbar triggers a results refresh once the animation has finished. Callers drive a simple
 * changed flag through updateFilterChangedStatus and read it back with filtersChanged. It also
 * shows or hides a redesign selector, depending on whether a redesign listener was given.
 */
package com.jalvobex.views.subviews;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.jalvobex.mobile.model.entities.v4.common.filter.Filters;
import com.jalvobex.views.R;
import com.jalvobex.views.listeners.OnRedesignListener;
import com.jalvobex.views.listeners.ToolbarFilterChangeListener;
import com.jalvobex.views.subviews.filters.FilterRedesignView;
import com.jalvobex.views.utils.UI.AnimationUtils;

public abstract class BaseToolbarFiltersView implements ToolbarFilterView{

    protected View mToolbarFiltersContainer;

    protected LocationFilterView mLocationFilterView;
    protected OnRedesignListener mRedesignListener;
    protected Filters mFilters;
    protected ViewGroup mRedesignSelectorContainer;

    protected ToolbarFilterChangeListener mToolbarFilterChangeListener;
    /**
     * Set only through updateFilterChangedStatus; nothing in this class sets it to true.
     */
    private boolean mFilterChanged;

    protected BaseToolbarFiltersView(View toolbarFiltersContainer, final ToolbarFilterChangeListener listener, OnRedesignListener redesignListener) {
        mToolbarFiltersContainer = toolbarFiltersContainer;
        mToolbarFilterChangeListener = listener;
        mRedesignListener = redesignListener;
        mFilterChanged = false;
        mRedesignSelectorContainer = (ViewGroup) toolbarFiltersContainer.findViewById(R.id.redesign_selector_container);

    }

    public void expandToolbar() {
        AnimationUtils.expand(mToolbarFiltersContainer);
    }

    public void collapseToolbar() {
        // Clicks on the container are blocked while it collapses. Results are refreshed only when
        // the animation ends, and then clicks are allowed again.
        AnimationUtils.collapse(mToolbarFiltersContainer,new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mToolbarFiltersContainer.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mToolbarFilterChangeListener.refreshResults();
                mToolbarFiltersContainer.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public boolean filtersChanged() {
        return mFilterChanged;
    }

    public void updateFilterChangedStatus(boolean updated){
        mFilterChanged = updated;
    }

    /**
     * The parameter hides the field with the same name, so the field is left untouched.
     * mLocationFilterView is not assigned in this class and must be set before a non-null filter
     * is passed here.
     */
    public void setLocationEditText(Filters mFilters) {
        if (mFilters!=null){
            mLocationFilterView.setLocationEditText(mFilters.getLocation());
        }
    }

    /**
     * Fetched lazily from the change listener on the first call and then cached, so later calls
     * return the same object.
     */
    public Filters getFilters(){
        if (mFilters==null){
            mFilters=mToolbarFilterChangeListener.getFilters();
        }
        return mFilters;
    }

    /**
     * Without a redesign listener, the selector stays hidden whatever is requested. Each call with
     * visibility true builds a new FilterRedesignView on the container.
     */
    public void setRedesignSelectorVisible(boolean visibility,boolean showIcron){
        if (mRedesignListener==null){
            mRedesignSelectorContainer.setVisibility(View.GONE);
        }else{
            mRedesignSelectorContainer.setVisibility(visibility?View.VISIBLE:View.GONE);
            if (visibility){
                new FilterRedesignView(mRedesignSelectorContainer,R.layout.filter_redesign_no_text,showIcron,mRedesignListener);
            }
        }
    }
}
