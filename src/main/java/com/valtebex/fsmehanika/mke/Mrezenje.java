/*
 * Android screen where the user inspects and edits the beam's finite-element mesh before analysis.
 * onCreate reads the beam data from the launching intent, builds a MeshGenerator, draws the beam
 * on the canvas and plots the node positions as dots on a line chart. The seek bar, the two mode
 * buttons, the add button and the undo item each change the generator and then call updateChart
 * and refresh the node count. The maximum-mesh field changes only the seek bar's range. The ok
 * item sends the node positions with the beam data to rezultati, while back and home return to
 * basicAnalizer.
 */
package com.valtebex.fsmehanika.mke;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valtebex.fsmehanika.R;
import com.valtebex.fsmehanika.basicAnalizer;
import com.valtebex.fsmehanika.canvas.myCanvas;
import com.valtebex.fsmehanika.podpore_obremenitve.obremenitev;
import com.valtebex.fsmehanika.podpore_obremenitve.podpora;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

public class Mrezenje extends android.support.v7.app.AppCompatActivity {
    private Toolbar toolbar;
    private EditText meshEdit;
    private SeekBar seekBar;
    private TextView nodeCount;
    private RadioButton radioCount;
    private RadioButton radioDensity;
    private String tag = "Mrezenje";
    private myCanvas canvas;
    private ArrayList<podpora> supports = new ArrayList<>();
    private ArrayList<obremenitev> loads = new ArrayList<>();
    private double length;
    private double modulus;
    private double poisson;
    private double inertia;
    /**
     * Initial nodes per gap, read from a string preference. It is also the starting seek bar
     * progress, and five times it is the starting seek bar maximum.
     */
    private int defaultMeshDensity;
    private MeshGenerator generator;
    private List<PointValue> chartPoints;
    private LineChartView chartView;
    private com.google.android.gms.common.api.GoogleApiClient client;
    private DecimalFormat format;
    private DecimalFormat scientificFormat;
    private DecimalFormat plainFormat;
    /**
     * Position used by the add button, kept current by the new-node field's watcher; before any
     * typing it is 0.
     */
    private double newNodePosition;
    /**
     * Rebuilds the whole chart from the generator's current nodes on each call.
     */
    private void updateChart() {
        Axis axisX = new Axis();
        Axis axisY = new Axis();
        axisX.setTextSize(1);
        axisY.setTextSize(1);
        // Color 0 has zero alpha, so the y-axis labels are drawn invisible.
        axisY.setTextColor(0);

        chartPoints = new ArrayList<>();

        // The transparent second line built from these two points is not drawn. It still widens
        // the value range the chart fits, which leaves margin at both ends and above the beam
        // line.
        chartPoints.add(new PointValue((float) -30.0, (float) 0));
        chartPoints.add(new PointValue((float) length + 30, (float) 10));

        List<PointValue> values = generator.toChartPoints();


        // Dots shrink as the node count grows: 30 points keep radius 5, 45 points get 3, and 61
        // points get 2.
        int pointRadius = 5;
        if (values.size() > 30){
            pointRadius = 3;
        }
        if (values.size() > 60){
            pointRadius = 2;
        }

        Line line = new Line(values).
                setColor(getResources().getColor(R.color.colorPrimary)).
                setHasLines(true).
                setHasPoints(true)
                .setStrokeWidth(3)
                .setPointRadius(pointRadius);

        Line line2 = new Line(chartPoints).
                setColor(Color.TRANSPARENT).
                setHasLines(false).
                setHasPoints(false);

        List<Line> lines = new ArrayList<>();
        lines.add(line);
        lines.add(line2);



        LineChartData data = new LineChartData();

        data.setLines(lines);
        data.setAxisYLeft(axisY);

        chartView.setLineChartData(data);
        chartView.setBackgroundColor(Color.TRANSPARENT);
    }
    public void setLength(double length){
        this.length = length;
    }
    public void setLoads(ArrayList<obremenitev> ob){
        this.loads = ob;
    }
    public void setModulus(double modulus) {
        this.modulus = modulus;
    }
    public void setSupports(ArrayList<podpora> podpore) {
        this.supports = podpore;
    }
    public void setPoisson(double poisson) {
        this.poisson = poisson;
    }
    public void setInertia(double inertia) {
        this.inertia = inertia;
    }

