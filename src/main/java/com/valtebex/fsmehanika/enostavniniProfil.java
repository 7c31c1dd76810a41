/*
 * Shows one cross-section picture and its formula images, picked by the "profil" code in the
 * launching Intent and titled with its "name" extra. The floating button toggles the picture
 * between full and one-fifth size: profileZoomState records the target, the button and picture
 * animations start, and the size change is applied at once when growing or when the close
 * animation ends when shrinking. Tapping the picture hides or shows the floating button with its
 * own animations. All listeners are set in onCreate and share these fields.
 */
package com.valtebex.fsmehanika;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.text.DecimalFormat;
import java.util.Locale;

public class enostavniniProfil extends AppCompatActivity {

    private Animation fabOpenAnim;
    private Animation fabCloseAnim;
    private Animation fabRotateAnim;
    private Animation fabRotateBackAnim;
    private Animation profileOpenAnim;
    private Animation profileCloseAnim;

    private ImageView profileImage;
    private FloatingActionButton profileFab;

    private ImageView formulaImage1;
    private ImageView formulaImage2;

    private Toolbar toolbar;
    /**
     * 1 means the picture is at full size, 0 means it is shrunk or shrinking; starting at 1 makes
     * the first button press shrink it.
     */
    private Integer profileZoomState = 1;
    private DecimalFormat decimalFormat = new DecimalFormat("#.######");

    String profileType = "kvadratni";


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed() finishes the activity, so leaving slides the reverse way
        // of the entry set in onCreate.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //----Localization-------------------------------------------
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Configuration config = getBaseContext().getResources().getConfiguration();
        String lang = prefs.getString("pref_key_lang", "");

        // Switches to the saved language only when one is saved and differs from the current one;
        // the rebuilt instance then matches and does not recreate again.
        if (!"".equals(lang) && !config.locale.getLanguage().equals(lang)) {
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());

            // recreate() only schedules the rebuild, so the rest of onCreate still runs on this
            // instance.
            recreate();
        }


        setContentView(R.layout.activity_enostavni_profil);

        //----Toolbar------------------------------
        toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent profileIntent = getIntent();

        //----Animation-------------------------------------------------
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

        fabOpenAnim = AnimationUtils.loadAnimation(this, R.anim.fab_open);
        fabCloseAnim = AnimationUtils.loadAnimation(this, R.anim.fab_close);
        fabRotateAnim = AnimationUtils.loadAnimation(this, R.anim.fab_rotate_180);
        fabRotateBackAnim = AnimationUtils.loadAnimation(this, R.anim.fab_rotate_180_back);

        profileCloseAnim = AnimationUtils.loadAnimation(this, R.anim.profil_close);
        profileOpenAnim = AnimationUtils.loadAnimation(this, R.anim.profil_open);

        //--------Smanjivanje slike----------------------------
        profileCloseAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // State 0 means the last press asked to shrink; if the button was pressed again
                // before the end, the state is back at 1 and the size is left alone.
                ViewGroup.LayoutParams params = profileImage.getLayoutParams();

                switch (profileZoomState) {
                    case 0:
                        // Integer division: a 503 by 400 image becomes 100 by 80, and growing by 5
                        // later gives 500 by 400, so sizes not divisible by 5 lose a few pixels
                        // per cycle.
                        params.height /= 5;
                        params.width /= 5;
                        profileImage.setLayoutParams(params);
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        profileImage = findViewById(R.id.profil_image);
        formulaImage1 = findViewById(R.id.enacba1);
        formulaImage2 = findViewById(R.id.enacba2);

        // getExtras() must be non-null, so the Intent has to carry extras.
        getSupportActionBar().setTitle(profileIntent.getExtras().getString("name"));


        // Codes 4 and 5 set all three images, 6 and 7 leave formulaImage2 as the layout has it, and
        // any other code changes none.
        switch (profileIntent.getExtras().getInt("profil")){
            case 4: profileImage.setImageResource(R.drawable.p_pravokotni_polni);
                formulaImage1.setImageResource(R.drawable.en_pravokotni_polni_iy);
                formulaImage2.setImageResource(R.drawable.en_pravokotni_polni_iz);
                break;
            case 5: profileImage.setImageResource(R.drawable.p_pravokotni_cev);
                formulaImage1.setImageResource(R.drawable.en_pravokotni_cev_iy);
                formulaImage2.setImageResource(R.drawable.en_pravokotni_cev_iz);
                break;
            case 6: profileImage.setImageResource(R.drawable.p_okrogli_polni);
                formulaImage1.setImageResource(R.drawable.en_okrogli_polni);
                break;
            case 7: profileImage.setImageResource(R.drawable.p_okrogli_cev);
                formulaImage1.setImageResource(R.drawable.en_okrogli_cev);
                break;
        }

        profileFab = findViewById(R.id.fab_profili);

        profileFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The params object is read before the state changes and is written back only when
                // growing; shrinking is left to the close listener.
                ViewGroup.LayoutParams params = profileImage.getLayoutParams();
                // Growing happens at once with the open animation; shrinking waits for the close
                // animation's listener. profileZoomState is set before the animation starts so
                // that the listener sees the new value.
                switch (profileZoomState) {
                    case 0:
                        profileZoomState = 1;
                        profileFab.startAnimation(fabRotateBackAnim);
                        profileImage.startAnimation(profileOpenAnim);

                        // Only when the close animation has ended and shrunk the image; one
                        // replaced before its end never shrinks it.
                        if (profileCloseAnim.hasEnded()) {
                            // Multiplying by 5 undoes the division from the close listener, apart
                            // from the remainder that division dropped.
                            params.height *= 5;
                            params.width *= 5;
                            profileImage.setLayoutParams(params);
                        }

                        break;
                    case 1:
                        profileZoomState = 0;
                        profileFab.startAnimation(fabRotateAnim);
                        profileImage.startAnimation(profileCloseAnim);

                        break;
                }
            }
        });

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visibility is switched at once rather than after the animation, so the next tap
                // already sees the new state and toggles the other way.
                if (profileFab.getVisibility() == View.VISIBLE) {
                    profileFab.startAnimation(fabCloseAnim);
                    profileFab.setVisibility(View.INVISIBLE);
                } else {
                    profileFab.setVisibility(View.VISIBLE);
                    profileFab.startAnimation(fabOpenAnim);
                }

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up button has an action, and it goes through onBackPressed so the
        // reverse slide plays.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Every item is reported as handled.
        return true;
    }
}
