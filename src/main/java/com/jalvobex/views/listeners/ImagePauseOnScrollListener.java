/*
 * Pauses and resumes an ImageLoader from a RecyclerView's scroll state, then forwards every scroll
 * callback to an optional second listener. The two flags choose which moving states pause loading;
 * only the idle state resumes it.
 */
package com.jalvobex.views.listeners;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Pauses image loading while a RecyclerView is dragged and/or flung, and resumes it once the list
 * is idle. Every scroll event is also passed on to the external listener, when there is one.
 */
public class ImagePauseOnScrollListener extends RecyclerView.OnScrollListener {

    private final ImageLoader mImageLoader;
    private final boolean mPauseOnScroll;
    private final boolean mPauseOnFling;
    private final RecyclerView.OnScrollListener mExternalListener;

    public ImagePauseOnScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling,
                                      RecyclerView.OnScrollListener customListener) {
        mImageLoader = imageLoader;
        mPauseOnScroll = pauseOnScroll;
        mPauseOnFling = pauseOnFling;
        // May be null; both callbacks then skip forwarding.
        mExternalListener = customListener;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Any other state value leaves the loader alone but is still forwarded below.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                mImageLoader.resume();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (mPauseOnScroll) {
                    mImageLoader.pause();
                }
                break;
            // Nothing resumes between states, so with pauseOnScroll true and pauseOnFling false, a
            // pause from dragging lasts through settling until idle.
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (mPauseOnFling) {
                    mImageLoader.pause();
                }
                break;
        }
        // Forwarded after the loader is updated, so the external listener sees the new paused
        // state.
        if (mExternalListener != null) {
            mExternalListener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (mExternalListener != null) {
            mExternalListener.onScrolled(recyclerView, dx, dy);
        }
    }
}
