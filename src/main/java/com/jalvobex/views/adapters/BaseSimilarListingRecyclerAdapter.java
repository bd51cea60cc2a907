/*
 * Abstract base for the similar-listings carousel. It keeps the listings, presenter, click
 * listener, carousel type and a tracking action for subclasses that create and bind the rows. It
 * offers removal of one listing and an in-place favorite toggle. A helper inflates a row sized to
 * 70 percent of the screen width.
 */
package com.jalvobex.views.adapters;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mvp.presenters.BaseListingPresenter;
import com.jalvobex.views.adapters.viewholders.BaseSimilarListingViewHolder;
import com.jalvobex.views.listeners.OnListingClickListener;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseSimilarListingRecyclerAdapter extends RecyclerView
        .Adapter<BaseSimilarListingViewHolder> {

    protected List<Listing> mSimilarListings;
    protected BaseListingPresenter mListingPresenter;
    protected OnListingClickListener mListener;

    /**
     * Values for mCarouselType, read back through getCarouselType.
     */
    public static final int DEFAULT_CAROUSEL_TYPE = 0;
    public static final int NATIVE_CAROUSEL_TYPE = 1;

    protected int mCarouselType;

    /**
     * Not set by the constructor; as a WeakReference it can return null once the Context is
     * collected.
     */
    protected WeakReference<Context> mContext;

    protected String mActionToTrack;

    public BaseSimilarListingRecyclerAdapter(List<Listing> listings,
                                             BaseListingPresenter listingPresenter,
                                             OnListingClickListener onListingClickListener,
                                             int carouselType,
                                             String actionToTrackException) {
        this.mSimilarListings = listings;
        this.mListingPresenter = listingPresenter;
        this.mListener = onListingClickListener;
        this.mCarouselType = carouselType;
        this.mActionToTrack = actionToTrackException;
    }

    /**
     * Removes the item from the Similar listings collection
     *
     * @param position The position of the item to be removed
     */
    public void removeSimilarListing(int position) {
        // A null list, or a position at or past the end, is ignored.
        if (mSimilarListings != null && position < mSimilarListings.size()) {
            mSimilarListings.remove(position);
            notifyItemRemoved(position);
            // Later rows shift up after the removal, so they are rebound: removing position 1 from
            // five items notifies removal at 1, then a change of 4 items starting at 1.
            notifyItemRangeChanged(position, mSimilarListings.size());
        }
    }

    public void updateFavoriteIcon(int position, boolean isFavorite) {
        // Changes the listing's partner data in place and rebinds that one row.
        mSimilarListings.get(position).getPartnerListing().setIsFavorite(isFavorite);
        notifyItemChanged(position);
    }

    public int getCarouselType() {
        return mCarouselType;
    }

    protected View setItemWidthBaseOnScreenWidth(ViewGroup parent, int layout) {

        Display display = ((WindowManager) parent.getContext().
                getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // A 1080 px wide display gives 756 px; the cast drops any fraction.
        int calculatedWidth = (int) (size.x * 0.7F);

        View view = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);

        // Inflating with the parent but not attaching gives the view the parent's layout params,
        // and only their width is overridden.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = calculatedWidth;
        view.setLayoutParams(params);
        return view;
    }

}
