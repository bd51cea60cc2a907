/*
 * Base screen for a listing's detail view, built on the web view activity. For partner listings it
 * adds a bottom bar of up to two text-link service buttons, an options menu (favorite, share,
 * report, hide, map) and similar listings that it either reuses or asks the favorites presenter
 * for. Changes are reported back to the caller with setResult: code 6 for similar listings, 10 for
 * a discarded listing and 11 for a favorite change. Each result carries the listing and
 * "listing_position" as mPosition - 1. Sharing happens in two steps: onShareItem stores the
 * subject and starts URL shortening, then shortenUrlFinished builds the send intent. Subclasses
 * supply the presenters, the map activity, the share message, favorite add/remove and the
 * similar-listing display.
 */
package com.jalvobex.views.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jalvobex.mobile.model.entities.v4.common.GAEcommerceTracking;
import com.jalvobex.mobile.model.entities.v4.common.GAEventTracking;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.TextLink;
import com.jalvobex.mobile.model.entities.v4.common.response.FavoritesResponse;
import com.jalvobex.mobile.model.entities.v4.enums.EnumListingEvents;
import com.jalvobex.mobile.model.entities.v4.enums.EnumListingType;
import com.jalvobex.mvp.presenters.BaseListingPresenter;
import com.jalvobex.mvp.presenters.BaseSharedListingPresenter;
import com.jalvobex.mvp.views.FavoritesView;
import com.jalvobex.mvp.views.LoadDataView;
import com.jalvobex.mvp.views.SimilarListingsView;
import com.jalvobex.views.R;
import com.jalvobex.views.listeners.OnListingClickListener;
import com.jalvobex.views.listeners.OnShareListener;
import com.jalvobex.views.listeners.ShortenUrlListener;
import com.jalvobex.views.utils.RemoteConfigUtils;
import com.jalvobex.views.utils.TrackingUtils;
import com.jalvobex.views.utils.UtilsDeeplink;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base class; each subclass decides how favorites are stored and how similar listings are
 * drawn.
 */
