/*
 * Renders candlestick chart data. drawData walks each visible dataset, and drawDataSet draws every
 * entry either as a candle (a two-segment shadow plus a body) or as an OHLC bar (a high-low line
 * plus open and close ticks). drawValues places formatted labels and icons at transformed
 * positions. drawHighlighted centers highlight lines between an entry's high and low. All of these
 * share xBounds, paint and the reusable coordinate buffers, so each draw overwrites what the
 * previous one left there. Buffers are filled with chart values, passed to pointValuesToPixel, and
 * afterwards read as pixel coordinates.
 */
package com.tuya.smart.common.light;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class CandleStickRenderer extends BaseChartRenderer {

    /**
     * Supplies the candle data and the per-axis transformers; it is read on every draw call.
     */
    public CandleDataProvider chartProvider;

    /**保存影线点坐标数组*/
    public float[] shadowBuffer = new float[8];
    /**保存body矩形区域点坐标数组*/
    public float[] bodyBuffer = new float[4];

    /**
     * Bar-mode vertical line from high to low at the entry's x, stored as x,y,x,y.
     */
    public float[] highShadowBuffer = new float[4];
    /**
     * Bar-mode open tick, running from the slot's left edge (narrowed by barSpace) to the center x
     * at the open level.
     */
    public float[] openTickBuffer = new float[4];
    /**
     * Bar-mode close tick, running from the slot's right edge (narrowed by barSpace) to the center
     * x at the close level.
     */
    public float[] closeTickBuffer = new float[4];

    public CandleStickRenderer(CandleDataProvider chartProvider, ChartAnimator animator, ImageZoomState zoomState) {
        super(animator, zoomState);
        this.chartProvider = chartProvider;
    }


    /**
     * Nothing is allocated here; the coordinate arrays are field initializers reused on every
     * draw.
     */
    @Override
    public void initBuffers() {

    }

    /**
     * 绘制数据
     * @param canvas
     */
    @Override
    public void drawData(Canvas canvas){
         /*获取蜡烛图数据*/
        CandleDataSetHolder dataSets = chartProvider.getCandleData();
        /*循环遍历*/
        for (ICandleDataSet set : dataSets.getDataSets()) {
            /*只绘制可见的数据组*/
            if (set.isVisible())
            drawDataSet(canvas, set);
        }

    }

    @Override
    public void drawExtras(Canvas canvas) {

    }

    /**
     * 绘制数值
     * @param canvas
     */
    @Override
    public void drawValues(Canvas canvas) {
        // Values are drawn only when isDrawingValuesAllowed accepts the provider. A dataset is
        // then skipped if shouldDrawValues rejects it or it has no entries.
        if (isDrawingValuesAllowed(chartProvider)) {
            /*组别数据集合*/
            List<ICandleDataSet> dataSets = chartProvider.getCandleData().getDataSets();
            /*循环遍历*/
            for (int index = 0; index < dataSets.size(); index++) {
                /*获取其中一组数据*/
                ICandleDataSet dataSet = dataSets.get(index);
                /*检查dataSet是否合格，是否可用*/
                if (!shouldDrawValues(dataSet)) continue;
                /*判断数据条数*/
                if (dataSet.getEntryCount() < 1) continue;
                /*应用数值文字样式*/
                applyValueTextStyle(dataSet);
                /*获取转换对象*/
                Transformer2 trans = chartProvider.getTransformer(dataSet.getAxisDependency());
                /*计算最大X,最小X，得到可绘范围*/
                xBounds.set(chartProvider, dataSet);

                float phaseY = animator.getPhaseY();
                float phaseX = animator.getPhaseX();
                /*得到可绘图范围内的像素值集合*/
                float[] positions = trans.generateTransformedValuesCandle(dataSet, phaseX, phaseY,xBounds.min,xBounds.max);
                /*
                 *从y值方面整体偏移
                 */
                float yOffset = Utils.convertDpToPixel(5f);
                /*获取字符串格式化对象逻辑*/
                BaseValueFormatter formatter = dataSet.getValueFormatter();
                /*图标的偏移量*/
                ChartPoint iconsOffset = ChartPoint.getInstance(dataSet.getIconsOffset());
                // The dataset's icon offset is in dp, so both axes are converted to pixels before
                // being added to pixel positions. The pooled ChartPoint is handed back with
                // recycleInstance after the loop.
                iconsOffset.x = Utils.convertDpToPixel(iconsOffset.x);
                iconsOffset.y = Utils.convertDpToPixel(iconsOffset.y);


                // positions holds x,y pairs, so pair j maps to entry j/2 + xBounds.min. With
                // xBounds.min 10, j = 4 is the third pair and reads entry 12. The loop ends at the
                // first point past the right edge, but only skips points left of the left edge or
                // outside the vertical bounds.
                for (int j = 0; j < positions.length; j += 2) {
                    /*计算得到的像素值集合里获取其中一个x坐标像素值*/
                    float x = positions[j];
                    /*计算得到的像素值集合里获取其中一个y坐标像素值*/
                    float y = positions[j + 1];
                    /*判断计算得到的区域是否在绘图的显示区域内*/
                    if (!viewPortHandler.isWithinRightEdge(x)) break;
                    /*判断计算得到的区域是否在绘图的显示区域内*/
                    if (!viewPortHandler.isWithinLeftEdge(x)) continue;
                    /*判断计算得到的区域是否在绘图的显示区域内*/
                    if (!viewPortHandler.isWithinVerticalBounds(y)) continue;
                    /*取出其中一个值数据*/
                    CandleEntry entry = dataSet.getEntryForIndex(j / 2 + this.xBounds.min);
                    /*如果需要绘制就绘制*/
                    if (dataSet.isDrawValuesEnabled()) {
                        /*获取格式化后的值字符串*/
                        String formattedValue = formatter.getCandleLabel(entry);
                        /*获取对应索引值颜色*/
                        int color = dataSet.getValueTextColor(j / 2);
                        // The label sits 5 dp above the point; yOffset is subtracted because
                        // canvas y grows downward.
                        drawValueText(canvas, formattedValue, x,
                                y - yOffset, color);
                    }
                    /*如果需要绘制就绘制图标*/
                    if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {
                        Drawable icon = entry.getIcon();
                        // The icon is drawn at its intrinsic width and height, shifted by the
                        // pixel offset.
                        Utils.drawImage(canvas, icon, (int) (x + iconsOffset.x), (int) (y + iconsOffset.y),
                                icon.getIntrinsicWidth(),icon.getIntrinsicHeight());
                    }
                }
                /*回收之前获取偏移量对象*/
                ChartPoint.recycleInstance(iconsOffset);
            }
        }
    }

    /**
     * Draws every index from xBounds.min through xBounds.min + xBounds.range inclusive and skips
     * null entries. Each value is multiplied by phaseY before pixel conversion, so at phase 0.5 a
     * high of 80 is drawn at the position of 40.
     */
    public void drawDataSet(Canvas canvas, ICandleDataSet dataSet){

        Transformer2 trans = chartProvider.getTransformer(dataSet.getAxisDependency());

        float phaseY = animator.getPhaseY();
        float barSpace = dataSet.getBarSpace();
        boolean showCandleBar = dataSet.getShowCandleBar();

        // Recomputes xBounds for this dataset, replacing whatever range an earlier dataset or
        // drawValues left there.
        xBounds.set(chartProvider, dataSet);

        // Stroke width is set once per dataset; body outlines, the neutral line and bar-mode lines
        // reuse it.
        paint.setStrokeWidth(dataSet.getShadowWidth());

        for (int j = xBounds.min; j <= xBounds.range + xBounds.min; j++) {
            /*获取其中一个值数据*/
            CandleEntry e = dataSet.getEntryForIndex(j);
            if(e == null) continue;

            float xPos = e.getX();

            float open = e.getOpen();
            float close = e.getClose();
            float high = e.getHigh();
            float low = e.getLow();

            // True selects candle mode (shadow plus body); false selects bar mode with ticks.
            if(showCandleBar){

                shadowBuffer[0] = xPos;
                shadowBuffer[2] = xPos;
                shadowBuffer[4] = xPos;
                shadowBuffer[6] = xPos;

                // The shadow is two segments: high to the body top and low to the body bottom. For
                // open 10, close 8, high 12, low 6 they run 12 to 10 and 6 to 8, so no shadow
                // crosses the body.
                if(open > close){
                    shadowBuffer[1] = high * phaseY;
                    shadowBuffer[3] = open * phaseY;
                    shadowBuffer[5] = low * phaseY;
                    shadowBuffer[7] = close * phaseY;
                }else if(open < close){
                    shadowBuffer[1] = high * phaseY;
                    shadowBuffer[3] = close * phaseY;
                    shadowBuffer[5] = low * phaseY;
                    shadowBuffer[7] = open * phaseY;
                }else {
                    shadowBuffer[1] = high * phaseY;
                    shadowBuffer[3] = open * phaseY;
                    shadowBuffer[5] = low * phaseY;
                    shadowBuffer[7] = shadowBuffer[3];
                }

                trans.pointValuesToPixel(shadowBuffer);

                // When getShadowColorSameAsCandle is true, the shadow takes the color of its
                // direction; otherwise it takes the shadow color. In either case a configured
                // value of 1122867 makes getColor(j) be used instead.
                if(dataSet.getShadowColorSameAsCandle()){
                    if(open>close){
                        paint.setColor(dataSet.getDecreasingColor() == 1122867 ? dataSet.getColor(j)
                                : dataSet.getDecreasingColor());
                    }else if(open<close){
                        paint.setColor(dataSet.getIncreasingColor() == 1122867 ? dataSet.getColor(j)
                                : dataSet.getIncreasingColor());
                    }else {
                        paint.setColor(dataSet.getNeutralColor() == 1122867 ? dataSet.getColor(j)
                                : dataSet.getNeutralColor());
                    }
                }else {
                    paint.setColor(dataSet.getShadowColor() == 1122867 ? dataSet.getColor(j)
                            : dataSet.getShadowColor());
                }

                paint.setStyle(Paint.Style.STROKE);

                canvas.drawLines(shadowBuffer, paint);

                // The body spans x − 0.5 + barSpace to x + 0.5 − barSpace in chart units. With
                // barSpace 0.1 at x = 3 that is 2.6 to 3.4.
                bodyBuffer[0] = xPos - 0.5f + barSpace;

                bodyBuffer[2] = xPos + 0.5f - barSpace;


                // bodyBuffer[1] always holds close and [3] holds open. This branch passes [3] as
                // top and the rising branch passes [1], so in both cases drawRect gets the larger
                // of open and close as top.
                if(open > close){
                    bodyBuffer[1] = close * phaseY;
                    bodyBuffer[3] = open * phaseY;
                    trans.pointValuesToPixel(bodyBuffer);

                    if(dataSet.getDecreasingColor() == 1122867){
                        paint.setColor(dataSet.getColor(j));
                    }else {
                        paint.setColor(dataSet.getDecreasingColor());
                    }

                    // Fill or stroke for the body comes from the dataset's per-direction paint
                    // style.
                    paint.setStyle(dataSet.getDecreasingPaintStyle());
                    canvas.drawRect(bodyBuffer[0], bodyBuffer[3], bodyBuffer[2], bodyBuffer[1], paint);
                }else if(open < close){
                    bodyBuffer[1] = close * phaseY;
                    bodyBuffer[3] = open * phaseY;

                    trans.pointValuesToPixel(bodyBuffer);

                    if(dataSet.getIncreasingColor() == 1122867){
                        paint.setColor(dataSet.getColor(j));
                    }else {
                        paint.setColor(dataSet.getIncreasingColor());
                    }

                    paint.setStyle(dataSet.getIncreasingPaintStyle());

                    canvas.drawRect(bodyBuffer[0], bodyBuffer[1], bodyBuffer[2], bodyBuffer[3], paint);
                }else {
                    // Equal open and close yield a horizontal line at that level instead of a
                    // zero-height rectangle.
                    bodyBuffer[1] = close * phaseY;
                    bodyBuffer[3] = open * phaseY;

                    trans.pointValuesToPixel(bodyBuffer);

                    if(dataSet.getNeutralColor() == 1122867){
                        paint.setColor(dataSet.getColor(j));
                    }else {
                        paint.setColor(dataSet.getNeutralColor());
                    }
                    canvas.drawLine(bodyBuffer[0], bodyBuffer[1], bodyBuffer[2], bodyBuffer[3], paint);

                }

            }else {
                // Bar mode: a high-low line, an open tick reaching left from the center and a
                // close tick reaching right.
                highShadowBuffer[0] = xPos;
                highShadowBuffer[1] = high * phaseY;
                highShadowBuffer[2] = xPos;
                highShadowBuffer[3] = low * phaseY;

                openTickBuffer[0] = xPos - 0.5f + barSpace;
                openTickBuffer[1] = open * phaseY;
                openTickBuffer[2] = xPos;
                openTickBuffer[3] = open * phaseY;

                closeTickBuffer[0] = xPos + 0.5f - barSpace;
                closeTickBuffer[1] = close * phaseY;
                closeTickBuffer[2] = xPos;
                closeTickBuffer[3] = close * phaseY;

                trans.pointValuesToPixel(highShadowBuffer);
                trans.pointValuesToPixel(openTickBuffer);
                trans.pointValuesToPixel(closeTickBuffer);

                int color;

                // Uses the same direction rule and 1122867 fallback as candle mode; one color
                // serves all three lines.
                if(open > close){
                    color = dataSet.getDecreasingColor() == 1122867 ?
                            dataSet.getColor(j) :
                            dataSet.getDecreasingColor();
                }else if(open < close){
                    color = dataSet.getIncreasingColor() == 1122867 ?
                            dataSet.getColor(j) :
                            dataSet.getIncreasingColor();
                }else {
                    color = dataSet.getNeutralColor() == 1122867 ?
                            dataSet.getColor(j) :
                            dataSet.getNeutralColor();
                }

                paint.setColor(color);

                canvas.drawLine(
                        highShadowBuffer[0],
                        highShadowBuffer[1],
                        highShadowBuffer[2],
                        highShadowBuffer[3],
                        paint
                );

                canvas.drawLine(
                        openTickBuffer[0],
                        openTickBuffer[1],
                        openTickBuffer[2],
                        openTickBuffer[3],
                        paint
                );

                canvas.drawLine(
                        closeTickBuffer[0],
                        closeTickBuffer[1],
                        closeTickBuffer[2],
                        closeTickBuffer[3],
                        paint
                );
            }

        }
    }

    public void drawValueText(Canvas canvas, String valueText, float x, float y,
                              int color) {

        // valuePaint's color is overwritten on each call, so every label carries its own color.
        valuePaint.setColor(color);
        canvas.drawText(valueText, x, y, valuePaint);
    }

    /**
     * Handles each highlight in turn. It skips null or highlight-disabled datasets and entries
     * outside the x bounds, then draws highlight lines at the entry's pixel position.
     */
    @Override
    public void drawHighlighted(Canvas canvas, Highlight[] indices) {


        ChartDataBase candleData = chartProvider.getCandleData();

        for (Highlight high : indices) {

            /*获取dataset实例*/
            ICandleDataSet set = (ICandleDataSet) candleData.getDataSetByIndex(high.getDataSetIndex());

            if (set == null || !set.isHighlightEnabled())
                continue;
            /*根据高亮的x值和y值获取数据实例*/
            CandleEntry candleEntry = set.getEntryForXValue(high.getX(), high.getY());

            if (!isInBoundsX(candleEntry, set))
                continue;

            // The y value is the phase-scaled midpoint of high and low: high 12, low 6 at phase 1
            // gives 9.
            float y = (candleEntry.getHigh() * animator.getPhaseY() + candleEntry.getLow() * animator
                    .getPhaseY()) / 2f;

            PointD pix = chartProvider.getTransformer(set.getAxisDependency()).getPixelForValues(candleEntry.getX(), y);

            // The pixel point is stored on the Highlight through setDraw before the lines are
            // drawn.
            high.setDraw((float) pix.x, (float) pix.y);
            drawHighlightLines(canvas, (float) pix.x,
                    (float) pix.y, set);
        }
    }
}
