/*
 * Shows finite element results for a beam. onCreate reads the beam length, material values,
 * supports, loads and node values from the launching intent, and rescales the material values and
 * loads in place. It then builds one BeamSolver from them and renders its output as four line
 * charts, six tables of extremes and reactions, and four probe fields that query the solver at a
 * typed position. The order matters: the unit conversion must run before the solver is built, and
 * the number formats must exist before any chart, table or probe formats a value. Each results
 * section collapses or expands when its title is tapped. The shared currentFormat field is
 * reassigned before every use.
 */
package com.valtebex.fsmehanika.mke;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.valtebex.fsmehanika.R;
import com.valtebex.fsmehanika.canvas.myCanvas;
import com.valtebex.fsmehanika.podpore_obremenitve.obremenitev;
import com.valtebex.fsmehanika.podpore_obremenitve.podpora;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import static java.lang.Math.abs;
import static java.lang.Math.pow;

/**
 * This Activity is reserved for the finite element method. Screen displays
 * diagrams, extremes, probes and reactions.
 */
public class rezultati extends AppCompatActivity {

    /**
     * The first four tables list peaks of the four diagrams; the last two list support reactions,
     * and fillExtremesTable fills all six.
     */
    private TableLayout extremaDeflectionTable, extremaAngleTable, extremaForceTable, extremaMomentTable,
            reactionForceTable, reactionMomentTable;
    private LineChartView deflectionChart, angleChart, forceChart, momentChart;
    /**
     * Created in onCreate: scientificFormat for small non-zero values, fineFormat with up to four
     * decimals, coarseFormat with up to two.
     */
    private DecimalFormat scientificFormat, fineFormat, coarseFormat;
    private TextView diagramsTitle, extremesTitle, reactionsTitle, probesTitle;
    private Animation openAnimation, closeAnimation;
    private ArrayList<podpora> supports = new ArrayList<>();
    private ArrayList<obremenitev> loads = new ArrayList<>();
    private ArrayList<Node> nodes = new ArrayList<>();
    private EditText deflectionInput, angleInput, forceInput, momentInput;
    private TextView deflectionProbe, angleProbe, forceProbe, momentProbe;
    /**
     * Zero tolerance of 1e-8, used for deflection and slope values and also handed to the solver;
     * force and moment output uses 0.01 instead.
     */
    private double epsilon = pow(10, -8);
    /**
     * Each flag records whether its section is open; every title click flips its flag after
     * resizing the section.
     */
    private Boolean diagramsExpanded = false, extremesExpanded = false, reactionsExpanded = false, probesExpanded = false;
    private int collapsedHeight = 0; //In pixels
    private float textSize = 15f;
    private Date startTime, endTime;
    /**
     * Values whose magnitude is below threshold (0.01) but not exactly zero are printed in
     * scientific notation, so that 0.005 reads "5E-3" instead of rounding to "0".
     */
    private double elapsedSeconds, threshold = 0.01, length, modulus, poisson, inertia;
    /**
     * Shared scratch format: each table row, chart-free formatting step and probe listener picks a
     * format into it just before calling format.
     */
    private DecimalFormat currentFormat;
    private GoogleApiClient apiClient;
    private String screenName = "rezultati";
    private Toolbar toolbar;
    private BeamSolver solver;
    private myCanvas canvas;
    private boolean showAxis = false; //This might be modified in the preferences menu.
    /**
     * The three preference values below are read in onCreate and passed unchanged to the
     * BeamSolver constructor.
     */
    private boolean diagCorrect = true;
    private int interpolationPoints = 2;
    private boolean hideLocalMax = true;



