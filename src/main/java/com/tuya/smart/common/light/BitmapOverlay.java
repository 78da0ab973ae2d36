/*
 * A layer that draws one bitmap centred on a point; the point is scaled by the layer's scale, then
 * mapped through the matrix given to draw.
 */
package com.tuya.smart.common.light;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

public class BitmapOverlay extends BaseLayer {


    // layer渲染的
    public PointF position;
    public Bitmap bitmap;



    public void setBitmap(Bitmap bitmap){
        this.bitmap = bitmap;
    }


    @Override
    public void recycle(){
        // A null or already recycled bitmap is left alone, so repeated calls are harmless; after
        // this, draw returns early because bitmap is null.
        if(bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
            bitmap = null;
        }
    }


    public void setPosition(PointF pt){
        position = pt;
    }


    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        if(!isVisible()) return;
        if(bitmap == null)return;
        if(position == null) return;
        // Position is in unscaled layer coordinates: with scale 2, a position of (10, 20) becomes
        // (20, 40) before the matrix maps it to screen space.
        float[] center = new float[]{position.x*scale, position.y*scale};
        matrix.mapPoints(center);
        // Subtracting half the size puts the bitmap's centre on the mapped point; the halving is
        // integer division, so a width of 5 shifts by 2.
        float px = center[0]-bitmap.getWidth()/2;//取中心
        float py = center[1]-bitmap.getHeight()/2;
        canvas.save();
        canvas.drawBitmap(bitmap, px, py, null);
        canvas.restore();
    }


}
