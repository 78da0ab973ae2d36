/*
 * Map layer that draws a marker bitmap at the current point and reports where it was drawn. draw
 * scales the point by the layer's scale, maps it through the view matrix and offsets it by half
 * the bitmap size. It then gives that top-left position to the listener before drawing. recycle
 * releases the bitmap.
 */
package com.tuya.smart.common.light;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.tuya.reactnativesweeper.bean.PointInfo;
import com.tuya.reactnativesweeper.view.visionmap.CurrentPointListener;

public class SweeperPointOverlay extends BaseLayer {
    public Bitmap pointBitmap;
    public CurrentPointListener pointListener;
    public PointInfo pointInfo;

    @Override
    public void draw(Canvas canvas, Matrix matrix) {
        PointInfo pointInfo;
        // Draws nothing unless the layer is visible and both a point and a bitmap are set. After
        // recycle(), nothing is drawn until setPointBitmap supplies a new bitmap.
        if (isVisible()) {
            pointInfo = this.pointInfo;
            if (!(pointInfo == null || this.pointBitmap == null)) {
                // The point is scaled before the matrix is applied. For example, (10, 20) at scale
                // 2 becomes (20, 40), which an identity matrix leaves as is.
                float[] fArr = new float[]{pointInfo.getX() * this.scale, this.pointInfo.getY() * this.scale};
                matrix.mapPoints(fArr);
                // centre the bitmap on the mapped point
                float width = (float) (this.pointBitmap.getWidth() / 2);
                // The halves use int division before the cast, so odd sizes round down: a 25-pixel
                // height gives 12. With a 24x24 bitmap, the example point draws at (8, 28).
                float height = (float) (this.pointBitmap.getHeight() / 2);
                float f = fArr[0] - width;
                float f2 = fArr[1] - height;
                if (this.pointListener != null) {
                    // The listener receives the bitmap's top-left corner, not the mapped point
                    // itself.
                    this.pointListener.currentPointChange(new PointF(f, f2));
                }
                canvas.save();
                canvas.drawBitmap(this.pointBitmap, f, f2, null);
                canvas.restore();
            }
        }
    }

    @Override
    public void recycle() {
        // Nulling the field after recycling makes a second recycle() call a no-op.
        if (this.pointBitmap != null && !this.pointBitmap.isRecycled()) {
            this.pointBitmap.recycle();
            this.pointBitmap = null;
        }
    }

    public void setPointListener(CurrentPointListener currentPointListener) {
        this.pointListener = currentPointListener;
    }

    public void setPointInfo(PointInfo pointInfo) {
        this.pointInfo = pointInfo;
    }

    public void setPointBitmap(Bitmap bitmap) {
        this.pointBitmap = bitmap;
    }
}
