/*
 * Holds one U section's dimensions and section values, labelled "U " followed by its number, so
 * number 80 gives "U 80". The constructor only stores its arguments, and each getter returns one
 * of them.
 */
package com.valtebex.fsmehanika.sections;

public class UProfile {
    String label;
    int number;
    double height, flangeWidth, webThickness, flangeThickness, area, mass, centroidDistance, inertiaY, inertiaZ, modulusY, modulusZ;

    /**
     * number is stored and used for the label, but no getter returns it.
     */
    public UProfile(int number, double height, double flangeWidth, double webThickness, double flangeThickness, double area, double mass, double centroidDistance, double inertiaY, double inertiaZ, double modulusY, double modulusZ) {
        this.label = "U " + number;
        this.number = number;
        this.height = height;
        this.flangeWidth = flangeWidth;
        this.webThickness = webThickness;
        this.flangeThickness = flangeThickness;
        this.area = area;
        this.mass = mass;
        this.centroidDistance = centroidDistance;
        this.inertiaY = inertiaY;
        this.inertiaZ = inertiaZ;
        this.modulusY = modulusY;
        this.modulusZ = modulusZ;
    }

    public String getLabel() { return label; }

    public double getHeight() {
        return height;
    }

    /**
     * Returns the flange width, as there is no separate overall width field.
     */
    public double getWidth() {
        return flangeWidth;
    }

    public double getWebThickness() {
        return webThickness;
    }

    public double getFlangeThickness() {
        return flangeThickness;
    }

    public double getArea() {
        return area;
    }

    public double getMass() {
        return mass;
    }

    public double getCentroidDistance() {
        return centroidDistance;
    }

    /**
     * VztrDialog copies this value into its field when a U row is tapped.
     */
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
}
