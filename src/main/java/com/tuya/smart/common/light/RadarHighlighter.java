/*
 * Finds the radar-chart highlight nearest a touch. getEntriesForIndex builds one Highlight per
 * data set for the touched slice, placing each on screen from its value and the chart's angles.
 * getClosestHighlight then picks the one whose value best matches the touch's distance from the
 * center.
 */
package com.tuya.smart.common.light;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class RadarHighlighter extends ChartHighlighter2<RadarChart> {

    public RadarHighlighter(RadarChart chart) {
        super(chart);
    }

    /**
     * Dividing the touch radius by factor turns pixels into value units: 50 px at factor 2 gives
     * 25, so entries 20 and 28 differ by 5 and 3 and the second wins. On a tie the earlier data
     * set stays because the test is strict, and an empty list returns null.
     */
    @Override
    public Highlight getClosestHighlight(int index, float x, float y) {
        List<Highlight> highlights = getEntriesForIndex(index);

        float touchDistFromCenter = mChart.distanceToCenter(x, y);
        float factor = mChart.getFactor();

        // 先根据x轴的位置判断是第几个扇区(通常是数据集合的index)，再遍历该扇区内所有的entry(一般是多列数据集entry不止一个)
        float minDistance = Float.MAX_VALUE;
        Highlight closest = null;
        for (int i = 0; i < highlights.size(); i++) {
            Highlight high = highlights.get(i);
            final float cdistance = Math.abs(high.getY() - touchDistFromCenter / factor);
            if (cdistance < minDistance) {
                closest = high;
                minDistance = cdistance;
            }
        }

        return closest;
    }

    // 获取蜘蛛图的所在区域内的Highlight对象
    public List<Highlight> getEntriesForIndex(int index) {

        // The buffer is shared, so the returned list is emptied and refilled by the next call.
        mHighlightBuffer.clear();

        final float phaseX = mChart.getAnimator().getPhaseX();
        final float phaseY = mChart.getAnimator().getPhaseY();
        float sliceAngle = mChart.getSliceAngle();
        float factor = mChart.getFactor();

        final ChartPoint apt = ChartPoint.getInstance(0, 0);
        // 遍历所有的数据集合
        for (int j = 0; j < mChart.getData().getDataSetCount(); j++) {

            IDataSet dataSet = mChart.getData().getDataSetByIndex(j);

            final ValueEntry entry = dataSet.getEntryForIndex(index);
            // Measured from the chart minimum so the lowest value sits at the center; the radius
            // also scales with the Y animation phase and the angle with the X phase.
            final float val = (entry.getY() - mChart.getYChartMin());
            // 计算一个数据项的值的坐标点
            Utils.getPosition(mChart.getCenterOffsets(), val * factor * phaseY,
                    sliceAngle * index * phaseX + mChart.getRotationAngle(), apt);

            // 获取Highlight对象
            mHighlightBuffer.add(new Highlight(index, entry.getY(), apt.x, apt.y, j, dataSet.getAxisDependency()));
        }

        return mHighlightBuffer;
    }

}
