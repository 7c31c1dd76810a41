/*
 * Names one prescribed degree of freedom and turns it into a position in the global system.
 */
package com.valtebex.fsmehanika.mke;

/**
 * Prescribed value of one degree of freedom of a node: localDof 0 is the deflection, 1 the
 * rotation, in the order of Element and the assembled system.
 */
public class Constraint {

    public int nodeIndex;
    public int localDof;
    public double value;

    public Constraint(int nodeIndex, int localDof, double value) {
        this.nodeIndex = nodeIndex;
        this.localDof = localDof;
        this.value = value;
    }

    public int getDofIndex() {
        // Two entries per node: node 3 with localDof 1 gives 3 * 2 + 1 = 7.
        return nodeIndex * 2 + localDof;
    }

    public double getValue() {
        return value;
    }
}
