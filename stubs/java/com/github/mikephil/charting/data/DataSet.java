// Stands in for MPAndroidChart (com.github.mikephil.charting): a plain renderer that keeps the data it is given and draws it plainly.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A labelled list of entries and the colours they are drawn in (used in turn). */
public abstract class DataSet<E extends Entry> {

    private final List<E> mEntries;
    private final String mLabel;
    private List<Integer> mColors = Collections.singletonList(0xFF8CEAFF);

    public DataSet(List<E> entries, String label) {
        mEntries = entries == null ? new ArrayList<>() : entries;
        mLabel = label;
    }

    public List<E> getEntries() {
        return mEntries;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public void setColor(int color) {
        mColors = Collections.singletonList(color);
    }

    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }
}
