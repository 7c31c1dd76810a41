/*
 * Solves a beam for deflection, rotation, shear force and bending moment by the finite element
 * method, and turns the results into chart points. The constructor runs the whole chain once. It
 * pairs consecutive nodes into elements, builds element stiffness matrices and equivalent end
 * loads, and assembles the global system with two degrees of freedom per node. It then removes the
 * supported rows and columns, solves with Jama, and writes the results back onto the caller's Node
 * objects. The plot lists, the value lookups at a position and the peak finders all read those
 * stored node and element values, so none of them works before construction has finished.
 */
package com.valtebex.fsmehanika.mke;

import android.util.Log;

import com.valtebex.fsmehanika.podpore_obremenitve.obremenitev;
import com.valtebex.fsmehanika.podpore_obremenitve.podpora;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PointValue;
import Jama.Matrix;

//razred z vsemi funkcijami potrebnimi za izračun
//na koncu pripravi podatke v uporabni obliki za izrisovanje kompletnega nosilca

public class BeamSolver {
    /**
     * Support list from the caller, read by position and getType() when collecting constraints,
     * drawing steps and listing supported nodes.
     */
    private ArrayList<podpora> supports = new ArrayList<podpora>();
    /**
     * Load list from the caller. Loads of type "por_k" and "por_l" become element end loads. Loads
     * of type "sila" and "moment" are added straight to node rows.
     */
    private ArrayList<obremenitev> loadList = new ArrayList<obremenitev>();
    /**
     * The caller's node list, kept by reference. Elements share these same Node objects, so the
     * solver writes results into the caller's nodes.
     */
    private ArrayList<Node> nodes = new ArrayList<Node>();
    /**
     * One element per pair of neighbouring nodes. Element i owns global rows 2i to 2i+3.
     */
    private ArrayList<Element> elements = new ArrayList<Element>();
    private StiffnessBuilder stiffnessBuilder= new StiffnessBuilder();
    /**
     * Supported degrees of freedom, in the order the node and support loops found them.
     */
    private ArrayList<Constraint> constraints = new ArrayList<Constraint>();

    /**
     * Global stiffness matrix of size 2n by 2n for n nodes. Node i uses row 2i for the vertical
     * direction and row 2i+1 for rotation.
     */
    private double[][] stiffness;
    /**
     * Global load column of length 2n. It holds the element end loads plus the point forces and
     * moments applied at nodes.
     */
    private double[][] loads;
    /**
     * Global stiffness with every constrained row and column removed. The remaining rows and
     * columns keep their ascending order.
     */
    private double[][] freeStiffness;
    /**
     * Load column reduced with the same row selection as freeStiffness, so the two line up row for
     * row.
     */
    private double[][] freeLoads;
    /**
     * The getDofIndex() of each constraint. isConstrainedDof scans this array.
     */
    private int[] fixedDofs;
    /**
     * Displacements of the free degrees of freedom. Stays null when every degree of freedom is
     * constrained.
     */
    private Matrix solution;
    private Matrix kFree;
    private Matrix fFree;
    /**
     * Displacement column for all 2n rows: solved values at free rows and each constraint's
     * getValue() at fixed rows.
     */
    private double[][] fullDisplacements;
    private Matrix result;
    /**
     * K*u - F for every row, with small entries set to zero. At supported rows these are the
     * support reactions.
     */
    private double[][] reactions;

    /**
     * Per-node end forces, two rows per node. Odd rows hold moments and are divided by 1000 in
     * convertToMeters.
     */
    private double[][] endForces;
    /**
     * Chart points built once by the constructor. Displacement and slope x values are unscaled;
     * force and moment x values are multiplied by scale.
     */
    public List<PointValue> displacementYPoints;
    public List<PointValue> slopePoints;
    public List<PointValue> forcePoints;
    public List<PointValue> momentPoints;

    private double length;
    private double modulus;
    private double poisson;
    private double inertia;

    /**
     * Entries of K*u - F with an absolute value below this are set to zero in computeResult.
     */
    public double tolerance;
    public Boolean correctSteps;
    /**
     * Number of extra sample points inside each element. The sampling and peak methods read it
     * each time they are called, so a later change takes effect.
     */
    public int divisions;
    /**
     * When true, the peak methods return only the single largest absolute value. When false, they
     * return several local extremes.
     */
    public Boolean singleExtremum;

    /**
     * Equals 1000 divided by the last node's position. The node list must not be empty, and a last
     * position of zero makes the factor non-finite.
     */
    private float scale; //scales x positions of the plotted points

    private String banner = "#################### SOLVER ##################";

    /**
     * Needs at least two nodes, ordered by position along the beam. Several later steps take
     * element 0 or the last element without checking.
     */
    public BeamSolver(ArrayList<podpora> supports, ArrayList<obremenitev> loadList, ArrayList<Node> nodes, double length, double modulus, double poisson, double inertia, double tolerance, boolean correctSteps, int divisions, boolean singleExtremum) {
        this.supports = supports;
        this.loadList = loadList;
        this.nodes = nodes;
        this.length= length;
        this.modulus = modulus;
        this.poisson = poisson;
        this.inertia = inertia;
        this.tolerance = tolerance;
        this.correctSteps = correctSteps;
        this.divisions = divisions;
        this.singleExtremum = singleExtremum;

        // Elements are rebuilt from scratch here, so the list filled by buildElements starts
        // empty.
        elements = new ArrayList<Element>();

        // Example: with the last node at 8, scale is 125, so a node at 2 is plotted at x = 250.
        scale= 1000f / (float)(nodes.get(nodes.size()-1).getPosition() );          //the last node lands at x = 1000

        // Pairs neighbours in list order, so n nodes give n-1 elements. Unsorted nodes would join
        // points that are not next to each other.
        buildElements();       //build elements from nodes

        // These steps run once, in this order, and each one reads what the previous steps stored.
        // Changing tolerance or correctSteps afterwards does not redo the solution or the point
        // lists. Modulus and inertia must be set before the element matrices are built.
        applyModulus(modulus);
        applyInertia(inertia);

        computeElementMatrices();
        computeElementLoads();

        assembleStiffness();
        assembleLoadVector();

        applyNodalLoads();

        collectConstraints();
        buildConstraintIndices();

        buildFreeStiffness();
        buildFreeLoads();

        solveReduced();
        buildFullDisplacements();

        computeResult();

        storeElementEndForces();

        computeElementForces();

        updateNodes();

        buildEndForces();

        // Runs after updateNodes and buildEndForces, because it scales values those steps
        // store. It runs before buildMomentPoints so the plotted moments are already divided.
        // Calling it a second time would divide again.
        convertToMeters();
        buildDisplacementYPoints();
        buildSlopePoints();


        buildForcePoints();
        buildMomentPoints();

    }

