// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves; written from the
// project's callers. Finds the highlight for a touched point (the result type is the project's highlight class;
// implementations narrow Object to it).
package com.github.mikephil.charting.highlight;

public interface IHighlighter {
    Object getHighlight(float x, float y);
}
