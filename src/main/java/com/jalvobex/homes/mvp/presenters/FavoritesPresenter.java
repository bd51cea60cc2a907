/*
 * Handles the user's favorite listings on top of the listing-results presenter. Adding or removing
 * a favorite changes the listing's flag at once, posts the listing on the UI bus and sends a
 * request through the favorites use case. Loading asks for the stored favorites only while the
 * view's list is empty. Before every request the presenter registers on the bus, and it
 * unregisters after handling a favorites response, so each request yields one callback.
 */
package com.jalvobex.homes.mvp.presenters;

import android.content.Context;

import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.domain.common.FavoritesUseCaseController;
import com.jalvobex.homes.di.DomainComponent;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.request.FavoritesRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.FavoritesResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.SimilarListingsResponse;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileStoredAction;
import com.jalvobex.mobile.model.rest.RestUtils;
import com.jalvobex.mvp.views.FavoritesView;
import com.jalvobex.mvp.views.LoadDataView;
import com.jalvobex.views.application.BaseApplication;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class FavoritesPresenter extends ListingResultsPresenter {

  @Inject
  public FavoritesUseCaseController mFavoritesUseCase;
  /**
   * Kept separately from the view passed to the superclass so favorites-specific callbacks can be
   * reached.
   */
  private FavoritesView mFavoritesView;

  public FavoritesPresenter(final FavoritesView favoritesView,
      final LoadDataView loadDataView,
      BaseDomainComponent aBaseDomainComponent,
      DomainComponent aDomainComponent) {
    super(favoritesView, loadDataView, aBaseDomainComponent, aDomainComponent);
    mFavoritesView = favoritesView;
    dependencyDomainInjection(aDomainComponent);
  }

  /**
   * Falls back to the application context when no favorites view is attached, so preference
   * updates still work.
   */
  @Override protected Context getContext() {
    return mFavoritesView != null? mFavoritesView.getContext():BaseApplication.getAppContext();
  }

  private void dependencyDomainInjection(DomainComponent aDomainComponent){
    aDomainComponent.inject(FavoritesPresenter.this);
  }

  /**
   * Counts the addition in preferences, sets the flag and broadcasts the listing before the server
   * answers. Always returns true, since setFavorite does; the server result arrives later in
   * onReceivedFavorites. getPartnerListing must be non-null.
   */
  public boolean addFavorite(Listing aListing) {
    incrementFavoriteAddedPref(getContext());
    aListing.getPartnerListing().setIsFavorite(true);
    mUIBus.post(aListing);

    return setFavorite(aListing, EnumMobileStoredAction.ADD);
  }

  /**
   * Same flow as addFavorite without the preference counter; the flag flips locally before the
   * request is sent.
   */
  public boolean removeFavorite(Listing aListing) {
    aListing.getPartnerListing().setIsFavorite(false);
    mUIBus.post(aListing);

    return setFavorite(aListing, EnumMobileStoredAction.REMOVE);
  }

  @Override
  @Subscribe
  public void onReceivedSimilar(SimilarListingsResponse aSimilarListingResponse) {
    super.onReceivedSimilar(aSimilarListingResponse);
    super.trackTransactionTiming(aSimilarListingResponse.getStatus());
  }

  /**
   * Hides loading first whatever the outcome. A successful response is routed by its action: GET
   * shows the list, ADD and REMOVE notify the view. A failed status is shown as an error when a
   * load view exists. Timing is recorded and the presenter unregisters in every case.
   */
  @Subscribe
  public void onReceivedFavorites(FavoritesResponse aFavoritesResponse) {
    if (mLoadDataView != null) {
      mLoadDataView.hideLoading();
    }
    if (mFavoritesView != null) {
      if (! RestUtils.responseWithError(aFavoritesResponse.getStatus())) {
        switch (aFavoritesResponse.getAction()) {
          case GET:
            mFavoritesView.showFavorites(aFavoritesResponse);
            unregister();
            break;
          case ADD:
            mFavoritesView.favoriteAdded();
            break;
          case REMOVE:
            mFavoritesView.favoriteRemoved();
            break;
        }
      } else if (mLoadDataView != null) {
        mLoadDataView.showError(aFavoritesResponse.getStatus());
      }
    }
    super.trackTransactionTiming(aFavoritesResponse.getStatus());
    unregister();
  }

  /**
   * Requires a non-null favorites view. Nothing is fetched when the list already has items, so
   * calling this on every screen resume does not refetch.
   */
  public void loadFavorites() {
    if (! mIsRegistered) {
      register();
    }
    if (mFavoritesView.isListEmpty()) {
      requestFavorites();
    }
  }

  /**
   * Requires a non-null load view, because showLoading is called without a check.
   */
  private void requestFavorites() {
    mLoadDataView.showLoading();
    FavoritesRequest lFavoritesRequest = new FavoritesRequest();
    lFavoritesRequest.setAction(EnumMobileStoredAction.GET);
    sendFavoritesRequest(lFavoritesRequest);
  }

  /**
   * Sends the listing together with the ADD or REMOVE action; the result is not known at return
   * time.
   */
  private boolean setFavorite(Listing aListing, EnumMobileStoredAction aAction) {
    FavoritesRequest lFavoritesRequest = new FavoritesRequest();
    lFavoritesRequest.setAction(aAction);
    lFavoritesRequest.setListing(aListing);
    sendFavoritesRequest(lFavoritesRequest);
    return true;
  }

  /**
   * Registering before the request ensures the presenter is subscribed when the response event is
   * posted.
   */
  private void sendFavoritesRequest(FavoritesRequest aFavoritesRequest) {
    register();
    mFavoritesUseCase.requestFavorites(aFavoritesRequest);
  }
}
