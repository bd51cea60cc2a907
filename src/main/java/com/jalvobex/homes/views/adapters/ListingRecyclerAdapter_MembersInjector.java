/*
 * Fills the mAdsPresenter and mCountriesPresenter fields of a ListingRecyclerAdapter from two
 * Dagger providers. Both create overloads build the same injector; the javax.inject one wraps each
 * provider with Providers.asDaggerProvider. injectMembers asks each provider for a value on every
 * call and hands it to the static setters, which can also be called on their own.
 */
package com.jalvobex.homes.views.adapters;

import com.jalvobex.homes.mvp.presenters.AdsPresenter;
import com.jalvobex.homes.mvp.presenters.CountriesPresenter;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ListingRecyclerAdapter_MembersInjector implements MembersInjector<ListingRecyclerAdapter> {
  private final Provider<AdsPresenter> mAdsPresenterProvider;

  private final Provider<CountriesPresenter> mCountriesPresenterProvider;

  public ListingRecyclerAdapter_MembersInjector(
      Provider<AdsPresenter> mAdsPresenterProvider,
      Provider<CountriesPresenter> mCountriesPresenterProvider) {
    this.mAdsPresenterProvider = mAdsPresenterProvider;
    this.mCountriesPresenterProvider = mCountriesPresenterProvider;
  }

  public static MembersInjector<ListingRecyclerAdapter> create(
      Provider<AdsPresenter> mAdsPresenterProvider,
      Provider<CountriesPresenter> mCountriesPresenterProvider) {
    return new ListingRecyclerAdapter_MembersInjector(mAdsPresenterProvider, mCountriesPresenterProvider);
  }

  public static MembersInjector<ListingRecyclerAdapter> create(
      javax.inject.Provider<AdsPresenter> mAdsPresenterProvider,
      javax.inject.Provider<CountriesPresenter> mCountriesPresenterProvider) {
    return new ListingRecyclerAdapter_MembersInjector(Providers.asDaggerProvider(mAdsPresenterProvider), Providers.asDaggerProvider(mCountriesPresenterProvider));
  }

  @Override
  public void injectMembers(ListingRecyclerAdapter instance) {
    // Ads presenter first, then countries. get() runs once per injected adapter, so whether
    // adapters share an instance depends on each provider.
    injectMAdsPresenter(instance, mAdsPresenterProvider.get());
    injectMCountriesPresenter(instance, mCountriesPresenterProvider.get());
  }

  public static void injectMAdsPresenter(
      ListingRecyclerAdapter instance, AdsPresenter mAdsPresenter) {
    instance.mAdsPresenter = mAdsPresenter;
  }

  public static void injectMCountriesPresenter(
      ListingRecyclerAdapter instance, CountriesPresenter mCountriesPresenter) {
    instance.mCountriesPresenter = mCountriesPresenter;
  }
}
