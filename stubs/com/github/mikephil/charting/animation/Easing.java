// Stand-in for the chart library, which the registry does not serve: the easing curves that
// PieChart.animateY takes.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        /**
         * Only one curve here, unlike the library's full set.
         */
        EaseInCirc
    }
}
