/*
 * Feeds a detail-screen carousel where each image URL gets one row, plus one extra row at the end
 * for a map when coordinates are given. onBindViewHolder tells the two apart by position. Below
 * the URL count it loads the image with Universal Image Loader and hides the map; at exactly the
 * URL count it loads the map and shows it.
 */
package com.jalvobex.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvobex.mobile.model.entities.v4.common.Coordinates;
import com.jalvobex.views.R;
import com.jalvobex.views.adapters.viewholders.ImageViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * This adapter is the responsible of set listing images or map carousel
 */
public class ImageAdapter
        extends RecyclerView.Adapter<ImageViewHolder> {

    private List<String> mImageUrls;
    private Coordinates mCoordinates;
    private Context mContext;

    public ImageAdapter(List<String> imageUrls, Coordinates coordinates, Context context) {
        this.mImageUrls = imageUrls;
        this.mCoordinates = coordinates;
        this.mContext = context;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_detail_images_carousel, parent, false);
        // Each holder can show either an image or a map, and every bind sets which one is visible,
        // since holders are reused between the two.
        return new ImageViewHolder(view, mContext);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // A null URL at an image position is still handed to the loader, which clears whatever the
        // holder showed before.
        if(holder != null && position < mImageUrls.size()) {
            ImageLoader.getInstance().
                    displayImage(mImageUrls.get(position), holder.mListingImage);
            holder.setMapVisibility(false);
        } else if(mCoordinates != null && holder != null && position == mImageUrls.size()) {
            holder.loadMap(mContext, mCoordinates);
            holder.setMapVisibility(true);
        }
    }

    @Override
    public int getItemCount() {
        // Three URLs with coordinates give 4: positions 0 to 2 are images and 3 is the map.
        if(mCoordinates == null) {
            return mImageUrls.size();
        } else {
            return mImageUrls.size() + 1;
        }
    }
}
