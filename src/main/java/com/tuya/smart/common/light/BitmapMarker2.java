/*
 * Draws one bitmap centred on a point in layer coordinates, after the point is scaled and mapped
 * through the caller's matrix. The bitmap and position are set separately, and drawing is skipped
 * until both are set and the layer is visible. recycle frees the bitmap.
 */
package com.tuya.smart.common.light;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

public class BitmapMarker2 extends BaseLayer {

    public Bitmap bitmap;

    public PointF position;

    public void setBitmap(Bitmap bitmap){
        this.bitmap = bitmap;
    }

    @Override
    public void recycle(){
        // Clearing the field after recycling makes draw skip this marker until setBitmap supplies
        // a new bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public void setPosition(PointF position){
        this.position = position;
    }

    @Override
    public void draw(Canvas canvas, Matrix baseMatrix) {
        if (!isVisible()){
            return;
        }
        if (bitmap == null){
            return;
        }
        if (position == null){
            return;
        }
        // The position is scaled by the inherited scale before the base matrix maps it to canvas
        // coordinates.
        final float[] nodes = {
                position.x * scale, position.y * scale
        };
        baseMatrix.mapPoints(nodes);
        // Subtracting half the bitmap size puts its centre on the mapped point; a 40-pixel-wide
        // bitmap at mapped x 100 starts at x 80. The division is integer, so a width of 41 also
        // subtracts 20.
        float x=nodes[0] - bitmap.getWidth()/2;
        float y=nodes[1] - bitmap.getHeight()/2;
        canvas.save();
        canvas.drawBitmap(bitmap,x, y,null);
        canvas.restore();
    }
}
