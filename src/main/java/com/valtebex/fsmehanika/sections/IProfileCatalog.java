package com.valtebex.fsmehanika.sections;

import java.util.ArrayList;

public class IProfileCatalog {
    private ArrayList<IProfile> profiles = new ArrayList<>();
    
    /**
     * Loop bound for the constructor; if it exceeds any array's length, construction throws
     * ArrayIndexOutOfBoundsException.
     */
    int count  = 21;
    int[] heights = {80, 100, 120, 140, 160, 180, 200, 220, 240, 260, 280, 300, 320, 340,
            360, 380, 400, 450, 500, 550, 600};
    double[] heightValues = {80, 100, 120, 140, 160, 180, 200, 220, 240, 260, 280, 300, 320, 340,
            360, 380, 400, 450, 500, 550, 600};
    double[] widths = {42, 50, 58, 66, 74, 82, 90, 98, 106, 113, 119, 125, 131, 137, 143, 149,
            155, 170, 185, 200, 215};
    double[] webThicknesses = {3.9, 4.5, 5.1, 5.7, 6.3, 6.9, 7.5, 8.1, 8.7, 9.4, 10.1, 10.8, 11.5,
            12.2, 13.0, 13.7, 14.4, 16.2, 18.0, 19.0, 21.6};
    double[] flangeThicknesses = {5.9, 6.8, 7.7, 8.6, 9.5, 10.4, 11.3, 12.2, 13.1, 14.1, 15.2,
            16.2, 17.3, 18.3, 19.5, 20.5, 21.6, 24.3, 27.0, 30.0, 32.4};
    double[] areas = {7.57, 10.6, 14.2, 18.2, 22.8, 27.9, 33.4, 39.5, 46.1, 53.3, 61.0, 69.0, 77.7,
            86.7, 97.0, 107, 118, 147, 179, 212, 254};
    double[] masses = {5.94, 8.34, 11.1, 14.3, 17.9, 21.9, 26.2, 31.1, 36.2, 41.9, 47.9, 54.2, 61.0,
            68.0, 76.1, 84.0, 92.4, 115, 141, 166, 199};
    double[] inertiaYs = {77.8, 171, 328, 573, 935, 1450, 2140, 3060, 4250, 5740, 7590, 9800, 12510,
            15700, 19610, 24010, 29210, 45850, 68740, 99180, 139000};
    double[] inertiaZs = {6.29, 12.2, 21.5, 35.2, 54.7, 81.3, 117, 162, 221, 288, 364, 451, 555,
            674, 818, 975, 1160, 1730, 2480, 3490, 4670};
    double[] modulusYs = {19.5, 34.2, 54.7, 81.9, 117, 161, 214, 278, 354, 442, 542, 653,
            782, 932, 1090, 1260, 1460, 2040, 2750, 3610, 4630};
    double[] modulusZs = {3.00, 4.88, 7.41, 10.7, 14.8, 19.8, 26.0, 33.1, 41.7, 51.0, 61.2, 72.2,
            84.7, 98.4, 114, 131, 149, 203, 268, 349, 434};

    /**
     * Areas are multiplied by 100 on the way in, so the first row's 7.57 is stored as 757. Every
     * other column passes through unchanged, and the height goes in both as an int and as a
     * double.
     */
    public IProfileCatalog() {
        for (int i=0; i<count; i++)
            profiles.add(new IProfile(
                    heights[i], heightValues[i], widths[i],
                    webThicknesses[i], flangeThicknesses[i], 1e2 * areas[i],
                    masses[i], inertiaYs[i], inertiaZs[i],
                    modulusYs[i], modulusZs[i]
            ));
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the stored list itself, so a caller's changes show in this catalog.
     */
    public ArrayList<IProfile> getProfiles() {
        return profiles;
    }
}
