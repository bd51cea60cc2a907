/*
 * Abstract pager adapter for the saved area: position 0 builds a saved-searches fragment and each
 * other position a shared fragment, through factory methods a subclass implements. Fragments are
 * cached by position the first time they are instantiated and returned from that cache afterwards.
 * Because destroyItem does nothing, they stay attached. Page changes are listened to, and only the
 * selected position is logged.
 */
package com.jalvobex.views.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvobex.views.R;
import com.jalvobex.views.fragments.BaseFavoritesMainFragment;
import com.jalvobex.views.fragments.BaseSharedMainFragment;
import com.jalvobex.views.fragments.SavedSearchesMainFragment;

import java.util.HashMap;

public abstract class BaseSavedViewPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    private int mTabsCount;

    /**
     * Keyed by pager position; instantiateItem fills it, and getRegisteredFragment returns null
     * for a position not yet instantiated.
     */
    HashMap<Integer, Fragment> registeredFragments = new HashMap<>();

    protected FragmentManager mFragmentManager;

    public BaseSavedViewPagerAdapter(FragmentManager fragmentManager, int tabsCount) {
        super(fragmentManager);
        this.mFragmentManager = fragmentManager;
        this.mTabsCount = tabsCount;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return createSavedSearchesFragment(position);
        } else {
            return createSharedFragment(position);
        }
    }

    public abstract SavedSearchesMainFragment createSavedSearchesFragment(int position);

    public abstract BaseSharedMainFragment createSharedFragment(int position);

    public abstract BaseFavoritesMainFragment createFavoritesFragment(int position);


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The first call for a position goes through FragmentPagerAdapter; later calls, including
        // those after notifyDataSetChanged, return the cached fragment.
        if (getRegisteredFragment(position) == null) {

            Fragment fragment = (Fragment) super.instantiateItem(container, position);

            registeredFragments.put(position, fragment);
            return fragment;
        }
        else {
            return getRegisteredFragment(position);
        }
    }

    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every item as changed on notifyDataSetChanged, which sends the pager
        // back through instantiateItem for each position.
        return POSITION_NONE;
    }

    public View getTabView(Context context, int title, int icon) {
        // Inflated without a parent, so the root layout params are not applied; title is a string
        // resource ID and icon a drawable resource ID.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tabs_toolbar,null);
        ((TextView)view.findViewById(R.id.textview_tab)).setText(context.getString(title));
        ((AppCompatImageView)view.findViewById(R.id.imageview_tab)).setImageResource(icon);
        return view;
    }

    @Override
    public int getCount() {
        // Set by the constructor, so positions 1 through mTabsCount - 1 all map to shared
        // fragments in getItem.
        return mTabsCount;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public void onPageSelected(int position) {
        Log.d("Jalvobex", "Pager selected: " + position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
