/*
 * Holds one L section's dimensions and section values, with a label built from its size. The
 * constructor takes a single width for both legs and copies the Y inertia and modulus into the Z
 * fields, so each Y getter and its Z counterpart return equal values.
 */
package com.valtebex.fsmehanika.sections;

import java.text.DecimalFormat;

public class LProfile {
    String label;
    double width, legWidth, thickness, mass, area, centroidDistance, inertiaY, inertiaZ, inertiaV, modulusY, modulusZ, modulusV, radiusOfGyrationV;

    public LProfile(double width, double thickness, double area, double mass, double centroidDistance, double inertiaY, double inertiaV, double modulusY, double modulusV, double radiusOfGyrationV) {
        // Default-locale format used only for the label: up to six decimals with no trailing
        // zeros, so width 20 and thickness 3 give "L 20x20x3".
        DecimalFormat decimalFormat = new DecimalFormat("#.######");
        this.label = "L " + decimalFormat.format(width) + "x" + decimalFormat.format(width) + "x" + decimalFormat.format(thickness);
        this.width = width;
        this.legWidth = width;
        this.thickness = thickness;
        this.mass = mass;
        this.area = area;
        this.centroidDistance = centroidDistance;
        this.inertiaY = inertiaY;
        this.inertiaZ = inertiaY;
        this.inertiaV = inertiaV;
        this.modulusY = modulusY;
        this.modulusZ = modulusY;
        this.modulusV = modulusV;
        this.radiusOfGyrationV = radiusOfGyrationV;
    }

    public String getLabel() { return label; }

    /**
     * Equal to the width given to the constructor; no getter returns the width field itself.
     */
    public double getLegWidth() {
        return legWidth;
    }

    public double getThickness() {
        return thickness;
    }

    public double getMass() {
        return mass;
    }

    public double getArea() {
        return area;
    }

    public double getCentroidDistance() {
        return centroidDistance;
    }

    public double getInertiaY() {
        return inertiaY;
    }

    public double getInertiaZ() {
        return inertiaZ;
    }

    public double getModulusY() {
        return modulusY;
    }

    public double getModulusZ() {
        return modulusZ;
    }

    public double getInertiaV() {
        return inertiaV;
    }

    public double getModulusV() {
        return modulusV;
    }

    public double getRadiusOfGyrationV() {
        return radiusOfGyrationV;
    }
}
