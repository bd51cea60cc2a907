// Stand-in for the Firebase App Indexing Actions factory (firebase-appindexing is not served).
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

public class Actions {

    private Actions() {
    }

    public static Action newView(String name, String url) {
        return new Action("ViewAction", name, url);
    }
}
