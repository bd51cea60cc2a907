// Part of a small replacement for the daimajia swipe library (com.daimajia.swipe:library is not
// served): a SwipeListener whose callbacks do nothing, to override selectively.
package com.daimajia.swipe;

public class SimpleSwipeListener implements SwipeLayout.SwipeListener {

    @Override
    public void onStartOpen(SwipeLayout layout) {
    }

    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }
}
