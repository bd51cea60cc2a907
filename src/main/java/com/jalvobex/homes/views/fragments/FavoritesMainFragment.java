/*
 * Plugs the homes FavoritesFragment into the base favorites container, which obtains its child
 * fragment through initFragment.
 */
package com.jalvobex.homes.views.fragments;

import com.jalvobex.views.fragments.BaseFavoritesFragment;
import com.jalvobex.views.fragments.BaseFavoritesMainFragment;

public class FavoritesMainFragment extends BaseFavoritesMainFragment {
    @Override
    protected BaseFavoritesFragment initFragment() {
        return new FavoritesFragment();
    }
}
