/*
 * Builds the sorted list of node positions along a beam for the meshing screen. Base positions
 * come from the beam ends, each support, the points or spans of loads, and any user-added
 * extraNodes. The two refine methods rebuild that base list and then fill each gap between
 * neighbours, either with a fixed count or with a step taken from the shortest gap. The nodes list
 * is the state all methods read or rebuild, and sortNodes has to run after additions because
 * refinement and charting rely on ascending order.
 */
package com.valtebex.fsmehanika.mke;

import com.valtebex.fsmehanika.podpore_obremenitve.obremenitev;
import com.valtebex.fsmehanika.podpore_obremenitve.podpora;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lecho.lib.hellocharts.model.PointValue;

public class MeshGenerator {
    String name = "meshGenerator";
    private double beamLength;
    private int meshDensity;
    private ArrayList<podpora> supports;
    private ArrayList<obremenitev> loads;
    private ArrayList<Node> nodes = new ArrayList<>();
    public ArrayList<Node> extraNodes = new ArrayList<Node>();
    /**
     * The constructor ends with a mesh refined by count, holding meshDensity nodes inside each
     * gap.
     */
    public MeshGenerator(ArrayList<podpora> supports, ArrayList<obremenitev> loads, Double beamLength, int meshDensity){
        this.supports = supports;
        this.loads = loads;
        this.beamLength = beamLength;
        this.meshDensity = meshDensity;
        addBoundaryNodes();
        addExtraNodes();
        refineNodes(meshDensity);

    }

    int counter = 0;

    /**
     * Starts from an empty list and appends a position only when containsNode finds no exact
     * match, so a support and a load at the same place yield one node.
     */
    private void addBoundaryNodes() {
        nodes.clear();
        // Add beam start and end
        if (!containsNode(0)) {
            nodes.add(new Node(0));
        }
        if (!containsNode(beamLength)) {
            nodes.add(new Node(beamLength));
        }

        // Add supports
        for (int i = 0; i < supports.size(); i++) {
            double position = supports.get(i).getPosition();
            if (!containsNode(position)) {
                nodes.add(new Node(position));
            }
        }

        // Add loads

        for (int i = 0; i < loads.size(); i++) {
            obremenitev load = loads.get(i);
            // sila and moment add their position, por_l and por_k add both getStart and getEnd,
            // and any other type string adds no node.
            switch (load.getType()) {
                case "sila" : {
                    double position = load.getPosition();
                    if (!containsNode(position)) {
                        nodes.add(new Node(position));
                    }
                    break;
                }
                case "moment" : {
                    double position = load.getPosition();
                    if (!containsNode(position)) {
                        nodes.add(new Node(position));
                    }
                    break;
                }
                case "por_l" : {
                    double positionS = load.getStart();
                    if (!containsNode(positionS)) {
                        nodes.add(new Node(positionS));
                    }
                    double positionE = load.getEnd();
                    if (!containsNode(positionE)) {
                        nodes.add(new Node(positionE));
                    }
                    break;
                }
                case "por_k" : {
                    double positionS = load.getStart();
                    if (!containsNode(positionS)) {
                        nodes.add(new Node(positionS));
                    }
                    double positionE = load.getEnd();
                    if (!containsNode(positionE)) {
                        nodes.add(new Node(positionE));
                    }
                    break;
                }
            }
        }
        sortNodes();
    }

    /**
     * Adds the stored Node objects themselves, but the sortNodes call below replaces them with
     * fresh copies.
     */
    public void addExtraNodes(){
        for (int i = 0; i < extraNodes.size(); i++){
            Node node = extraNodes.get(i);
            if (!containsNode(node.getPosition())){
                nodes.add(node);
            }
        }
        sortNodes();
    }

