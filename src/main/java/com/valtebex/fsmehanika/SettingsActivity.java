/*
 * Builds a preference screen from XML with no code of its own; each value is saved when the user
 * changes it, and other screens read it later.
 */
package com.valtebex.fsmehanika;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Shows the app's preferences (res/xml/preferences.xml); the other screens read them when they
 * open.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