public abstract class BaseListingDetailActivity extends BaseListingWebViewActivity
		implements OnShareListener, FavoritesView, OnListingClickListener, SimilarListingsView, LoadDataView, ShortenUrlListener {

	protected RecyclerView mRelatedListingRecycler;
	protected BaseSharedListingPresenter mSharedPresenter;
	protected BaseListingPresenter mFavoritesPresenter;

	/**
	 * Stays null when the partner listing has no text links; initServicesToolbar and the button
	 * listeners read it.
	 */
	private List<TextLink> mTextLinksList;
	private MenuItem mFavouriteButton;
	/**
	 * Set by onSetFavorite and never cleared, so setFavoriteResult posts code 11 once any toggle
	 * happened, even if the user toggled back.
	 */
	private boolean mFavoriteChanged = false;
	/**
	 * Kept between onShareItem and the asynchronous shortenUrlFinished callback, which uses it as
	 * the intent subject.
	 */
	private String mMessageTitle;
	/**
	 * Chooses the share path in shortenUrlFinished: false opens a general chooser, true limits the
	 * intent to the WhatsApp package.
	 */
	private boolean whatsAppShare = false;

	/**
	 * Read only by showServiceAdBannerTestAB to reach the application package name.
	 */
	private WeakReference<Context> mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);

		mContext = new WeakReference<>(this.getContext());

		// Only partner listings get the services toolbar; the toolbar title is cleared when the
		// partner title is non-null.
		if(mListing.getListingType() == EnumListingType.PARTNER_LISTING){
			if (mListing.getPartnerListing().getTitle() != null){
				setToolbarTitle("");
			}
			initServicesToolbar();
		}
	}

	/**
	 * Shows up to two service buttons in the bottom toolbar,
	 * one for each text link of the listing
	 */
	private void initServicesToolbar() {
		AppCompatButton firstButton = (AppCompatButton) findViewById(R.id.first_service_toolbar_button);
		AppCompatButton secondButton = (AppCompatButton) findViewById(R.id.second_service_toolbar_button);

		// With a non-null but empty link list, the toolbar is made visible here and then hidden
		// again by the else branch below.
		if (mListing.getPartnerListing().getTextLinks() != null){
			mTextLinksList = mListing.getPartnerListing().getTextLinks();
			findViewById(R.id.bottom_toolbar).setVisibility(View.VISIBLE);
		}

		// One link shows only the first button and hides the second. Two or more links show both
		// buttons, and links after the second get no button.
		if (mTextLinksList != null && mTextLinksList.size() > 0){

			firstButton.setVisibility(View.VISIBLE);
			firstButton.setText(mTextLinksList.get(0).getName());

			firstButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The size is checked again at click time because the listener reads the field
					// when it runs, not when it is bound.
					if (mTextLinksList.size() > 0) {
						openOnWebview(mTextLinksList.get(0).getUrl());
						trackTextLinkClicked(mTextLinksList.get(0).getTracking().getClickEvent(), mTextLinksList.get(0).getTracking().getEcommerce());
					}
				}
			});

			if (mTextLinksList.size()>1){
				secondButton.setVisibility(View.VISIBLE);
				secondButton.setText(mTextLinksList.get(1).getName());

				secondButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mTextLinksList.size() > 1) {
							openOnWebview(mTextLinksList.get(1).getUrl());
							trackTextLinkClicked(mTextLinksList.get(1).getTracking().getClickEvent(), mTextLinksList.get(1).getTracking().getEcommerce());
						}

					}
				});

			}else{
				secondButton.setVisibility(View.GONE);
			}

		}else{
			firstButton.setVisibility(View.GONE);
			secondButton.setVisibility(View.GONE);
			findViewById(R.id.bottom_toolbar).setVisibility(View.GONE);
		}

		// Track text links
		if (mListing.getPartnerListing().getTextLinks() != null) {
			// A view event is sent for every text link, including those without a button, once per
			// onCreate.
			for (TextLink textLink : mListing.getPartnerListing().getTextLinks()) {
				TrackingUtils.trackEvent(this, textLink.getTracking().getViewEvent().getCategory(),
						textLink.getTracking().getViewEvent().getAction(), textLink.getTracking().getViewEvent().getLabel(), textLink.getTracking().getViewEvent().getValue());
			}
		}

	}

	/**
	 * Track text link clicked
	 */
	private void trackTextLinkClicked(GAEventTracking gaEventTracking, GAEcommerceTracking gaEcommerceTracking) {
		// Each click sends both a plain event and an ecommerce listing-click hit built from that
		// link's tracking data.
		TrackingUtils.trackEvent(this, gaEventTracking.getCategory(), gaEventTracking.getAction(), gaEventTracking.getLabel(), gaEventTracking.getValue());
		TrackingUtils.trackEcommerceListingClick(this, gaEcommerceTracking);
	}

	/**
	 * Open text link
	 */
	private void openOnWebview(String url) {
		// The URL goes in the "URL" extra. onActivityResult here acts only on request code 11, so
		// the result of request 6 goes to super alone.
		Intent intent = new Intent(this, BaseSimpleWebViewActivity.class);
		intent.putExtra("URL", url);
		startActivityForResult(intent, 6);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is inflated only for partner listings, so the map lookup below may return null
		// for other types.
		if (mListing.getListingType() == EnumListingType.PARTNER_LISTING){
			getMenuInflater().inflate(R.menu.menu_detail_listing, menu);
			initOptionsMenu(menu);
		}

		MenuItem menuItem = menu.findItem(R.id.action_map);
		if(menuItem != null) {
			// Without coordinates the map item is hidden. With them, a Handler posts the map
			// tutorial to run 1000 ms later.
			if(mListing.getPartnerListing().getCoordinates() == null) {
				menuItem.setVisible(false);
			} else {
				menuItem.setVisible(true);
				// show tutorial on map button
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						showTutorialOnMapButton(R.id.action_map);
					}
				}, 1000);
			}
		}

		return true;
	}

	private void showTutorialOnMapButton(int id) {
		String viewTutorialId = "tutorial_on_map_button";
		showTutorialOnToolbarView(id, R.string.tutorial_map_button_title, R.string.tutorial_map_button_detail, viewTutorialId);
	}

	private void initOptionsMenu(Menu menu){
		initFavoriteButton(menu);
	}

	private void initFavoriteButton(Menu menu){
		// Stays null until the menu exists; setFavoriteImageButton checks for null, so earlier
		// calls do nothing.
		mFavouriteButton = menu.findItem(R.id.action_favorite);
		setFavoriteImageButton();
	}

	@Override
	public void setToolbarButtonsEnable(boolean isEnable) {
		super.setToolbarButtonsEnable(isEnable);
	}

	@Override
	public void onBackPressed() {
		// The favorite result must be set before super finishes the activity, or the caller would
		// not receive it.
		setFavoriteResult();
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registration is paired with unregister in onPause, so the presenter is only attached
		// while the screen is resumed.
		getFavoritesPresenter().register();

		// Similar listings are resolved again on every resume.
		if(mListing.getListingType() == EnumListingType.PARTNER_LISTING) {
			setSimilarListings();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		getFavoritesPresenter().unregister();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int itemId = item.getItemId();
		// Home posts the same favorite result as back, then applies the slide-out transition.
		if (itemId == android.R.id.home) {
			setFavoriteResult();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			return super.onOptionsItemSelected(item);
		}
		if (itemId == R.id.action_share) {
			onShareItem(getShareMessage());
			// Handled items return false, not true; unknown items fall through to super.
			return false;
		}
		if (itemId == R.id.action_favorite) {
			// favoriteClicked flips the stored flag first, so the icon refresh right after shows
			// the new state.
			favoriteClicked();
			setFavoriteImageButton();
			return false;
		}
		if (itemId == R.id.action_report) {
			reportListing();
			return false;
		}
		if (itemId == R.id.action_hide) {
			hideListing();
			return false;
		}
		if (itemId == R.id.action_map) {
			showListingInMap();
			return false;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// 11 is the request code used by showReportListingDialog; only RESULT_OK from that screen
		// records a REPORTED event.
		if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
			getTrackDataPresenter().trackListing(mListing, EnumListingEvents.REPORTED, this);
		}
	}

	private void showListingInMap() {
		// The subclass supplies the target activity, and the transition is overridden before
		// startActivity.
		Intent mapDetailIntent = new Intent(getContext(), getMapDetailActivity());
		mapDetailIntent.putExtra("listing", mListing);
		overridePendingTransition (R.anim.slide_in_right, R.anim.slide_out_left);
		startActivity(mapDetailIntent);
	}

	protected abstract Class<?> getMapDetailActivity();

	/**
	 * Syncs the favorite state of the listing once favorites have loaded
	 */
	@Override
	public void showFavorites(FavoritesResponse favoritesResponse) {

		trackResponseTiming(favoritesResponse.getStatus().getResponseTimingMillis());

		if(favoritesResponse.getFavorites() != null)
			for (Listing favoriteListing : favoritesResponse.getFavorites()) {
				// Listings are matched by partner listing id. The first match copies its favorite
				// flag and refreshes the icon; with no match the local state is left unchanged.
				if (favoriteListing.getPartnerListing().getId().compareTo(mListing.getPartnerListing().getId()) == 0) {
					mListing.getPartnerListing().setIsFavorite(favoriteListing.getPartnerListing().isFavorite());
					setFavoriteImageButton();
					break;
				}
			}
	}

	@Override
	public boolean isListEmpty() {
		// Always false for the detail screen.
		return false;
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void favoriteAdded() {
		//no op
	}

	@Override
	public void favoriteRemoved() {
		//no op
	}

	@Override
	public void onShareItem(String message) {

		// The message is used only later, when the shortened URL comes back through
		// shortenUrlFinished.
		mMessageTitle = message;

		// get short Url
		UtilsDeeplink.shortenUrl(mListing.getPartnerListing().getShareURL(), this);

        whatsAppShare = false;

		// The shared presenter may be null; the sharing is recorded only when it exists.
		if (getSharedSearchesPresenter() != null) {
			getSharedSearchesPresenter().addSharing(mListing);
		}

        getTrackDataPresenter().trackListing(mListing, EnumListingEvents.SHARED, this);
	}

	@Override public void shortenUrlStarted() {
		//no op
	}

	@Override public void shortenUrlFinished(String result) {

        // use long url if error to shorten url
        String shortUrl = result.equals("") ? mListing.getPartnerListing().getShareURL() : result;

        // Builds a plain-text send intent with the stored subject and the short or long URL as its
        // text.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, mMessageTitle);
        intent.putExtra(Intent.EXTRA_TEXT, shortUrl);

        if (!whatsAppShare){
            // The chooser opens and the share is tracked only if some activity can handle the
            // intent; otherwise nothing happens.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_item_title)));
                trackShare("FROM_SHARE_BUTTON", "Share Button");
            }
        } else{
            // Restricting the package means that only WhatsApp can resolve the intent; if it is
            // absent, nothing is started or tracked.
            intent.setPackage("com.whatsapp");
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_item_title)));
                trackShare("FROM_WHATSAPP_BUTTON", "WhatsApp");
			}
		}
	}

	private void trackShare(String gaFromShareButton, String label) {
		// Sends ENGAGEMENT / SHARE_LISTING with the share source as the label argument.
		TrackingUtils.trackEvent(this, "ENGAGEMENT", "SHARE_LISTING", gaFromShareButton);
	}

	@Override
	public void setSimilarListings(List<Listing> similarListings) {
		// The list is always stored in the activity result. It is displayed only when both the
		// presenter switch and the listing's own flag allow it.
		setSimilarListingsIntent(similarListings);

		if(getFavoritesPresenter().isSimilarListingEnabledOnListingDetail() &&
				mListing.getPartnerListing().getShowSimilarListings())
			showSimilarListings(similarListings);
	}

	protected abstract String getShareMessage();

	public void setSimilarListingsIntent(List<Listing> similarListings) {
		// Stores the list on the listing and sets result 6. For example, mPosition 3 returns
		// listing_position 2.
		mListing.getPartnerListing().setSimilarListings(similarListings);

		//Send the listing back to the calling activity
		Intent result = new Intent();
		result.putExtra("listing_position", mPosition -1);
		result.putExtra("listing", mListing);
		setResult(6, result);
	}

	protected abstract void showSimilarListings(List<Listing> similarListings);

	protected void setListingDiscardedResult() {
		// Marks the listing discarded, records the event, returns result 10 and closes the screen;
		// the last setResult before finish is the one delivered.
		mListing.getPartnerListing().setIsDiscarded(true);

        getTrackDataPresenter().trackListing(mListing, EnumListingEvents.DISCARDED, this);

		//Show listing discarded on return for position in list
		Intent result = new Intent();
		result.putExtra("listing_position", mPosition -1);
		result.putExtra("listing", mListing);
		setResult(10, result);

		finish();
	}

	/**
	 * Shows the favorite icon matching the favorite state of the listing
	 */
	public void setFavoriteImageButton(){
		if (mFavouriteButton != null){
			// isFavorite returns a Boolean that may be null; null is shown as not favorite.
			if(mListing.getPartnerListing().isFavorite() != null && mListing.getPartnerListing().isFavorite()){
				mFavouriteButton.setIcon(R.drawable.ic_favorite_filled);
			} else {
				mFavouriteButton.setIcon(R.drawable.ic_favorite_bordered);
			}
		}
	}

	/**
	 * Toggles the favorite state of the listing
	 **/
	public void favoriteClicked(){
		// Boolean.TRUE.equals treats null as false, so a listing with no favorite state becomes a
		// favorite.
		onSetFavorite(!Boolean.TRUE.equals(mListing.getPartnerListing().isFavorite()));
	}

	public abstract void addFavorite(Listing mListing);

	public abstract void removeFavorite(Listing mListing);

	public void onSetFavorite(boolean isFavorite) {
		// The local flag is updated before addFavorite or removeFavorite runs, so the subclass
		// receives the listing in its new state.
		mListing.getPartnerListing().setIsFavorite(isFavorite);
		if (isFavorite) {
			addFavorite(mListing);
            getTrackDataPresenter().trackListing(mListing, EnumListingEvents.FAVOURITE, this);
			TrackingUtils.trackEvent(this, "ENGAGEMENT", "LISTING", "SAVED_FROM_DETAIL");
		} else {
			removeFavorite(mListing);
            getTrackDataPresenter().trackListing(mListing, EnumListingEvents.FAVOURITE_REMOVED, this);
			TrackingUtils.trackEvent(this, "ENGAGEMENT", "LISTING", "UNSAVED");
		}
		mFavoriteChanged = true;
	}

	/**
	 * Opens the report screen for this listing and asks whether to hide it
	 */
	public void reportListing() {
		// 3 is passed as the action-source extra of the report screen, and position is passed
		// unchanged.
		showReportListingDialog(mListing, mPosition, 3);
    }

    private void showHideListingDialog() {
        AlertDialog.Builder discardListingDialog = new AlertDialog.Builder(this);
        discardListingDialog.setMessage(getString(R.string.report_listing_dialog_discard_text));

        // Yes calls hideListing, which finishes this activity with result 10.
        discardListingDialog.setPositiveButton(getString(R.string.dialog_yes_button_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                hideListing();
                dialog.dismiss();
            }
        });

        discardListingDialog.setNegativeButton(getString(R.string.dialog_not_now_button_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        discardListingDialog.show();
    }

    /**
     * Discard a listing from the list and return to the last activity with an Extra
     * informing the hide action and position on list.
     */
    private void hideListing(){
		setListingDiscardedResult();
    }

    public void setFavoriteResult() {
		// Result 11 replaces any earlier code 6 result set by setSimilarListingsIntent, because a
		// later setResult overwrites the earlier one.
		if(mFavoriteChanged){
			Intent result = new Intent();
			result.putExtra("listing_position", mPosition-1);
			result.putExtra("isFavorite", mListing.getPartnerListing().isFavorite());
			result.putExtra("listing", mListing);
			setResult(11, result);
		}
	}

	protected void showReportListingDialog(Listing listing, int position, int requestCode) {
		Intent chromeTabActionsIntent = new Intent(this, ChromeTabActionsActivity.class);
		chromeTabActionsIntent.putExtra("com.jalvobex.ACTION_SOURCE", requestCode);
		chromeTabActionsIntent.putExtra("listing", listing);
		chromeTabActionsIntent.putExtra("listing_position", position);
		// The report screen starts with request code 11, and the hide dialog is shown right away
		// on this activity without waiting for that result.
		startActivityForResult(chromeTabActionsIntent, 11);

        showHideListingDialog();
	}

	protected abstract BaseListingPresenter getFavoritesPresenter();

	protected abstract BaseSharedListingPresenter getSharedSearchesPresenter();

	private void setSimilarListings() {
		SearchParameters searchParameters = null;
		// Search parameters come from the launching intent and stay null when the extra is absent.
		if (getIntent().hasExtra("search_parameters"))
			searchParameters = (SearchParameters) getIntent().getSerializableExtra("search_parameters");

		// No request is made when there are neither search parameters nor a search ID. When only
		// the search ID exists, null parameters are passed to the presenter.
		if(searchParameters == null && mListing.getPartnerListing().getSearchID() == null) return;
		getFavoritesPresenter().setSearchParameters(searchParameters);

		// May be null if the launching intent has no "viewed_listing_ids" extra.
		ArrayList<String> viewedListingIds = getIntent().getStringArrayListExtra("viewed_listing_ids");
		requestSimilarListings(mListing, viewedListingIds);
	}

	private void requestSimilarListings(Listing mListing, List<String> viewedListingIds) {
		List<Listing> similarListings = mListing.getPartnerListing().getSimilarListings();
		// A non-empty cached list is reused without a request; otherwise the presenter is asked to
		// fetch similar listings.
		if (similarListings != null && !similarListings.isEmpty()) {
			setSimilarListings(similarListings);
		} else {
			getFavoritesPresenter().requestSimilarListings(mListing, viewedListingIds);
		}
	}

	@Override
	public void onListingClicked(Listing listing) {
		// A click is ignored unless the listing, its partner listing and a non-empty listing URL
		// are all present.
		if(listing != null && listing.getPartnerListing() != null && !TextUtils.isEmpty(listing.getPartnerListing().getListingURL())) {
			loadWebView(listing, true); //Always open inside application if user select a listing here
			trackListingClicks(listing);
		}
    }

    private void trackListingClicks(Listing listing) {
		TrackingUtils.trackClickEvent(this, listing);
	}

    /**
     * Check if the show service ad banner in the detail is enabled
     */
	public boolean showServiceAdBannerTestAB() {
		// All three must hold: the package name contains "jalvobex", the A/B test is active, and the
		// remote value is exactly "true".
		return mContext.get().getApplicationContext().getPackageName().contains("jalvobex") && RemoteConfigUtils.isABTestActive(this.getContext(), "android_show_service_ad")
				&& RemoteConfigUtils.getRemoteConfigValue(this.getContext(), "android_show_service_ad").compareTo("true") == 0;
	}
}