    /**
     * Splits every gap into extraNodeCount + 1 equal parts. For base nodes 0, 4 and 10 with a
     * count of 1, the gaps give dist 2 and 3, which adds 2 and 7 for 0, 2, 4, 7, 10. A count of 0
     * adds nothing.
     */
    public void refineNodes(int extraNodeCount){
        nodes.clear();
        addBoundaryNodes();
        addExtraNodes();
        // New positions are collected apart so the loop over nodes keeps fixed bounds while it
        // runs.
        ArrayList<Node> tmpNodes = new ArrayList<>();
        for (int i = 0; i < nodes.size() - 1; i++){
            double start = nodes.get(i).getPosition();
            double end = nodes.get(i + 1).getPosition();
            double dist = (end - start) / (extraNodeCount + 1);
            for (int j = 1; j < extraNodeCount + 1; j++){
                Node node = new Node((j * dist) + start);
                tmpNodes.add(node);
            }
        }

        for (int k = 0; k < tmpNodes.size(); k++){
            nodes.add(tmpNodes.get(k));
        }

        sortNodes();
    }

    /**
     * Compares with exact double equality, so positions that differ only by rounding count as
     * different nodes.
     */
    public boolean containsNode(double position){
        boolean found = false;
        if (nodes.size() != 0){
            for (int i = 0; i < nodes.size(); i++){
                if (nodes.get(i).getPosition() == position){
                    found = true;
                }
            }

        }
        return found;
    }

    public List<PointValue> toChartPoints(){
        List<PointValue> points = new ArrayList<>();
        // Stretches positions so that the last, largest node maps to 1000, but never shrinks them.
        // A last node at 250 gives ratio 4, while one at 5000 gives 0.2, which is raised to 1.
        float scaleRatio = 1000 / (float) (nodes.get(nodes.size() - 1).getPosition());
        if (scaleRatio < 1){
            scaleRatio = 1;
        }
        for (int i = 0; i < nodes.size(); i++){
            float xPos = (float) nodes.get(i).getPosition() * scaleRatio;
            PointValue point = new PointValue(xPos, 0);
            points.add(point);
        }
        return points;
    }

    public void refineByDensity(int density) {
        nodes.clear();
        addBoundaryNodes();
        addExtraNodes();
        // A density of 0 or less leaves only the base nodes.
        if (density > 0) {
            ArrayList<Node> tmpNodes = new ArrayList<>();
            // -1 marks that no gap has been measured yet. The loop keeps the smallest gap, which
            // is then raised to at least 10.
            double stepDistance = -1;
            for (int i = 0; i < nodes.size() - 1; i++) {
                double start = nodes.get(i).getPosition();
                double end = nodes.get(i + 1).getPosition();
                double dist = end - start;
                if (stepDistance == -1 || dist < stepDistance) {
                    stepDistance = dist;
                }
            }
            if (stepDistance < 10){
                stepDistance = 10;
            }
            // For base nodes 0, 30 and 35 with density 1, the smallest gap 5 is raised to 10, so
            // meshSize is 5. The first gap gets 5, 10, 15, 20 and 25, and the second gets none
            // because 35 is not below its end.
            double meshSize = stepDistance / (density + 1);
            for (int i = 0; i < nodes.size() - 1; i++) {
                double start = nodes.get(i).getPosition();
                double end = nodes.get(i + 1).getPosition();
                int j = 1;
                // The strict comparison keeps added positions below the next base node, so a step
                // landing exactly on it adds no duplicate.
                while (start + j * meshSize < end) {
                    Node node = new Node(start + j * meshSize);
                    tmpNodes.add(node);
                    j++;
                }
            }

            for (int k = 0; k < tmpNodes.size(); k++) {
                nodes.add(tmpNodes.get(k));
            }
            sortNodes();
        }
    }

    /**
     * Sorts positions as plain numbers and rebuilds the list from new Node objects that carry only
     * the position. Other fields and object identity are dropped, and duplicates are kept.
     */
    public void sortNodes(){
        double[] values = new double[nodes.size()];
        for (int i = 0; i < nodes.size(); i++) {
            values[i] = nodes.get(i).getPosition();
        }
        Arrays.sort(values);
        nodes.clear();

        for (int i = 0; i < values.length; i++) {
            nodes.add(new Node(values[i]));
        }
    }

    /**
     * Returns the live list, so anything appended to it stays unordered until sortNodes runs.
     */
    public ArrayList<Node> getNodes(){
        return nodes;
    }

    public ArrayList<Node> getExtraNodes() {
        return extraNodes;
    }
}
