package com.jalvobex.views.subviews;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvobex.views.R;
import com.jalvobex.views.adapters.BaseSimilarListingRecyclerAdapter;
import com.jalvobex.views.utils.UI.AnimationUtils;

/**
 * The adapter is cast to BaseSimilarListingRecyclerAdapter when removing a listing or updating
 * favourites, so it must be of that type.
 */
public class SimilarListingCarousel {
    private RecyclerView.Adapter mSimilarListingsAdapter;

    public SimilarListingCarousel(RecyclerView.Adapter similarListingsAdapter) {
        mSimilarListingsAdapter = similarListingsAdapter;
    }

    /**
     * init similar listings card {@link RecyclerView} with its {@link com.jalvobex.views.adapters.BaseSimilarListingRecyclerAdapter}  .
     *
     * @param similarListingRecyclerView the recycler view
     * @param context                    the context
     */
    public void setSimilarListingsRecyclerView(RecyclerView similarListingRecyclerView, Context context) {
        similarListingRecyclerView.setAdapter(mSimilarListingsAdapter);
        similarListingRecyclerView.setLayoutManager(getLayoutManager(context, LinearLayoutManager.HORIZONTAL));
        // Nested scrolling is off so this horizontal list does not pass its scroll to a scrolling
        // parent.
        similarListingRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Sets the collapse listener to expand/collapse view container.
     *
     * @param container the View
     */
    public void setCollapseListener(final View container) {
        ImageButton collapseButton = container.findViewById(R.id.collapse_button);
        // Containers without a collapse button get no listener, and no error is raised.
        if (collapseButton != null) {
            collapseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any state other than VISIBLE, including INVISIBLE, counts as collapsed and
                    // drops the container down.
                    if (container.getVisibility() == View.VISIBLE) {
                        AnimationUtils.collapse(container, null);
                    } else {
                        AnimationUtils.dropDown(container);
                    }
                }
            });
        }
    }

    /**
     * Removes a similar listing in the card.
     *
     * @param listingApplicationId the listing application id
     */
    public void removeSimilarLising(int listingApplicationId) {
        ((BaseSimilarListingRecyclerAdapter) mSimilarListingsAdapter).removeSimilarListing(listingApplicationId);
    }

    /**
     * Update the favorite status of the similar listing.
     *
     * @param listingApplicationId the listing application id
     * @param isFavorite           the favorites status
     */
    public void updateFavoriteStatus(int listingApplicationId, boolean isFavorite) {
        ((BaseSimilarListingRecyclerAdapter) mSimilarListingsAdapter).updateFavoriteIcon(listingApplicationId, isFavorite);
    }

    /**
     * Get {@link LinearLayoutManager} layout manager.
     *
     * @param context     the application context
     * @param orientation the linear orientation
     * @return {@link LinearLayoutManager}
     */
    private LinearLayoutManager getLayoutManager(Context context, int orientation) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(orientation);
        return linearLayoutManager;
    }

}
