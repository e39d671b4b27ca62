// Stand-in for the chart library, which the registry does not serve: the slices of a pie, their
// colours, the gap between them and how far the pie keeps clear of its edge (both in dp). The
// set's label names it in a legend, which this stand-in does not draw.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {
    private final List<PieEntry> values;
    private float sliceSpace;
    private float selectionShift = 18f;
    private int[] colors = {0xFF888888};

    /**
     * The label is dropped here, unlike the library, which keeps it as the set's label.
     */
    public PieDataSet(List<PieEntry> values, String label) {
        this.values = values;
    }

    public List<PieEntry> getValues() {
        return values;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    public int[] getColors() {
        return colors;
    }

    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public void setSelectionShift(float selectionShift) {
        this.selectionShift = selectionShift;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }
}
