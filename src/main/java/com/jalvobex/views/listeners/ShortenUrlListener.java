/*
 * Two-step callback bracketing URL shortening: started, then finished with the shortened result.
 */
package com.jalvobex.views.listeners;

public interface ShortenUrlListener {

  void shortenUrlStarted();

  void shortenUrlFinished(String shortenedUrl);
}
