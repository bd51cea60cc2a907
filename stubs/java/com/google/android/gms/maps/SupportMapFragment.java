// Stand-in for the Maps SDK's SupportMapFragment (play-services-maps): the real one shows the map
// renderer of Play services' own app, which does not run under Robolectric. Its view is a MapView
// stand-in; getMapAsync callbacks given before the view exists wait for it.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private MapView mMapView;
    private final List<OnMapReadyCallback> mPendingCallbacks = new ArrayList<>();

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMapView = new MapView(inflater.getContext());
        mMapView.onCreate(savedInstanceState);
        for (OnMapReadyCallback callback : mPendingCallbacks) {
            mMapView.getMapAsync(callback);
        }
        mPendingCallbacks.clear();
        return mMapView;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (mMapView != null) {
            mMapView.getMapAsync(callback);
        } else {
            mPendingCallbacks.add(callback);
        }
    }
}
