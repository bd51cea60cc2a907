// Part of a small replacement for the daimajia swipe library (com.daimajia.swipe:library is not
// served): remembers which adapter positions are open, restores that state when a row is bound
// again, and in Single mode closes the other rows when one starts to open.
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Of the library's item manager methods, only bindView, closeAllItems, removeShownLayouts and the
 * mode getter and setter are offered here; there is no openItem, closeItem, isOpen or
 * getOpenItems, and closeAllExcept is private.
 */
public class SwipeItemRecyclerMangerImpl {

    private final RecyclerSwipeAdapter<?> mAdapter;
    private Attributes.Mode mMode = Attributes.Mode.Multiple;
    private final Set<Integer> mOpenPositions = new HashSet<>();
    private final Set<SwipeLayout> mShownLayouts = new HashSet<>();
    // One listener per SwipeLayout; it knows the position the layout is bound to now.
    private final Map<SwipeLayout, PositionListener> mListeners = new HashMap<>();

    public SwipeItemRecyclerMangerImpl(RecyclerSwipeAdapter<?> adapter) {
        mAdapter = adapter;
    }

    public Attributes.Mode getMode() {
        return mMode;
    }

    public void setMode(Attributes.Mode mode) {
        mMode = mode;
        mOpenPositions.clear();
        mShownLayouts.clear();
    }

    public void bindView(View view, int position) {
        SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(mAdapter.getSwipeLayoutResourceId(position));
        if (swipeLayout == null) {
            return;
        }
        PositionListener listener = mListeners.get(swipeLayout);
        if (listener == null) {
            listener = new PositionListener();
            swipeLayout.addSwipeListener(listener);
            mListeners.put(swipeLayout, listener);
        }
        listener.mPosition = position;
        mShownLayouts.add(swipeLayout);
        if (mOpenPositions.contains(position)) {
            swipeLayout.open(false, false);
        } else {
            swipeLayout.close(false, false);
        }
    }

    public void closeAllItems() {
        mOpenPositions.clear();
        for (SwipeLayout layout : mShownLayouts) {
            layout.close(true);
        }
    }

    public void removeShownLayouts(SwipeLayout layout) {
        mShownLayouts.remove(layout);
    }

    private void closeAllExcept(SwipeLayout except) {
        for (SwipeLayout layout : mShownLayouts) {
            if (layout != except && layout.getOpenStatus() != SwipeLayout.Status.Close) {
                layout.close(true);
            }
        }
    }

    private class PositionListener extends SimpleSwipeListener {

        int mPosition;

        @Override
        public void onStartOpen(SwipeLayout layout) {
            if (mMode == Attributes.Mode.Single) {
                closeAllExcept(layout);
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            if (mMode == Attributes.Mode.Single) {
                mOpenPositions.clear();
            }
            mOpenPositions.add(mPosition);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            mOpenPositions.remove(mPosition);
        }
    }
}
