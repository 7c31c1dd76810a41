/*
 * Opens a screen that draws two stacked line charts and a beam sketch from data handed over in the
 * launching Intent. The "index" extra, together with span, lineWidth and pointRadius, goes to
 * BeamDiagramData, whose upper and lower point and axis lists fill the first and second chart.
 * Both charts share one black base line from x 0 to 100, one invisible vertical line at x span +
 * 100, and one Y axis. Up to two podpora and two obremenitev extras are gathered into lists and
 * handed to the myCanvas view.
 */
package com.valtebex.fsmehanika;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.valtebex.fsmehanika.canvas.myCanvas;
import com.valtebex.fsmehanika.podpore_obremenitve.obremenitev;
import com.valtebex.fsmehanika.podpore_obremenitve.podpora;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

public class enacbeGrafi extends AppCompatActivity {

    private Toolbar toolbar;
    private myCanvas canvas;
    private BeamDiagramData calculation;

    String tag = "enacbeGrafi";
    /**
     * Passed to BeamDiagramData and also places the invisible vertical line: with 5 it stands at x
     * 105, just past the base line's end at 100.
     */
    int span = 5;
    /**
     * Stroke width of the black base line; also passed to BeamDiagramData.
     */
    int lineWidth = 5;
    /**
     * Passed to BeamDiagramData and used as the stroke width of both visible data lines, so they
     * draw at width 3.
     */
    int pointRadius = 3;

    @Override
    public void onBackPressed() {
        // The transition is overridden after super.onBackPressed() finishes the activity, so
        // leaving slides the reverse way of the entry set in onCreate.
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //-----Localization------------------------------------
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Configuration config = getBaseContext().getResources().getConfiguration();
        String lang = prefs.getString("pref_key_lang", "");

        // An empty preference keeps the system language; otherwise the configuration is switched
        // only when it differs, so the rebuilt instance finds the language already set and does
        // not recreate again.
        if (!"".equals(lang) && !config.locale.getLanguage().equals(lang)) {
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());

            // recreate() only schedules the rebuild, so the rest of this onCreate still runs once
            // on this instance.
            recreate();
        }
        setContentView(R.layout.activity_enacbe_grafi);
        //----Toolbar------------------------------
        toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // getExtras() must not be null, so the Intent has to carry extras; a missing "index" key
        // reads as 0.
        int index = intent.getExtras().getInt("index");

        calculation = new BeamDiagramData(index, span, lineWidth, pointRadius);

        //----Animation-------------------------------------------------
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

        //-----Toolbar-----------------------------------------------------
        getSupportActionBar().setTitle(getResources().getString(R.string.enacbeGrafiNaslov));


        LineChartView answerView = findViewById(R.id.chart);
        LineChartView answerView2 = findViewById(R.id.chart2);

        Axis x_axis = new Axis();
        Axis y_axis = new Axis();

        // Params
        x_axis.setTextSize(1);

        // With text size 1 and colour 0, which is fully transparent in ARGB, the left axis is part
        // of the chart data while its labels are not seen.
        y_axis.setTextSize(1);
        y_axis.setTextColor(0);

        // Base line
        List<PointValue> baseLinePoints = new ArrayList<>();
        baseLinePoints.add(new PointValue(0, 0f));
        // Horizontal line at y 0 from x 0 to 100, added first to both charts so the data lines are
        // drawn over it.
        baseLinePoints.add(new PointValue(100, 0f));

        List<PointValue> MmaxLinePoints = new ArrayList<>();
        MmaxLinePoints.add(new PointValue(span + 100, 0f));
        // Vertical segment from y 0 to 1 at x span + 100; the colour 0 set below makes it
        // transparent, so its points are in the chart without being seen.
        MmaxLinePoints.add(new PointValue(span + 100, 1f));

        // Data sets
        Line answerSet =
                new Line(calculation.getUpperPoints())
                        .setColor(getResources().getColor(R.color.colorPrimary))
                        .setHasLines(true)
                        .setHasPoints(false)
                        .setStrokeWidth(pointRadius);

        Line answerSet2 =
                new Line(calculation.getLowerPoints())
                        .setColor(getResources().getColor(R.color.colorPrimary))
                        .setHasLines(true)
                        .setHasPoints(false)
                        .setStrokeWidth(pointRadius);

// Data sets
        Line answerLine1 =
                new Line(calculation.getUpperAxis())
                        .setColor(0)
                        .setHasLines(true)
                        .setHasPoints(false);

        // Colour 0 is transparent, so the axis lines from BeamDiagramData carry points that are
        // not drawn visibly, as with answerLine1 above.
        Line answerLine2 =
                new Line(calculation.getLowerAxis())
                        .setColor(0)
                        .setHasLines(true)
                        .setHasPoints(false);

        Line maxLine =
                new Line(MmaxLinePoints)
                        .setColor(0)
                        .setHasLines(true)
                        .setHasPoints(false);

        Line baseLine =
                new Line(baseLinePoints)
                        .setColor(Color.BLACK)
                        .setStrokeWidth(lineWidth)
                        .setHasPoints(false);

        // The same baseLine, maxLine and y_axis objects go into both charts, so a change to any of
        // them shows in both.
        List<Line> chartLines = new ArrayList<>();
        List<Line> chartLines2 = new ArrayList<>();

        chartLines.add(baseLine);
        chartLines.add(answerSet);
        chartLines.add(answerLine1);
        chartLines.add(maxLine);

        chartLines2.add(baseLine);
        chartLines2.add(answerSet2);
        chartLines2.add(answerLine2);
        chartLines2.add(maxLine);

        LineChartData answerData = new LineChartData();
        LineChartData answerData2 = new LineChartData();

        answerData.setLines(chartLines);
        answerData.setAxisYLeft(y_axis);

        answerData2.setLines(chartLines2);
        answerData2.setAxisYLeft(y_axis);

        // Setup the views
        answerView.setLineChartData(answerData);
        answerView.setBackgroundColor(Color.TRANSPARENT);
        answerView2.setLineChartData(answerData2);
        answerView2.setBackgroundColor(Color.TRANSPARENT);

        ArrayList<podpora> podpore = new ArrayList<>();
        ArrayList<obremenitev> obremenitve = new ArrayList<>();

        // Each support and load extra is added only when present, so each list holds zero to two
        // items, with podpora1 before podpora2 and obremenitev before obremenitev2.
        if (intent.hasExtra("podpora1")) {

            podpore.add(intent.getParcelableExtra("podpora1"));

        }

        if (intent.hasExtra("obremenitev")) {

            obremenitve.add(intent.getParcelableExtra("obremenitev"));

        }

        if (intent.hasExtra("podpora2")) {

            podpore.add(intent.getParcelableExtra("podpora2"));

        }


        if (intent.hasExtra("obremenitev2")) {

            obremenitve.add(intent.getParcelableExtra("obremenitev2"));

        }

        canvas = (myCanvas) findViewById(R.id.canvas);

        canvas.setCanvasBackgroundColor(Color.TRANSPARENT);
        canvas.setBeamWidthPercent(2.5f);
        canvas.setLoadHeightPercent(30.0f);
        canvas.setBeamMarginPercent(6.0f);
        canvas.setSupportHeightPercent(30.0f);
        canvas.setSupports(podpore);
        canvas.setLoads(obremenitve);

        float margin = canvas.getWidth() * 0.08f;
        int marginTop = (int) margin;
        int marginBottom = (int) margin;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only the toolbar's up button has an action; it takes the same back path, including
            // the reverse slide transition.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // true is returned for every item, so each selection counts as handled here.
        return true;
    }

}
