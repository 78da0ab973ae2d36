// A sweeper map layer that holds views (stickers, walls, the appointed point) and draws them through the map's matrix.
package com.tuya.reactnativesweeper.view.sweepercommon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MatrixLayout extends FrameLayout implements ScaleLayout.MatrixView {

    protected final Matrix matrix = new Matrix();

    public MatrixLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void postMatrix(Matrix change) {
        matrix.postConcat(change);
        invalidate();
    }

    /** Undoes the map's moves: given the inverse of the map's matrix. */
    public void reset(Matrix invert) {
        postMatrix(invert);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
