package com.jalvobex.domain.common;

import com.jalvobex.mobile.model.entities.v4.common.request.FavoritesRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.FavoritesResponse;

    /**
     * Favorites Use Case Interface
     */
    public interface FavoritesUseCase {
        /**
         * Request Favorites
         * @param favoritesRequest Request object.
         */
        void requestFavorites(FavoritesRequest favoritesRequest);

        /**
         * Favorites Received from Data Source
         * @param favoritesResponse Favorites response
         */
        void onFavoritesReceived(FavoritesResponse favoritesResponse);

        /**
         * Send Favorites to Presenter
         * @param favoritesResponse Favorites response
         */
        void sendFavoritesToPresenter(FavoritesResponse favoritesResponse);
    }
