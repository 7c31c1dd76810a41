/*
 * Collects a beam's length, modulus, Poisson value and vztr, plus supports and loads, across three
 * tabs and draws them on a myCanvas. When the input passes a stability check, it starts Mrezenje
 * with all of it. Dialogs and fragments report changes through the listener methods, which update
 * the fields here, the fragments and the canvas. The four numbers come from saved state, else from
 * intent extras, else from defaults, and onSaveInstanceState stores them again. The FROM extra
 * picks the entry animation and the back target, and decides whether supports and loads start
 * cleared.
 */
package com.valtebex.fsmehanika;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.valtebex.fsmehanika.canvas.myCanvas;
import com.valtebex.fsmehanika.dialogs.LengthDialog;
import com.valtebex.fsmehanika.dialogs.ModulusDialog;
import com.valtebex.fsmehanika.dialogs.PoissonDialog;
import com.valtebex.fsmehanika.dialogs.VztrDialog;
import com.valtebex.fsmehanika.fragments.BeamResultFragment;
import com.valtebex.fsmehanika.fragments.LoadsFragment;
import com.valtebex.fsmehanika.fragments.SupportsFragment;
import com.valtebex.fsmehanika.mke.Mrezenje;
import com.valtebex.fsmehanika.podpore_obremenitve.LoadAdapter;
import com.valtebex.fsmehanika.podpore_obremenitve.SupportAdapter;
import com.valtebex.fsmehanika.podpore_obremenitve.obremenitev;
import com.valtebex.fsmehanika.podpore_obremenitve.podpora;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class basicAnalizer extends AppCompatActivity implements LengthDialog.LengthListener,
        ModulusDialog.ModulusListener, PoissonDialog.PoissonListener, VztrDialog.ValueListener,
        BeamResultFragment.Listener, LoadsFragment.LoadsListener, SupportsFragment.SupportsListener {


    private String tag = "basicAnalizer";
    /**
     * Komponente
     */
    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabs;
    /**
     * Copied from the intent's FROM extra near the end of onCreate. Back and up both switch on it:
     * mainActivity leads to MainActivity, and every other value leads to easyProblems.
     */
    private String from;

    /**
     * Fragmenti
     */
    private LoadsFragment loadsFragment;
    private SupportsFragment supportsFragment;
    private BeamResultFragment dimensionsFragment;

    /**
     * Dimensions
     */
    private double LNOS;
    private double modulus;
    private double poisson;
    private double vztr;

    /**
     * Becomes true once supports or loads from the intent's extras have been placed into the
     * fragments, and is carried through saved state. This keeps those extras from being added
     * again when the activity is recreated.
     */
    private boolean placed;

    /**
     * Canvas
     */
    private myCanvas canvas;


    //////////////////////////////////////////////////////////////////////////////////////////////

    private void setupPager(ViewPager viewPager) {

        // The fragments are created here, or taken back from a recreated screen, and kept in
        // fields, and every callback below talks to these instances. Tab order follows
        // addFragment: beam, supports, loads.
        BasicPagerAdapter adapter = new BasicPagerAdapter(getSupportFragmentManager());
        dimensionsFragment = page(viewPager, 0, new BeamResultFragment());
        supportsFragment = page(viewPager, 1, new SupportsFragment());
        loadsFragment = page(viewPager, 2, new LoadsFragment());

        String beam = getResources().getString(R.string.nosilec_tab);
        String supports = getResources().getString(R.string.podpore_tab);
        String loads = getResources().getString(R.string.obremenitve_tab);

        adapter.addFragment(dimensionsFragment, beam);
        adapter.addFragment(supportsFragment, supports);
        adapter.addFragment(loadsFragment, loads);
        viewPager.setAdapter(adapter);


    }


    /**
     * The page that the fragment manager restored at the position, under the tag that
     * FragmentPagerAdapter gives it, else the fresh one. The pager shows a restored page.
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T page(ViewPager viewPager, int position, T fresh) {
        Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
        return restored != null ? (T) restored : fresh;
    }


    private void clearSupportsAndLoads() {

        // Both fragments are emptied together; the trash menu item and an arrival from
        // mainActivity both use this.
        supportsFragment.clearSupports();
        loadsFragment.clearLoads();
    }


    /**
     * metoda kjer pridobimo vnesene elemente in če je nosilec stabilno podprt in obremenjen
     * zaženemo mreženje, če pa je nestabilen ali neobremenjen pa dobimo opozorilo - aktivnost
     * se ne začne
     */
    private void startCalculation() {

        Bundle  args = new Bundle();
        ArrayList<podpora> supports = supportsFragment.getSupports();
        ArrayList<obremenitev> allLoads = loadsFragment.getLoads();

        // Only one message is shown per attempt. Instability is checked first, so a beam that is
        // both unstable and unloaded reports only the unstable message. Mrezenje starts only when
        // both checks pass.
        if (!isUnstable() && allLoads.size() > 0) {
            //pripravimo vse podatke za bundle

            args.putDouble("lnos", LNOS);
            args.putDouble("modul", modulus);
            args.putDouble("poisson", poisson );
            args.putDouble("vztr", vztr);
            // The lists taken from the fragments go into the bundle as parcelable lists, so
            // Mrezenje receives copies made by parceling.
            args.putParcelableArrayList("podpore", supports);
            args.putParcelableArrayList("obremenitve", allLoads);
            Intent mker = new Intent(basicAnalizer.this, Mrezenje.class);
            mker.putExtras(args);
            startActivity(mker);

        } else if (isUnstable()) {

            showMessage(getResources().getString(R.string.unstable));
        } else if (allLoads.size() == 0) {

            showMessage(getResources().getString(R.string.unloaded));
        }

    }


    /**
     * Counts supports by their type strings and reports unstable in three cases: there are no
     * supports; there is no konzola and fewer than two supports; or there is neither a konzola nor
     * a clenkasta_nepomicna. For example, two clenkasta_pomicna supports pass the count check but
     * fail the last one, so they are unstable. One konzola alone is stable, and one
     * clenkasta_nepomicna with one clenkasta_pomicna is stable.
     */
    private boolean isUnstable() {

        boolean unstable = false;
        ArrayList<podpora> supports = supportsFragment.getSupports();

        int konzole = 0;
        int npomicna = 0;
        int pomicna = 0;

        for (int i = 0; i < supports.size(); i++) {

            // Unknown type strings match no case and go uncounted, but they still count toward
            // supports.size() in the checks below.
            switch (supports.get(i).getType()) {

                case "konzola":
                    konzole++;
                    break;
                case "clenkasta_nepomicna":
                    npomicna++;
                    break;
                case "clenkasta_pomicna":
                    pomicna++;
                    break;
            }

        }

        if (supports.size() == 0) {
            unstable = true;
        }
        if (konzole == 0 && supports.size() < 2) {
            unstable = true;
        }
        if (konzole == 0 && npomicna == 0) {
            unstable = true;
        }

        return unstable;
    }



    /////////////////
    ///// Callbacks//
    /////////////////

    @Override
    public void setModulus(double value) {

        modulus = value;
        // Each material value is both shown and stored in the fragment. The root view of the frag1
        // window is passed so the fragment can find its display views from the top of the
        // hierarchy.
        dimensionsFragment.showModulus(value, findViewById(R.id.frag1).getRootView());
        dimensionsFragment.setModulus(value);

    }


    @Override
    public void onLengthSet(double lnos, boolean relocate) {

        //trenutno dolžino nosilca zamenjamo z novo
        double oldLnos = LNOS;
        // The old length was saved in oldLnos before this overwrite, because updateSupports and
        // updateLoads receive it with their delete flag, the opposite of relocate. The fragments
        // and the canvas get the new length before those two calls.
        LNOS = lnos;
        dimensionsFragment.setLength(lnos);
        supportsFragment.setLnos(lnos);
        loadsFragment.setLnos(lnos);

        // The canvas needs the new length before the support and load updates below, which can
        // change the lists it draws.
        canvas.setLnos(lnos);
        dimensionsFragment.showLength(lnos, findViewById(R.id.frag1).getRootView());

        supportsFragment.updateSupports(!relocate, oldLnos);
        loadsFragment.updateLoads(!relocate, oldLnos);

    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSupportsChanged(ArrayList<podpora> supports) {

        // postInvalidate schedules a redraw with the new list, and it may be called from any
        // thread.
        canvas.setSupports(supports);
        canvas.postInvalidate();

    }

    /**
     * Same pattern as setModulus: the field, the fragment's display and its stored value change
     * together.
     */
    @Override
    public void setPoisson(double value) {

        poisson = value;
        dimensionsFragment.showPoissonRatio(poisson, findViewById(R.id.frag1).getRootView());
        dimensionsFragment.setPoissonRatio(poisson);
    }

    @Override
    public void onLoadsChanged(ArrayList<obremenitev> loads) {

        canvas.setLoads(loads);
        canvas.postInvalidate();
    }

    ////////////////////
    ///// ONCLICKS//////
    ////////////////////

    /**
     * odpre dialog za vnos dolzine nosilca
     */
    public void beamLengthDialog(View view) {


        Bundle arg = new Bundle();
        // The current length is handed to the dialog as its argument. This activity implements
        // LengthDialog.LengthListener, whose onLengthSet applies a new length here.
        arg.putDouble("LNOS", LNOS);
        FragmentManager fm = getSupportFragmentManager();
        LengthDialog dim = new LengthDialog();
        dim.setArguments(arg);
        dim.show(fm, "dolzinaDialog");
    }

    /**
     * The VztrDialog.ValueListener callback; it updates the vztr field, the shown value and the
     * fragment's inertia setting together.
     */
    @Override
    public void onValueChosen(double value) {

        vztr = value;
        dimensionsFragment.showInertia(vztr, findViewById(R.id.frag1).getRootView());
        dimensionsFragment.setInertia(vztr);
    }


    public void modulusDialog(View view) {

        // Same pattern as beamLengthDialog, passing the current modulus. The ModulusListener
        // method setModulus is the matching callback.
        Bundle arg = new Bundle();
        arg.putDouble("modulus", modulus);
        FragmentManager fm = getSupportFragmentManager();
        ModulusDialog dim = new ModulusDialog();
        dim.setArguments(arg);
        dim.show(fm, "modulaDialog");
    }

    @Override
    public void onBackPressed() {

        // from is read from the intent in onCreate. Any value other than mainActivity returns to
        // easyProblems.
        switch (from) {

            case "mainActivity":
                Intent mainActivity = new Intent(basicAnalizer.this, MainActivity.class);
                mainActivity.putExtra("FROM", "basicAnalizer");
                mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainActivity);
                finish();
                break;

            default:
                Intent problems = new Intent(basicAnalizer.this, easyProblems.class);
                problems.putExtra("FROM", "basicAnalizer");
                problems.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(problems);
                finish();
                break;
        }

        // Runs after either branch's finish, giving the backward slide for both targets.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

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
            Locale.setDefault(locale);
            conf.locale = locale;
            getBaseContext().getResources().updateConfiguration(conf, getBaseContext().getResources().getDisplayMetrics());
            // recreate only schedules a new instance, so the rest of this onCreate still runs for
            // the current one.
            recreate(); // re-creating with new language
        }

        /////
        final Intent intent = getIntent();

        // Saved state is read first, so a recreation keeps values changed in the dialogs instead
        // of going back to the extras the activity was started with.
        if (savedInstanceState != null) {

            LNOS = savedInstanceState.getDouble("LNOS");
            modulus = savedInstanceState.getDouble("modulus");
            poisson = savedInstanceState.getDouble("poisson");
            vztr = savedInstanceState.getDouble("vztr");
            placed = savedInstanceState.getBoolean("placed");


        } else {

            // Only the presence of lnos is checked. modul, poisson and vztr are then read without
            // checks, and a missing one reads as 0.0 from Bundle.getDouble.
            if (intent.getExtras().containsKey("lnos")) {
                LNOS = intent.getExtras().getDouble("lnos");
                modulus = intent.getExtras().getDouble("modul");
                poisson = intent.getExtras().getDouble("poisson");
                vztr = intent.getExtras().getDouble("vztr");

            } else {
                //privzete vrednosti nosilca

                LNOS = 1000;
                modulus = 210;
                poisson = 0.33f;
                vztr = 171;

            }

            // A fresh start has not yet placed anything from the intent's support and load extras.
            placed = false;
        }

        setContentView(R.layout.activity_basic_analizer);

        //Nadzemska postavitev layouta
        //Pridobimo referenco toolbara
        toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        // mrezenje plays the backward slide, as when returning from the calculation screen; every
        // other FROM value plays the forward slide.
        switch (intent.getExtras().getString("FROM")) {

            case "mrezenje":
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                break;

            default:
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                break;
        }


        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_basic_analizer));
        //pridobimo referenco viewpagerja in ga ustrezno pripravimo
        viewPager = findViewById(R.id.viewpager);
        // Must come before the fragment calls below, because setupPager assigns the fragment
        // fields. On recreation, page() returns the restored fragments, so those are the ones
        // updated here.
        setupPager(viewPager);

        //pridobimus referenco tabsa in ga ustrezno pripravimo
        tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
        //Inicializiramo fragmente

        dimensionsFragment.setLength(LNOS);
        dimensionsFragment.setModulus(modulus);
        dimensionsFragment.setPoissonRatio(poisson);
        dimensionsFragment.setInertia(vztr);

        // Supports and loads get the length too, matching what onLengthSet keeps in step later.
        supportsFragment.setLnos(LNOS);
        loadsFragment.setLnos(LNOS);


        // The extras are used only on the first creation; afterwards placed is restored as true,
        // so a recreation does not add podpora1, podpora2, obremenitev or obremenitev2 again.
        if (!placed) {

            //preverimo ce so kaksne podpore ali obremenitve zmef
            if (intent.hasExtra("podpora1")) {
                // The fragment's list and adapter fields are replaced directly. The list made here
                // is the one podpora2 is appended to further down.
                supportsFragment.supports = new ArrayList<>();
                podpora temp = intent.getParcelableExtra("podpora1");
                supportsFragment.supports.add(temp);
                supportsFragment.supportsAdapter = new SupportAdapter(supportsFragment.supports, supportsFragment);
                placed = true;
            }


            if (intent.hasExtra("obremenitev")) {
                loadsFragment.loads = new ArrayList<>();
                obremenitev temp = intent.getParcelableExtra("obremenitev");
                loadsFragment.loads.add(temp);
                loadsFragment.loadsAdapter = new LoadAdapter(loadsFragment.loads, loadsFragment);
                placed = true;
            }

            // podpora2 is appended to the supports list as it stands, and the adapter is rebuilt
            // over the longer list. obremenitev2 below follows the same pattern with the loads
            // list.
            if (intent.hasExtra("podpora2")) {
                podpora temp2 = intent.getParcelableExtra("podpora2");
                supportsFragment.supports.add(temp2);
                supportsFragment.supportsAdapter = new SupportAdapter(supportsFragment.supports, supportsFragment);
                placed = true;
            }

            if (intent.hasExtra("obremenitev2")) {

                obremenitev temp2 = intent.getParcelableExtra("obremenitev2");
                loadsFragment.loads.add(temp2);
                loadsFragment.loadsAdapter = new LoadAdapter(loadsFragment.loads, loadsFragment);
                placed = true;
            }

        }

        tabs.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        //Get access to intent
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // from stays null when the intent carries no extras.
            from = bundle.getString("FROM");
        }

        //pridobimo referenco na canvasu
        canvas = (myCanvas) findViewById(R.id.canvas);
        //Nastavimo elemente - ki jih bodo pridobili od razreda ta

        canvas.setSupports(supportsFragment.getSupports());
        // The canvas gets the fragments' list objects and the length, so supports and loads placed
        // from extras are drawn from the first frame.
        canvas.setLoads(loadsFragment.getLoads());
        canvas.setLnos(LNOS);

        switch (intent.getExtras().getString("FROM")) {

            case "mainActivity":

                // An arrival from mainActivity empties both fragments, but only when both lists
                // are non-null. This runs after the canvas already received the lists.
                if (supportsFragment.getSupports() != null && loadsFragment.getLoads() != null) {

                    clearSupportsAndLoads();

                }

                break;

        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_basic_analizer, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Naredi dogaj se za posamezene izbire ki so notri v niz

        switch (item.getItemId()) {

            case android.R.id.home:

                // Same targets and flags as onBackPressed, so the up button and the back key lead
                // to the same place.
                switch (from) {

                    case "mainActivity":
                        Intent mainActivity = new Intent(basicAnalizer.this, MainActivity.class);
                        mainActivity.putExtra("FROM", "basicAnalizer");
                        mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mainActivity);

                        finish();
                        break;
                    default:
                        Intent problems = new Intent(basicAnalizer.this, easyProblems.class);
                        problems.putExtra("FROM", "basicAnalizer");
                        problems.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(problems);
                        finish();
                        break;
                }
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                break;

            case R.id.trash:

                // Clears the supports and loads but leaves the length and material values
                // unchanged.
                clearSupportsAndLoads();
                break;

            case R.id.ok:

                // Runs the stability and load checks before any move to Mrezenje.
                startCalculation();
                break;

        }


        // Every item, handled or not, is reported as consumed.
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // super runs first so the fragment manager saves the pager's fragments. The five values
        // below are exactly what the savedInstanceState branch of onCreate reads back.
        super.onSaveInstanceState(outState);

        outState.putDouble("LNOS", LNOS);
        outState.putDouble("modulus", modulus);
        outState.putDouble("poisson", poisson);
        outState.putDouble("vztr", vztr);
        outState.putBoolean("placed", placed);

    }

    public void poissonDialog(View view) {

        Bundle arg = new Bundle();
        arg.putDouble("poisson", poisson);
        FragmentManager fm = getSupportFragmentManager();
        PoissonDialog dim = new PoissonDialog();
        dim.setArguments(arg);
        dim.show(fm, "poissonDialog");
    }

    public void vztrDialog(View view) {
        Bundle arg = new Bundle();
        arg.putDouble("vztr", vztr);
        FragmentManager fm = getSupportFragmentManager();
        VztrDialog dim = new VztrDialog();
        dim.setArguments(arg);
        dim.show(fm, "vztrDialog");
    }


    /**
     * Holds fragments and titles in parallel lists in the order addFragment was called, so getItem
     * and getPageTitle for one position refer to the same tab. FragmentPagerAdapter calls getItem
     * only when no fragment with that position's tag exists yet.
     */
    class BasicPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public BasicPagerAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {

            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