    /**
     * Fills a table with extreme deflections, slopes, shear forces, bending moments or reactions.
     * Allows for fast access to these critical values.
     * @param table Table to fill in data
     * @param column Table's first column
     * @param units Table's last column
     * @param value Which extremes or reactions are shown (0 to 5)
     * @param bigUnits If the variable is force or moment - uses a bigger zero tolerance.
     */
    private void fillExtremesTable(TableLayout table, String column, String units, int value, boolean bigUnits){

        // Picks the list to show from value: 0 deflection peaks, 1 slope peaks, 2 force peaks, 3
        // moment peaks, 4 supported nodes for reaction forces, 5 supported nodes for reaction
        // moments.
        currentFormat = scientificFormat;
        double localEpsilon = epsilon; //Represent zero with this value
        if(bigUnits)
            localEpsilon = 0.01;

        // With a value outside 0 to 5 the list stays empty and the loop adds no rows.
        ArrayList<Node> extremas = new ArrayList<>();

        switch (value){
            case 0:
                extremas = solver.peakDisplacementY();
                break;
            case 1:
                extremas = solver.peakSlopes();
                break;
            case 2:
                extremas = solver.peakForces();
                break;
            case 3:
                extremas = solver.peakMoments();
                break;
            case 4:
                extremas = solver.supportedNodes();
                break;
            case 5:
                extremas = solver.supportedNodesList();
                break;
        }

        // For each node, the same value code selects which quantity to read, so the code must
        // match the list chosen above.
        for (int x = 0; x < extremas.size(); x++) {
            double xPos = extremas.get(x).getPosition();
            double wVal = 0;
            switch (value){
                case 0:
                    wVal = extremas.get(x).getDisplacementY();
                    break;
                case 1:
                    wVal = extremas.get(x).getRotation();
                    break;
                case 2:
                    wVal = extremas.get(x).getForce();
                    break;
                case 3:
                    wVal = extremas.get(x).getMoment();
                    break;
                case 4:
                    wVal = extremas.get(x).getReactionForce();
                    break;
                case 5:
                    wVal = extremas.get(x).getReactionMoment();
                    break;
            }

            //Very low values are shown in scientific notation
            if(abs(wVal) < threshold && wVal != 0) {
                // Example: wVal 0.005 is below threshold and non-zero, so it prints as "5E-3".
                currentFormat = scientificFormat;
            }else{
                // Reactions use two decimals; diagram extremes use four, for example 3.14159
                // becomes "3.1416".
                if(value == 4 || value == 5) {
                    currentFormat = coarseFormat;
                }else{
                    currentFormat = fineFormat;
                }
            }

            // A row is built for every node, but the check after it attaches rows for codes 0 to 3
            // only when the magnitude exceeds localEpsilon, so near-zero peaks are left out while
            // every reaction row is kept.
            TableRow tr = new TableRow(this);
            TextView tv0 = new TextView(this); //Displays column name
            TextView tv1 = new TextView(this); //Displays equals sign
            TextView tv2 = new TextView(this); //Displays the value
            TextView tv3 = new TextView(this); //Displays the unit

            tv2.setText(currentFormat.format(wVal));
            // Overrides the formatted text when the magnitude is under the tolerance, for example
            // a force of 0.004 with bigUnits set is shown as "0".
            if(abs(wVal)<localEpsilon) tv2.setText("0");

            //Format for the position
            if(abs(xPos) < threshold && xPos != 0) {
                currentFormat = scientificFormat;
            }else{
                // Positions always use two decimals unless they are tiny and non-zero, so 1.234
                // shows as "u (1.23)".
                currentFormat = coarseFormat;
            }
            tv0.setText(column+" ("+currentFormat.format(xPos)+")");
            tv1.setText(" = ");
            tv3.setText(" "+units);

            tv0.setTextSize(textSize);
            tv2.setTextSize(textSize);
            tv3.setTextSize(textSize);
            tv1.setTextSize(textSize);

            tr.addView(tv0);
            tr.addView(tv1);
            tr.addView(tv2);
            tr.addView(tv3);

            //Reactions are shown even if they are zero
            if (abs(wVal) > localEpsilon || value > 3)
                table.addView(tr);
        }
    }

