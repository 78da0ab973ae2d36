// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves; written from the
// project's callers. Draws one scatter point's shape (viewPortHandler is the chart's view port).
package com.github.mikephil.charting.renderer.scatter;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

public interface IShapeRenderer {
    void renderShape(Canvas canvas, IScatterDataSet dataSet, Object viewPortHandler, float posX, float posY, Paint renderPaint);
}
