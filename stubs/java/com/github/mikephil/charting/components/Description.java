// Stands in for MPAndroidChart (com.github.mikephil.charting): a plain renderer that keeps the data it is given and draws it plainly.
package com.github.mikephil.charting.components;

/** The chart's description text (this renderer has none to draw). */
public class Description extends ComponentBase {
}
