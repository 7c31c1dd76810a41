/*
 * Builds point lists for two beam diagrams drawn with the hellocharts PointValue type: an upper
 * outline and a lower outline, each with a short vertical axis segment beside it. The constructor
 * picks one of 27 fixed outlines by a shape index. Some outlines use straight corner points;
 * others sample a polynomial at 101 points, mostly over x = 0..100. It then calls computeAxes
 * once, so both axes fit the finished outlines. Each non-empty outline starts at plus or minus a
 * baseline height, and callers read the results through the four getters.
 */
package com.valtebex.fsmehanika;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PointValue;

public class BeamDiagramData {
	/**
	 * Points in the order they are added, which is their drawing order; this list stays empty for
	 * shapes 7 and 8 and for any index without a case.
	 */
	private List<PointValue> upperPoints = new ArrayList<PointValue>();
	private List<PointValue> lowerPoints = new ArrayList<PointValue>();
	/**
	 * Two-point vertical segments at x = -range, filled by computeAxes; the constructor always
	 * calls it, so they are non-null after construction.
	 */
	private List<PointValue> upperAxis,lowerAxis;
	
	/**
	 * range sets both the padding and the x position of the axes. lineWidth and pointRadius only
	 * feed the baseline. An index outside 0..26 matches no case, leaves both outlines empty and
	 * makes each axis span -range to +range.
	 */
	public BeamDiagramData(int shape, int range, int lineWidth, int pointRadius) {
		// Baseline height that every outline starts and ends on. The float division keeps halves,
		// e.g. lineWidth 5 and pointRadius 10 give 12.5.
		float baseline = (lineWidth / 2.0f) + pointRadius;
		// each shape fills the upper and lower outlines over x = 0..100
		switch (shape) {
		// Shape 0 has a 100-high rectangle on top and, below, a triangle falling from 100 at x = 0
		// to baseline at x = 100. Fixed corners such as 100 are absolute and are not offset by
		// baseline.
		case 0:
			upperPoints.add(new PointValue(0, baseline));
			upperPoints.add(new PointValue(0, 100));
			upperPoints.add(new PointValue(100, 100));
			upperPoints.add(new PointValue(100, baseline));
			lowerPoints.add(new PointValue(0, baseline));
			lowerPoints.add(new PointValue(0, 100));
			lowerPoints.add(new PointValue(100, baseline));
			break;
		// Shape 1 is shape 0 cut off at x = 50.
		case 1:
			upperPoints.add(new PointValue(0, baseline));
			upperPoints.add(new PointValue(0, 100));
			upperPoints.add(new PointValue(50, 100));
			upperPoints.add(new PointValue(50, baseline));
			lowerPoints.add(new PointValue(0, baseline));
			lowerPoints.add(new PointValue(0, 100));
			lowerPoints.add(new PointValue(50, baseline));
			break;
		case 2:
			upperPoints.add(new PointValue(0, baseline));
			upperPoints.add(new PointValue(0, 100));
			upperPoints.add(new PointValue(100, baseline));
			// The curve's first sample is 100 + baseline, so the lone (0, baseline) point before
			// the loop draws the vertical edge up to it.
			lowerPoints.add(new PointValue(0, baseline));
			for (int i = 0; i < 101; i++) {
				// Falls from 100 + baseline at x = 0 to baseline at x = 100.
				float j = (float)(100 * Math.pow((1 - i/100.0),2)) + baseline;
				lowerPoints.add(new PointValue(i,j));
			}
			break;
		case 3:
			upperPoints.add(new PointValue(0, baseline));
			upperPoints.add(new PointValue(0, 100));
			upperPoints.add(new PointValue(50, baseline));
			lowerPoints.add(new PointValue(0, baseline));
			for (int i = 0; i < 51; i++) {
				// Parabola over x = 0..50: at i = 0, 400 * 0.25 puts it 100 above baseline, and at
				// i = 50 it reaches baseline.
				float j = (float)(400 * Math.pow((0.5 - i/100.0),2)) + baseline;
				lowerPoints.add(new PointValue(i,j));
			}
			break;
		case 4:
			upperPoints.add(new PointValue(0, baseline));
			upperPoints.add(new PointValue(0, 100));
			upperPoints.add(new PointValue(50, 100));
			upperPoints.add(new PointValue(100, baseline));
			lowerPoints.add(new PointValue(0, baseline));
			for (int i = 0; i < 101; i++) {
				float j;
				float k = (float)i/100;
				// The second factor is -200 * -0.5 = 100, so the first half is 100 * (1.5 - 2k),
				// going from 150 at k = 0 to 50 at k = 0.5. The parabola 200(1-k)^2 also gives 50
				// at k = 0.5, so the halves meet, and it then falls to 0 at k = 1.
				if(i<51)
					j = (float)((k*-2 + 0.5f + 1f) * (-200 * (0.5f - 1f)));
				else
					j = (float)(200 * Math.pow(1-k,2));
				lowerPoints.add(new PointValue(i,j + baseline));
			}
			break;
		// Both curves fall from 100 + baseline to baseline; the lower cubic -100(k-1)^3 gives 100
		// at k = 0 and 0 at k = 1.
		case 5:
			upperPoints.add(new PointValue(0, baseline));
			for (int i = 0; i < 101; i++) {
				float j = (float)(100 * Math.pow(((float)i/100 - 1),2)) + baseline;
				upperPoints.add(new PointValue(i,j));
			}
			lowerPoints.add(new PointValue(0, baseline));
			for (int i = 0; i < 101; i++) {
				float j = (float)(-100 * Math.pow(((float)i/100 - 1),3)) + baseline;
				lowerPoints.add(new PointValue(i,j));
			}
			break;
		// The upper curve 100(1 - k^2) is flat at x = 0, while the lower 50(k^3 - 3k + 2) goes
		// from 100 to 0 and is flat at x = 100.
		case 6:
			upperPoints.add(new PointValue(0, baseline));
			for (int i = 0; i < 101; i++) {
				float j = (float)(-100 * (Math.pow((float)i/100,2) - 1)) + baseline;
				upperPoints.add(new PointValue(i,j));
			}
			lowerPoints.add(new PointValue(0, baseline));
			for (int i = 0; i < 101; i++) {
				float f = (float)i/100;
				float j = (float) (50 * (Math.pow(f,3) - 3*f + 2)) + baseline;
				lowerPoints.add(new PointValue(i,j));
			}
			break;
		// Shapes 7 and 8 fill only the lower outline, so the upper axis gets the default span
		// -range to +range.
		case 7:
			lowerPoints.add(new PointValue(0, baseline));
			lowerPoints.add(new PointValue(0, 100));
			lowerPoints.add(new PointValue(100, 100));
			lowerPoints.add(new PointValue(100, baseline));
			break;
		case 8:
			lowerPoints.add(new PointValue(0, baseline));
			lowerPoints.add(new PointValue(0, 100));
			lowerPoints.add(new PointValue(50, 100));
			lowerPoints.add(new PointValue(50, baseline));
			break;
		// Shapes 9 to 13 start the upper outline at +baseline and end it at -baseline, and
		// the lower outline uses -baseline.
		case 9:
			upperPoints.add(new PointValue(0, baseline));
			upperPoints.add(new PointValue(0, 50));
			upperPoints.add(new PointValue(50, 50));
			upperPoints.add(new PointValue(50, -50));
			upperPoints.add(new PointValue(100, -50));
			upperPoints.add(new PointValue(100, -baseline));
			lowerPoints.add(new PointValue(0, -baseline));
			lowerPoints.add(new PointValue(50, -100));
			lowerPoints.add(new PointValue(100, -baseline));
			break;
		// Shape 10 moves shape 9's step from x = 50 to x = 75, with levels 33 and -67.
		case 10:
			upperPoints.add(new PointValue(0, baseline));
			upperPoints.add(new PointValue(0, 33));
			upperPoints.add(new PointValue(75, 33));
			upperPoints.add(new PointValue(75, -67));
			upperPoints.add(new PointValue(100, -67));
			upperPoints.add(new PointValue(100, -baseline));
			lowerPoints.add(new PointValue(0, -baseline));
			lowerPoints.add(new PointValue(75, -100));
			lowerPoints.add(new PointValue(100, -baseline));
			break;
		case 11:
			upperPoints.add(new PointValue(0, baseline));
			upperPoints.add(new PointValue(0, 50));
			upperPoints.add(new PointValue(100, -50));
			upperPoints.add(new PointValue(100, -baseline));
			lowerPoints.add(new PointValue(0, -baseline));
			// -380k(1-k) is 0 at both ends and lowest at k = 0.5, where it gives -95; the whole
			// curve is then shifted down by baseline.
			for (int i = 0; i < 101; i++) {
				float k = (float)i/100;
				float j = (float) (k * (-380 * (1-k)));
				lowerPoints.add(new PointValue(i,j - baseline));
			}
			break;
		case 12:
			upperPoints.add(new PointValue(0, baseline));
			upperPoints.add(new PointValue(0, 50));
			upperPoints.add(new PointValue(50, -50));
			upperPoints.add(new PointValue(100, -50));
			upperPoints.add(new PointValue(100, -baseline));
			lowerPoints.add(new PointValue(0, -baseline));
			for (int i = 0; i < 101; i++) {
				float k = (float)i/100;
				double j;
				// Because 0.5 * (0.5 - 2) = -0.75, this is (k - 0.75) * 600k: 0 at k = 0, about
				// -84.4 near x = 37.5 and -75 at k = 0.5. The else branch 150(k - 1) also gives
				// -75 at k = 0.5 and reaches 0 at k = 1.
				if(i<51)
					j = (k + 0.5f * (0.5f - 2)) * (600 * k);
				else
					j = Math.pow(0.5f, 2) * ((k - 1) * 600);
				lowerPoints.add(new PointValue(i,(float) j - baseline));
			}
			break;
		case 13:
			upperPoints.add(new PointValue(0, baseline));
			upperPoints.add(new PointValue(0, 50));
			upperPoints.add(new PointValue(75, -50));
			upperPoints.add(new PointValue(100, -50));
			upperPoints.add(new PointValue(100, -baseline));
			lowerPoints.add(new PointValue(0, -baseline));
			for (int i = 0; i < 101; i++) {
				float k = (float)i/100;
				double j;
				// Here the first part is (k - 0.9375) * 600k, which dips to about -131.8 near x =
				// 47 and gives -84.375 at k = 0.75. The second part, 337.5(k - 1), matches that
				// value and reaches 0 at k = 1.
				if(i<76)
					j = (k + 0.75f * (0.75f - 2)) * (600 * k);
				else
					j = Math.pow(0.75f, 2) * ((k - 1) * 600);
				lowerPoints.add(new PointValue(i,(float) j - baseline));
			}
			break;
		case 14:
			// In shapes 14 and 15 the lower outline runs from -baseline to -50, jumps to 50 at x =
			// 50 (x = 75 for shape 15) and ends at +baseline.
			upperPoints.add(new PointValue(0, baseline));
			upperPoints.add(new PointValue(0, 100));
			upperPoints.add(new PointValue(100, 100));
			upperPoints.add(new PointValue(100, baseline));
			lowerPoints.add(new PointValue(0,-baseline));
			lowerPoints.add(new PointValue(50, -50));
			lowerPoints.add(new PointValue(50, 50));
			lowerPoints.add(new PointValue(100, baseline));
			break;
		case 15:
			upperPoints.add(new PointValue(0, baseline));
			upperPoints.add(new PointValue(0, 100));
			upperPoints.add(new PointValue(100, 100));
			upperPoints.add(new PointValue(100, baseline));
			lowerPoints.add(new PointValue(0, -baseline));
			lowerPoints.add(new PointValue(75, -50));
			lowerPoints.add(new PointValue(75, 50));
			lowerPoints.add(new PointValue(100, baseline));
			break;
		case 16:
			upperPoints.add(new PointValue(0, baseline));
			upperPoints.add(new PointValue(0, 100));
			upperPoints.add(new PointValue(100, 100));
			upperPoints.add(new PointValue(100, baseline));
			// Shapes 16 and 17 put the lower outline below zero: a triangle down to -100 at x = 0,
			// or a trapezoid ending at -50.
			lowerPoints.add(new PointValue(0, -baseline));
			lowerPoints.add(new PointValue(0, -100));
			lowerPoints.add(new PointValue(100, -baseline));
			break;
		case 17:
			upperPoints.add(new PointValue(0, baseline));
			upperPoints.add(new PointValue(0, 100));
			upperPoints.add(new PointValue(100, 100));
			upperPoints.add(new PointValue(100, baseline));
			lowerPoints.add(new PointValue(0, -baseline));
			lowerPoints.add(new PointValue(0, -100));
			lowerPoints.add(new PointValue(100, -50));
			lowerPoints.add(new PointValue(100, -baseline));
			break;
		case 18:
			upperPoints.add(new PointValue(0,baseline));
			// 50k(1 - 3k^2) goes from 0 at x = 0 to -100 at x = 100 before baseline is added. The
			// lower curve -200k(1 - k^2) is 0 at both ends and lowest, about -77, near k = 0.577.
			for (int i = 0; i < 101; i++) {
				float k = (float)i/100;
				float j = (float) (50 * k * (1 - 3 * (Math.pow(k,2)))) + baseline;
				upperPoints.add(new PointValue(i,j));
			}
			upperPoints.add(new PointValue(100, -baseline));
			lowerPoints.add(new PointValue(0,-baseline));
			for (int i = 0; i < 101; i++) {
				float k = (float)i/100;
				float j = (float) (-200 * k * (1-(Math.pow(k,2))))-baseline;
				lowerPoints.add(new PointValue(i,j));
			}
			break;
		case 19:
			// Shape 19 turns a step like shape 10's upside down: the upper outline goes from
			// -baseline to +baseline, and the lower one peaks at 100 at x = 75.
			upperPoints.add(new PointValue(0,-baseline));
			upperPoints.add(new PointValue(0, -33));
			upperPoints.add(new PointValue(75, -33));
			upperPoints.add(new PointValue(75, 66));
			upperPoints.add(new PointValue(100, 66));
			upperPoints.add(new PointValue(100, baseline));
			lowerPoints.add(new PointValue(0,baseline));
			lowerPoints.add(new PointValue(75, 100));
			lowerPoints.add(new PointValue(100,baseline));
			break;
			
		case 20:
			upperPoints.add(new PointValue(0, -baseline));
			upperPoints.add(new PointValue(0, -20));
			upperPoints.add(new PointValue(75, -20));
			upperPoints.add(new PointValue(75, 80));
			upperPoints.add(new PointValue(100, baseline));	
			for (int i = 0; i < 101; i++) {
				float k = (float)i/100;
				double j;
				// Rises linearly from 0 to 81.25 at x = 75, then falls as 1300(1-k)^2 from the
				// same 81.25 to 0 at x = 100. The curve's own first point is (0, baseline), so
				// no separate start point is added.
				if(i<76)
					j = (float) (1300 * k * Math.pow((1f-0.75f),2)/0.75f);
				else
					j = 1300 * (Math.pow((1-k), 2));
				lowerPoints.add(new PointValue(i,(float)j + baseline));
			}
			break;
		case 21:
			upperPoints.add(new PointValue(0, baseline));
			upperPoints.add(new PointValue(0, 50));
			upperPoints.add(new PointValue(100, -50));
			upperPoints.add(new PointValue(100, -baseline));
			lowerPoints.add(new PointValue(0,baseline));
			// 100(6k^2 - 6k + 1) is 100 at both ends and -50 at x = 50. The added (0, baseline)
			// and (100, baseline) points draw vertical edges to the curve's ends at 100 +
			// baseline.
			for (int i = 0; i < 101; i++) {
				float k = (float)i/100;
				float j = (float) (100 * (6 * Math.pow(k,2) - 6*k + 1)) + baseline;
				lowerPoints.add(new PointValue(i,j));
			}
			lowerPoints.add(new PointValue(100,baseline));
			break;
		case 22:
			// Shapes 22 and 26 list the same points. The lower outline falls from 50 to -50 at x =
			// 75, then jumps back to 50 and ends at baseline.
			upperPoints.add(new PointValue(0,baseline));
			upperPoints.add(new PointValue(0, 100));
			upperPoints.add(new PointValue(100, 100));
			upperPoints.add(new PointValue(100, baseline));
			lowerPoints.add(new PointValue(0, baseline));
			lowerPoints.add(new PointValue(0, 50));
			lowerPoints.add(new PointValue(75, -50));
			lowerPoints.add(new PointValue(75, 50));
			lowerPoints.add(new PointValue(100, baseline));
			break;
		case 23:
			upperPoints.add(new PointValue(0, baseline));
			upperPoints.add(new PointValue(0, 33));
			upperPoints.add(new PointValue(75, 33));
			upperPoints.add(new PointValue(75, -67));
			upperPoints.add(new PointValue(100, -67));
			upperPoints.add(new PointValue(100, -baseline));
			// Shapes 23 and 24 reuse shape 10's upper step. The lower outline of 23 ends at
			// +baseline, while that of 24 ends at -baseline.
			lowerPoints.add(new PointValue(0, baseline));
			lowerPoints.add(new PointValue(0, 33));
			lowerPoints.add(new PointValue(75, -66));
			lowerPoints.add(new PointValue(100, 66));
			lowerPoints.add(new PointValue(100, baseline));
			break;
		case 24:
			upperPoints.add(new PointValue(0, baseline));
			upperPoints.add(new PointValue(0, 33));
			upperPoints.add(new PointValue(75, 33));
			upperPoints.add(new PointValue(75, -67));
			upperPoints.add(new PointValue(100, -67));
			upperPoints.add(new PointValue(100, -baseline));
			lowerPoints.add(new PointValue(0, baseline));
			lowerPoints.add(new PointValue(0, 50));
			lowerPoints.add(new PointValue(75, -50));
			lowerPoints.add(new PointValue(100, -baseline));
			break;
		case 25:
			upperPoints.add(new PointValue(0, baseline));
			for (int i = 0; i < 101; i++) {
				float k = (float)i/100;
				float j = (float) (15*(5 - 8*k)) + baseline;
				upperPoints.add(new PointValue(i,j));
			}
			upperPoints.add(new PointValue(100, -baseline));
			lowerPoints.add(new PointValue(0, baseline));
			for (int i = 0; i < 101; i++) {
				float k = (float)i/100;
				float j = (float) (100 * (4 * Math.pow(k,2) - 5*k + 1)) - baseline;
				lowerPoints.add(new PointValue(i,j));
			}
			lowerPoints.add(new PointValue(100,-baseline));
			break;
		case 26:
			upperPoints.add(new PointValue(0, baseline));
			upperPoints.add(new PointValue(0, 100));
			upperPoints.add(new PointValue(100, 100));
			upperPoints.add(new PointValue(100, baseline));
			lowerPoints.add(new PointValue(0, baseline));
			lowerPoints.add(new PointValue(0, 50));
			lowerPoints.add(new PointValue(75, -50));
			lowerPoints.add(new PointValue(75, 50));
			lowerPoints.add(new PointValue(100, baseline));
			break;
		}
		// This must follow the switch because computeAxes reads the finished outlines.
		computeAxes(range);
	}
	
