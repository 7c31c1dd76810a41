// Stand-in for Google Play services' com.google.android.gms.appindexing.Action (not served here):
// only the member the app calls; it holds nothing and never throws.
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Action {

    /**
     * Ignores every argument and returns an empty Action, whereas Play services builds one holding
     * the type, title and URIs.
     */
    public static Action newAction(String type, String title, Uri webUri, Uri appUri) {
        return new Action();
    }
}
