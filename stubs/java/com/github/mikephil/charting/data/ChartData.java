// Stands in for MPAndroidChart (com.github.mikephil.charting): a plain renderer that keeps the data it is given and draws it plainly.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

/** The data sets a chart draws, and whether their values are written next to them. */
public abstract class ChartData<D extends DataSet<?>> {

    private final List<D> mDataSets;
    private boolean mDrawValues = true;

    @SafeVarargs
    public ChartData(D... dataSets) {
        mDataSets = Arrays.asList(dataSets);
    }

    public List<D> getDataSets() {
        return mDataSets;
    }

    public D getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }
}
