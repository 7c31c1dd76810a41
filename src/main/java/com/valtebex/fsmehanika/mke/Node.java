package com.valtebex.fsmehanika.mke;

/**
 * Point on the beam identified by its position. Only position is set on construction, and the
 * other fields start at 0 or false. MeshGenerator.sortNodes recreates nodes from position alone,
 * so other values do not survive a sort.
 */
public class Node {

    public double position;
    public boolean fixed;
    public double rotation;
    public double springStiffness;
    public double displacement;
    public double force;
    public double moment;
    public double shear;

    /*
    Nov vozel je zasnovan z njegovo lokacijo.
     */

    public Node(double position) {
        this.position = position;
    }

    public double getDisplacementY() {
        return displacement;
    }

    public void setVisited(boolean state){
        this.fixed = state;
    }

    public void setDisplacementY(double displacement) {
        this.displacement = displacement;
    }

    public double getReactionMoment() {
        return springStiffness;
    }

    public void setReactionMoment(double springStiffness) {
        this.springStiffness = springStiffness;
    }

    public double getDisplacementZ() {
        return rotation;
    }

    public void setDisplacementZ(double rotation) {
        this.rotation = rotation;
    }

    public double getForce() {
        return force;
    }

    public void setForce(double force) {
        this.force = force;
    }

    public double getMoment() {
        return moment;
    }

    public void setMoment(double moment) {
        this.moment = moment;
    }

    public double getReactionForce() {
        return shear;
    }

    public void setReactionForce(double shear) {
        this.shear = shear;
    }

    public double getPosition() {
        return position;
    }

    public boolean isVisited() {
        return fixed;
    }
}