    /**
     * Collects one force and one moment per node from the element end forces. Node 0 takes the
     * start values of element 0, and every later node takes the end values of the element that
     * ends there.
     */
    private void buildEndForces()
    {
        endForces=new double[nodes.size()*2][1];
        // Filled from element end forces. Rows 0 and 1 take the start values of element 0.
        // Element i then writes its end values into rows 2i+2 and 2i+3, so n-1 elements fill all
        // 2n rows. Needs at least one element.
        endForces[0][0] = elements.get(0).getEndForces()[0][0];
        endForces[1][0] = elements.get(0).getEndForces()[1][0];
        for(int i=0;i<elements.size();i++)
        {
            for(int j=0;j<2;j++)
            {
                // For element i, rows j+2 of its end forces (end force and end moment) go to rows
                // 2i+2+j, which belong to node i+1.
                endForces[i*2+j+2][0] = elements.get(i).getEndForces()[j+2][0];
            }
        }
    }

    /**
     * Divides every moment by 1000: the odd rows of endForces, node moments and reaction
     * moments, and M1 and M2 of each element's end forces. Forces and displacements are left
     * unchanged.
     */
    private void convertToMeters()
    {
        //moment rows
        for(int i=1;i<endForces.length;i+=2)
        {
            // Odd rows are the moment rows in the two-rows-per-node layout.
            endForces[i][0] = endForces[i][0] / 1000;
        }

        //nodal moments
        for(int i=0;i<nodes.size();i++)
        {
            // Both the internal moment and the reaction moment are scaled, so later reads through
            // momentAt, the peak methods and the moment plot all see divided values.
            nodes.get(i).setMoment(nodes.get(i).getMoment() / 1000);
            nodes.get(i).setReactionMoment(nodes.get(i).getReactionMoment() / 1000);
        }

        //element end moments
        for(int i=0;i<elements.size();i++)
        {
            elements.get(i).getEndForces()[1][0] = elements.get(i).getEndForces()[1][0] / 1000;
            elements.get(i).getEndForces()[3][0] = elements.get(i).getEndForces()[3][0] / 1000;
        }


    }

    //fills displacement list with coordinates for plotting
    private void buildDisplacementYPoints()
    {
        // Starts and ends with a zero point at x = 0 and x = length. Between them comes each
        // node's vertical displacement at its unscaled position.
        displacementYPoints = new ArrayList<PointValue>();
        displacementYPoints.add(new PointValue(0,0));

        for(int i=0;i<nodes.size();i++)
        {
            Node node = nodes.get(i);

            displacementYPoints.add(new PointValue((float)node.getPosition(),(float)node.getDisplacementY()));

        }
        displacementYPoints.add(new PointValue((float)length,0));
    }

    //fills displacement list with coordinates for plotting
    private void buildSlopePoints()
    {
        // Same layout as the displacement points, but with each node's getRotation() value.
        slopePoints = new ArrayList<PointValue>();
        slopePoints.add(new PointValue(0,0));

        for(int i=0;i<nodes.size();i++)
        {
            Node node = nodes.get(i);

            slopePoints.add(new PointValue((float)node.getPosition(),(float)node.getRotation()));

        }
        slopePoints.add(new PointValue((float)length,0));
    }

    private void buildForcePoints()
    {
        // Each node gives its force at position * scale, framed by zero points at 0 and at length
        // * scale. Points that share an x value draw as a vertical jump.
        forcePoints=new ArrayList<PointValue>();

        forcePoints.add(new PointValue(0,0));

        for(int i=0;i<nodes.size();i++)
        {
            Node node = nodes.get(i);

            // With correctSteps, a node carrying a "sila" load or any support gets an extra
            // point before its own, so the plot shows a vertical step there. The first node is
            // skipped because it has nothing to its left. Several matching loads or supports add
            // several extra points.
            if(correctSteps)
            {
                //point load at this node
                for(int j=0;j<loadList.size();j++)
                {
                    // Positions are matched by exact double equality. A load placed even slightly
                    // off a node adds no step point.
                    if(loadList.get(j).getPosition() == node.getPosition() && i>0)
                    {


                        switch (loadList.get(j).getType())
                        {
                            case "sila":


                                // For the second node, the value before the step is the force
                                // stored on node 0. That is the start value of element 0, written
                                // there by updateNodes.
                                if(i==1) //handle first element
                                {
                                    Node prevNode1 = nodes.get(i - 1);

                                    // Same x as the node's own point added below, so the chart
                                    // joins the two with a vertical line.
                                    forcePoints.add( new PointValue((float)node.getPosition()*scale , (float)prevNode1.getForce() ) );
                                }
                                else
                                {
                                    // The value just before the step is the end value of the
                                    // element that ends at this node. A line through the two
                                    // preceding nodes would cross a step at node i-1.
                                    double value = -elements.get(i - 1).getEndForces()[2][0]; //value of y at the node position

                                    forcePoints.add( new PointValue((float)node.getPosition()*scale , (float)value ) );
                                }



                                break;
                        }
                    }
                }

                //support at this node
                for(int j=0;j<supports.size();j++)
                {
                    // Every support type gets a shear step, because each support type constrains
                    // vertical movement in collectConstraints.
                    if(supports.get(j).getPosition() == node.getPosition() && i>0)
                    {
                        if(i==1) //handle first element
                        {
                            Node prevNode1 = nodes.get(i - 1);

                            forcePoints.add( new PointValue((float)node.getPosition()*scale , (float)prevNode1.getForce() ) );
                        }
                        else
                        {
                            // Same before-step value as for a point load: the end force of the
                            // element that ends at this node, with its sign reversed.
                            double value = -elements.get(i - 1).getEndForces()[2][0]; //value of y at the node position

                            forcePoints.add( new PointValue((float)node.getPosition()*scale , (float)value ) );
                        }
                    }
                }
            }

            // Interior nodes carry the start force of the element that follows them, because
            // updateNodes writes the start node second. This point is therefore the value after
            // any step.
            forcePoints.add(new PointValue( (float) node.getPosition() * scale, (float) node.getForce()));
        }

        // The closing zero point brings the diagram back to the axis at the right end.
        forcePoints.add(new PointValue( (float) length * scale, 0));
    }

