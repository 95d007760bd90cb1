// Stands in for MPAndroidChart (com.github.mikephil.charting): a plain renderer that keeps the data it is given and draws it plainly.
package com.github.mikephil.charting.components;

/** The row of data set labels with their colours under the chart. */
public class Legend extends ComponentBase {
}