    @Override
    public void onBackPressed() {
        // Returns to basicAnalizer with FROM set to mrezenje; CLEAR_TOP removes screens above an
        // existing instance of it.
        Intent intent = new  Intent (this , basicAnalizer.class);
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        intent.putExtra("FROM", "mrezenje");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        Configuration configuration = getBaseContext().getResources().getConfiguration();

        String lang = sharedPreferences.getString("pref_key_lang", ""); // your language

        // A stored language that differs from the current locale is applied to the configuration,
        // and the activity is recreated so resources load in that language.
        if (!"".equals(lang) && !configuration.locale.getLanguage().equals(lang))
        {
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            configuration.locale = locale;
            getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
            recreate();
        }

        setContentView(R.layout.activity_mrezenje);
        defaultMeshDensity =  Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString("pref_key_default_mesh_density", ""));
        toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        Intent podatki = getIntent();
        setLength(podatki.getExtras().getDouble("lnos"));
        setModulus(podatki.getExtras().getDouble("modul"));
        setPoisson(podatki.getExtras().getDouble("poisson"));
        setInertia(podatki.getExtras().getDouble("vztr"));
        // Supports and loads arrive as parcelable lists. The same list objects are then shared
        // with the generator and the canvas.
        setSupports(podatki.getExtras().getParcelableArrayList("podpore"));
        setLoads(podatki.getExtras().getParcelableArrayList("obremenitve"));
        chartView = findViewById(R.id.Meshchart);
        // This has to follow the setters above, because the constructor meshes at once with
        // length, supports and loads.
        generator = new MeshGenerator(supports, loads, length, defaultMeshDensity);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.mesh_title));

        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);


        canvas = (myCanvas) findViewById(R.id.canvas);

        canvas.setCanvasBackgroundColor(Color.TRANSPARENT);
        canvas.setLnos(length);

        canvas.setBeamWidthPercent(2.5f);
        canvas.setLoadHeightPercent(30f);
        canvas.setBeamMarginPercent(6f);
        canvas.setSupportHeightPercent(30f);
        canvas.setSupports(supports);
        canvas.setLoads(loads);

        meshEdit = findViewById(R.id.edittext_mesh);
        final EditText newNodeField = findViewById(R.id.e_dodaj);
        Button add_button = findViewById(R.id.button_dodaj);


        updateChart();



        radioCount = findViewById(R.id.rb1);
        radioDensity = findViewById(R.id.rb2);

        seekBar = findViewById(R.id.seekBar);
        nodeCount = findViewById(R.id.nodeCount);
        // The count shown is the number of nodes, since toChartPoints makes one point per node.
        nodeCount.setText(" " + Integer.toString(generator.toChartPoints().size()));
        // No listeners are attached yet, so these calls set the controls without regenerating the
        // mesh.
        seekBar.setProgress(defaultMeshDensity);

        seekBar.setMax(defaultMeshDensity * 5);
        meshEdit.setText(Integer.toString(defaultMeshDensity * 5));




        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the checked mode regenerates; with neither button checked, the progress
                // moves but the mesh stays. fromUser is ignored, so changes made in code
                // regenerate too.
                if (radioCount.isChecked()) {
                    generator.refineNodes(progress);
                    updateChart();
                    nodeCount.setText(" " + Integer.toString(generator.toChartPoints().size()));
                }
                if (radioDensity.isChecked()) {
                    generator.refineByDensity(progress);
                    updateChart();
                    nodeCount.setText(" " + Integer.toString(generator.toChartPoints().size()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        meshEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that does not parse as an integer sets the maximum to 0.
                int maxMesh = 0;
                try {
                    maxMesh = Integer.parseInt(s.toString());
                }
                catch (Exception e){

                }
                // A maximum below the current progress lowers the progress to that maximum.
                seekBar.setMax(maxMesh);
            }
        });
        // Both patterns serve only to write a clamped length back into the field. For length
        // 0.0005 the scientific one gives 5E-4, and for 12.5 the plain one gives 12.5.
        scientificFormat = new DecimalFormat("0.###E0");
        plainFormat = new DecimalFormat("#.####");
        newNodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                newNodePosition = -1;
                try {
                    newNodePosition = Double.parseDouble(s.toString());
                }
                catch (Exception e){
                    // Unparsable text makes the position 0, and the beam start always holds a node
                    // there, so the add button then does nothing.
                    newNodePosition = 0;
                }


                // Values past the beam end are clamped to length and written back into the field.
                // setText re-enters this watcher; the text is written only when it differs, since
                // a rounded length can still be greater, so it stops after one pass.
                if (newNodePosition > length){

                    // Only a nonzero length under 0.001 in magnitude uses the scientific pattern,
                    // because the four-decimal plain pattern would print such a length as 0.
                    if (Math.abs(length) < 0.001 && length != 0) {
                        format = scientificFormat;
                    }
                    else {
                        format = plainFormat;
                    }

                    if (!s.toString().equals(format.format(length))) {
                        newNodeField.setText(format.format(length));
                    }
                    newNodePosition = length;
                }
            }
        });
        radioCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two mode buttons are unchecked by hand, so only one branch of the seek bar
                // listener runs. The mesh is rebuilt at once with the current progress.
                radioDensity.setChecked(false);
                generator.refineNodes(seekBar.getProgress());
                updateChart();
                nodeCount.setText(" " + Integer.toString(generator.toChartPoints().size()));
            }
        });

        radioDensity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the count button, but applies the density rule to the current
                // progress.
                radioCount.setChecked(false);
                generator.refineByDensity(seekBar.getProgress());
                updateChart();
                nodeCount.setText(" " + Integer.toString(generator.toChartPoints().size()));
            }
        });
        add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The node goes into extraNodes so that later refinements rebuild it as a base
                // node. It also goes into the live list so it shows without re-meshing, and
                // sortNodes restores ascending order.
                if (!generator.containsNode(newNodePosition)) {
                    generator.getExtraNodes().add(new Node(newNodePosition));
                    generator.getNodes().add(new Node(newNodePosition));
                    generator.sortNodes();
                    updateChart();
                    nodeCount.setText(" " + Integer.toString(generator.toChartPoints().size()));
                }
            }
        });

        client = new com.google.android.gms.common.api.GoogleApiClient.Builder(this).addApi(com.google.android.gms.appindexing.AppIndex.API).build();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_mrezenje, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ok: {
                Bundle bundle = new Bundle();
                // Positions are copied in the generator's ascending order and sent under vozlisca
                // alongside the unchanged beam data.
                double[] vozlisca = new double[generator.getNodes().size()];
                for (int i = 0; i < generator.getNodes().size(); i++){
                    vozlisca[i] = generator.getNodes().get(i).getPosition();
                }
                    bundle.putDouble("lnos", length);
                    bundle.putDouble("modul", modulus);
                    bundle.putDouble("poisson", poisson);
                    bundle.putDouble("vztr", inertia);
                    bundle.putParcelableArrayList("podpore", supports);
                    bundle.putParcelableArrayList("obremenitve", loads);
                    bundle.putDoubleArray("vozlisca", vozlisca);
                    Intent intent = new Intent(this, rezultati.class);
                    intent.putExtras(bundle);
                    // The activity is not finished here, so it stays on the back stack.
                    startActivity(intent);
                break;
            }
            case R.id.undo:
                radioCount.setChecked(true);
                radioDensity.setChecked(false);
                // A fresh generator starts with an empty extraNodes list, so every node added with
                // the button is dropped.
                generator = new MeshGenerator(supports, loads, length, defaultMeshDensity);
                updateChart();
                nodeCount.setText(" " + Integer.toString(generator.toChartPoints().size()));
                // The seek bar listener is attached by now, so this setProgress regenerates the
                // mesh in count mode. The maximum is restored first, so a lowered one cannot clamp
                // the progress. meshEdit.setText likewise resets the maximum through its watcher.
                seekBar.setMax(defaultMeshDensity * 5);
                seekBar.setProgress(defaultMeshDensity);
                meshEdit = findViewById(R.id.edittext_mesh);
                meshEdit.setText(Integer.toString(defaultMeshDensity * 5));
                break;
            case android.R.id.home:
                Intent intent = new  Intent (this , basicAnalizer.class);
                // set up bundle
                Bundle bundle2 = new Bundle();
                // Only the four scalar values go back here; supports and loads are not put in this
                // bundle.
                bundle2.putDouble("lnos", length);
                bundle2.putDouble("modul", modulus);
                bundle2.putDouble("poisson", poisson);
                bundle2.putDouble("vztr", inertia);
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                intent.putExtra("FROM", "mrezenje");
                intent.putExtras(bundle2);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
        }


        // Every item, handled or not, is reported as consumed.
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