	/**
	 * For each outline it finds the lowest negative and the highest positive y, each 0 if there is
	 * none, and pads both by range. For shape 9 with baseline 12.5 and range 10, the upper ys
	 * reach -50 and 50, so upperAxis runs from (-10, -60) to (-10, 60).
	 */
	private void computeAxes(int range) {
		upperAxis = new ArrayList<PointValue>();
		lowerAxis = new ArrayList<PointValue>();
		float ylower,yupper;
		// Starting both bounds at 0 keeps y = 0 inside the span even when every point lies on one
		// side; shape 0's upper outline gives ylower 0 and yupper 100.
		yupper = ylower = 0;
		for (int i = 0; i<upperPoints.size(); i++) {
			float y = upperPoints.get(i).getY();
			if(y<0 && y<ylower)
				ylower = y;
			if(y>0 && y>yupper)
				yupper = y;
		}
		upperAxis.add(new PointValue(-range,ylower-range));
		upperAxis.add(new PointValue(-range,yupper+range));
		
		// The bounds are reset here so the lower axis does not inherit the upper outline's
		// extremes.
		yupper = ylower = 0;
		for (int i = 0; i<lowerPoints.size(); i++) {
			float y = lowerPoints.get(i).getY();
			if(y>0 && y>yupper)
				yupper = y;
			if(y<0 && y<ylower)
				ylower = y;
		}
		lowerAxis.add(new PointValue(-range,ylower-range));
		lowerAxis.add(new PointValue(-range,yupper+range));		
	}

	/**
	 * The getters return the lists themselves rather than copies, so a caller that changes one
	 * also changes this object's data.
	 */
	public List<PointValue> getLowerPoints(){
		return lowerPoints;
	}
	
	public List<PointValue> getUpperPoints(){
		return upperPoints;
	}
	
	public List<PointValue> getLowerAxis(){
		return lowerAxis;
	}
	
	public List<PointValue> getUpperAxis(){
		return upperAxis;
	}

}
