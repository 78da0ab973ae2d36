// The sweeper map's appointed-point marker: its image, drawn through the map's matrix.
package com.tuya.reactnativesweeper.view.sweepercommon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AppointView extends AppCompatImageView implements ScaleLayout.MatrixView {

    private final Matrix matrix = new Matrix();

    public AppointView(Context context, AttributeSet attrs) {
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
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restore();
    }
}