    /**
     * Prepares data and renders a diagram (AKA chart)
     * @param chart Chart we wish to draw
     * @param dataPoints Data points that we want to plot (x<->w pairs)
     * @param unit Display measuring unit
     * @param bigUnits If the variable is force or moment - uses a bigger zero tolerance.
     */
    private void drawChart(LineChartView chart, List<PointValue> dataPoints, String unit, boolean bigUnits){

        // dataPoints must be non-empty, since its last point is read below as the right end of the
        // beam.
        double onThreshold = epsilon;
        if(bigUnits)onThreshold = 0.01; //This value will be represented as zero.

        // Snaps near-zero y values to 0 in place, which changes the caller's PointValue objects,
        // and tracks the maximum; starting at 0 keeps chartMax at or above 0.
        float chartMax = 0;
        for (int x = 0; x < dataPoints.size(); x++) {
            if(abs(dataPoints.get(x).getY())<onThreshold) dataPoints.get(x).set(dataPoints.get(x).getX(),0);
            if(dataPoints.get(x).getY()>chartMax) chartMax = dataPoints.get(x).getY();
        }
        // Starting at 0 keeps chartMin at or below 0, so the zero line always lies inside the
        // range.
        float chartMin = 0;
        for (int x = 0; x < dataPoints.size(); x++) {
            if(dataPoints.get(x).getY()<chartMin) chartMin = dataPoints.get(x).getY();
        }

        //Empty space above and below axis
        float top = (float)(chartMax *1.3);
        // Adds 30% headroom on both sides, for example max 10 and min -4 give top 13 and bottom
        // -5.2.
        float bottom = (float)(chartMin *1.3);

        // When no value is positive the top becomes a tenth of the depth below, for example bottom
        // -5.2 gives top 0.52; the next line does the same for the bottom when no value is
        // negative.
        if(top==0) top = -bottom*0.1f+0;
        if(bottom==0) bottom = -top*0.1f+0;

        // A curve that is zero everywhere gets a fixed range of -5 to 5 so the chart still has
        // height.
        if(top == 0 && bottom == 0) {
            top = 5; bottom = -5;
        }

        //Chart appearance
        Axis y_axis = new Axis();
        Axis x_axis = new Axis();

        // The showAxis preference decides whether the y-axis labels are readable; otherwise they
        // are shrunk, emptied and made transparent.
        if(showAxis) {  //Displays y-axis
            y_axis.setTextSize(8);
            y_axis.setMaxLabelChars(8);
            y_axis.setTextColor(0xff000000);
            y_axis.setName(unit);
        }else{
            y_axis.setTextSize(1);
            y_axis.setMaxLabelChars(0);
            y_axis.setTextColor(0);
        }

        x_axis.setTextSize(1);
        List<PointValue> zeroPoints = new ArrayList<>();
        zeroPoints.add(new PointValue(0, 0));
        // The black zero line spans from x = 0 to the last data point's x.
        zeroPoints.add(new PointValue(dataPoints.get(dataPoints.size() - 1).getX(), 0));
        //Invisible line that keeps the chart's vertical range
        List<PointValue> hiddenPoints = new ArrayList<>();
        // These two transparent points reach from top to bottom and extend 5 units past each end
        // of the beam, so the chart's viewport includes that margin.
        hiddenPoints.add(new PointValue(-5, top));
        hiddenPoints.add(new PointValue(dataPoints.get(dataPoints.size() - 1).getX() + 5, bottom));

        Line zeroLine = new Line(zeroPoints).setColor(Color.BLACK).setStrokeWidth(3).setHasPoints(false);
        Line elasticLine = new Line(dataPoints).setColor(getResources().getColor(R.color.colorPrimary)).setHasLines(true).setHasPoints(false).setStrokeWidth(3);
        Line hiddenLine1 = new Line(hiddenPoints).setColor(Color.TRANSPARENT).setHasLines(false).setHasPoints(false);

        List<Line> lines = new ArrayList<>();
        lines.add(elasticLine);
        lines.add(zeroLine);
        lines.add(hiddenLine1);

        LineChartData data = new LineChartData();
        data.setLines(lines);
        // Only the left y-axis is attached to the chart data.
        data.setAxisYLeft(y_axis);

        chart.setLineChartData(data);
        chart.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Change units from user - friendly to mathematic - friendly conversion.
     */
    private void convertUnits() {

        //Units
        modulus *=  pow(10,3);
        inertia *= pow(10,4);

    }

    /**
     * Change loads to mathematic - friendly units.
     */
    private void applyLoadUnits(){

        // Writes converted values onto the load objects themselves; the same objects go to the
        // canvas and the solver. Types not listed here get no converted value.
        for (int x = 0; x < loads.size(); x++) {
            obremenitev temp = loads.get(x);
            switch(temp.getType()){
                case "sila": //Concentrated force
                    // Point forces flip sign, for example value 5 with sign 1 becomes -5.
                    temp.setConvertedValue(temp.getValue()*temp.getSign()*-1);
                    break;
                case "moment": //Concentrated couple
                    // Couples are scaled by 1000 with their sign, for example 2 becomes 2000.
                    temp.setConvertedValue(temp.getValue()*temp.getSign()*1000);
                    break;
                case "por_k": //Distributed load
                    if(temp.getStartLoad()==temp.getEndLoad()){ //Constant load
                        // Distributed loads are divided by -1000, for example 5 becomes -0.005.
                        // When start and end are equal, both ends take getValue().
                        temp.setConvertedStartLoad(temp.getValue()*temp.getSign()/(-1*1000));
                        temp.setConvertedEndLoad(temp.getValue()*temp.getSign()/(-1*1000));
                    }else{ //Trapezoidal
                        // Example: start 2, end 4, sign 1 become -0.002 and -0.004.
                        temp.setConvertedStartLoad(temp.getStartLoad()*temp.getSign()/(-1*1000));
                        temp.setConvertedEndLoad(temp.getEndLoad()*temp.getSign()/(-1*1000));
                    }
                    break;
                case "por_l": //Linearly increasing distributed load
                    temp.setConvertedStartLoad(temp.getStartLoad()*temp.getSign()/(-1*1000));
                    temp.setConvertedEndLoad(temp.getEndLoad()*temp.getSign()/(-1*1000));
                    break;
            }
        }
    }

    /**
     * These setters only store values; onCreate calls them with the intent extras.
     */
    public void setLength(double length) {
        this.length = length;
    }

    public void setSupports(ArrayList<podpora> supports) {
        this.supports = supports;
    }

    public void setModulus(double modulus) {
        this.modulus = modulus;
    }

    public void setLoads(ArrayList<obremenitev> loads) {
        this.loads = loads;
    }

    public void setPoisson(double poisson) {
        this.poisson = poisson;
    }

    public void setInertia(double inertia) {
        this.inertia = inertia;
    }

    /**
     * Runs the slide-out animation after the normal back handling; the toolbar home button also
     * routes here.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();

        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rezultati);

        //Language is supplied from language menu in preferences
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        Configuration config = getBaseContext().getResources().getConfiguration();
        String langChoice = sharedPrefs.getString("pref_key_lang", "");
        // Applies the stored language only when it is set and differs from the current one.
        // recreate() restarts the activity, and the rest of this onCreate still runs.
        if (!"".equals(langChoice) && !config.locale.getLanguage().equals(langChoice)) {
            Locale locale = new Locale(langChoice);
            Locale.setDefault(locale);
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            recreate();
        }


        //Modify application behaviour according to user preferences
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        showAxis = sharedPrefs.getBoolean("pref_key_show_axis",false);
        diagCorrect = sharedPrefs.getBoolean("pref_key_diag_correct",true);
        // The stored value must be a whole-number string; Integer.parseInt throws
        // NumberFormatException on an empty or non-numeric string, and this call is outside the
        // try block below.
        interpolationPoints = Integer.parseInt(sharedPrefs.getString("pref_key_default_interpolation_points",""));
        // The stored preference is inverted: showing local maxima off means hiding them.
        hideLocalMax = !sharedPrefs.getBoolean("pref_key_show_local_max",false);

        //Toolbar initialization
        toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);


        //Gets beam supports, loads and distances from the intent
        Intent intent = getIntent();
        // The intent must carry these extras; getExtras() is dereferenced directly for each one.
        setLength(intent.getExtras().getDouble("lnos"));
        setModulus(intent.getExtras().getDouble("modul"));

        setPoisson(intent.getExtras().getDouble("poisson"));
        setInertia(intent.getExtras().getDouble("vztr"));

        setSupports(intent.getExtras().getParcelableArrayList("podpore"));
        setLoads(intent.getExtras().getParcelableArrayList("obremenitve"));

        //Prepare GUI animations
        closeAnimation = AnimationUtils.loadAnimation(rezultati.this, R.anim.layout_close);
        openAnimation = AnimationUtils.loadAnimation(rezultati.this, R.anim.layout_open);

        // Each double in this array becomes one Node, in array order, and the list goes to the
        // solver.
        double[] vozlisca = intent.getExtras().getDoubleArray("vozlisca");

        //Transform array of simple double values to an ArrayList
        for(int i=0;i<vozlisca.length;i++){
            nodes.add(new Node(vozlisca[i]));
        }

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.rez_title));

        //Activity creation animation
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

        //Convert units to mathematically friendly ones
        convertUnits();
        applyLoadUnits(); //Apply conversion factors on loads


        //Canvas variable initialization and modification (if needed)
        canvas = findViewById(R.id.canvas);
        canvas.setCanvasBackgroundColor(Color.TRANSPARENT);
        canvas.setLnos(length);
        canvas.setBeamWidthPercent(2.5f);
        canvas.setLoadHeightPercent(30f);
        canvas.setBeamMarginPercent(6f);
        canvas.setSupportHeightPercent(30f);
        canvas.setSupports(supports);
        canvas.setLoads(loads);


        //Other GUI init
        diagramsTitle = findViewById(R.id.diagrami_naslov);
        extremesTitle = findViewById(R.id.ekstremi_naslov);
        reactionsTitle = findViewById(R.id.reakcije_naslov);
        probesTitle = findViewById(R.id.probe_naslov);

        //Enables hide/unhide functions on diagrams, extremes, reactions,..
        final LinearLayout diagramsLayout = findViewById(R.id.diagrami);
        final LinearLayout extremesLayout = findViewById(R.id.mejneVrednosti);
        final LinearLayout reactionsLayout = findViewById(R.id.reakcije);
        final LinearLayout probesLayout = findViewById(R.id.probe);

        // Built after the locale is set above, so they use that locale's symbols. Example: 0.00123
        // gives "1.23E-3" with the first pattern.
        scientificFormat = new DecimalFormat("0.###E0");
        fineFormat = new DecimalFormat("#.####");
        coarseFormat = new DecimalFormat("#.##");

        // All flags start false, so every section opens hidden at collapsedHeight, which is 0.
        if (!diagramsExpanded) {
            ViewGroup.LayoutParams layoutParams = diagramsLayout.getLayoutParams();
            layoutParams.height = collapsedHeight;
            diagramsLayout.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = diagramsLayout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            diagramsLayout.setLayoutParams(layoutParams);
        }

        if (!extremesExpanded) {
            ViewGroup.LayoutParams layoutParams = extremesLayout.getLayoutParams();
            layoutParams.height = collapsedHeight;
            extremesLayout.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = extremesLayout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            extremesLayout.setLayoutParams(layoutParams);
        }

        if (!reactionsExpanded) {
            ViewGroup.LayoutParams layoutParams = reactionsLayout.getLayoutParams();
            layoutParams.height = collapsedHeight;
            reactionsLayout.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = reactionsLayout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            reactionsLayout.setLayoutParams(layoutParams);
        }

        if (!probesExpanded) {
            ViewGroup.LayoutParams layoutParams = probesLayout.getLayoutParams();
            layoutParams.height = collapsedHeight;
            probesLayout.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = probesLayout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            probesLayout.setLayoutParams(layoutParams);
        }

        // Collapsing sets the height straight to collapsedHeight; expanding sets WRAP_CONTENT and
        // plays openAnimation. The flag flips after the resize, so the next click does the
        // opposite.
        diagramsTitle.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                if (diagramsExpanded) {
                    ViewGroup.LayoutParams layoutParams = diagramsLayout.getLayoutParams();
                    layoutParams.height = collapsedHeight;
                    diagramsLayout.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.LayoutParams layoutParams = diagramsLayout.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    diagramsLayout.startAnimation(openAnimation);
                    diagramsLayout.setLayoutParams(layoutParams);
                }
                diagramsExpanded =! diagramsExpanded;
            }
        });

        // Same toggle for the extremes section.
        extremesTitle.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                if (extremesExpanded) {
                    ViewGroup.LayoutParams layoutParams = extremesLayout.getLayoutParams();
                    layoutParams.height = collapsedHeight;
                    extremesLayout.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.LayoutParams layoutParams = extremesLayout.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    extremesLayout.startAnimation(openAnimation);
                    extremesLayout.setLayoutParams(layoutParams);
                }
                extremesExpanded =! extremesExpanded;
            }
        });

        // Same toggle for the reactions section.
        reactionsTitle.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                if (reactionsExpanded) {
                    ViewGroup.LayoutParams layoutParams = reactionsLayout.getLayoutParams();
                    layoutParams.height = collapsedHeight;
                    reactionsLayout.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.LayoutParams layoutParams = reactionsLayout.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    reactionsLayout.startAnimation(openAnimation);
                    reactionsLayout.setLayoutParams(layoutParams);
                }
                reactionsExpanded =! reactionsExpanded;
            }
        });

        // Same toggle for the probes section.
        probesTitle.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view){
                if (probesExpanded) {
                    ViewGroup.LayoutParams layoutParams = probesLayout.getLayoutParams();
                    layoutParams.height = collapsedHeight;
                    probesLayout.setLayoutParams(layoutParams);
                } else {
                    ViewGroup.LayoutParams layoutParams = probesLayout.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    probesLayout.startAnimation(openAnimation);
                    probesLayout.setLayoutParams(layoutParams);
                }
                probesExpanded =! probesExpanded;
            }
        });

        //Lists and graphs
        deflectionChart = findViewById(R.id.deflectionChart);
        angleChart = findViewById(R.id.angleChart);
        forceChart = findViewById(R.id.forceChart);
        momentChart = findViewById(R.id.momentChart);

        extremaDeflectionTable = findViewById(R.id.ekstremi_poves);
        extremaAngleTable = findViewById(R.id.ekstremi_zasuk);
        extremaForceTable = findViewById(R.id.ekstremi_sila);
        extremaMomentTable = findViewById(R.id.ekstremi_moment);

        reactionForceTable = findViewById(R.id.reakcije_sila);
        reactionMomentTable = findViewById(R.id.reakcije_moment);

        deflectionInput = findViewById(R.id.e_poves);
        angleInput = findViewById(R.id.e_zasuk);
        forceInput = findViewById(R.id.e_sila);
        momentInput = findViewById(R.id.e_moment);

        //Clear probe inputs
        deflectionInput.setText("");
        angleInput.setText("");
        forceInput.setText("");
        momentInput.setText("");

        deflectionProbe = findViewById(R.id.probe_poves);
        angleProbe = findViewById(R.id.probe_zasuk);
        forceProbe = findViewById(R.id.probe_sila);
        momentProbe = findViewById(R.id.probe_moment);


        //All important initialization (of the Finite element method problem)
        //Measure algorithm run time
        try {

            startTime = new Date();
            // Built once from the converted values; every chart, table and probe below reads from
            // this object.
            solver = new BeamSolver(this.supports, loads, nodes, length, modulus, poisson, inertia, epsilon, diagCorrect, interpolationPoints, hideLocalMax);
            endTime = new Date();
            // elapsedSeconds is overwritten by each timed phase, so after the block it holds only
            // the table phase's duration.
            elapsedSeconds = (endTime.getTime() - startTime.getTime()) / 1000.0;

            //Draw diagrams
            startTime = new Date();
            drawChart(deflectionChart, solver.deflectionCurve(), "[mm]", false);
            drawChart(angleChart, solver.slopeCurve(), "[rad]", false);
            // Force and moment charts use the larger 0.01 zero tolerance.
            drawChart(forceChart, solver.getForcePoints(), "[N]", true);
            drawChart(momentChart, solver.getMomentPoints(), "[Nm]", true);
            endTime = new Date();
            elapsedSeconds = (endTime.getTime() - startTime.getTime()) / 1000.0;

            //Generate tables with extremes and reactions
            startTime = new Date();
            String theta = getResources().getString(R.string.theta);
            // The integer argument selects the quantity, 0 to 5, as described in
            // fillExtremesTable.
            fillExtremesTable(extremaDeflectionTable, "u", "[mm]", 0, false);
            fillExtremesTable(extremaAngleTable, theta, "[rad]", 1, false);
            fillExtremesTable(extremaForceTable, "N", "[N]", 2, true);
            fillExtremesTable(extremaMomentTable, "M", "[Nm]", 3, true);
            fillExtremesTable(reactionForceTable, "F", "[N]", 4, true);
            fillExtremesTable(reactionMomentTable, "M", "[Nm]", 5, true);
            // The probe inputs are enabled only when solving, drawing and table filling all
            // finish.
            deflectionInput.setEnabled(true);
            angleInput.setEnabled(true);
            forceInput.setEnabled(true);
            momentInput.setEnabled(true);
            endTime = new Date();
            elapsedSeconds = (endTime.getTime() - startTime.getTime()) / 1000.0;

        } catch (Throwable e) {
            // Any exception or error in the block lands here; the charts and tables done before
            // the failure stay as they are, and the probe fields become uneditable.
            Toast.makeText(this, getResources().getString(R.string.solver_failure), Toast.LENGTH_LONG).show();
            deflectionInput.setEnabled(false);
            angleInput.setEnabled(false);
            forceInput.setEnabled(false);
            momentInput.setEnabled(false);
        }


        //Listen for probe values
        deflectionInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                // w keeps -1 when parsing fails, and execution continues below with that value.
                double w = -1;
                try {
                    w = Double.parseDouble(s.toString());
                }catch(Exception e){
                    deflectionProbe.setText("0");
                }

                // Clamps to the beam length, for example length 5 and input 7 give text "5" and w
                // 5. The setText call runs this watcher again with the new text. Negative input is
                // not clamped.
                if(w>length){ //Set to maximum
                    if(abs(length)<threshold && length != 0) {
                        currentFormat = scientificFormat;
                    }else{
                        currentFormat = fineFormat;
                    }
                    deflectionInput.setText(currentFormat.format(length));
                    w = length;
                }
                // The formatted solver result replaces the probe text each time the input changes.
                double result = solver.displacementYAt(w);

                if(abs(result)<threshold && result != 0) {
                    currentFormat = scientificFormat;
                }else{
                    currentFormat = fineFormat;
                }
                deflectionProbe.setText(currentFormat.format(result));

            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //Not in use
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //Not in use
            }
        });

        // Same flow as the deflection probe, querying the slope instead.
        angleInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                double w = -1;
                try {
                    w = Double.parseDouble(s.toString());
                }catch(Exception e){
                    angleProbe.setText("0");
                }

                if(w>length){ //Set to maximum
                    if(abs(length)<threshold && length != 0) {
                        currentFormat = scientificFormat;
                    }else{
                        currentFormat = fineFormat;
                    }
                    angleInput.setText(currentFormat.format(length));
                    w = length;
                }
                double result = solver.slopeAt(w);

                if(abs(result)<threshold && result != 0) {
                    currentFormat = scientificFormat;
                }else{
                    currentFormat = fineFormat;
                }
                angleProbe.setText(currentFormat.format(result));
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //Not in use
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //Not in use
            }
        });

        // Same flow as the deflection probe, querying the shear force; it builds new formats with
        // the same patterns instead of reusing the fields.
        forceInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                double w = -1;
                try {
                    w = Double.parseDouble(s.toString());
                }catch(Exception e){
                    forceProbe.setText("0");
                }

                if(w>length){ //Set to maximum

                    if(abs(length)<threshold && length != 0) {
                        currentFormat = new DecimalFormat("0.###E0");
                    }else{
                        currentFormat = new DecimalFormat("#.####");
                    }

                    forceInput.setText(currentFormat.format(length));
                    w = length;
                }
                double result = solver.forceAt(w);

                // Values under 0.01 become 0, and because threshold is also 0.01 the scientific
                // branch below never applies here, so 0.004 shows as "0".
                if(abs(result)<0.01) result = 0;

                if(abs(result)<threshold && result != 0) {
                    currentFormat = new DecimalFormat("0.###E0");
                }else{
                    currentFormat = new DecimalFormat("#.####");
                }
                forceProbe.setText(currentFormat.format(result));
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //Not in use
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //Not in use
            }
        });

        // Same flow as the force probe, querying the bending moment.
        momentInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                double w = -1;
                try {
                    w = Double.parseDouble(s.toString());
                }catch(Exception e){
                    momentProbe.setText("0");
                }

                if(w>length){ //Set to maximum

                    if(abs(length)<threshold && length != 0) {
                        currentFormat = new DecimalFormat("0.###E0");
                    }else{
                        currentFormat = new DecimalFormat("#.####");
                    }

                    momentInput.setText(currentFormat.format(length));
                    w = length;
                }
                double result = solver.momentAt(w);

                Log.d("BUGFIX", "reading m vale: "+result);
                if(abs(result)<0.01) result = 0;

                if(abs(result)<threshold && result != 0) {
                    currentFormat = new DecimalFormat("0.###E0");
                }else{
                    // Moment probe results use two decimals, unlike the four used by the force
                    // probe.
                    currentFormat = new DecimalFormat("#.##");
                }
                momentProbe.setText(currentFormat.format(result));
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //Not in use
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //Not in use
            }
        });

        apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }



    /**
     * The toolbar home arrow leaves through onBackPressed to play its exit animation; true is
     * returned for every item, handled or not.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
