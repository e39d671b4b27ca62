// Stand-in for the chart library, which the registry does not serve: the chart's description,
// which this app only turns off.
package com.github.mikephil.charting.components;

public class Description {
    /** This stand-in draws no description, so there is nothing to turn on or off. */
    public void setEnabled(boolean enabled) {
    }
}
