// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves; written from the
// project's callers. A candle chart, seen by its renderers.
package com.github.mikephil.charting.interfaces.dataprovider;

public interface CandleDataProvider extends BarLineScatterCandleBubbleDataProvider {
}
