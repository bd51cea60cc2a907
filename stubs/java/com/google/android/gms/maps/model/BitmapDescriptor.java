// Stand-in for the Maps SDK's BitmapDescriptor (play-services-maps): the real one wraps an image
// held by the map renderer of Play services' own app, which does not run under Robolectric. This
// one keeps the image itself (a bitmap or a drawable resource); MapView draws it.
package com.google.android.gms.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {

    private final Bitmap mBitmap;
    private final int mResourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        mBitmap = bitmap;
        mResourceId = resourceId;
    }

    /**
     * The image, decoded from the app's resources when it was given as one.
     */
    public Bitmap getBitmap(Resources resources) {
        if (mBitmap == null) {
            return BitmapFactory.decodeResource(resources, mResourceId);
        }
        return mBitmap;
    }
}
