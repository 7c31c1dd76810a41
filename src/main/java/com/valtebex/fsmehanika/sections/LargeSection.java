/*
 * Stores the table values of one unequal-leg angle and builds its display label once, in the
 * constructor; the getters return the stored values unchanged.
 */
package com.valtebex.fsmehanika.sections;

import java.text.DecimalFormat;

/**
 * Value holder for one angle with unequal legs, labelled long leg first: width 30, height 20 and
 * thickness 3 give "L 30x20x3".
 */
public class LargeSection {
    String label;
    /**
     * No value is checked or derived here; area, inertias and moduli are taken as given, in
     * whatever units the caller uses.
     */
    double height, width, thickness, area, mass, centroidDistanceY, centroidDistanceZ, inertiaY, inertiaZ, inertiaU, inertiaV, radiusOfGyrationV, angle, modulusY, modulusZ;

    public LargeSection(double height, double width, double thickness, double area, double mass, double centroidDistanceY, double centroidDistanceZ, double inertiaY, double inertiaZ, double inertiaU, double inertiaV, double radiusOfGyrationV, double angle, double modulusY, double modulusZ) {
        // The pattern drops trailing zeros and a trailing point, and rounds to six decimals: 30.0
        // gives 30, 2.5 gives 2.5 and 0.1234567 gives 0.123457. It takes its separator from the
        // default locale, so under a locale with a decimal comma 2.5 prints as 2,5.
        DecimalFormat decimalFormat = new DecimalFormat("#.######");
        // The label is fixed here, so it keeps the default locale in force when the object was
        // created.
        this.label = "L " + decimalFormat.format(width) + "x" + decimalFormat.format(height) + "x" + decimalFormat.format(thickness);
        this.height = height;
        this.width = width;
        this.thickness = thickness;
        this.area = area;
        this.mass = mass;
        this.centroidDistanceY = centroidDistanceY;
        this.centroidDistanceZ = centroidDistanceZ;
        this.inertiaY = inertiaY;
        this.inertiaZ = inertiaZ;
        this.inertiaU = inertiaU;
        this.inertiaV = inertiaV;
        this.radiusOfGyrationV = radiusOfGyrationV;
        this.angle = angle;
        this.modulusY = modulusY;
        this.modulusZ = modulusZ;
    }

    public String getLabel() { return label; }

    public double getHeight() {
        return height;
    }

    public double getWidth() {
        return width;
    }

    public double getThickness() {
        return thickness;
    }

    public double getArea() {
        return area;
    }

    public double getMass() {
        return mass;
    }

    public double getCentroidDistanceY() {
        return centroidDistanceY;
    }

    public double getCentroidDistanceZ() {
        return centroidDistanceZ;
    }

    public double getInertiaY() {
        return inertiaY;
    }

    public double getInertiaZ() {
        return inertiaZ;
    }

    public double getInertiaU() {
        return inertiaU;
    }

    public double getInertiaV() {
        return inertiaV;
    }

    public double getRadiusOfGyrationV() {
        return radiusOfGyrationV;
    }

    public double getAngle() {
        return angle;
    }

    public double getModulusY() {
        return modulusY;
    }

    public double getModulusZ() {
        return modulusZ;
    }
}
