/*
 * Resolves bar chart touches with x and y passed in swapped order. The touch becomes a value point
 * with y before x, and candidates are mapped to pixels with the entry's y value first. Distance
 * compares only one coordinate. Stacked sets are handed to getStackedHighlight, and other sets
 * return the nearest highlight as found.
 */
package com.tuya.smart.common.light;

import com.github.mikephil.charting.data.DataSet.Rounding;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

public class BarHighlighter extends BarChartHighlighter {

    public BarHighlighter(BarDataProvider chart) {
        super(chart);
    }

    /**
     * Returns null when findNearestHighlight finds nothing. Otherwise the highlight's data set
     * index picks the set whose isStacked flag chooses between the stacked path and the plain
     * result.
     */
    @Override
    public Highlight getHighlight(float x, float y) {

        IBarDataBase barData = chart.getBarData();

        // The pixel arguments are passed as (y, x), and pos.y is then used as the search value
        // below.
        PointD pos = toValuePoint(y, x);

        Highlight high = findNearestHighlight((float) pos.y, y, x);

        if (high == null) {
            return null;
        }

        IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());

        // When isStacked() is true, the highlight comes from getStackedHighlight with the same
        // swapped values.
        if (set.isStacked()) {
            return getStackedHighlight(high, set, (float) pos.y, (float) pos.x);
        }

        PointD.recycle(pos);

        return high;
    }

    /**
     * 返回数据集中给定 x 值处可被高亮的候选项列表。
     *
     * @param set          数据集以获取候选项
     * @param dataSetIndex 数据集的索引
     * @param xVal         x值为高亮显示
     * @param rounding     找不到精确 x 值时查找最接近项的取整方式
     * @return 候选高亮列表
     */
    @Override
    public List<Highlight> getCandidatesOfSet(IDataSet set, int dataSetIndex, float xVal, Rounding rounding) {
        ArrayList<Highlight> vals = new ArrayList<>();
        List<Entry> e = set.getEntriesForXValue(xVal);
        // With no entry exactly at xVal, the code falls back to the entry nearest by rounding,
        // then collects every entry sharing that entry's x. For example, xVal 2.4 with entries at
        // 2 and 3 and Rounding.CLOSEST gives all entries at x = 2.
        if (e.size() == 0) {
            // 尝试找到最接近的输入
            Entry closest = set.getEntryForXValue(xVal, Float.NaN, rounding);
            if (closest != null) {
                e = set.getEntriesForXValue(closest.getX());
            }
        }

        // Still empty when the set has nothing near xVal or getEntryForXValue returned null, so an
        // empty list is returned, never null.
        if (e.size() == 0) {
            return vals;
        }

        for (Entry entry : e) {
            // The transformer follows the set's axis dependency, and the entry's y value goes in
            // first, matching the swapped order used in getHighlight.
            PointD pixels = chart.getTransformer(set.getAxisDependency()).getPixelForValues(entry.getY(), entry.getX());

            // The highlight keeps the entry's data values in data order, while its pixel position
            // comes from the swapped conversion.
            Highlight highlight = new Highlight(entry.getX(), entry.getY(),
                    (float) pixels.x, (float) pixels.y, dataSetIndex, set.getAxisDependency());
            vals.add(highlight);
        }

        return vals;
    }

    /**
     * Only the second and fourth arguments are compared, so candidates are ranked by their offset
     * along that one axis. For example, (10, 50) and (200, 53) are 3 apart.
     */
    @Override
    public float distance(float x1, float y1, float x2, float y2) {
        return Math.abs(y1 - y2);
    }
}
