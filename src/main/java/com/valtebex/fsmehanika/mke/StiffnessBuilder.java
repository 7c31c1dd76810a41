package com.valtebex.fsmehanika.mke;

public class StiffnessBuilder {

    /**
     * The array is public and getCoefficients returns it directly, so changing an entry changes
     * every later build.
     */
    public double[][] coefficients = {
            {12, 6, -12, 6},
            {6, 4, -6, 2},
            {-12, -6, 12, -6},
            {6, 2, -6, 4}
    };

    public double[][] getCoefficients() {
        return coefficients;
    }

    public double[][] build(double l, double E, double I) {
        // A new array each call, so the coefficients field and earlier results stay as they are.
        double[][] stiffness = new double[4][4];

        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                stiffness[i][j] = this.getCoefficients()[i][j] * (E * I);
            }
        }

        // Entries tying two deflections divide by l cubed, mixed ones by l squared, and rotation
        // pairs by l. With l = 2 and E*I = 8, [0][0] is 12*8/8 = 12 and [1][1] is 4*8/2 = 16.
        stiffness[0][0] *= (1 / Math.pow(l, 3));
        stiffness[0][1] *= (1 / Math.pow(l, 2));
        stiffness[0][2] *= (1 / Math.pow(l, 3));
        stiffness[0][3] *= (1 / Math.pow(l, 2));
        stiffness[1][0] *= (1 / Math.pow(l, 2));
        stiffness[1][1] *= (1 / Math.pow(l, 1));
        stiffness[1][2] *= (1 / Math.pow(l, 2));
        stiffness[1][3] *= (1 / Math.pow(l, 1));
        stiffness[2][0] *= (1 / Math.pow(l, 3));
        stiffness[2][1] *= (1 / Math.pow(l, 2));
        stiffness[2][2] *= (1 / Math.pow(l, 3));
        stiffness[2][3] *= (1 / Math.pow(l, 2));
        stiffness[3][0] *= (1 / Math.pow(l, 2));
        stiffness[3][1] *= (1 / Math.pow(l, 1));
        stiffness[3][2] *= (1 / Math.pow(l, 2));
        stiffness[3][3] *= (1 / Math.pow(l, 1));

        return stiffness;

    }
}
