/*
 * Broadcast receiver that turns action broadcasts into a favorite toggle, a hand-off to
 * ChromeTabActionsActivity for share or report, or a discard flag. onReceive stores the context,
 * reads an action id, a serialized Listing and its position, then dispatches on the id. Favorite
 * changes call the subclass's addFavorite or removeFavorite, and the FavoritesView and
 * LoadDataView callbacks here only show toasts or do nothing. The last toggled Listing lives in
 * SingletonCommon, which is read before and written after each toggle.
 */
package com.jalvobex.views.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.mobile.model.entities.v4.common.response.FavoritesResponse;
import com.jalvobex.mvp.views.FavoritesView;
import com.jalvobex.mvp.views.LoadDataView;
import com.jalvobex.views.R;
import com.jalvobex.views.activities.ChromeTabActionsActivity;

public abstract class BaseCustomTabsActionReceiver extends BroadcastReceiver implements FavoritesView, LoadDataView {
  /**
   * Action ids read from the KEY_ACTION_SOURCE extra; any other value, including the -1 default,
   * falls through without effect.
   */
  public static final int ACTION_FAVORITE = 1;
  public static final int ACTION_SHARED = 2;
  public static final int ACTION_REPORT = 3;
  public static final int ACTION_DISCARD = 4;
  public static final String  KEY_ACTION_SOURCE = "com.jalvobex.ACTION_SOURCE";
  private static final String KEY_LISTING ="listing";
  private static final String KEY_LISTING_POSITION ="listing_position";

  /**
   * Set at the start of each onReceive; the toast callbacks and getContext depend on it having
   * been set.
   */
  protected Context mContext;

  @Override
  public void onReceive(Context context, Intent intent) {
    mContext = context;
    // A missing action id reads as -1, a missing listing as null and a missing position as -1.
    int actionId = intent.getIntExtra(KEY_ACTION_SOURCE, -1);
    Listing listing = (Listing) intent.getSerializableExtra(KEY_LISTING);
    int listingPosition = intent.getIntExtra(KEY_LISTING_POSITION, -1);
    if (actionId != -1) {
      switch (actionId) {
        case ACTION_FAVORITE:
          addRemoveFavorite(listing);
          break;
        case ACTION_SHARED:
          // Share forwards the incoming EXTRA_TEXT string, while report passes null in its place.
          turnToActivity(actionId, listing, listingPosition, intent.getStringExtra(Intent.EXTRA_TEXT));
          break;
        case ACTION_REPORT:
          turnToActivity(actionId, listing, listingPosition, null);
          break;
        case ACTION_DISCARD:
          // Discard only raises a shared flag and shows a toast; the listing and position are
          // ignored.
          SingletonCommon.getInstance().setListingDiscarded(true);
          Toast.makeText(mContext, mContext.getString(R.string.text_listing_dismissed), Toast.LENGTH_SHORT).show();
          break;
      }
    }
  }

  @Override
  public void hideLoading() {}

  @Override
  public void showLoading() {}

  @Override
  public boolean isListEmpty() {
    return false;
  }

  @Override
  public void showFavorites(FavoritesResponse favoritesResponse) {}

  @Override
  public void favoriteRemoved() { Toast.makeText(mContext, mContext.getString(R.string.favorite_removed), Toast.LENGTH_SHORT).show(); }

  @Override
  public void favoriteAdded() {
    Toast.makeText(mContext, mContext.getString(R.string.favorite_added), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void showError(Status status) {
    Toast.makeText(mContext, mContext.getString(R.string.no_connection_error_text), Toast.LENGTH_SHORT).show();
  }

  @Override
  public Context getContext() {
    return mContext;
  }

  private void addRemoveFavorite(Listing listing){
    // A null listing is ignored. The incoming listing gets the flipped flag and becomes the stored
    // one, even when isFavorite read the state from an earlier stored listing; e.g. stored
    // favorite true leads to removeFavorite, the incoming copy set to false, and that copy stored.
    if(listing != null){
      if (isFavorite(listing)) {
        removeFavorite(listing);
        listing.getPartnerListing().setIsFavorite(false);
        SingletonCommon.getInstance().setModifiedListingFromChromeTab(listing);
      } else {
        addFavorite(listing);
        listing.getPartnerListing().setIsFavorite(true);
        SingletonCommon.getInstance().setModifiedListingFromChromeTab(listing);
      }
    }
  }

  protected abstract void addFavorite(Listing listing);

  protected abstract void removeFavorite(Listing listing);

  private boolean isFavorite(Listing listing){
    // The stored listing, when present, decides the current state instead of the serialized copy;
    // on first use the incoming listing is stored and its own flag is read.
    Listing synchListing = SingletonCommon.getInstance().getListingModifiedFromChromeTab();
    if (null == synchListing) {
      SingletonCommon.getInstance().setModifiedListingFromChromeTab(listing);
    } else {
      listing = synchListing;
    }
    return listing.getPartnerListing().isFavorite();
  }

  private void turnToActivity(int actionSource, Listing listing, int positionListing, String extraText){
    // Re-sends action, listing, position and text under the same keys onReceive reads;
    // FLAG_ACTIVITY_NEW_TASK is required because a receiver's Context is not an Activity.
    Intent intent = new Intent(mContext.getApplicationContext(), ChromeTabActionsActivity.class);
    intent.putExtra(KEY_ACTION_SOURCE, actionSource);
    intent.putExtra(KEY_LISTING, listing);
    intent.putExtra(KEY_LISTING_POSITION, positionListing);
    intent.putExtra(Intent.EXTRA_TEXT, extraText);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    mContext.startActivity(intent);
  }
}
