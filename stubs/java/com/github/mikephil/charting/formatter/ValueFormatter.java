// Stands in for MPAndroidChart (com.github.mikephil.charting): a plain renderer that keeps the data it is given and draws it plainly.
package com.github.mikephil.charting.formatter;

/** Turns an axis value into its label; by default the number itself. */
public class ValueFormatter {

    public String getFormattedValue(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }
}
