// Stands in for MPAndroidChart (com.github.mikephil.charting): a plain renderer that keeps the data it is given and draws it plainly.
package com.github.mikephil.charting.data;

/** A pie's single data set. */
public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }
}
