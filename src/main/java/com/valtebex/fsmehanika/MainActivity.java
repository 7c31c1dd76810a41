/*
 * Runs the app's entry menu screen: it stores the preference defaults, applies the language saved
 * in preferences, then sets up the toolbar and the menu fragment. When the saved language differs
 * from the current one, it is written into the resources' configuration and the activity is
 * recreated, so every string is loaded again in that language. The options menu handles one item,
 * which opens SettingsActivity, where that language preference is changed.
 */
package com.valtebex.fsmehanika;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import java.util.Locale;

/**
 * Main menu: holds MainActivityFragment, whose cards open the four screens. Profili, easyProblems
 * and basicAnalizer return here.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screens read their preferences without defaults of their own, so the defaults are
        // stored before any of them opens.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
        // Same store that SettingsActivity edits, so a language picked there is seen here on the
        // next onCreate.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

        //Configuration in razred, ki vsebuje lastnosti in status vseh informacij
        Configuration conf = getBaseContext().getResources().getConfiguration();
        // trenutni jezik pridobljen iz privzetih settings
        String lang = settings.getString("pref_key_lang", "");

        // Same language switch as in Profili: it only runs when a saved language differs from the
        // current one.
        if (!"".equals(lang) && !conf.locale.getLanguage().equals(lang)) {
            Locale locale = new Locale(lang);
            // Also changes the JVM default locale, which default-locale formatting elsewhere in
            // the app then uses.
            Locale.setDefault(locale);
            conf.locale = locale;
            getBaseContext().getResources().updateConfiguration(conf, getBaseContext().getResources().getDisplayMetrics());
            // In the recreated instance conf.locale already matches lang, so this branch is
            // skipped and no loop forms.
            recreate(); // re-creating with new language
        }

        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        // A recreated activity gets its fragment back from the saved state, so it is added once.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, new MainActivityFragment())
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