    private void buildMomentPoints()
    {
        // Built like the force points, but with moments multiplied by -1. Step points are added
        // only for loads of type "moment" and supports of type "konzola".
        momentPoints=new ArrayList<PointValue>();

        momentPoints.add(new PointValue(0,0));

        for(int i=0;i<nodes.size();i++)
        {
            Node node = nodes.get(i);

            if(correctSteps)
            {
                //point moment at this node
                for(int j=0;j<loadList.size();j++)
                {
                    // Exact position match and i > 0, as for the force steps.
                    if(loadList.get(j).getPosition() == node.getPosition() && i>0)
                    {

                        switch (loadList.get(j).getType())
                        {
                            case "moment":

                                if(i==1) //handle first element
                                {
                                    Node prevNode1 = nodes.get(i - 1);

                                    // Moments here are already divided by 1000, because
                                    // convertToMeters ran before this method.
                                    momentPoints.add( new PointValue((float)node.getPosition()*scale , (float)prevNode1.getMoment() * (-1) ));
                                }
                                else
                                {
                                    // Row 3 is the end moment of the element that ends at this
                                    // node. With both sign flips the plotted value is that row
                                    // unchanged.
                                    double value = -elements.get(i - 1).getEndForces()[3][0]; //value of y at the node position

                                    momentPoints.add( new PointValue((float)node.getPosition()*scale , (float)value * (-1) ) );
                                }



                                break;
                        }
                    }
                }

                //clamped support at this node
                for(int j=0;j<supports.size();j++)
                {
                    if(supports.get(j).getPosition() == node.getPosition() && i>0)
                    {
                        // Only "konzola" adds a moment step. collectConstraints gives only this
                        // support type a rotation constraint, so only it can carry a reaction
                        // moment.
                        switch (supports.get(j).getType()) {
                            case "konzola":

                                if(i==1) //handle first element
                                {
                                    Node prevNode1 = nodes.get(i - 1);

                                    momentPoints.add( new PointValue((float)node.getPosition()*scale , (float)prevNode1.getMoment() * (-1) ));
                                }
                                else
                                {
                                    double value = -elements.get(i - 1).getEndForces()[3][0]; //value of y at the node position

                                    momentPoints.add( new PointValue((float)node.getPosition()*scale , (float)value * (-1) ) );
                                }


                                break;
                        }
                    }
                }
            }

            // Node moments come from the start of the following element, or from the end of the
            // last element for the last node.
            momentPoints.add(new PointValue( (float) node.getPosition() * scale, (float) node.getMoment() * (-1) ));
        }

        momentPoints.add(new PointValue( (float) length * scale, 0));
    }

    //nastavi modul elastičnosti vsem elementom
    private void applyModulus(double modulus)
    {
        // Every element gets the same modulus. Must run before computeElementMatrices reads
        // getModulus().
        for(int i=0;i<elements.size();i++)
        {
            elements.get(i).setModulus(modulus);
        }
    }

    //nastavi vztrajnostni moment vsem elementom
    private void applyInertia(double moment)
    {
        for(int i=0;i<elements.size();i++)
        {
            elements.get(i).setInertia(moment);
        }
    }
    //zgradi elemente med zaporednimi vozlišči
    private void buildElements()
    {
        // Element i joins nodes i and i+1, which matches the 2i row offset used in assembly.
        for(int i=0;i<nodes.size()-1;i++)
        {
            elements.add(new Element(nodes.get(i),nodes.get(i+1)));
        }
    }

    //izračuna togostne matrike elementov
    private void computeElementMatrices()
    {
        for(int i=0;i<elements.size();i++)
        {
            Element el = elements.get(i);

            // A new 4x4 matrix per element, built from that element's length, modulus and inertia.
            el.setStiffness(new StiffnessBuilder().build(el.getLength(),el.getModulus(),el.getInertia()));
        }
    }

    //vozliščne obremenitve elementov zaradi porazdeljenih obremenitev
    private void computeElementLoads()
    {
        // Works out the equivalent end loads of each element from distributed loads. Point loads
        // and moments are added later in applyNodalLoads.
        for(int i=0;i<elements.size();i++)
        {
            Element el = elements.get(i);
            // Running sums, because several distributed loads can act on the same element.
            double F1 = 0;
            double M1 = 0;
            double F2 = 0;
            double M2 = 0;

            double L = el.getLength();

            Node node1 = el.getStartNode();
            Node node2 = el.getEndNode();

            for(int j=0;j<loadList.size();j++) {
                obremenitev load = loadList.get(j);

                switch (load.getType()) {
                    // "por_k" and "por_l" go through identical code below.
                    case "por_k":
                        // An element takes this load only when both of its nodes lie inside the
                        // span from getStart() to getEnd(). The load is then evaluated at the two
                        // node positions.
                        if (node1.getPosition() >= load.getStart() && node2.getPosition() <= load.getEnd()) {
                            // The span ends and the end intensities define one straight line. Each
                            // element uses the intensity at its own two nodes, so a long load is
                            // split linearly across elements.
                            double x0 = load.getStart();
                            double x1 = load.getEnd();
                            double y1 = load.getConvertedStartLoad();
                            double y2 = load.getConvertedEndLoad();

                            // Line through (getStart(), getConvertedStartLoad()) and (getEnd(),
                            // getConvertedEndLoad()). With getStart() = 0, getEnd() = 10,
                            // getConvertedStartLoad() = 2 and getConvertedEndLoad() = 4: k = 0.2 and b =
                            // 2, so a node at 5 sees p = 3.
                            double k = (y2 - y1) / (x1 - x0);
                            double b = (y1 * x1 - y2 * x0) / (x1 - x0);

                            // Intensity at each end of the element, read from the line through the
                            // two span ends.
                            double p1 = k * node1.getPosition() + b;
                            double p2 = k * node2.getPosition() + b;

                            // End values for a linearly varying load. For a uniform p (p1 = p2),
                            // F1 = F2 = pL/2, M1 = pL²/12 and M2 = -pL²/12. With L = 2 and p = 3
                            // that gives F1 = 3 and M1 = 1.
                            F1 = F1 + (7.0 * L * p1 / 20.0) + (3.0 * L * p2 / 20.0);
                            M1 = M1 + (Math.pow(L, 2) * p1 / 20.0) + (Math.pow(L, 2) * p2 / 30.0);
                            F2 = F2 + (3.0 * L * p1 / 20.0) + (7.0 * L * p2 / 20.0);
                            M2 = M2 + (-(p1 * Math.pow(L, 2) / 30.0) - (p2 * Math.pow(L, 2) / 20.0));
                        }

                        break;
                    case "por_l":

                        // An element that only partly overlaps the span gets nothing from this
                        // load.
                        if (node1.getPosition() >= load.getStart() && node2.getPosition() <= load.getEnd()) {

                            double x0 = load.getStart();
                            double x1 = load.getEnd();
                            double y1 = load.getConvertedStartLoad();
                            double y2 = load.getConvertedEndLoad();

                            double k = (y2 - y1) / (x1 - x0);
                            double b = (y1 * x1 - y2 * x0) / (x1 - x0);

                            double p1 = k * node1.getPosition() + b;
                            double p2 = k * node2.getPosition() + b;

                            F1 = F1 + (7.0 * L * p1 / 20.0) + (3.0 * L * p2 / 20.0);
                            M1 = M1 + (Math.pow(L, 2) * p1 / 20.0) + (Math.pow(L, 2) * p2 / 30.0);
                            F2 = F2 + (3.0 * L * p1 / 20.0) + (7.0 * L * p2 / 20.0);
                            M2 = M2 + (-(p1 * Math.pow(L, 2) / 30.0) - (p2 * Math.pow(L, 2) / 20.0));
                        }

                        break;
                    // Any other load type contributes nothing to the element end loads.
                    default:
                }
            }


            // Rows follow the element's own order: start force, start moment, end force, end
            // moment.
            double[][] fixedend= new double[4][1];
            fixedend[0][0]=F1;
            fixedend[1][0]=M1;
            fixedend[2][0]=F2;
            fixedend[3][0]=M2;

            // Read by assembleLoadVector and again by computeElementForces, which subtracts it
            // from k*u.
            el.setFixedEndLoads(fixedend);
        }
    }

