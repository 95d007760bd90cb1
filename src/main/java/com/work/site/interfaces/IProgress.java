/*
 * Contract for a progress view: read progress, set the maximum, update with optional animation.
 */
package com.work.site.interfaces;

public interface IProgress {
    int getProgress();

    void setMax(int max);

    void setProgress(int newProgress, boolean animate);
}
