/*
 * Runs one chart viewport move: it rescales the view, then translates it so the requested point
 * sits at the edge of the visible area, then redraws. Jobs come from a shared pool through
 * getInstance, which overwrites every field. run hands the job back to the pool at its end, so a
 * caller must not reuse a job after it has run. The view must be a BarLineChartBase, because run
 * casts it.
 */
package com.tuya.smart.common.light;

import android.graphics.Matrix;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;

/**
 * Pooled job that scales the viewport and then translates it to the given position.
 */
public class MoveViewJob extends ViewPortJob {


    public static ObjectPool<MoveViewJob> pool;

    static {
        pool = ObjectPool.create(1, new MoveViewJob(null, 0f, 0f, 0f, 0f, null, null, null));
        pool.setReplenishPercentage(0.5f);
    }

    /**
     * Each run reuses this matrix for both the scale step and the translate step, so one instance
     * must not run twice at the same time.
     */
    public Matrix matrix = new Matrix();
    public float xValue;
    public float yValue;

    public YAxis.AxisDependency axis;

    public MoveViewJob(ImageZoomState viewPortHandler, float xValue, float yValue,
                       float xIndexOffset, float yValOffset, Transformer2 trans,
                       YAxis.AxisDependency axis, View v) {
        super(viewPortHandler, xIndexOffset, yValOffset, trans, v);

        this.xValue = xValue;
        this.yValue = yValue;
        this.axis = axis;
    }

    public static MoveViewJob getInstance(ImageZoomState viewPortHandler,
                                          float xValue, float yValue,
                                          float xIndexOffset, float yValOffset,
                                          Transformer2 trans,
                                          YAxis.AxisDependency axis,
                                          View v) {
        MoveViewJob result = pool.get();
        result.xOffset = xIndexOffset;
        result.yOffset = yValOffset;
        result.xValue = xValue;
        result.yValue = yValue;
        result.zoomState = viewPortHandler;
        result.transformer = trans;
        result.axis = axis;
        result.view = v;

        return result;
    }

    @Override
    public void run() {

        Matrix save = this.matrix;
        zoomState.getRelativeScaleMatrix(xValue, yValue, save);
        zoomState.applyMatrixToView(save, view, false);

        // The visible span is the axis range divided by the current scale. For example, an x range
        // of 100 at scaleX 2 shows 50, so with xOffset 30 point[0] becomes 30 - 25 = 5.
        float yInView = ((BarLineChartBase) (view)).getAxis(axis).mAxisRange / zoomState.getScaleY();
        float xInView = ((BarLineChartBase) (view)).getXAxis().mAxisRange / zoomState.getScaleX();
        point[0] = xOffset - xInView / 2;
        point[1] = yOffset + yInView / 2;

        // Converts the value point to pixels in place, before the translate matrix is built from
        // it.
        transformer.pointValuesToPixel(point);

        zoomState.getTranslateMatrix(point, save);
        zoomState.applyMatrixToView(save, view, false);
        ((BarLineChartBase) view).calculateOffsets();
        view.postInvalidate();

        recycleInstance(this);
    }

    public static void recycleInstance(MoveViewJob instance) {
        pool.recycle(instance);
    }

    @Override
    public ObjectPool.PoolObject newInstance() {
        return new MoveViewJob(null, 0f, 0f, 0f, 0f, null, null, null);
    }
}
