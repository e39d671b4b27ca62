// Stand-in for the chart library, which the registry does not serve: slice colours.
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    /**
     * These four colours differ from the library's, so slices look different.
     */
    public static final int[] MATERIAL_COLORS = {0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFFFDD835};
}
