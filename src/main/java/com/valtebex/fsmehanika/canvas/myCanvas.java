/*
 * Custom ImageView that draws a beam with its supports and loads. On each draw it fills the
 * background, builds a BeamLayout (which paints the beam), then draws every support and every
 * load. Each item is dispatched on its type string. Positions given in beam units are mapped
 * linearly onto the beam's pixel width through beamLength. Distributed loads are scaled against
 * the largest distributed load in the whole list, so their heights compare across loads. Setters
 * change the lists and sizing fields that the next draw pass reads, and each pass schedules
 * another one.
 */
package com.valtebex.fsmehanika.canvas;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valtebex.fsmehanika.R;
import com.valtebex.fsmehanika.podpore_obremenitve.obremenitev;
import com.valtebex.fsmehanika.podpore_obremenitve.podpora;

import java.util.ArrayList;

public class myCanvas extends ImageView {

    /**
     * Replaced by reference in setSupports, so the caller's list is the one drawn; null is allowed
     * and skipped in onDraw.
     */
    private ArrayList<podpora> supports = new ArrayList<>();
    private ArrayList<obremenitev> loads = new ArrayList<>();
    /**
     * Rebuilt on every onDraw; stays null until the first draw.
     */
    private BeamLayout beam;

    /**
     * Support and load positions share these units: position / beamLength gives the fraction of
     * the beam's pixel width.
     */
    private double beamLength = 1000;   // length of the beam

    private float supportHeightPercent = 25;           // vertical height of the supports in % of canvas height
    private float loadHeightPercent = 25;      // vertical height of the loads in % of canvas height
    private float beamWidthPercent = 2;        // height of the beam in % canvas heigth
    private float beamMarginPercent = 8;       // horizontal beam margin (left and right) in % of canvas witdth

    String label = "Canvas";
    /**
     * Drawables are fetched from this object, which setRes can replace; the paint colour in
     * drawDistributedLoad is read from getResources() instead.
     */
    Resources resources = getContext().getResources();
    int backgroundColor = Color.WHITE;

    public myCanvas(Context context) {
        super(context);
    }

