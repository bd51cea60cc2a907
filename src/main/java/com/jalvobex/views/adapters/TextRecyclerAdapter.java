/*
 * Adapts parallel lists of strings, drawables and visibility flags into RecyclerView rows inflated
 * from a caller-supplied layout. The adapter holds the caller's list references rather than
 * copies, and setData swaps all three lists and triggers a full rebind. Row i takes its text from
 * the string list and its icon from the drawable list when that list reaches index i. The flag
 * list, when it reaches index i, has the last word on whether the icon shows.
 */
package com.jalvobex.views.adapters;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvobex.views.R;

import java.util.ArrayList;

public class TextRecyclerAdapter extends RecyclerView.Adapter<TextRecyclerAdapter.ViewHolder> {
    private ArrayList<String> mData;
    private ArrayList<Drawable> mIconList;
    private ArrayList<Boolean> mIconVisibility;
    /**
     * Layout resource inflated for every row; it must contain views with ids text and image for
     * ViewHolder to find.
     */
    private int mResId;

    public TextRecyclerAdapter(ArrayList<String> data, ArrayList<Drawable> icons, ArrayList<Boolean> iconVisibiliyy,
                               int resId) {
        super();
        this.mData = data;
        this.mIconList = icons;
        this.mIconVisibility = iconVisibiliyy;
        this.mResId = resId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params resolve.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(mResId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String text = mData.get(position);
        holder.mText.setText(text);
        // The icon and flag lists may be shorter than the string list. Example: two icons and
        // flags [false] give row 0 a hidden icon, row 1 a visible icon and row 2 no icon.
        if (mIconList != null && position < mIconList.size()) {
            holder.mIcon.setImageDrawable(mIconList.get(position));
            holder.mIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mIcon.setVisibility(View.GONE);
        }

        if (mIconVisibility != null && position < mIconVisibility.size()) {
            holder.mIcon.setVisibility(mIconVisibility.get(position) ? View.VISIBLE : View.GONE);
        }
    }

    public void setData(ArrayList<String> dataArray, ArrayList<Drawable> icons, ArrayList<Boolean> iconVisibility) {
        this.mData = dataArray;
        this.mIconList = icons;
        this.mIconVisibility = iconVisibility;
        notifyDataSetChanged();
    }

    public String getItem(int position) {
        // Out-of-range positions, including negatives, return null instead of throwing.
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        } else {
            return null;
        }

    }

    /**
     * Return the size of your dataset (invoked by the layout manager)
     */
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (mData != null) {
            return mData.size();
        } else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIcon;
        public TextView mText;

        public ViewHolder(View view) {
            super(view);
            mText = (TextView) view.findViewById(R.id.text);
            mIcon = (ImageView) view.findViewById(R.id.image);
        }
    }
}