    private void assembleStiffness()
    {
        // Rows and columns not touched by any element stay zero.
        stiffness=new double[nodes.size()*2][nodes.size()*2];

        for(int i=0;i<elements.size();i++)
        {
            Element el = elements.get(i);

            // Places element i's 4x4 block at rows and columns 2i to 2i+3. Element 0 covers 0..3
            // and element 1 covers 2..5, so rows 2 and 3 (node 1) sum the contributions of both
            // elements.
            for(int j=i*2+0;j<i*2+4;j++)
            {
                for(int k=i*2+0;k<i*2+4;k++)
                {
                    // The local index is the global index minus 2i.
                    stiffness[j][k]+=el.getStiffness()[j-(i*2)][k-(i*2)];
                }
            }
        }
    }

    private void assembleLoadVector()
    {
        // Every element's four end loads are added at the same 2i offset, so shared nodes add up.
        loads = new double[nodes.size()*2][1];

        for(int i=0;i<elements.size();i++)
        {
            Element el = elements.get(i);

            for(int j=i*2+0;j<i*2+4;j++)
            {
                loads[j][0]+=el.getFixedEndLoads()[j-(i*2)][0];
            }
        }
    }

    private void applyNodalLoads()
    {
        // Runs after assembleLoadVector, which creates the loads array this method adds into.
        for(int i=0;i<nodes.size();i++)
        {
            Node node = nodes.get(i);

            for(int j=0;j<loadList.size();j++)
            {
                obremenitev load = loadList.get(j);

                switch (load.getType())
                {
                    case "sila":

                        // Exact position equality again. A point load that is not on a node is
                        // ignored.
                        if(load.getPosition() == node.getPosition())
                        {
                            double value= load.getConvertedValue();

                            // A "sila" value goes to the node's vertical row 2i.
                            loads[i * 2][0] = loads[i * 2][0] + value;
                        }

                        break;
                    case "moment":
                        if(load.getPosition() == node.getPosition())
                        {
                            double value= load.getConvertedValue();

                            // A "moment" value goes to the node's rotation row 2i+1.
                            loads[i * 2 + 1][0] = loads[i * 2 + 1][0] + value;
                        }

                        break;
                }
            }
        }
    }

    private void collectConstraints()
    {
        // Loops over all nodes and all supports, so the order of constraints follows the node
        // order and then the support order.
        for(int i = 0; i<nodes.size(); i++)
        {
            for(int j=0;j<supports.size();j++)
            {
                if(nodes.get(i).getPosition() == supports.get(j).getPosition()) {

                    switch (supports.get(j).getType()) {
                        case "konzola":
                            // A "konzola" adds two constraints for the node and each hinged type
                            // adds one. Any other string from getType() adds none. Supports are matched
                            // to nodes by exact double equality.
                            constraints.add(new Constraint(i, 0, 0));
                            constraints.add(new Constraint(i, 1, 0));
                            break;
                        case "clenkasta_pomicna":
                            constraints.add(new Constraint(i, 0, 0));
                            break;
                        case "clenkasta_nepomicna":
                            constraints.add(new Constraint(i, 0, 0));
                            break;
                    }
                }
            }
        }
    }

    private void buildConstraintIndices()
    {
        // The order here sets nothing in the reduced system. Free rows are always picked in
        // ascending index order.
        fixedDofs= new int[constraints.size()];

        for(int i=0;i<constraints.size();i++)
        {
            fixedDofs[i] = constraints.get(i).getDofIndex();
        }
    }

    private void buildFreeStiffness()
    {
        // Example: two nodes, with node 0 as "konzola" and fixed rows 0 and 1. The 4x4 matrix
        // shrinks to 2x2, built from rows and columns 2 and 3.
        freeStiffness= new double[nodes.size() * 2 - fixedDofs.length][nodes.size() * 2 - fixedDofs.length];
        int i = 0;
        int j = 0;
        for(int k=0;k<nodes.size()*2;k++)
        {
            // j counts kept rows and i counts kept columns. i restarts for each kept row.
            if(!isConstrainedDof(k))
            {
                i=0;
                for (int m = 0; m < nodes.size()*2; m++)
                {
                    if(!isConstrainedDof(m))
                    {
                        freeStiffness[j][i]=stiffness[k][m];

                        i++; //selected dof in stiffness
                    }

                }
                j++;
            }
        }
    }

    private void buildFreeLoads()
    {
        // Uses the same ascending selection as buildFreeStiffness, so freeLoads[r] matches row r
        // of freeStiffness.
        freeLoads= new double[nodes.size() * 2 - fixedDofs.length][1];
        int i = 0;
        for(int k=0;k<nodes.size()*2;k++)
        {
            if(!isConstrainedDof(k))
            {
                freeLoads[i][0]=loads[k][0];
                i++;
            }
        }
    }

    private void solveReduced()
    {
        // With every row fixed there is nothing to solve, and solution stays null.
        if(freeLoads.length > 0)
        {
            kFree = new Matrix(freeStiffness);
            fFree = new Matrix(freeLoads);
            // Jama's solve throws a RuntimeException when the square matrix is singular, for
            // example when the supports still let the beam move or rotate as a rigid body.
            solution = kFree.solve(fFree);
        }
    }

