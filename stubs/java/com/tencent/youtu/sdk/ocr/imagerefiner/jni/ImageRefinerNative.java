// Plain stand-in for the native image refiner behind YtImageRefinerSDK (a JNI library in the original): the same calls,
// written in Java, working on the grey (Y) plane of the last frame converted.
package com.tencent.youtu.sdk.ocr.imagerefiner.jni;

import java.util.Arrays;

public class ImageRefinerNative {

    private static byte[] grey;
    private static int width;
    private static int height;

    public static int nativeInit() {
        return 0;
    }

    public static int nativeDeInit() {
        grey = null;
        return 0;
    }

    /** Takes an NV21 frame; only its grey plane is kept, as blur and corners need no colour. 1: not a frame of that size. */
    public static int nativeYUV2RGB(byte[] yuv, int w, int h) {
        if (yuv == null || w <= 0 || h <= 0 || yuv.length < w * h * 3 / 2) {
            return 1;
        }
        grey = Arrays.copyOf(yuv, w * h);
        width = w;
        height = h;
        return 0;
    }

    /**
     * Sharpness from 0 to 1: the steepest step between neighbouring pixels over the steepest step across 4 pixels (on every
     * other row). A sharp edge rises in one pixel (1), a blurred one over several (below 0.5), a flat frame has none (0).
     * 2: no frame converted.
     */
    public static int nativeBlurDetectAll(double[] score) {
        if (grey == null) {
            return 2;
        }
        int step1 = 0, step4 = 0;
        for (int y = 0; y < height; y += 2) {
            for (int x = y * width; x < y * width + width - 4; x++) {
                step1 = Math.max(step1, Math.abs((grey[x + 1] & 0xff) - (grey[x] & 0xff)));
                step4 = Math.max(step4, Math.abs((grey[x + 4] & 0xff) - (grey[x] & 0xff)));
            }
        }
        score[0] = step4 == 0 ? 0 : Math.min(1.0, step1 / (double) step4);
        return 0;
    }

    /**
     * Corners (left top, right top, right bottom, left bottom as x, y pairs) of the target inside roi ({} for the whole
     * frame, else {x, y, w, h}): the box of the pixels brighter than the middle of the darkest and brightest, looking at
     * every step-th pixel. When those pixels are on average not contrast times brighter than the rest, there is no target
     * and the corners are all 0. 2: no frame converted.
     */
    public static int nativeDetectFrame(int[] roi, int[] corners, double contrast, int step) {
        if (grey == null) {
            return 2;
        }
        int x0 = roi.length == 4 ? Math.max(0, roi[0]) : 0, y0 = roi.length == 4 ? Math.max(0, roi[1]) : 0;
        int x1 = roi.length == 4 ? Math.min(width, roi[0] + roi[2]) : width, y1 = roi.length == 4 ? Math.min(height, roi[1] + roi[3]) : height;
        int min = 255, max = 0;
        for (int y = y0; y < y1; y += step) {
            for (int x = x0; x < x1; x += step) {
                min = Math.min(min, grey[y * width + x] & 0xff);
                max = Math.max(max, grey[y * width + x] & 0xff);
            }
        }
        int left = x1, top = y1, right = -1, bottom = -1;
        long inSum = 0, inCount = 0, outSum = 0, outCount = 0;
        for (int y = y0; y < y1; y += step) {
            for (int x = x0; x < x1; x += step) {
                int v = grey[y * width + x] & 0xff;
                if (v > (min + max) / 2) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                    inSum += v;
                    inCount++;
                } else {
                    outSum += v;
                    outCount++;
                }
            }
        }
        Arrays.fill(corners, 0);
        if (inCount > 0 && outCount > 0 && inSum / (double) inCount >= contrast * outSum / outCount) {
            int[] found = {left, top, right, top, right, bottom, left, bottom};
            System.arraycopy(found, 0, corners, 0, 8);
        }
        return 0;
    }
}
