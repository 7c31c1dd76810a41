package com.valtebex.fsmehanika;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.util.Locale;

//general activity that holds a easyProblemsFragment
//title, animation and fragment mode depend on where it was opened from
public class easyProblems extends AppCompatActivity {

    //client used for tracking page views
    private com.google.android.gms.common.api.GoogleApiClient apiClient;
    private String pageName = "easyP";
    private easyProblemsFragment fragment;

    @Override
    public void onBackPressed() {
        //gets back to mainactivity
        Intent in = new Intent(easyProblems.this, MainActivity.class);
        //clears all the activities above it and launches it in a new task
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // With CLEAR_TOP, an existing MainActivity instance gets the activities above it finished
        // instead of a second copy being stacked.
        startActivity(in);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        // Finishes this screen as well, so back never returns here.
        easyProblems.this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Gets saved preferences
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        //Gets custom language info
        Configuration config = getBaseContext().getResources().getConfiguration();
        // An empty value means no custom language is set and the system locale stays.
        String lang = prefs.getString("pref_key_lang", "");
        //upon start of activity check for custom language and implement it
        if (!"".equals(lang) && !config.locale.getLanguage().equals(lang))
        {
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());
            // recreate() is not immediate, so the rest of onCreate still runs on this instance.
            recreate();
        }
        setContentView(R.layout.activity_easy_problems);
        //visually implements the toolbar
        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        //creates a fragment and puts it into fragment_container, unless a recreated screen has it back
        fragment = (easyProblemsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = new easyProblemsFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, fragment);
            fragmentTransaction.commit();
        }
        //Gets info from intent
        Bundle extras = getIntent().getExtras();
        // Starts empty so that, without extras, the switch takes the default branch; when extras
        // exist they must hold "FROM", because a switch on a null string throws a
        // NullPointerException.
        String from = new String();
        if(extras !=null)
        {
            from = extras.getString("FROM");
        }
        //sets the screen title, go back animation and title
        switch (from) {
            // Here and in the default branch setMode is not called, so the new fragment keeps mode
            // 0 and rows open basicAnalizer.
            case "basicAnalizer":
                //same go back animation as in basicAnalizer
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                //sets title
                getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_easy_problems));
                break;
            case "mainActivity":
                //mode is passed on to fragment and used by adapter
                fragment.setMode(0);
                //forward animation
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                //sets title
                getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_easy_problems));
                break;
            case "equations":
                //mode is passed on to fragment and used by adapter
                fragment.setMode(1);
                //forward animation
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                //sets title
                getSupportActionBar().setTitle(getResources().getString(R.string.eq_title));
                break;
            default:
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
        }
        //sets the go back button
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //sets up the client for tracking purposes
        apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this).addApi(com.google.android.gms.appindexing.AppIndex.API).build();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // See which item the user has selected
        switch (item.getItemId()) {
            //user hit the go back arrow
            case android.R.id.home:
                //gets back to mainactivity
                Intent in = new Intent(easyProblems.this, MainActivity.class);
                //clears all the activities above it and launches it in a new task
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(in);
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                finish();
                break;
            default:
                break;
        }
        // Returns true for every item, including ones not handled here.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        //starts tracking
        apiClient.connect();
        // onStop builds an identical view action; change both together so the end matches the
        // start.
        com.google.android.gms.appindexing.Action viewAction = com.google.android.gms.appindexing.Action.newAction(
                "http://schema.org/ViewAction",
                "easyProblems Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.valtebex.fsmehanika/http/host/path")
        );
        com.google.android.gms.appindexing.AppIndex.AppIndexApi.start(apiClient, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();
        //ends tracking
        com.google.android.gms.appindexing.Action viewAction = com.google.android.gms.appindexing.Action.newAction(
                "http://schema.org/ViewAction",
                "easyProblems Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.valtebex.fsmehanika/http/host/path")
        );
        com.google.android.gms.appindexing.AppIndex.AppIndexApi.end(apiClient, viewAction);
        apiClient.disconnect();
    }

}