    private void buildFullDisplacements()
    {
        // New zero column. Any row that is neither solved nor constrained stays zero.
        fullDisplacements = new double[nodes.size() * 2][1];

        // Walks the rows in the same ascending order used to build the reduced system, so the r-th
        // free row gets solved value r.
        if(solution != null)
        {
            double[][] freeValues= solution.getArray();

            int i=0;
            for(int k=0;k<nodes.size()*2;k++)
            {
                if(!isConstrainedDof(k))
                {
                    fullDisplacements[k][0] = freeValues[i][0];
                    i++;
                }
            }
        }
        // Constrained rows then take each constraint's prescribed value.
        for(int k=0;k<constraints.size();k++)
        {
            fullDisplacements[constraints.get(k).getDofIndex()][0] = constraints.get(k).getValue();
        }
    }

    private void computeResult()
    {
       // At free rows this is only solver round-off, close to zero. At supported rows it is the
       // force or moment the support must supply.
       result = (new Matrix(stiffness).times(new Matrix(fullDisplacements))).minus(new Matrix(loads)); //reactions: K*u - F

        reactions = result.getArray();

        //zero out values below tolerance
        for(int i=0;i<reactions.length;i++)
        {
            // The cut-off removes round-off at free rows. A real reaction smaller than tolerance
            // would also become zero.
            if(java.lang.Math.abs(reactions[i][0]) < tolerance)
            reactions[i][0] = 0;
        }
    }

    private void storeElementEndForces()
    {
        // Copies global rows 2i to 2i+3 into element i's end displacements. The array returned by
        // getEndDisplacements() must already hold four rows, because this writes into it.
        for(int i=0;i<elements.size();i++)
        {
            Element el = elements.get(i);

            for(int j=0;j<4;j++)
            {
                double [][] displacements = el.getEndDisplacements();
                displacements[j][0]=fullDisplacements[i*2+j][0];
            }
        }
    }

    private void computeElementForces()
    {
        for(int i=0;i<elements.size();i++)
        {
            Element el = elements.get(i);

            // Local end forces are k*u - f, the element stiffness times its end displacements
            // minus its equivalent end loads.
            Matrix prod1 = new Matrix(el.getStiffness());
            Matrix prod2 = new Matrix(el.getEndDisplacements());
            Matrix prod3 = new Matrix(el.getFixedEndLoads());

            prod1 = prod1.times(prod2);

            prod1 = prod1.minus(prod3);

            el.setEndForces(prod1.getArray());


            //obrne predznak F1 in M2
            el.getEndForces()[0][0] = el.getEndForces()[0][0] * (-1.0f);
            el.getEndForces()[3][0] = el.getEndForces()[3][0] * (-1.0f);

            // Rounds each value to six significant digits, for example 123.4567891 becomes
            // 123.457. A NaN or infinite value makes the BigDecimal constructor throw
            // NumberFormatException.
            for(int j =0; j<4 ;j++)
            {
                el.getEndForces()[j][0] = new BigDecimal(el.getEndForces()[j][0]).round(new MathContext(6)).doubleValue();
            }
        }
    }

    private void updateNodes()
    {
        // Interior nodes are written twice, first as the end of element i-1 and then as the start
        // of element i, so the start values win. Displacements agree either way because the two
        // elements share those rows.
        for(int i=0;i<elements.size();i++)
        {
            Element el = elements.get(i);
            Node node1 = el.getStartNode();
            Node node2 = el.getEndNode();

            node1.setDisplacementY(el.getEndDisplacements()[0][0]);
            node1.setRotation(el.getEndDisplacements()[1][0]);
            node2.setDisplacementY(el.getEndDisplacements()[2][0]);
            node2.setRotation(el.getEndDisplacements()[3][0]);

            // Forces and moments are stored with the element's signs reversed, so node i holds -F1
            // and -M1 of the element that starts there.
            node1.setForce(-el.getEndForces()[0][0]);
            node1.setMoment(-el.getEndForces()[1][0]);
            node2.setForce(-el.getEndForces()[2][0]);
            node2.setMoment(-el.getEndForces()[3][0]);

            Log.d("BUGFIX", "Setting M nodal value to: " + node1.getMoment());
        }

        //---reakcijske sile:
        for(int i=0;i<nodes.size();i++)
        {
            // Reactions are read from rows 2i (force) and 2i+1 (moment) of K*u - F after the
            // tolerance cut-off.
            nodes.get(i).setReactionForce(reactions[i*2][0]);
        }
        //---reakcijski momenti:
        for(int i=0;i<nodes.size();i++)
        {
            nodes.get(i).setReactionMoment(reactions[i*2 + 1][0]);
        }

    }

    /**
     * Returns the stored node value when position equals a node exactly. Otherwise it asks the
     * element whose open interval holds the position, using a distance measured from that
     * element's start. Positions outside the beam return 0.
     */
    public double displacementYAt(double position)
    {
        double value=0;
        boolean atNode=false;

        for(int i=0;i<nodes.size();i++)
        {
            // If several nodes share this position, the last one in the list wins.
            if(position == nodes.get(i).getPosition()) //node
            {
                atNode=true;

                value = nodes.get(i).getDisplacementY();
            }
        }

        if(!atNode)
        {
            for (int i = 0; i < elements.size(); i++)
            {
                Element el = elements.get(i);

                if (position > el.getStartNode().position && position < el.getEndNode().getPosition()) // belongs to this element
                {
                    value = el.displacementYAt(position - el.getStartNode().getPosition());
                }
            }
        }

        return value;
    }

