/*
 * Solves small beams through the mesh and results screens and compares the results tables, probes
 * and chart curves with hand-worked statics. solve() goes through Mrezenje with its default mesh
 * and the ok item. The other tests start rezultati directly with the nodes from QUARTERS. table()
 * and points() turn views into short strings, so each expectation fits on one line. Every beam is
 * the 1000 mm beam from MeshTest.beam.
 */
package com.valtebex.fsmehanika;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valtebex.fsmehanika.mke.Mrezenje;
import com.valtebex.fsmehanika.mke.rezultati;
import com.valtebex.fsmehanika.podpore_obremenitve.obremenitev;
import com.valtebex.fsmehanika.podpore_obremenitve.podpora;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

/** Results screen: reactions, extremes and probes of the solved beam, and the load conversions they rest on. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    /**
     * Nodes at the ends and quarter points, so loads at 250, 500 and 750 sit on nodes.
     */
    private static final double[] QUARTERS = {0, 250, 500, 750, 1000};

    /** A results table's rows, e.g. "F (0) = 500 [N] | ". */
    private static String table(Activity screen, int id) {
        // Cells come joined by ' | '. The two replaces fold 'F (0) |  =  | 500 |  [N] | ' into 'F
        // (0) = 500 [N] | '.
        return TestScreens.texts(screen.findViewById(id)).replace(" |  =  | ", " = ").replace(" |  [", " [");
    }

    /** Types a position into a probe field and returns what the probe shows. */
    private static String probe(Activity screen, int input, int probe, String position) {
        ((EditText) screen.findViewById(input)).setText(position);
        // The probe is read right after setText, so it must update on the text change itself.
        return ((TextView) screen.findViewById(probe)).getText().toString();
    }

    private static rezultati solve(Parcelable... parts) {
        Mrezenje mesh = TestScreens.start(Mrezenje.class, MeshTest.beam(Mrezenje.class, null, parts));
        mesh.onOptionsItemSelected(new RoboMenuItem(R.id.ok));
        return TestScreens.follow(mesh, rezultati.class);
    }

    @Test
    public void simplySupportedAndCantileverBeams() {
        rezultati simple = solve(new podpora("clenkasta_nepomicna", 0),
                new podpora("clenkasta_pomicna", 1000), new obremenitev("sila", 1000f, 500, 1));
        // 1000 N at midspan puts 500 N on each support, and PL/4 = 1000 N x 1 m / 4 = 250 Nm.
        assertEquals("F (0) = 500 [N] | F (1000) = 500 [N] | ", table(simple, R.id.reakcije_sila));
        assertEquals("M (500) = 250 [Nm] | ", table(simple, R.id.ekstremi_moment));
        assertEquals("u (500) = -0.058 [mm] | ", table(simple, R.id.ekstremi_poves));
        assertEquals("-0.058", probe(simple, R.id.e_poves, R.id.probe_poves, "500"));
        assertEquals("250", probe(simple, R.id.e_moment, R.id.probe_moment, "500"));
        // Shear is 500 N along the whole left half, so a probe at 250 reads it.
        assertEquals("500", probe(simple, R.id.e_sila, R.id.probe_sila, "250"));

        rezultati cantilever = solve(new podpora("konzola", 0), new obremenitev("sila", 1000f, 1000, 1));
        assertEquals("F (0) = 1000 [N] | ", table(cantilever, R.id.reakcije_sila));
        assertEquals("M (0) = 1000 [Nm] | ", table(cantilever, R.id.reakcije_moment));
        // PL³/3EI at the free end is 1e12 / (3 x 210000 x 1.71e6) = 0.9282 mm. The clamp takes
        // 1000 N and 1000 N x 1 m.
        assertEquals("u (1000) = -0.9282 [mm] | ", table(cantilever, R.id.ekstremi_poves));
        // a probe beyond the beam is set back to its end
        assertEquals("-0.9282", probe(cantilever, R.id.e_poves, R.id.probe_poves, "5000"));
        assertEquals("1000", ((EditText) cantilever.findViewById(R.id.e_poves)).getText().toString());
    }

    @Test
    public void distributedAndMomentLoadsAreConverted() {
        podpora left = new podpora("clenkasta_nepomicna", 0);
        podpora right = new podpora("clenkasta_pomicna", 1000);
        rezultati uniform = TestScreens.start(rezultati.class, MeshTest.beam(rezultati.class, QUARTERS, left, right,
                new obremenitev("por_k", 0, 1000, 50f, 0, 0, 1)));
        // 50 N/m over 1 m is 50 N, split evenly between the supports. qL²/8 = 50 x 1 / 8 = 6.25 Nm
        // at midspan.
        assertEquals("F (0) = 25 [N] | F (1000) = 25 [N] | ", table(uniform, R.id.reakcije_sila));
        assertEquals("M (500) = 6.25 [Nm] | ", table(uniform, R.id.ekstremi_moment));

        // a varying load as the loads dialog makes it (por_k edited to varying, por_l added): 0 to 100 N/m and back
        rezultati rising = TestScreens.start(rezultati.class, MeshTest.beam(rezultati.class, QUARTERS, left, right,
                new obremenitev("por_k", 0, 1000, 0f, 0f, 100f, 1)));
        // A triangle rising to 100 N/m totals 50 N, with its resultant at two thirds of the span.
        // The supports take one third and two thirds of it: 16.67 and 33.33 N.
        assertEquals("F (0) = 16.67 [N] | F (1000) = 33.33 [N] | ", table(rising, R.id.reakcije_sila));
        rezultati falling = TestScreens.start(rezultati.class, MeshTest.beam(rezultati.class, QUARTERS, left, right,
                new obremenitev("por_l", 0, 1000, 0f, 100f, 0f, 1)));
        // The falling triangle is the mirror image, so the reactions swap.
        assertEquals("F (0) = 33.33 [N] | F (1000) = 16.67 [N] | ", table(falling, R.id.reakcije_sila));

        rezultati moment = TestScreens.start(rezultati.class, MeshTest.beam(rezultati.class, QUARTERS, left, right,
                new obremenitev("moment", 100f, 500, -1)));
        // A 100 Nm moment over a 1 m span is balanced by 100 N reactions of opposite sign. Each
        // side of midspan reaches half of it, 50 Nm.
        assertEquals("F (0) = -100 [N] | F (1000) = 100 [N] | ", table(moment, R.id.reakcije_sila));
        assertEquals("M (500) = 50 [Nm] | ", table(moment, R.id.ekstremi_moment));
    }

    @Test
    public void stepsInShearAndMomentChartsStartFromTheValueJustBefore() {
        // forces at 250 and 500 on the quarter nodes: shear 1250, 250, -750 N; a moment at 500 after a force at 250
        rezultati forces = TestScreens.start(rezultati.class, MeshTest.beam(rezultati.class, QUARTERS,
                new podpora("clenkasta_nepomicna", 0), new podpora("clenkasta_pomicna", 1000),
                new obremenitev("sila", 1000f, 250, 1), new obremenitev("sila", 1000f, 500, 1)));
        // The reactions are 1250 and 750 N. Each step is drawn as two points at the same x, first
        // the value just before and then the value after. The curve starts at 0 and drops back to
        // 0 at the far end.
        assertEquals("0 0 | 0 1250 | 250 1250 | 250 250 | 500 250 | 500 -750 | 750 -750 | 1000 -750 | 1000 -750 | 1000 0 | ",
                points(forces, R.id.forceChart));
        rezultati moment = TestScreens.start(rezultati.class, MeshTest.beam(rezultati.class, QUARTERS,
                new podpora("clenkasta_nepomicna", 0), new podpora("clenkasta_pomicna", 1000),
                new obremenitev("sila", 1000f, 250, 1), new obremenitev("moment", 100f, 500, 1)));
        // The reactions are 850 and 150 N, and the curve shows sagging moment as negative. At 250
        // it reads 850 x 0.25 = 212.5. At 500 it reads 850 x 0.5 - 1000 x 0.25 = 175, and the 100
        // Nm moment then steps it to 75. At 750 it reads 150 x 0.25 = 37.5.
        assertEquals("0 0 | 0 0 | 250 -212.5 | 500 -175 | 500 -75 | 750 -37.5 | 1000 0 | 1000 0 | ", points(moment, R.id.momentChart));
    }

    /** The x and y of each point of a chart's curve. */
    private static String points(Activity screen, int chart) {
        StringBuilder out = new StringBuilder();
        for (PointValue point : ((LineChartView) screen.findViewById(chart)).getLineChartData().getLines().get(0).getValues()) {
            // x is rounded to a whole number and y to two decimals. The final replace strips '.0
            // ', so whole values read as in the expectations.
            out.append(Math.round(point.getX())).append(' ').append(Math.round(point.getY() * 100) / 100.0).append(" | ");
        }
        return out.toString().replace(".0 ", " ");
    }

    @Test
    public void deflectionExtremesWithoutInterpolationPoints() {
        Intent intent = MeshTest.beam(rezultati.class, new double[] {0, 250, 500, 750, 1000},
                new podpora("clenkasta_nepomicna", 0), new podpora("clenkasta_pomicna", 500),
                new podpora("clenkasta_pomicna", 1000), new obremenitev("por_k", 0, 1000, 50f, 0, 0, 1));
        // Both preferences are committed before the screen starts, so it reads 0 interpolation
        // points and pref_key_show_local_max set on.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_key_default_interpolation_points", "0").putBoolean("pref_key_show_local_max", true).commit();
        rezultati twoSpans = TestScreens.start(rezultati.class, intent);
        // the nodes are sampled, and the two spans' peaks mirror each other
        assertEquals("u (250) = -4.532E-5 [mm] | u (750) = -4.532E-5 [mm] | ", table(twoSpans, R.id.ekstremi_poves));
    }
}
