/*
 * Models one beam finite element between two nodes and interpolates its deflection and slope along
 * the span. The constructor takes the span from the two node positions, while stiffness, fixed-end
 * loads, end forces and material values are only stored through setters, not computed here.
 * displacementYAt and slopeAt weight the four entries of endDisplacements with cubic Hermite shape
 * functions and their first derivatives. Both therefore return zero until that array holds
 * results.
 */
package com.valtebex.fsmehanika.mke;

public class Element {
    private Node startNode;
    private Node endNode;


    private double length;
    /**
     * Both length fields get the same span in the constructor, for example 3.0 for nodes at 2.0
     * and 5.0. The shape functions read initialLength, so equal node positions make them divide by
     * zero.
     */
    private double initialLength;
    private double inertia;
    private double[][] stiffnessMatrix;
    private double[][] loadMatrix = new double[4][1];
    /**
     * There is no setter for this array. getEndDisplacements returns this same object, so values
     * written into it are what the interpolation methods read.
     */
    private double[][] endDisplacements = new double[4][1];
    private double modulus;
    private double[][] endForces = new double[4][1];


    public Element(Node startNode, Node endNode){
        this.startNode = startNode;
        this.endNode = endNode;

        length = endNode.getPosition() - startNode.getPosition();
        initialLength = length;
    }

    /**
     * Each shape function is 1 for its own end value and 0 for the other three. At x = 0 only
     * shapeFunction1 is 1, at x = initialLength only shapeFunction3 is 1, and shapeFunction2 and
     * shapeFunction4 give zero deflection at both ends.
     */
    private double shapeFunction1(double x) {
        return 1 - 3 * Math.pow(x, 2) / Math.pow(initialLength, 2) + 2 * Math.pow(x, 3) / Math.pow(initialLength, 3);
    }

    private double shapeFunction2(double x) {
        return x - 2 * Math.pow(x, 2) / initialLength + Math.pow(x, 3) / Math.pow(initialLength, 2);
    }

    private double shapeFunction3(double x) {
        return 3 * Math.pow(x, 2) / Math.pow(initialLength, 2) - 2 * Math.pow(x, 3) / Math.pow(initialLength, 3);
    }

    private double shapeFunction4(double x) {
        return -( Math.pow(x, 2) / (initialLength)) + Math.pow(x, 3) / Math.pow(initialLength, 2);
    }

    /**
     * These are the x-derivatives of the shape functions above. At x = 0 only shapeDerivative2 is
     * 1, and at x = initialLength only shapeDerivative4 is 1, so slopeAt returns the stored
     * rotations at the two ends.
     */
    private double shapeDerivative1(double x) {
        return -(6 * x / Math.pow(initialLength, 2)) + 6 * Math.pow(x, 2) / Math.pow(initialLength, 3);
    }

    private double shapeDerivative2(double x) {
        return  1 - 4 * Math.pow(x, 1) / initialLength + 3 * Math.pow(x, 2) / Math.pow(initialLength, 2);
    }

    private double shapeDerivative3(double x) {
        return 6 * x/ Math.pow(initialLength, 2) - 6 * Math.pow(x, 2) / Math.pow(initialLength, 3);
    }

    private double shapeDerivative4(double x) {
        return  -( 2 * Math.pow(x, 1) / initialLength) + 3 * Math.pow(x, 2) / Math.pow(initialLength, 2);
    }

    public double getLength() {
        return length;
    }

    public void setModulus(double modulus) {
        this.modulus = modulus;
    }

    public void setStiffness(double[][] stiffnessMatrix) {
        this.stiffnessMatrix = stiffnessMatrix;
    }

    public double getModulus() {
        return modulus;
    }

    public void setInertia(double inertia) {
        this.inertia = inertia;
    }

    public void setFixedEndLoads(double[][] loadMatrix) {
        this.loadMatrix = loadMatrix;
    }

    public double getInertia() {
        return inertia;
    }

    /**
     * x is local to the element. The endDisplacements entries weight the shape functions in the
     * order above: the nodal deflections and rotations.
     */
    public double displacementYAt(double x){
        double d1 = endDisplacements[0][0];
        double d2 = endDisplacements[1][0];
        double d3 = endDisplacements[2][0];
        double d4 = endDisplacements[3][0];
        // x runs from 0 at the start node to initialLength at the end node; values outside that
        // range extrapolate the cubic.
        double displacement = d1 * shapeFunction1(x) +  d2 * shapeFunction2(x) + shapeFunction3(x) * d3 + shapeFunction4(x) * d4;
        return displacement;
    }

    public void setEndForces(double[][] endForces) {
        this.endForces = endForces;
    }

    public double slopeAt(double x){
        double d1 = endDisplacements[0][0];
        double d2 = endDisplacements[1][0];
        double d3 = endDisplacements[2][0];
        double d4 = endDisplacements[3][0];
        double slope = d1 * shapeDerivative1(x) +  d2 * shapeDerivative2(x) + shapeDerivative3(x) * d3 + shapeDerivative4(x) * d4;
        return slope;
    }

    public Node getStartNode() {
        return startNode;
    }

    public Node getEndNode() {
        return endNode;
    }

    public double[][] getFixedEndLoads() {
        return loadMatrix;
    }

    public double[][] getStiffness() {
        return stiffnessMatrix;
    }

    public double[][] getEndDisplacements() {
        return endDisplacements;
    }

    public double[][] getEndForces() {
        return endForces;
    }



}