    public ArrayList<Node> peakDisplacementY()
    {
       // The samples are fresh Node objects, so the visited flags set below never touch the beam's
       // nodes.
       ArrayList<Node> values = sampleDisplacementY(divisions);

        ArrayList<Node> extrema=new ArrayList<Node>();
        double extremum=0;
        int extremumIndex=-1;

        // Local-extreme mode repeatedly takes the largest unvisited |y| and keeps it only if
        // neither neighbour was taken before. Example: |y| = 1, 3, 2, 5, 4 keeps 5 and then 3. The
        // 4, 2 and 1 each sit next to a sample already taken.
        if(!singleExtremum) {
            int samples = values.size();

            //reset morebitna že nastavljene vrednosti
            for(int i=0;i<samples;i++)
            {
                values.get(i).setVisited(false);
            }

            // Runs once per sample, which is enough to visit every sample whose |y| is above zero.
            for (int j = 0; j < samples; j++) {
                extremum = 0;
                extremumIndex = -1;

                // Comparison is strictly greater than the current best, so on ties the earlier
                // sample wins. Zero values are never picked.
                for (int i = 0; i < samples; i++) {
                    if ((java.lang.Math.abs(values.get(i).getDisplacementY()) > extremum) && !values.get(i).isVisited() ) {
                        extremum = java.lang.Math.abs(values.get(i).getDisplacementY());
                        extremumIndex = i;
                    }
                }

                // extremumIndex stays -1 once every nonzero sample has been visited, and then the
                // pass does nothing.
                if(extremumIndex > -1 && extremumIndex < samples) {

                    Boolean neighbourVisited=false;

                    //skip if the previous or next sample was already visited
                    if(extremumIndex+1 > -1 && extremumIndex+1 < samples) {
                        if (values.get(extremumIndex + 1).isVisited() == true) {
                            neighbourVisited = true;
                        }
                    }
                    if(extremumIndex-1 > -1 && extremumIndex-1 < samples) {
                        if (values.get(extremumIndex - 1).isVisited() == true) {
                            neighbourVisited = true;
                        }
                    }
                    if (neighbourVisited == false) {
                        extrema.add(values.get(extremumIndex));
                    }
                    // Marked even when it was not kept, so it still blocks its neighbours in later
                    // passes.
                    values.get(extremumIndex).setVisited(true); //mark sample as already visited
                }
            }
        }
        else
        {
            // Takes the first sample with the largest absolute displacement. The result is empty
            // when every sample is zero.
            for(int i=0;i<values.size();i++)
            {
                if(java.lang.Math.abs(values.get(i).getDisplacementY())>extremum && values.get(i).isVisited() == false)
                {
                    extremum = java.lang.Math.abs(values.get(i).getDisplacementY());
                    extremumIndex=i;
                }
            }

            if(extremumIndex > -1) {
                extrema.add(values.get(extremumIndex));
            }


        }

        return extrema;
    }

    /**
     * Samples are inside elements through displacementYAt. The end point is copied from the last
     * node's stored displacement.
     */
    public ArrayList<Node> sampleDisplacementY(int divisions)
    {
        ArrayList<Node> samples = new ArrayList<Node>();

        for(int i=0;i<elements.size();i++)
        {
            Element el = elements.get(i);

            Node node1 = el.getStartNode();

            // Each element gives divisions + 1 samples at start + j * L / (divisions + 1), for j =
            // 0..divisions. With L = 4 and divisions = 3 the samples lie at 0, 1, 2 and 3 from the
            // element start. The last node is appended once at the end. With divisions = 0 only
            // the nodes are sampled. Needs at least one element.
            double step = el.getLength() / (divisions + 1);
            for(int j=0;j<=divisions;j++)
            {
                double x = node1.getPosition() + j * step;
                double y = displacementYAt(x);
                // Each sample is a new Node holding only its position and its displacement.
                samples.add(new Node(x));
                samples.get(samples.size()-1).setDisplacementY(y);
            }
        }

        // The last element's end node is added here because the j loop stops one step short of
        // each element's end.
        samples.add(new Node(elements.get(elements.size()-1).getEndNode().getPosition()));
        samples.get(samples.size()-1).setDisplacementY(elements.get(elements.size()-1).getEndNode().getDisplacementY());

        return samples;
    }

    /**
     * Same lookup as displacementYAt, but returns node rotations or the element's slopeAt.
     */
    public double slopeAt(double position)
    {
        double value=0;
        boolean atNode=false;


        for(int i=0;i<nodes.size();i++) //if node
        {
            if(position == nodes.get(i).getPosition())
            {
                atNode=true;

                value = nodes.get(i).getRotation();
            }
        }

        if(!atNode)
        {
            for (int i = 0; i < elements.size(); i++) //if element
            {
                Element el = elements.get(i);

                // The open interval leaves node positions to the node branch above.
                if (position > el.getStartNode().position && position < el.getEndNode().getPosition()) // pripada temu elementu
                {
                    value = el.slopeAt(position - el.getStartNode().getPosition());
                }
            }
        }

        return value;
    }

    /**
     * Same peak search as peakDisplacementY, applied to sampled rotations.
     */
    public ArrayList<Node> peakSlopes()
    {
        ArrayList<Node> values = sampleSlopes(divisions);

        ArrayList<Node> extrema=new ArrayList<Node>();
        double extremum=0;
        int extremumIndex=-1;

        if(!singleExtremum) {
            int samples = values.size();

            //reset morebitna že nastavljene vrednosti
            for(int i=0;i<samples;i++)
            {
                values.get(i).setVisited(false);
            }

            for (int j = 0; j < samples; j++) {
                extremum = 0;
                extremumIndex = -1;

                for (int i = 0; i < samples; i++) {
                    if ((java.lang.Math.abs(values.get(i).getRotation()) > extremum) && !values.get(i).isVisited() ) {
                        extremum = java.lang.Math.abs(values.get(i).getRotation());
                        extremumIndex = i;
                    }
                }

                if(extremumIndex > -1 && extremumIndex < samples) {

                    Boolean neighbourVisited=false;

                    //skip if the previous or next sample was already visited
                    if(extremumIndex+1 > -1 && extremumIndex+1 < samples) {
                        if (values.get(extremumIndex + 1).isVisited() == true) {
                            neighbourVisited = true;
                        }
                    }
                    if(extremumIndex-1 > -1 && extremumIndex-1 < samples) {
                        if (values.get(extremumIndex - 1).isVisited() == true) {
                            neighbourVisited = true;
                        }
                    }
                    if (neighbourVisited == false) {
                        extrema.add(values.get(extremumIndex));
                    }
                    values.get(extremumIndex).setVisited(true); //mark sample as already visited
                }
            }
        }
        else
        {
            for(int i=0;i<values.size();i++)
            {
                if(java.lang.Math.abs(values.get(i).getRotation())>extremum && values.get(i).isVisited() == false)
                {
                    extremum = java.lang.Math.abs(values.get(i).getRotation());
                    extremumIndex=i;
                }
            }

            if(extremumIndex > -1) {
                extrema.add(values.get(extremumIndex));
            }


        }

        return extrema;
    }

    /**
     * Same sampling pattern as sampleDisplacementY, storing rotations on the new Nodes.
     */
    public ArrayList<Node> sampleSlopes(int divisions)
    {
        ArrayList<Node> samples = new ArrayList<Node>();

        for(int i=0;i<elements.size();i++)
        {
            Element el = elements.get(i);

            Node node1 = el.getStartNode();

            double step = el.getLength() / (divisions + 1);
            for(int j=0;j<=divisions;j++)
            {
                double x = node1.getPosition() + j * step;
                double z = slopeAt(x);
                samples.add(new Node(x));
                samples.get(samples.size()-1).setRotation(z);
            }
        }

        samples.add(new Node(elements.get(elements.size()-1).getEndNode().getPosition()));
        samples.get(samples.size()-1).setRotation(elements.get(elements.size()-1).getEndNode().getRotation());

        return samples;
    }

