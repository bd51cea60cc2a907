// Stand-in for the old Play services Places result buffer (play-services-places is not served).
// The stand-in Places service finds nothing, so a buffer holds no places.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class PlaceBuffer implements Result {

    private final Status mStatus;

    PlaceBuffer(Status status) {
        mStatus = status;
    }

    @Override
    public Status getStatus() {
        return mStatus;
    }

    public int getCount() {
        return 0;
    }

    public Place get(int index) {
        throw new IndexOutOfBoundsException("Index " + index + ", the buffer is empty");
    }

    public void release() {
    }
}
