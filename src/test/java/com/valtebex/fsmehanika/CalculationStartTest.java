/*
 * Checks the ok item of basicAnalizer: each refused beam shows a toast and starts nothing, while a
 * supported and loaded beam opens Mrezenje with its values and lists intact after a Parcel round
 * trip. The loop leaves its last support set in place, so the loads added after it sit on a single
 * konzola; trash then empties both lists and ok refuses again.
 */
package com.valtebex.fsmehanika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;

import com.valtebex.fsmehanika.fragments.LoadsFragment;
import com.valtebex.fsmehanika.fragments.SupportsFragment;
import com.valtebex.fsmehanika.mke.Mrezenje;
import com.valtebex.fsmehanika.podpore_obremenitve.obremenitev;
import com.valtebex.fsmehanika.podpore_obremenitve.podpora;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Calculation start: ok refuses unstable or unloaded beams, else opens the mesh screen with the beam; trash clears. */
@RunWith(RobolectricTestRunner.class)
public class CalculationStartTest {

    @Test
    public void okNeedsStableSupportsAndALoadThenOpensTheMeshAndTrashClears() {
        basicAnalizer screen = BeamScreen.open(TestScreens.intent(basicAnalizer.class, "mainActivity"), 2);
        String unstable = screen.getString(R.string.unstable);
        String unloaded = screen.getString(R.string.unloaded);

        // Paired with messages by index: none, one or two clenkasta_pomicna, or
        // clenkasta_nepomicna alone, give unstable; clenkasta_nepomicna with clenkasta_pomicna, or
        // konzola, pass the support check and fail on the missing load.
        String[][] supportSets = {{}, {"clenkasta_pomicna"}, {"clenkasta_pomicna", "clenkasta_pomicna"},
            {"clenkasta_nepomicna"}, {"clenkasta_nepomicna", "clenkasta_pomicna"}, {"konzola"}};
        String[] messages = {unstable, unstable, unstable, unstable, unloaded, unloaded};
        for (int i = 0; i < supportSets.length; i++) {
            // Trash runs first for every set so the supports of the previous set do not add up.
            BeamScreen.menu(screen, R.id.trash);
            for (int k = 0; k < supportSets[i].length; k++) {
                // The k-th support goes to k * 1000, so a pair sits at 0 and 1000.
                SupportsFragment.supportsAdapter.addSupport(new podpora(supportSets[i][k], k * 1000, false));
            }
            // Reset so the latest toast can only come from this attempt.
            ShadowToast.reset();
            BeamScreen.menu(screen, R.id.ok);
            assertEquals(String.join("+", supportSets[i]), messages[i], ShadowToast.getTextOfLatestToast());
            // A refused beam starts no activity.
            assertNull(shadowOf(screen).getNextStartedActivity());
        }

        // The sign -1 and the por_l end sizes 10 and 20 must come back unchanged after the round
        // trip.
        obremenitev force = new obremenitev("sila", 1000f, 500, -1);
        obremenitev varying = new obremenitev("por_l", 250, 750, 0, 10f, 20f, -1);
        LoadsFragment.loadsAdapter.addLoad(force);
        LoadsFragment.loadsAdapter.addLoad(varying);
        ShadowToast.reset();
        BeamScreen.menu(screen, R.id.ok);
        assertEquals(0, ShadowToast.shownToastCount());
        Intent mesh = shadowOf(screen).getNextStartedActivity();
        assertEquals(Mrezenje.class.getName(), mesh.getComponent().getClassName());

        // the beam survives the trip through a Parcel, as between processes
        Parcel parcel = Parcel.obtain();
        mesh.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        mesh = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Without the app's class loader the unparcelled extras could not rebuild podpora and
        // obremenitev.
        mesh.setExtrasClassLoader(podpora.class.getClassLoader());
        // The default Poisson value passes through a float, so the expected text widens 0.33f
        // instead of writing 0.33.
        assertEquals("1000.0 210.0 " + (double) 0.33f + " 171.0", mesh.getDoubleExtra("lnos", 0) + " "
                + mesh.getDoubleExtra("modul", 0) + " " + mesh.getDoubleExtra("poisson", 0) + " "
                + mesh.getDoubleExtra("vztr", 0));
        ArrayList<podpora> supports = mesh.getParcelableArrayListExtra("podpore");
        assertEquals(1, supports.size());
        assertEquals("konzola 0 mm " + R.drawable.gr_konzola_leva,
                supports.get(0).getType() + " " + supports.get(0).getLabel() + " " + supports.get(0).getIconRes());
        ArrayList<obremenitev> loads = mesh.getParcelableArrayListExtra("obremenitve");
        assertEquals(2, loads.size());
        for (int i = 0; i < 2; i++) {
            obremenitev sent = i == 0 ? force : varying;
            assertEquals(describe(sent), describe(loads.get(i)));
        }

        BeamScreen.menu(screen, R.id.trash);
        assertEquals(0, BeamScreen.tab(screen, SupportsFragment.class).getSupports().size());
        assertEquals(0, BeamScreen.tab(screen, LoadsFragment.class).getLoads().size());
        // No rows stay shown once the lists are cleared.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_obremenitve)).getChildCount());
        BeamScreen.menu(screen, R.id.ok);
        // With no supports left, the first check fails again.
        assertEquals(unstable, ShadowToast.getTextOfLatestToast());
    }

    private static String describe(obremenitev load) {
        return load.getType() + " " + load.getLabel() + " " + load.getPosition() + " " + load.getStart() + " "
                + load.getEnd() + " " + load.getValue() + " " + load.getStartLoad() + " " + load.getEndLoad() + " "
                + load.getSign() + " " + load.getDistributed() + " " + load.getIconRes();
    }
}