    /**
     * At a node it returns the stored node force. Between nodes it interpolates linearly between
     * the two end-node forces. Outside the beam it returns 0.
     */
    public double forceAt(double position)
    {
        double value=0;
        boolean atNode=false;

        for(int i=0;i<nodes.size();i++) //if node
        {
            if(position == nodes.get(i).getPosition())
            {
                atNode=true;

                value = nodes.get(i).getForce();
            }
        }

        if(!atNode)
        {
            for (int i = 0; i < elements.size(); i++) //if element
            {
                Element el = elements.get(i);

                if (position > el.getStartNode().position && position < el.getEndNode().getPosition()) // pripada temu elementu
                {
                    double x1 = el.getStartNode().getPosition();
                    double x2 = el.getEndNode().getPosition();
                    double y1 = el.getStartNode().getForce();
                    double y2 = el.getEndNode().getForce();

                    // Line through (x1, y1) and (x2, y2), evaluated at the absolute position.
                    // Example: forces 10 at 0 and 2 at 4 give 8 at position 1.
                    value =  ((y2-y1)/(x2-x1) * position) + ((y1*x2-y2*x1)/(x2-x1));
                }
            }
        }

        return value;
    }

    /**
     * Works on the beam's own nodes, not on samples, and sets their visited flags.
     */
    public ArrayList<Node> peakForces() // returns an array of Nodes with position and extremum value
    {
        double extremum=0;
        ArrayList<Node> extrema=new ArrayList<Node>();
        int extremumIndex=-1;

        if(!singleExtremum)
        {

            //reset previous
            for (int i = 0; i < nodes.size(); i++)
            {
                nodes.get(i).setVisited(false);
            }

            // Same picking rule as peakDisplacementY. In addition, a node is added again for each
            // side where its force has the opposite sign to that neighbour's, so one node can
            // appear up to three times.
            for (int j = 0; j < nodes.size(); j++)
            {
                extremum = 0;
                extremumIndex = -1;

                for (int i = 0; i < nodes.size(); i++)
                {
                    if ((java.lang.Math.abs(nodes.get(i).getForce()) > extremum) && !nodes.get(i).isVisited())  //bigger and not yet visited
                    {
                        extremum = java.lang.Math.abs(nodes.get(i).getForce());
                        extremumIndex = i;
                    }
                }

                // The neighbour checks below look only at nodes visited in earlier passes of this
                // loop.
                if (extremumIndex > -1 && extremumIndex < nodes.size())
                {
                    Boolean neighbourVisited = false;
                    //skip if the previous or next node was already visited
                    if (extremumIndex + 1 > -1 && extremumIndex + 1 < nodes.size())
                    {
                        if (nodes.get(extremumIndex + 1).isVisited() == true)
                        {
                            neighbourVisited = true;
                        }
                    }
                    if (extremumIndex - 1 > -1 && extremumIndex - 1 < nodes.size())
                    {
                        if (nodes.get(extremumIndex - 1).isVisited() == true)
                        {
                            neighbourVisited = true;
                        }
                    }
                    if (neighbourVisited == false)
                    {
                        extrema.add(nodes.get(extremumIndex));
                    }

                    //sign change towards the next node
                    if(extremumIndex+1<nodes.size())
                    {
                        // The sign-change check runs whether or not the neighbour test above kept
                        // the node.
                        Node next=nodes.get(extremumIndex+1);
                        Node current=nodes.get(extremumIndex);

                        // Only strictly opposite signs count; a zero on either side is not a sign
                        // change.
                        if( next.getForce()>0 && current.getForce() < 0 || next.getForce()<0 && current.getForce() > 0) {
                            extrema.add(nodes.get(extremumIndex));
                        }
                    }
                    //sign change towards the previous node
                    if(extremumIndex-1>-1)
                    {
                        Node previous=nodes.get(extremumIndex-1);
                        Node current=nodes.get(extremumIndex);

                        if( previous.getForce()>0 && current.getForce() < 0 || previous.getForce()<0 && current.getForce() > 0) {
                            extrema.add(nodes.get(extremumIndex));
                        }
                    }

                    // The flags stay set after the method returns.
                    nodes.get(extremumIndex).setVisited(true); //mark as visited
                }
            }
        }
        else
        {
            // Takes the first node with the largest |force|.
            for(int i=0;i<nodes.size();i++)
            {
                if(java.lang.Math.abs(nodes.get(i).getForce())>extremum && !nodes.get(i).isVisited())
                {
                    extremum = java.lang.Math.abs(nodes.get(i).getForce());
                    extremumIndex=i;
                }
            }

            if(extremumIndex > -1) {
                extrema.add(nodes.get(extremumIndex));
            }

        }



        return extrema;
    }

    /**
     * Linear scan of fixedDofs. buildFreeStiffness calls it for every row and column pair, so the
     * cost grows with nodes squared times constraints.
     */
    public boolean isConstrainedDof(final int dofIndex)
    {
        boolean found = false;

        for(int i=0;i<fixedDofs.length;i++)
        {
            if(fixedDofs[i] == dofIndex)
            {
                found = true;
            }
        }

        return found;
    }

    /**
     * Same lookup and linear interpolation as forceAt, using node moments, which convertToMeters
     * has already divided by 1000.
     */
    public double momentAt(double position)
    {
        double value=0;
        boolean atNode=false;

        for(int i=0;i<nodes.size();i++) //nodes
        {
            if(position == nodes.get(i).getPosition())
            {
                atNode=true;

                value=nodes.get(i).getMoment();
            }
        }

        if(!atNode)
        {
            for (int i = 0; i < elements.size(); i++) //elements
            {
                Element el = elements.get(i);

                if (position > el.getStartNode().position && position < el.getEndNode().getPosition()) // pripada temu elementu
                {
                    double x1 = el.getStartNode().getPosition();
                    double x2 = el.getEndNode().getPosition();
                    double y1 = el.getStartNode().getMoment();
                    double y2 = el.getEndNode().getMoment();

                    // Example: moments 0 at 2 and 6 at 5 give k = 2 and b = -4, so position 3
                    // returns 2.
                    value = ((y2 - y1) / (x2 - x1) * position) + ((y1 * x2 - y2 * x1) / (x2 - x1));
                }
            }
        }

        return value;
    }

