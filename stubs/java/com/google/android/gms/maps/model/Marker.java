// Stand-in for the Maps SDK's Marker (play-services-maps): the real one is a proxy to a marker of
// the map renderer in Play services' own app, which does not run under Robolectric. This one keeps
// its state in memory; the GoogleMap stand-in that made it draws it and shows its info window.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {

    private final GoogleMap mMap;
    private final String mId;
    private LatLng mPosition;
    private String mTitle;
    private String mSnippet;
    private BitmapDescriptor mIcon;
    private final float mAnchorU;
    private final float mAnchorV;
    private boolean mVisible;
    private float mRotation;
    private Object mTag;

    public Marker(GoogleMap map, String id, MarkerOptions options) {
        mMap = map;
        mId = id;
        mPosition = options.getPosition();
        mTitle = options.getTitle();
        mSnippet = options.getSnippet();
        mIcon = options.getIcon();
        mAnchorU = options.getAnchorU();
        mAnchorV = options.getAnchorV();
        mVisible = options.isVisible();
        mRotation = options.getRotation();
    }

    public void remove() {
        mMap.remove(this);
    }

    public String getId() {
        return mId;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
        mMap.update();
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
        mMap.update();
    }

    /**
     * Stand-in only: the image the map draws (null for the default marker).
     */
    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    /**
     * Stand-in only: the point of the image (0..1 of its width and height) that lies on the
     * position.
     */
    public float getAnchorU() {
        return mAnchorU;
    }

    public float getAnchorV() {
        return mAnchorV;
    }

    public void setTitle(String title) {
        mTitle = title;
        mMap.update();
    }

    public String getTitle() {
        return mTitle;
    }

    public void setSnippet(String snippet) {
        mSnippet = snippet;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public void showInfoWindow() {
        mMap.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        mMap.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return mMap.isInfoWindowShown(this);
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
        mMap.update();
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setRotation(float rotation) {
        mRotation = rotation;
        mMap.update();
    }

    public float getRotation() {
        return mRotation;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }
}
