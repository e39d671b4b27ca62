// Stand-in for the chart library, which the registry does not serve: the chart's description,
// which this app only turns off.
package com.github.mikephil.charting.components;

public class Description {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
