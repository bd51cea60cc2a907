/*
 * Supplies the three pages of the saved-items pager: saved searches, favorites and shared
 * listings. Each create method first asks the fragment manager for a fragment under a fixed tag
 * and returns it if found; otherwise it returns a new instance, so an existing fragment is reused
 * instead of duplicated. The pos argument is not consulted; each method always yields the same
 * kind of page.
 */
package com.jalvobex.homes.views.adapters;

import androidx.fragment.app.FragmentManager;

import com.jalvobex.homes.views.fragments.FavoritesMainFragment;
import com.jalvobex.homes.views.fragments.SharedMainFragment;
import com.jalvobex.views.adapters.BaseSavedViewPagerAdapter;
import com.jalvobex.views.fragments.BaseSharedMainFragment;
import com.jalvobex.views.fragments.SavedSearchesMainFragment;

public class SavedViewPagerAdapter extends BaseSavedViewPagerAdapter{

	/**
	 * Lookup keys for the fragment manager. A fragment is found again only if it was registered
	 * under exactly this string.
	 */
	private static final String SEARCHES_FRAGMENT_TAG = "MainSearchesStoredFragment";
	private static final String FAVORITES_FRAGMENT_TAG = "MainFavoritesFragment";
    private static final String SHARED_FRAGMENT_TAG = "MainSharedFragment";

	/**
	 * Constructor of <code>SavedViewPagerAdapter</code> class.
	 * 
	 * @param fragmentManager The <code>FragmentManager</code> used to look up existing fragments.
	 * @param fragmentsCount Number of fragments in the view pager.
	 */
	public SavedViewPagerAdapter(FragmentManager fragmentManager, int fragmentsCount) {
		super(fragmentManager, fragmentsCount);
	}

	@Override
	public SavedSearchesMainFragment createSavedSearchesFragment(int pos) {

        // The cast requires that whatever is stored under this tag is a SavedSearchesMainFragment;
        // any other type throws ClassCastException.
        SavedSearchesMainFragment savedSearchesFragment = (SavedSearchesMainFragment) mFragmentManager.findFragmentByTag(SavedViewPagerAdapter.SEARCHES_FRAGMENT_TAG);

        if (savedSearchesFragment == null){
            savedSearchesFragment = new SavedSearchesMainFragment();
        }

		return savedSearchesFragment;
	}

	@Override
	public FavoritesMainFragment createFavoritesFragment(int pos) {
        FavoritesMainFragment favoritesFragment = (FavoritesMainFragment) mFragmentManager.findFragmentByTag(FAVORITES_FRAGMENT_TAG);

        if (favoritesFragment == null){
            favoritesFragment = new FavoritesMainFragment();
        }

        return  favoritesFragment;
	}

    @Override
    public BaseSharedMainFragment createSharedFragment(int pos){
        SharedMainFragment sharedFragment = (SharedMainFragment) mFragmentManager.findFragmentByTag(SHARED_FRAGMENT_TAG);

        if (sharedFragment == null){
            sharedFragment = new SharedMainFragment();
        }

        return  sharedFragment;
    }


}
