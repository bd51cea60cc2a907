/*
 * Callback reporting a long click with both the clicked View and position.
 */
package com.jalvobex.views.listeners;

import android.view.View;

public interface OnLongItemClickListener {
  void onItemLongClick(View view, int position);
}
