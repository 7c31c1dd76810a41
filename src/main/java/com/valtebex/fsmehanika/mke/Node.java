/*
 * Holds one mesh point's position on the beam together with result values for it: displacement,
 * rotation, applied force and moment, and support reactions. The constructor sets only the
 * position. Every other field starts at 0 or false until a setter, or direct access to the public
 * fields, changes it.
 */
package com.valtebex.fsmehanika.mke;

public class Node {

    public double position;
    public boolean visited;
    public double rotation;
    public double reactionMoment;
    public double displacement;
    public double force;
    public double moment;
    public double reactionForce;

    /*
    Nov vozel je zasnovan z njegovo lokacijo.
     */

    public Node(double position) {
        this.position = position;
    }

    /**
     * getDisplacementY and setDisplacementY read and write the field named displacement.
     */
    public double getDisplacementY() {
        return displacement;
    }

    public void setVisited(boolean state){
        this.visited = state;
    }

    public void setDisplacementY(double displacement) {
        this.displacement = displacement;
    }

    public double getReactionMoment() {
        return reactionMoment;
    }

    public void setReactionMoment(double reactionMoment) {
        this.reactionMoment = reactionMoment;
    }

    public double getRotation() {
        return rotation;
    }

    public void setRotation(double rotation) {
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
        return reactionForce;
    }

    public void setReactionForce(double reactionForce) {
        this.reactionForce = reactionForce;
    }

    public double getPosition() {
        return position;
    }

    public boolean isVisited() {
        return visited;
    }
}
