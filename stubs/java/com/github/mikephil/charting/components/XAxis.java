// Stands in for MPAndroidChart (com.github.mikephil.charting): a plain renderer that keeps the data it is given and draws it plainly.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** The x axis; its formatter turns each entry's x value into the label drawn under it. */
public class XAxis extends ComponentBase {

    private ValueFormatter mValueFormatter = new ValueFormatter();

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter == null ? new ValueFormatter() : formatter;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
