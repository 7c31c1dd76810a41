/*
 * Builds mesh generators over a beam with a konzola support at 0 and a clenkasta_pomicna support
 * at supportAt, then checks the node positions they produce. positions() reads the nodes back in
 * list order, so each expectation also fixes the sort order and the absence of repeats. One test
 * adds extra nodes and meshes again. Another refines by a count per span, and the last by a
 * spacing taken from the shortest span, with a check of the chart scaling.
 */
package com.valtebex.fsmehanika;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.valtebex.fsmehanika.mke.MeshGenerator;
import com.valtebex.fsmehanika.mke.Node;
import com.valtebex.fsmehanika.podpore_obremenitve.obremenitev;
import com.valtebex.fsmehanika.podpore_obremenitve.podpora;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The mesh generator's node set: fixed nodes, extra nodes, refinement by count and by density. */
@RunWith(RobolectricTestRunner.class)
public class MeshGeneratorTest {

    private static MeshGenerator generator(double length, int density, double supportAt, obremenitev... loads) {
        return new MeshGenerator(new ArrayList<>(Arrays.asList(new podpora("konzola", 0), new podpora("clenkasta_pomicna", supportAt))),
                new ArrayList<>(Arrays.asList(loads)), length, density);
    }

    private static double[] positions(MeshGenerator generator) {
        double[] positions = new double[generator.getNodes().size()];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = generator.getNodes().get(i).getPosition();
        }
        return positions;
    }

    @Test
    public void endsSupportsLoadsAndExtraNodesWithoutDuplicates() {
        MeshGenerator mesh = generator(1000, 0, 300, new obremenitev("por_l", 700, 900, 0f, 10f, 20f, 1),
                new obremenitev("sila", 1000f, 300, 1), new obremenitev("moment", 50f, 450, -1),
                new obremenitev("por_k", 600, 800, 50f, 0, 0, 1));
        // Density 0 keeps only the ends, supports, load positions and load range ends. 300 is both
        // the support and the force position, yet it appears once.
        assertArrayEquals(new double[] {0, 300, 450, 600, 700, 800, 900, 1000}, positions(mesh), 0);

        mesh.getExtraNodes().add(new Node(50));
        mesh.getExtraNodes().add(new Node(300));
        // The extra nodes join on the next refinement. The extra 300 matches a node already there
        // and adds nothing, so only 50 is new.
        mesh.refineNodes(0);
        assertArrayEquals(new double[] {0, 50, 300, 450, 600, 700, 800, 900, 1000}, positions(mesh), 0);
    }

    @Test
    public void refineByCountSplitsEverySpan() {
        MeshGenerator mesh = generator(1000, 1, 1000, new obremenitev("sila", 1000f, 400, 1));
        // Density 1 splits each span between the fixed nodes 0, 400 and 1000 in two: 0 to 400
        // gains 200, and 400 to 1000 gains 700.
        assertArrayEquals(new double[] {0, 200, 400, 700, 1000}, positions(mesh), 0);
        // refineNodes(3) works from the fixed nodes, not the refined ones. Each span gets four
        // parts: steps of 100 up to 400, then steps of 150 up to 1000.
        mesh.refineNodes(3);
        assertArrayEquals(new double[] {0, 100, 200, 300, 400, 550, 700, 850, 1000}, positions(mesh), 0);
    }

    @Test
    public void refineByDensityUsesTheShortestSpanAtLeastTen() {
        MeshGenerator mesh = generator(50, 0, 20);
        // Fixed nodes 0, 20 and 50 make the shortest span 20. Density 1 halves it, so nodes fall
        // every 10.
        mesh.refineByDensity(1);
        assertArrayEquals(new double[] {0, 10, 20, 30, 40, 50}, positions(mesh), 0);
        // the chart stretches a short beam to 1000
        assertEquals(200, mesh.toChartPoints().get(1).getX(), 0);
        // Each x is scaled by 1000 / 50 = 20, so node 10 lands at 200 and the end at 1000.
        assertEquals(1000, mesh.toChartPoints().get(5).getX(), 0);

        mesh = generator(100, 0, 4);
        // The shortest span here is 4, below ten, so ten is used and halved to a spacing of 5. The
        // 0 to 4 span gets no inner node. Nodes then step 4, 9, ... 99 from the support, and the
        // end 100 closes a shorter last piece: 1 + 20 + 1 = 22 nodes.
        mesh.refineByDensity(1);
        double[] nodes = positions(mesh);
        assertEquals(22, nodes.length);
        assertArrayEquals(new double[] {0, 4, 9, 14}, Arrays.copyOf(nodes, 4), 0);
        assertEquals(99, nodes[20], 0);
        // Density 0 drops all the spaced nodes, leaving only the fixed 0, 4 and 100.
        mesh.refineByDensity(0);
        assertArrayEquals(new double[] {0, 4, 100}, positions(mesh), 0);
    }
}
