package com.valtebex.fsmehanika.sections;

import java.text.DecimalFormat;

/**
 * Angle with equal legs: legWidth and both label dimensions come from width. For width 20 and
 * thickness 3 the label is "L 20x20x3". The formatter uses the default locale, so 2.5 may appear
 * as "2,5".
 */
public class LProfile {
    String label;
    double width, legWidth, thickness, mass, area, inertiaX, modulusX, modulusY, centroidX, torsionalConstant, torsionalConstantAlt, centroidY, centroidZ;

    /**
     * The arguments are all doubles, so swapping two of them still compiles and silently changes
     * what the getters return.
     */
    public LProfile(double width, double thickness, double mass, double area, double inertiaX, double modulusX, double centroidX, double torsionalConstant, double centroidY, double centroidZ) {
        DecimalFormat decimalFormat = new DecimalFormat("#.######");
        this.label = "L " + decimalFormat.format(width) + "x" + decimalFormat.format(width) + "x" + decimalFormat.format(thickness);
        this.width = width;
        this.legWidth = width;
        this.thickness = thickness;
        this.mass = mass;
        this.area = area;
        this.inertiaX = inertiaX;
        this.modulusX = modulusX;
        this.modulusY = modulusX;
        this.centroidX = centroidX;
        this.torsionalConstant = torsionalConstant;
        this.torsionalConstantAlt = torsionalConstant;
        this.centroidY = centroidY;
        this.centroidZ = centroidZ;
    }

    public String getLabel() { return label; }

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

    public double getInertiaX() {
        return inertiaX;
    }

    public double getModulusX() {
        return modulusX;
    }

    public double getModulusY() {
        return modulusY;
    }

    public double getTorsionalConstant() {
        return torsionalConstant;
    }

    public double getTorsionalConstantAlt() {
        return torsionalConstantAlt;
    }

    public double getCentroidX() {
        return centroidX;
    }

    public double getCentroidY() {
        return centroidY;
    }

    public double getCentroidZ() {
        return centroidZ;
    }
}
