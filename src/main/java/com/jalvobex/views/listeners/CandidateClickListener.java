/*
 * Callback interface reporting a click on a user, identified by integer id.
 */
package com.jalvobex.views.listeners;

public interface CandidateClickListener {

    void onUserClicked(int userId);
}