    public myCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public myCanvas(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // returns the number y in between (x1, y1) and (x2,y2) for the specified x
    private double interpolate(double x1, double y1, double x2, double y2, double x, BeamLayout beam){
        // Straight line through the two points: for (0,10) and (100,30), x = 25 gives 10 + 0.2·25
        // = 15.
        return ((y2-y1)/(x2-x1))*(x-x1)+y1;
    }

    // draws the load dependent on it's type
    private void drawLoad(obremenitev load, Canvas c, BeamLayout b){
        // Exact string match; a type not listed here draws nothing. Both distributed types share
        // one method, which tells constant and linear apart by the load's value rather than by
        // this type.
        switch(load.getType()){
            case "sila":
                drawForce(load, c, b);
                break;
            case "moment":
                drawMoment(load, c, b);
                break;
            case "por_k":
                drawDistributedLoad(load, c, b);
                break;
            case "por_l":
                drawDistributedLoad(load, c, b);
                break;
        }
    }

    // draws the support dependent on it's type
    private void drawSupport(podpora support, Canvas c, BeamLayout b){
        // Both pin types go to drawPinSupport, which picks the image by the type again; other
        // types draw nothing.
        switch(support.getType()){
            case "konzola":
                drawCantilever(support, c, b);
                break;
            case "clenkasta_pomicna":
                drawPinSupport(support, c, b);
                break;
            case "clenkasta_nepomicna":
                drawPinSupport(support, c, b);
                break;
        }
    }

    // draws an arrow pointing in the direction of the applied force
    private void drawForce(obremenitev load, Canvas c, BeamLayout b){
        // The force image is a square whose side is loadHeightPercent of the canvas height, e.g.
        // 25 % of 400 px gives 100 px.
        float imageHeight = (c.getHeight()*loadHeightPercent)/100;

        float beamWidth = b.getWidth();

        // The position along the beam: 250 on a 1000-unit beam 840 px
        // wide lands 210 px from its left end.
        double offset = ((load.getPosition()/beamLength)*beamWidth);

        Drawable forceImage;
        // Sign 1 puts the arrow above the beam, with its bottom edge on the beam's top edge. Any
        // other sign puts it below, with its top edge on the beam's bottom edge. Both are centred
        // horizontally on the load position.
        if(load.getSign() == 1) {
            double left  = offset + b.getLeft() - (imageHeight / 2);
            double top   = b.getCenterY() - imageHeight - b.getHalfHeight();

            forceImage = resources.getDrawable(R.drawable.c_sila);
            forceImage.setBounds(
                    (int) left,                 (int) top,
                    (int) (imageHeight + left), (int) (imageHeight + top));
            forceImage.draw(c);
        } else {
            double left  = offset + b.getLeft() - (imageHeight / 2);
            double top   = b.getCenterY() + b.getHalfHeight();

            forceImage = resources.getDrawable(R.drawable.c_sila_neg);
            forceImage.setBounds(
                    (int) left,                 (int) top,
                    (int) (imageHeight + left), (int) (imageHeight + top));
            forceImage.draw(c);
        }
    }

    private void drawCantilever(podpora support, Canvas c, BeamLayout b){
        // The cantilever image is three times taller than wide: a 400 px canvas at 25 % gives 100
        // × 33 px.
        float imageHeight = (c.getHeight()*supportHeightPercent)/100;
        float imageWidth = imageHeight/3;
        Drawable cantileverImage;

        // The end cases need the position to equal 0 or beamLength exactly; any other value takes
        // the on-beam branch.
        if(support.getPosition() == 0) {
            // na levi strani nosilca
            float left    = (float) (b.getLeft() - imageWidth + 1);
            float top     = (float) (b.getCenterY() - imageHeight / 2);

            cantileverImage = resources.getDrawable(R.drawable.c_konzola);
            cantileverImage.setBounds(
                    (int) left,                (int) top,
                    (int) (imageWidth + left), (int) (imageHeight + top));
            cantileverImage.draw(c);
        } else if(support.getPosition() == beamLength){
            // na desni strani nosilca
            float left    = (float) (b.getRight() - 1);
            float top     = (float) (b.getCenterY() - imageHeight / 2);

            cantileverImage = resources.getDrawable(R.drawable.c_konzola_desna);
            cantileverImage.setBounds(
                    (int) left,                (int) top,
                    (int) (imageWidth + left), (int) (imageHeight + top));
            cantileverImage.draw(c);
        } else {
            // na nosilcu

            float beamWidth = b.getWidth();

            // Inside the span, two squares of side imageWidth are drawn, one above and one below
            // the beam. Each is held off the beam by imageWidth / 8, e.g. 40 px squares with a 5
            // px gap.
            double offset = ((support.getPosition() / beamLength) * beamWidth);

            double left = offset + b.getLeft() - imageWidth / 2;
            double top  = b.getCenterY() - b.getHalfHeight() - imageWidth - (imageWidth/8);
            cantileverImage = resources.getDrawable(R.drawable.c_konzola_zgornja);
            cantileverImage.setBounds(
                    (int) left,                 (int) top,
                    (int) (imageWidth + left), (int) (imageWidth + top));
            cantileverImage.draw(c);

            offset = ((support.getPosition() / beamLength) * beamWidth);

            left = offset + b.getLeft() - imageWidth / 2;
            // The extra 1 px keeps the lower image clear of the beam's bottom edge.
            top  = b.getCenterY() + b.getHalfHeight() + (imageWidth/8) + 1;
            cantileverImage = resources.getDrawable(R.drawable.c_konzola_spodnja);
            cantileverImage.setBounds(
                    (int) left,                 (int) top,
                    (int) (imageWidth + left), (int) (imageWidth + top));
            cantileverImage.draw(c);
        }
    }

    private void drawMoment(obremenitev load, Canvas c, BeamLayout b){
        float imageHeight = (c.getHeight()*loadHeightPercent)/100;
        float beamWidth = b.getWidth();
        double offset = ((load.getPosition()/beamLength)*beamWidth);

        // The moment image is a square centred both on the load position and on the beam's centre
        // line.
        double left  = offset + b.getLeft() - (imageHeight/2);
        double top   = b.getCenterY()-(imageHeight/2);
        double right = left+imageHeight;
        double bottom = top+imageHeight;

        Drawable momentImage;
        if(load.getSign() == 1){
            momentImage = resources.getDrawable(R.drawable.c_moment);
            momentImage.setBounds((int)left, (int)top, (int)right, (int)bottom);
            momentImage.draw(c);
        } else {
            momentImage = resources.getDrawable(R.drawable.c_moment_neg);
            momentImage.setBounds((int)left, (int)top, (int)right, (int)bottom);
            momentImage.draw(c);
        }
    }

    private void drawPinSupport(podpora support, Canvas c, BeamLayout b){
        float imageHeight   = (c.getHeight()*supportHeightPercent)/100;
        // At an end, the support is raised by an eighth of its height above the centre line, e.g.
        // 12.5 px for a 100 px image.
        float imageShift    = imageHeight/8;

        float beamWidth = b.getWidth();
        double offset = ((support.getPosition()/beamLength)*beamWidth);

        double left = offset + b.getLeft() - (imageHeight / 2);

        double top;
        // As with cantilevers, the end test uses exact equality. An end support overlaps the beam
        // from just above its centre, while an inner one hangs from the beam's bottom edge.
        if(support.getPosition() == 0 || support.getPosition() == beamLength){
            // "visi" v levo ali desno
            top = b.getCenterY() - imageShift;
        } else {
            // podprta
            top = b.getCenterY() + b.getHalfHeight();
        }

        double right  = left+imageHeight;
        double bottom = top+imageHeight;

        Drawable pinImage;
        switch(support.getType()){
            case "clenkasta_pomicna":
                pinImage = resources.getDrawable(R.drawable.c_clenkasta_pomicna);
                pinImage.setBounds(
                        (int) left, (int) top,
                        (int) right, (int) bottom);
                pinImage.draw(c);
                break;
            case "clenkasta_nepomicna":
                pinImage = resources.getDrawable(R.drawable.c_clenkasta_nepomicna);
                pinImage.setBounds(
                        (int) left, (int) top,
                        (int) right, (int) bottom);
                pinImage.draw(c);
                break;
        }
    }

    private void drawDistributedLoad(obremenitev load, Canvas c, BeamLayout b){

        double L1, L2;

        // Full pixel height given to the largest distributed load, e.g. 400 px × 25 % = 100 px.
        double yLenTotal  = (c.getHeight()*(loadHeightPercent/100)); // max height of the load lines
        double yLenStart, yLenEnd;

        // Line width is a tenth of that height (10 px here), and each arrow image is a third of it
        // (about 33 px).
        float strokeW   = ((c.getHeight()*(loadHeightPercent/100))*1)/10;
        double xLen     = ((c.getHeight()*(loadHeightPercent/100))/3); // size of the arrow image

        // sign multiplies the vertical distances, up is 1 when the arrows sit above the beam
        int sign = load.getSign();
        int up;
        Drawable arrow;
        // With sign 1, up = 1 lifts each arrow by its own size so its bottom rests on the beam's
        // top edge. Otherwise up = 0, and the arrow's top starts at the beam's bottom edge.
        if(sign == 1){
            // up
            up = 1;
            arrow = resources.getDrawable(R.drawable.c_porazdeljena);
        } else {
            // down
            up = 0;
            arrow = resources.getDrawable(R.drawable.c_porazdeljena_neg);
        }

        // Pixel offsets from the beam's left edge: on an 840 px beam of length 1000, a load from
        // 250 to 750 gives L1 = 210 and L2 = 630.
        L1 = b.getWidth() * (load.getStart() / beamLength);
        L2 = (load.getEnd() / beamLength) * b.getWidth();

        // finds the load highest value
        double highestLoad = getHighestDistributedLoad();

        // sets the starting and ending heights
        if(load.getValue() == 0){
            // linearna
            yLenStart    = (load.getStartLoad() / highestLoad) * yLenTotal;
            yLenEnd      = (load.getEndLoad() / highestLoad) * yLenTotal;
        } else {
            // konstantna
            yLenEnd = (load.getValue() / highestLoad) * yLenTotal;
            yLenStart = yLenEnd;
        }

        // 1 when an arrow image is drawn at the start / end of the load
        int startArrow;
        int endArrow;

        // set stops to zero (don't draw)
        startArrow = 0;
        endArrow   = 0;

        // checks the length of the distributed load
        if((L2-L1) > (xLen)){

            // checks the size of L1
            if(yLenStart > xLen) {
                // startArrow becomes 1 only if the span exceeds one arrow size and the start height
                // exceeds it too; endArrow follows the same rule at the end.
                startArrow = 1;

                double left = b.getLeft() + L1 - (xLen / 2);
                double top  = b.getCenterY() - (b.getHalfHeight() * sign) - (xLen * up);
                arrow.setBounds((int)left,       (int)top,
                        (int)(left+xLen), (int)(top+xLen));
                arrow.draw(c);

            }

            // checks the size of L2
            if(yLenEnd >  xLen){
                endArrow = 1;

                double left = b.getLeft() + L2 - (xLen / 2);
                double top  = b.getCenterY() - (b.getHalfHeight() * sign) - (xLen * up);
                arrow.setBounds((int) left,       (int) top,
                        (int) (left + xLen), (int) (top + xLen));
                arrow.draw(c);
            }
        }

        // initializes a new paint object
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.red700));
        paint.setStrokeWidth(strokeW);

        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);

        double xStart = L1 + b.getLeft();
        double xEnd   = L2 + b.getLeft();

        double lineVecHeightStart, lineVecHeightEnd;
        // The end lines start at the beam edge, or beyond the arrow when one was drawn, reaching 1
        // px back into it. Multiplying by sign flips the direction for loads drawn below the beam.
        lineVecHeightStart = b.getCenterY() - (startArrow*(xLen) + b.getHalfHeight() - 1) * sign;
        lineVecHeightEnd   = b.getCenterY() - (b.getHalfHeight() + endArrow*(xLen) - 1) * sign;

        // The tops sit the load height away from the beam edge; they differ for a linear load, so
        // the top line slopes.
        double lineTopStart = b.getCenterY() - (b.getHalfHeight() + yLenStart) * sign;
        double lineTopEnd   = b.getCenterY() - (b.getHalfHeight() + yLenEnd) * sign;

        // vertical lines at the start and end of the load
        c.drawLine((float) xStart, (float) lineVecHeightStart, (float) xStart, (float) lineTopStart, paint);
        c.drawLine((float) xEnd, (float) lineVecHeightEnd, (float) xEnd, (float) lineTopEnd, paint);

        // risanje horizontalne linije
        c.drawLine((float) (xStart - (strokeW / 2)),
                (float) lineTopStart,
                (float) (xEnd + (strokeW / 2)),
                (float) lineTopEnd, paint);

        // number of intermediate arrows between the start and the end
        int innerArrowCount = (int) Math.floor(((L2-L1) - xLen) / (2 * xLen));

        // priprava prostora za podatke
        ArrayList<Integer> px   = new ArrayList<>();
        ArrayList<Integer> pxn  = new ArrayList<>();
        ArrayList<Integer> pxo  = new ArrayList<>();
        ArrayList<Integer> py   = new ArrayList<>();
        ArrayList<Integer> pyn  = new ArrayList<>();

        ArrayList<Double> py1   = new ArrayList<>();

        // izračun vrednosti na x-osi
        double spacing;
        // Splitting the span into count + 1 gaps places the inner arrows evenly and off the ends:
        // 420 / 6 = 70 px apart.
        spacing = (L2-L1) / (innerArrowCount+1);

        // positions and heights of the intermediate arrows
        for(int i = 0; i < innerArrowCount; i++){
            // račun
            double arrowX = (i+1) * spacing + xStart;
            double arrowLeft = arrowX - ((xLen)/2);
            double arrowTop = (double) b.getCenterY() - (b.getHalfHeight()* sign) - (xLen * up);

            // priprava
            px.add((int) arrowX);
            pxn.add((int) arrowLeft);
            pxo.add((int) (arrowLeft + xLen));
            py.add((int) arrowTop);
            pyn.add((int) (arrowTop + xLen));

            // height of the load at this position
            double loadHeight = interpolate(xStart,yLenStart,xEnd,yLenEnd,arrowX,b);

            py1.add(loadHeight);
        }

        // draws the intermediate arrows and lines
        for(int i = 0; i < innerArrowCount; i++){
            double x = px.get(i);
            // Same rule as at the ends: an arrow is drawn only when the height exceeds its size.
            // The line then runs from the arrow tip over the remaining height; otherwise it runs
            // the full height from the beam edge.
            if(py1.get(i) > (xLen)){

                arrow.setBounds(pxn.get(i), py.get(i), pxo.get(i), pyn.get(i));
                arrow.draw(c);

                double y = b.getCenterY() - (b.getHalfHeight() + xLen - 1) * sign;
                c.drawLine((float) x, (float) y, (float) x, (float) (y - (py1.get(i) - xLen) * sign), paint);
            } else {
                double y = b.getCenterY() - b.getHalfHeight() * sign;
                c.drawLine((float) x, (float) y, (float) x, (float) (y - py1.get(i) * sign), paint);
            }
        }

    }

    /**
     * Returns the largest absolute magnitude over all distributed loads, using both ends for
     * linear ones, or 0 when there are none. Other load types are ignored.
     */
    private float getHighestDistributedLoad(){
        obremenitev load;
        float highestLoad = 0;
        for(int i = 0; i < loads.size(); i++){
            load = loads.get(i);
            switch(load.getType()){
                case "por_k":
                    float k = Math.abs(load.getValue());
                    if(k >= highestLoad){
                        highestLoad = k;
                    }
                    break;
                case "por_l":
                    float s = load.getStartLoad();
                    float e = load.getEndLoad();
                    float l = Math.max(Math.abs(s), Math.abs(e));
                    if(l >= highestLoad){
                        highestLoad = l;
                    }

            }
        }
        return highestLoad;
    }

    /**
     * Stores the list itself, not a copy, so later changes to it show on the next draw.
     */
    public void setSupports(ArrayList<podpora> podpore) { supports = podpore; }

    public void setLoads(ArrayList<obremenitev> sile){
        loads = sile;
    }

    /**
     * Returns the layout from the most recent draw, or null before the first one.
     */
    public BeamLayout getNos(){
        return beam;
    }


    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);

        // The beam rectangle is painted here, before supports and loads, so they are drawn over
        // it.
        beam = new BeamLayout(canvas, beamWidthPercent, beamMarginPercent);

        // An exception from any item stops the rest of this pass and is discarded, so the beam and
        // whatever was already drawn remain.
        try {
            // draws supports
            if (supports != null) {
                for (int i = 0; i < supports.size(); i++) {
                    podpora s = supports.get(i);
                    drawSupport(s, canvas, beam);
                }
            }

            // draws loads
            if (loads != null) {
                obremenitev load;
                for (int i = 0; i < loads.size(); i++) {
                    load = loads.get(i);
                    drawLoad(load, canvas, beam);
                }
            }
        } catch (Exception e){

        }

        // ImageView then draws its own drawable, if one is set, on top of the beam drawing.
        super.onDraw(canvas);
        // Schedules another draw right away, so the view keeps redrawing and setter changes appear
        // without an explicit invalidate.
        this.postInvalidate();
    }

    public void setBeamMarginPercent(float percent){
        beamMarginPercent = percent;
    }

    public void setBeamWidthPercent(float percent){
        beamWidthPercent = percent;
    }

    public void setCanvasBackgroundColor(int color){
        backgroundColor = color;
    }

    /**
     * Must use the same units as the support and load positions, since they are divided by this
     * length.
     */
    public void setLnos(double L){
        beamLength = L;
    }

    public void setLoadHeightPercent(float p){
        loadHeightPercent = p;
    }

    /**
     * Affects only the drawables fetched from resources; the distributed-load line colour still
     * comes from getResources().
     */
    public void setRes(Resources res){
        resources = res;
    }

    public void setSupportHeightPercent(float p){
        supportHeightPercent = p;
    }
}
