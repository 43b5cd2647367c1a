// Stand-in for MPAndroidChart 2.x Legend: only the on/off switch the app sets (the stand-in chart draws no legend).
package com.github.mikephil.charting.components;

public class Legend {

    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
