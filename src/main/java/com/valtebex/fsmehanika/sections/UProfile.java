package com.valtebex.fsmehanika.sections;

/**
 * Value holder for one U section. The label uses only number, so number 80 gives "U 80"; height is
 * stored separately.
 */
public class UProfile {
    String label;
    int number;
    double height, flangeWidth, webThickness, flangeThickness, radius, area, mass, inertiaX, modulusX, inertiaY, modulusY;

    /**
     * Eleven double parameters in a row, so arguments passed in the wrong order compile without
     * error.
     */
    public UProfile(int number, double height, double flangeWidth, double webThickness, double flangeThickness, double radius, double area, double mass, double inertiaX, double modulusX, double inertiaY, double modulusY) {
        this.label = "U " + number;
        this.number = number;
        this.height = height;
        this.flangeWidth = flangeWidth;
        this.webThickness = webThickness;
        this.flangeThickness = flangeThickness;
        this.radius = radius;
        this.area = area;
        this.mass = mass;
        this.inertiaX = inertiaX;
        this.modulusX = modulusX;
        this.inertiaY = inertiaY;
        this.modulusY = modulusY;
    }

    public String getLabel() { return label; }

    public double getHeight() {
        return height;
    }

    public double getFlangeWidth() {
        return flangeWidth;
    }

    public double getWebThickness() {
        return webThickness;
    }

    public double getFlangeThickness() {
        return flangeThickness;
    }

    public double getRadius() {
        return radius;
    }

    public double getArea() {
        return area;
    }

    public double getMass() {
        return mass;
    }

    public double getInertiaX() {
        return inertiaX;
    }

    public double getModulusX() {
        return modulusX;
    }

    public double getInertiaY() {
        return inertiaY;
    }

    public double getModulusY() {
        return modulusY;
    }
}
