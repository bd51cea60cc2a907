/*
 * Single callback asking the implementer to give up text focus.
 */
package com.jalvobex.views.listeners;

public interface OnTextViewListener {
    void resignFocus();
}
