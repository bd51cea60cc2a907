// Part of a small replacement for the daimajia swipe library (com.daimajia.swipe:library is not
// served): a RecyclerView adapter whose rows hold a SwipeLayout. Subclasses register each bound
// row with mItemManger.bindView and name the row's SwipeLayout id in getSwipeLayoutResourceId.
package com.daimajia.swipe.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.daimajia.swipe.util.Attributes;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected SwipeItemRecyclerMangerImpl mItemManger = new SwipeItemRecyclerMangerImpl(this);

    public abstract int getSwipeLayoutResourceId(int position);

    public Attributes.Mode getMode() {
        return mItemManger.getMode();
    }

    public void setMode(Attributes.Mode mode) {
        mItemManger.setMode(mode);
    }
}