    /**
     * Same procedure as peakForces, using node moments and sign changes of the moment.
     */
    public ArrayList<Node> peakMoments() // returns an array of Nodes with position and extremum value
    {
        double extremum=0;
        ArrayList<Node> extrema=new ArrayList<Node>();
        int extremumIndex=-1;

        if(!singleExtremum)
        {

            //reset previous
            for(int i=0;i<nodes.size();i++)
            {
                nodes.get(i).setVisited(false);
            }

            for (int j = 0; j < nodes.size(); j++)
            {
                extremum = 0;
                extremumIndex = -1;

                for (int i = 0; i < nodes.size(); i++)
                {
                    if ((java.lang.Math.abs(nodes.get(i).getMoment()) > extremum) && !nodes.get(i).isVisited())  //bigger and not yet visited
                    {
                        extremum = java.lang.Math.abs(nodes.get(i).getMoment());
                        extremumIndex = i;
                    }
                }

                if (extremumIndex > -1 && extremumIndex < nodes.size())
                {
                    Boolean neighbourVisited = false;
                    //skip if the previous or next node was already visited
                    if (extremumIndex + 1 > -1 && extremumIndex + 1 < nodes.size())
                    {
                        if (nodes.get(extremumIndex + 1).isVisited() == true)
                        {
                            neighbourVisited = true;
                        }
                    }
                    if (extremumIndex - 1 > -1 && extremumIndex - 1 < nodes.size())
                    {
                        if (nodes.get(extremumIndex - 1).isVisited() == true)
                        {
                            neighbourVisited = true;
                        }
                    }
                    if (neighbourVisited == false)
                    {
                        extrema.add(nodes.get(extremumIndex));
                    }


                    //sign change towards the next node
                    if(extremumIndex+1<nodes.size())
                    {
                        Node next=nodes.get(extremumIndex+1);
                        Node current=nodes.get(extremumIndex);

                        if( next.getMoment()>0 && current.getMoment() < 0 || next.getMoment()<0 && current.getMoment() > 0) {
                            extrema.add(nodes.get(extremumIndex));
                        }
                    }
                    //sign change towards the previous node
                    if(extremumIndex-1>-1)
                    {
                        Node previous=nodes.get(extremumIndex-1);
                        Node current=nodes.get(extremumIndex);

                        if( previous.getMoment()>0 && current.getMoment() < 0 || previous.getMoment()<0 && current.getMoment() > 0) {
                            extrema.add(nodes.get(extremumIndex));
                        }
                    }



                    // Flags on the shared nodes persist, and the next multi-extreme call of
                    // peakForces or peakMoments resets them.
                    nodes.get(extremumIndex).setVisited(true); //mark as visited
                }
            }
        }
        else
        {
            // Takes the first node with the largest absolute moment.
            for(int i=0;i<nodes.size();i++)
            {
                if(java.lang.Math.abs(nodes.get(i).getMoment())>extremum && !nodes.get(i).isVisited())
                {
                    extremum = java.lang.Math.abs(nodes.get(i).getMoment());
                    extremumIndex=i;
                }
            }

            if(extremumIndex > -1) {
                extrema.add(nodes.get(extremumIndex));
            }

        }



        return extrema;
    }

    /**
     * Returns nodes whose position exactly equals some support's getPosition(), in node order. A node with
     * several supports appears once. supportedNodesList returns the same list.
     */
    public ArrayList<Node> supportedNodes()
    {
        ArrayList<Node> temp = new ArrayList<Node>();

        for(int i=0;i<nodes.size();i++)
        {
            Boolean support = false;

            for(int j=0;j<supports.size();j++)
            {
                if(supports.get(j).getPosition() == nodes.get(i).getPosition())
                {
                    support=true;
                }
            }

            if(support)
            {
                temp.add(nodes.get(i));
            }
        }

        return temp;
    }

    public ArrayList<Node> supportedNodesList()
    {
        ArrayList<Node> temp = new ArrayList<Node>();

        for(int i=0;i<nodes.size();i++)
        {
            Boolean support = false;

            for(int j=0;j<supports.size();j++)
            {
                if(supports.get(j).getPosition() == nodes.get(i).getPosition())
                {
                    support=true;
                }
            }

            if(support)
            {
                temp.add(nodes.get(i));
            }
        }

        return temp;
    }

    //krivulja od 0 do length
    public ArrayList<PointValue> deflectionCurve()
    {
        // Samples each element every 1 unit of position from its start. An element of length 2.5
        // gives points at offsets 0, 1 and 2. The x values are scaled by scale and the y values
        // are left as they are.
        ArrayList<PointValue> curve = new ArrayList<PointValue>();

        curve.add(new PointValue(0,0));

        for(int i=0;i<elements.size();i++)
        {
            Element el = elements.get(i);

            // With a positive length, x = 0 always passes, so each element adds at least one
            // point.
            for(double x=0;x<el.getLength();x=x+1)
            {
                float xCoordinate = (float) (el.getStartNode().getPosition() + x) * scale;
                float yCoordinate = (float) el.displacementYAt(x);

                curve.add(new PointValue(xCoordinate,yCoordinate));
            }
        }

        // The last node's deflection and then a zero at the same x close the curve with a vertical
        // drop to the axis.
        curve.add( new PointValue((float)length * scale,(float) nodes.get(nodes.size()-1).getDisplacementY()) );
        curve.add( new PointValue((float)length * scale,0) );

        return curve;
    }
    //krivulja od 0 do length
    public ArrayList<PointValue> slopeCurve()
    {
        // Shape matches deflectionCurve: a leading zero point, then samples, then the last node's
        // rotation and a zero at the right end.
        ArrayList<PointValue> curve = new ArrayList<PointValue>();

        curve.add(new PointValue(0,0));

        for(int i=0;i<elements.size();i++)
        {
            Element el = elements.get(i);

            // Same sampling as deflectionCurve, using slopeAt.
            for(double x=0;x<el.getLength();x=x+1)
            {
                float xCoordinate = (float) (el.getStartNode().getPosition() + x) * scale;
                float yCoordinate = (float) el.slopeAt(x);

                curve.add(new PointValue(xCoordinate,yCoordinate));
            }
        }

        // The last node's stored rotation is used, because the loop never reaches an element's
        // end.
        curve.add( new PointValue((float)length * scale,(float) nodes.get(nodes.size()-1).getRotation()) );
        curve.add( new PointValue((float)length * scale,0) );

        return curve;
    }

    /**
     * Returns the list built by the constructor, not a copy. Later changes to correctSteps do not
     * rebuild it.
     */
    public List<PointValue> getMomentPoints()
    {
        return momentPoints;
    }
    /**
     * The same list object as the public field forcePoints.
     */
    public List<PointValue> getForcePoints()
    {
        return forcePoints;
    }
}
