package com.valtebex.fsmehanika.sections;

/**
 * Value holder for one I section. The label uses only number, so number 100 gives "I 100".
 */
public class IProfile {
    String label;
    /**
     * Has no getter; outside the package the number is seen only through the label.
     */
    int number;
    /**
     * Units are whatever the caller passes; the fields are package-visible and not final, so code
     * in this package could change them after the label is built.
     */
    double height, width, webThickness, flangeThickness, area, mass, inertiaY, inertiaZ, modulusY, modulusZ;

    public IProfile(int number, double height, double width, double webThickness, double flangeThickness, double area, double mass, double inertiaY, double inertiaZ, double modulusY, double modulusZ) {
        // Two profiles with the same number get the same label even if their dimensions differ.
        this.label = "I " + number;
        this.number = number;
        this.height = height;
        this.width = width;
        this.webThickness = webThickness;
        this.flangeThickness = flangeThickness;
        this.area = area;
        this.mass = mass;
        this.inertiaY = inertiaY;
        this.inertiaZ = inertiaZ;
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
