/*
 * Drives the mesh screen through its seek bar, the two refinement radio buttons, the add-node
 * field and button, and the undo and ok menu items. After each step it reads the node count label
 * and the chart. beam() builds the launch intent that ResultsTest and SettingsTest also use, so
 * its extras are the ones those screens read. The second test checks a typed position past a beam
 * end that has many decimals.
 */
package com.valtebex.fsmehanika;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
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

import java.util.ArrayList;

import lecho.lib.hellocharts.view.LineChartView;

/** Mesh screen: node count and chart, refine by count and by density, add a node, undo, continue to results. */
@RunWith(RobolectricTestRunner.class)
public class MeshTest {

    /**
     * The extras basicAnalizer gives Mrezenje (and Mrezenje rezultati, with nodes): a 1000 mm beam,
     * E 210, I 171, and the given supports and loads. Stores the settings defaults as MainActivity does.
     */
    static Intent beam(Class<? extends Activity> screen, double[] nodes, Parcelable... parts) {
        // Defaults are written before the intent is built, so a screen started with it sees the
        // same settings as after MainActivity, such as mesh density 5.
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.setDefaultValues(app, R.xml.preferences, false);
        ArrayList<podpora> supports = new ArrayList<>();
        ArrayList<obremenitev> loads = new ArrayList<>();
        // Parts are sorted by type. Anything that is not a podpora is cast to obremenitev.
        for (Parcelable part : parts) {
            if (part instanceof podpora) {
                supports.add((podpora) part);
            } else {
                loads.add((obremenitev) part);
            }
        }
        Intent intent = new Intent(app, screen).putExtra("lnos", 1000.0).putExtra("modul", 210.0)
                .putExtra("poisson", 0.33).putExtra("vztr", 171.0)
                .putParcelableArrayListExtra("podpore", supports).putParcelableArrayListExtra("obremenitve", loads);
        // A null array leaves vozlisca out, as Mrezenje meshes the beam itself. rezultati is given
        // the node array instead.
        return nodes == null ? intent : intent.putExtra("vozlisca", nodes);
    }

    @Test
    public void refineAddUndoAndContinueToResults() {
        Mrezenje mesh = TestScreens.start(Mrezenje.class, beam(Mrezenje.class, null,
                new podpora("clenkasta_nepomicna", 0), new podpora("clenkasta_pomicna", 1000),
                new obremenitev("sila", 1000f, 200, 1)));
        TextView count = mesh.findViewById(R.id.nodeCount);
        LineChartView chart = mesh.findViewById(R.id.Meshchart);
        // nodes 0, 200 and 1000 and the default density 5 in each span
        assertEquals(" 13", count.getText().toString());
        assertEquals(13, chart.getLineChartData().getLines().get(0).getValues().size());

        SeekBar seekBar = mesh.findViewById(R.id.seekBar);
        seekBar.setProgress(1);
        // Density 1 adds one inner node per span: 3 + 2 = 5.
        assertEquals(" 5", count.getText().toString());
        // by density: one spacing of 200 / 2 over the whole beam
        TestScreens.click(mesh.getWindow().getDecorView(), R.id.rb2);
        assertEquals(" 11", count.getText().toString());

        TestScreens.type(mesh.getWindow().getDecorView(), R.id.e_dodaj, "250");
        TestScreens.click(mesh.getWindow().getDecorView(), R.id.button_dodaj);
        // 250 is not a node yet, so the count rises by one.
        assertEquals(" 12", count.getText().toString());
        // Density 0 in density mode drops the spaced nodes but keeps the added 250, leaving 0,
        // 200, 250 and 1000.
        seekBar.setProgress(0);
        assertEquals(" 4", count.getText().toString());
        assertEquals(4, chart.getLineChartData().getLines().get(0).getValues().size());
        // beyond the beam: clamped to its end, which is a node already
        TestScreens.type(mesh.getWindow().getDecorView(), R.id.e_dodaj, "5000");
        // The field is rewritten to the beam length as the text is typed, before the button is
        // pressed.
        assertEquals("1000", ((EditText) mesh.findViewById(R.id.e_dodaj)).getText().toString());
        TestScreens.click(mesh.getWindow().getDecorView(), R.id.button_dodaj);
        assertEquals(" 4", count.getText().toString());

        // Undo returns to the opening state: count mode, density 5 and no added node, so the count
        // is 13 again.
        mesh.onOptionsItemSelected(new RoboMenuItem(R.id.undo));
        assertEquals(" 13", count.getText().toString());
        assertTrue(((RadioButton) mesh.findViewById(R.id.rb1)).isChecked());
        assertEquals(5, seekBar.getProgress());

        seekBar.setProgress(1);
        mesh.onOptionsItemSelected(new RoboMenuItem(R.id.ok));
        Intent next = shadowOf(mesh).getNextStartedActivity();
        assertEquals(rezultati.class.getName(), next.getComponent().getClassName());
        // Count mode at density 1 without the undone 250 halves the spans 0 to 200 and 200 to
        // 1000. The beam data are passed on unchanged next to the node array.
        assertArrayEquals(new double[] {0, 100, 200, 600, 1000}, next.getDoubleArrayExtra("vozlisca"), 0);
        assertEquals(1000, next.getDoubleExtra("lnos", 0), 0);
        assertEquals(171, next.getDoubleExtra("vztr", 0), 0);
        assertEquals(2, next.<podpora>getParcelableArrayListExtra("podpore").size());
        assertEquals(1, next.<obremenitev>getParcelableArrayListExtra("obremenitve").size());
    }

    @Test
    public void aPositionBeyondALengthOfManyDecimalsIsSetBackToIt() {
        // The length is overridden to 1000.00006. Nodes 0, 500 and that end, with density 5, give
        // 13.
        Mrezenje mesh = TestScreens.start(Mrezenje.class, beam(Mrezenje.class, null,
                new podpora("konzola", 0), new obremenitev("sila", 1f, 500, 1)).putExtra("lnos", 1000.00006));
        // the shown end rounds above the length, and the field keeps it
        TestScreens.type(mesh.getWindow().getDecorView(), R.id.e_dodaj, "2000");
        assertEquals("1000.0001", ((EditText) mesh.findViewById(R.id.e_dodaj)).getText().toString());
        TestScreens.click(mesh.getWindow().getDecorView(), R.id.button_dodaj);
        // The count stays at 13. The shown 1000.0001 lies past the length and is set back to it,
        // and the end is already a node.
        assertEquals(" 13", ((TextView) mesh.findViewById(R.id.nodeCount)).getText().toString());
    }
}
