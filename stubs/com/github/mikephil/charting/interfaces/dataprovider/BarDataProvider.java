// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves; written from the
// project's callers. A bar chart, seen by its renderers and highlighters.
package com.github.mikephil.charting.interfaces.dataprovider;

public interface BarDataProvider extends BarLineScatterCandleBubbleDataProvider {
}
