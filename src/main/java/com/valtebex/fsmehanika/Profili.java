/*
 * Shows a list through ProfileListAdapter in a RecyclerView, under a toolbar with an up button.
 * Before inflating, onCreate applies the language stored under pref_key_lang to the base
 * resources. The back key and the up button both start MainActivity with FROM set to profili and
 * CLEAR_TOP, which removes activities above an existing MainActivity in the task. Both then finish
 * this activity and play the slide pair that is the reverse of the one used on entry.
 */
package com.valtebex.fsmehanika;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.util.Locale;

public class Profili extends AppCompatActivity {

    private ProfileListAdapter adapter;
    private RecyclerView recycler;
    private Toolbar toolbar;


    @Override
    public void onBackPressed() {

        Intent intent = new Intent(Profili.this, MainActivity.class);
        intent.putExtra("FROM", "profili");
        // CLEAR_TOP makes the return land on an existing MainActivity in the task rather than
        // stacking another copy above this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        // Set after finish so the closing transition uses these animations instead of the default.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

        //Configuration in razred, ki vsebuje lastnosti in status vseh informacij
        Configuration conf = getBaseContext().getResources().getConfiguration();

        String lang="";
        // trenutni jezik pridobljen iz privzetih settings
        lang = settings.getString("pref_key_lang", "");

        // da preverimo da li je potrebno spremeniti jezik
        if (!"".equals(lang) && !conf.locale.getLanguage().equals(lang)) {
            //Jika je potrebno ga spremenimo
            Locale locale = new Locale(lang);
            // Reached only when a language is stored and differs from the current one. After
            // recreate the languages match, so this block does not run again and cause repeated
            // recreation.
            Locale.setDefault(locale);
            conf.locale = locale;
            getBaseContext().getResources().updateConfiguration(conf, getBaseContext().getResources().getDisplayMetrics());
            // recreate only schedules a new instance, so the rest of onCreate still runs for this
            // one.
            recreate(); // re-creating with new language



        }

        //Nadzemska postavitev layouta
        setContentView(R.layout.activity_profili);
        //Pridobimo referenco toolbara
        toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed just above, so these calls configure
        // that toolbar.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.activity_profili));
        // The entry slide pair; both exit paths use pull_in_left and push_out_right, the reverse
        // direction.
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

        //Inicializiramo adapter
        adapter = new ProfileListAdapter(this);
        //Pridobimo referenco RecyclerView objekta
        recycler = findViewById(R.id.rv_profili);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:

                Intent intent = new Intent(Profili.this, MainActivity.class);
                intent.putExtra("FROM", "profili");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

                break;

        }
        // Returns true for every item, including unhandled ones, so every menu event is reported
        // as consumed.
        return true;
    }


}
