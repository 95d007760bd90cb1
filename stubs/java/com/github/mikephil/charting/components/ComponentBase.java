// Stands in for MPAndroidChart (com.github.mikephil.charting): a plain renderer that keeps the data it is given and draws it plainly.
package com.github.mikephil.charting.components;

/** A part of a chart that can be switched off. */
public abstract class ComponentBase {

    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
