/*
 * Single callback requesting a share, given a string naming its source.
 */
package com.jalvobex.views.listeners;

public interface OnShareListener {
  void onShareItem(String from);
}
