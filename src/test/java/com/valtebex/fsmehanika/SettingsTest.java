/*
 * Changes preferences through the settings screen opened from the main menu, then checks the
 * change in screens started afterwards. resultTables() sets the interpolation point count and goes
 * from Mrezenje to rezultati for the same beam each time, returning the deflection extremes as
 * text. The language test switches to sl and reads Profili's title and list.
 */
package com.valtebex.fsmehanika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.widget.SeekBar;

import com.valtebex.fsmehanika.mke.Mrezenje;
import com.valtebex.fsmehanika.mke.rezultati;
import com.valtebex.fsmehanika.podpore_obremenitve.obremenitev;
import com.valtebex.fsmehanika.podpore_obremenitve.podpora;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** The settings screen: what it changes reaches the mesh and results screens and the language. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SettingsActivity openSettings() {
        MainActivity main = TestScreens.start(MainActivity.class, TestScreens.intent(MainActivity.class, null));
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        // Settings are reached from the main screen's menu, as a user reaches them, rather than
        // started on their own.
        return TestScreens.follow(main, SettingsActivity.class);
    }

    /** A simply supported beam with a force at 300, as basicAnalizer hands it to Mrezenje. */
    private Intent meshIntent() {
        return MeshTest.beam(Mrezenje.class, null, new podpora("clenkasta_nepomicna", 0),
                new podpora("clenkasta_pomicna", 1000), new obremenitev("sila", 1000f, 300, 1));
    }

    private String resultTables(String interpolationPoints) {
        SettingsActivity settings = openSettings();
        ((EditTextPreference) settings.findPreference("pref_key_default_interpolation_points")).setText(interpolationPoints);
        // The mesh screen starts only after the preference is set, so it and the results screen
        // after it see the new count.
        Mrezenje mesh = TestScreens.start(Mrezenje.class, meshIntent());
        mesh.onOptionsItemSelected(new RoboMenuItem(R.id.ok));
        rezultati results = TestScreens.follow(mesh, rezultati.class);
        return TestScreens.texts(results.findViewById(R.id.ekstremi_poves));
    }

    @Test
    public void meshDensityReachesTheMeshScreen() {
        SettingsActivity settings = openSettings();
        // The screen holds six preferences; the density one is then set to 3.
        assertEquals(6, settings.getPreferenceScreen().getPreferenceCount());
        ((EditTextPreference) settings.findPreference("pref_key_default_mesh_density")).setText("3");

        Mrezenje mesh = TestScreens.start(Mrezenje.class, meshIntent());
        SeekBar seekBar = mesh.findViewById(R.id.seekBar);
        assertEquals(3, seekBar.getProgress());
        // With density 3 the seek bar is expected to start at 3 and reach 15.
        assertEquals(15, seekBar.getMax());
    }

    @Test
    public void interpolationPointsReachTheResults() {
        // With no points between the nodes the largest deflection is read at a node; with two
        // points per element it is found between them.
        assertTrue(resultTables("0").startsWith("u (416.67) |  =  | -0.0463"));
        // Nodes 0, 300 and 1000 with density 5 step through 300 to 1000 in 116.67, so 416.67 is a
        // node. Two points per element split the next element into thirds, and 416.67 + 38.89 =
        // 455.56.
        assertTrue(resultTables("2").startsWith("u (455.56) |  =  | -0.0465"));
    }

    @Test
    public void languageChangesTheStrings() {
        SettingsActivity settings = openSettings();
        ((ListPreference) settings.findPreference("pref_key_lang")).setValue("sl");
        Profili profiles = TestScreens.start(Profili.class, TestScreens.intent(Profili.class, "mainActivity"));
        // With sl chosen, the title and the list rows both show the sl strings.
        assertEquals("Profili", profiles.getSupportActionBar().getTitle().toString());
        assertTrue(TestScreens.texts(profiles.findViewById(R.id.rv_profili)).startsWith("I profili | U profili"));
    }
}
