/*
 * Computes a beam's screen rectangle from the canvas size and two percentages, and draws it in
 * black as soon as it is constructed. It then keeps the edges, centre line and half thickness so
 * other drawing code can place items against the beam.
 */
package com.valtebex.fsmehanika.canvas;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class BeamLayout{
    private float heightPercent, marginPercent, top, right, bottom, left, centerY, halfHeight, marginX;

    public BeamLayout(Canvas c, float heightPercent, float marginPercent){
        this.heightPercent = heightPercent;
        this.marginPercent = marginPercent;

        float width = c.getWidth();
        float height = c.getHeight();

        centerY = height / 2;
        // The margin is taken from each side: a 1000 px wide canvas at 8 % gives 80 px, so the
        // beam runs from 80 to 920.
        marginX = (width / 100) * marginPercent;
        // heightPercent is applied to each half, so the beam is twice that thick: a 500 px canvas
        // at 2 % gives 10 px above and 10 px below the centre, 20 px in all.
        halfHeight = (height / 100) * heightPercent;

        left = marginX;
        top = centerY - halfHeight;
        right = width - marginX;
        bottom = centerY + halfHeight;

        Paint paint = new Paint();
        paint.setColor(Color.BLACK);

        c.drawRect(left, top, right, bottom, paint);
    }

    public float getLeft(){
        return left;
    }

    public float getRight(){
        return right;
    }

    public float getWidth(){
        return right - left;
    }

    public float getCenterY(){
        return centerY;
    }

    public float getHalfHeight(){
        return halfHeight;
    }
}
