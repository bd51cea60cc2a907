/*
 * Web view callbacks: content clicks with target URL, accept, cancel, page loaded, errors.
 */
package com.jalvobex.views.listeners;

public interface OnWebViewContentListener {
  void onContentClicked(String targetUrl);
  void onAcceptClicked();
  void onCancelClicked();
  void onFinishLoadingPage(String urlPage);
  void onErrorReceived();
}
