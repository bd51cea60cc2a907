/*
 * List view contract that receives a FavoritesResponse, plus separate notifications after a
 * favorite is added or removed.
 */
package com.jalvobex.mvp.views;

import com.jalvobex.mobile.model.entities.v4.common.response.FavoritesResponse;

public interface FavoritesView extends ListDataView {

    void showFavorites(FavoritesResponse favoritesResponse);

    void favoriteAdded();

    void favoriteRemoved();
}
