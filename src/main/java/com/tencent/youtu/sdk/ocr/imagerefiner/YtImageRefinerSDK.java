/*
 * Turns native image-refiner calls into a per-frame quality check for a camera preview. Each
 * detectFrame converts the YUV frame natively and scores its blur. When the frame is sharp enough,
 * or once enough focus requests have built up, it finds four corners twice, once with no region
 * and once within a region around targetPreviewRect. It then compares the corners' area with the
 * target rectangle's area to return too far, too near, keep still, target not found or success.
 * Streak and focus counters live on the singleton and carry over between calls, so init must run
 * first to set thresholds, zero counters and create the target rectangle, and frames must arrive
 * in order.
 */
package com.tencent.youtu.sdk.ocr.imagerefiner;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.tencent.youtu.sdk.ocr.imagerefiner.jni.ImageRefinerNative;

public class YtImageRefinerSDK {
	private static final String IMAGE_REFINER_VERSION = "v1.0.1";
	public static class ErrorCode {
		public static final int SUCCEED = 0;          // 成功
		/**
		 * Native failures are ORed into this, so a native return of 5 is reported as 0x2005.
		 */
		public static final int NATIVE_ERROR = 0x2000; //1 << 13
		public static final int PARAM_ERROR = 0x1001;  // 1 << 12 | 1 << 0, 函数参数错误
		public static final int KEEP_STILL = 0x5001; // 1 << 14 | 1 << 12 | 1 << 0, 需要原地持续J帧
		public static final int TOO_FAR = 0x3001; //1 << 13 | 1 << 12 | 1 << 0, 需要拉近
		public static final int TOO_NEAR = 0x3002; //1 << 13 | 1 << 12 | 1 << 1, 需要拉远
		public static final int TOO_BLUR = 0x3003; //1 << 13 | 1 << 12 | 1 << 0 | 1 << 1, 太模糊
		public static final int TARGET_NOT_FOUND = 0x3004; //1 << 13 | 1 << 12 | 1 << 2, 没有目标
	}


	private static final String TAG = YtImageRefinerSDK.class.getSimpleName();

	private static YtImageRefinerSDK _instance;

	public static synchronized YtImageRefinerSDK getInstance() {
		if (_instance == null) {
			_instance = new YtImageRefinerSDK();
		}
		return _instance;
	}

	/**
	 * Drops the reference without calling deInit; the next getInstance builds a new object that
	 * needs init again.
	 */
	public static synchronized void clearInstance() {
		if (_instance != null) {
			_instance = null;
		}
	}

	// return: version string
	public static String version() { return IMAGE_REFINER_VERSION; }

	private double blurThreshold;
	private double areaRatioLowerThreshold;
	private double areaRatioUpperThreshold;
	/**
	 * Consecutive blurry frames allowed before one focus request is counted.
	 */
	private int blurCountThreshold;
	private int validFrameCountThreshold;
	/**
	 * Once requestFocusCount reaches this, frames skip the blur test.
	 */
	private int maxFocusCheckCount;
	private int requestFocusCount;
	private int continueBlurCount;
	private int continueValidRatioCount;
	private Rect targetPreviewRect;
	/**
	 * Cached area of targetPreviewRect, the denominator of the area ratio.
	 */
	private int rectSize;
	private Point ratio;


	private YtImageRefinerSDK() {
	}

	// 初始化
	// return: ErrorCode
	public int init() {
		blurThreshold = 0.5;
		// The float literal widens to about 0.699999988, not exactly 0.7.
		areaRatioLowerThreshold = 0.7f;
		areaRatioUpperThreshold = 1.0;
		validFrameCountThreshold = 4;
		blurCountThreshold = 5;
		maxFocusCheckCount = 4;
		requestFocusCount = 0;
		continueBlurCount = 0;
		continueValidRatioCount = 0;
		targetPreviewRect = new Rect(55, 55, 585, 425);
		// 530 by 370 gives 196,100.
		rectSize = targetPreviewRect.width() * targetPreviewRect.height();
		ratio = new Point(1, 1);
		return ImageRefinerNative.nativeInit();
	}

	// 反初始化
	// return: ErrorCode
	public int deInit() { return ImageRefinerNative.nativeDeInit(); }

	/**
	 * 检测模糊度、是否需要对焦，以及目标面积比例是否满足要求
	 * @param yuvData input 不能为null
	 * @param width input must > 0
	 * @param height input must > 0
	 * @param blur output, 长度为1
	 * @param loc output, 长度为8, 四个角点坐标
	 * @return Returns the value of ErrorCode
	 */
	public int detectFrame(byte[] yuvData,
						   int width,
						   int height,
						   double[] blur,
						   int[] loc) {

		// Null arrays throw here, before any native call.
		if (blur.length != 1 || loc.length != 8) {
			Log.e(TAG, "param error");
			return ErrorCode.PARAM_ERROR;
		}
		int ret;
		// The later native calls receive no image, so this conversion has to come first.
		if ((ret = ImageRefinerNative.nativeYUV2RGB(yuvData, width, height)) != 0) {
			Log.e(TAG, "yuv convert failed " + ret);
			return ErrorCode.NATIVE_ERROR | ret;
		}

		double[] blurScore = new double[1];
		if ((ret = ImageRefinerNative.nativeBlurDetectAll(blurScore)) != 0) {
			Log.e(TAG, "detect all failed " + ret);
			return ErrorCode.NATIVE_ERROR | ret;
		}
		blur[0] = blurScore[0];

		Log.i(TAG, "blur score " + blur[0] + " target score " + blurThreshold);
		int resultCode = ErrorCode.SUCCEED;
		// A higher score counts as sharper; after maxFocusCheckCount focus requests, every frame
		// proceeds whatever its blur.
		if (requestFocusCount >= maxFocusCheckCount || blur[0] > blurThreshold) {
			continueBlurCount = 0;

			// With the default rect this gives x 33, y 44, width 848, height 481.
			int[] roi = {(int)(targetPreviewRect.left * 0.6),
					(int)(targetPreviewRect.top * 0.8),
					(int)((targetPreviewRect.right - targetPreviewRect.left) * 1.6),
					(int)((targetPreviewRect.bottom - targetPreviewRect.top) * 1.3)};

			Log.i(TAG, "roi x: " + roi[0] + ", roi y: " + roi[1] + ", roi w: " + roi[2] + ", roi h: " + roi[3]);
			int[] roiFakeResult = {};

			// Failure is only logged; whether loc[0] is nonzero decides what follows.
			if ((ret = ImageRefinerNative.nativeDetectFrame(roiFakeResult, loc, 1.5, 2)) != 0) {
				Log.e(TAG, "detect corners failed " + ret);
			}

			if (loc[0] != 0) {
				int[] locInROI = new int[8];
				// Only locInROI[0] is read afterwards, as a found or not found flag.
				if ((ret = ImageRefinerNative.nativeDetectFrame(roi, locInROI, 1.5, 2)) != 0) {
					Log.e(TAG, "detect corners failed " + ret);
				}
				// Corners are scaled by ratio, which is (1, 1) by default.
				Point p0 = new Point(loc[0] * ratio.x, loc[1] * ratio.y);
				Point p1 = new Point(loc[2] * ratio.x, loc[3] * ratio.y);
				Point p2 = new Point(loc[4] * ratio.x, loc[5] * ratio.y);
				Point p3 = new Point(loc[6] * ratio.x, loc[7] * ratio.y);
				Point[] result = new Point[] {p0, p1, p2, p3};
				for(int i = 0 ; i < 4 ; i ++) {
					Log.d(TAG, "p" + i + ":" + result[i].x + ", " + result[i].y);
				}
				Log.d(TAG, "image: " + width + " , " + height);
				// 求四点构成的面积
				double a = Utils.distanceOf2Points(result[0], result[1]);
				double b = Utils.distanceOf2Points(result[1], result[2]);
				double c = Utils.distanceOf2Points(result[2], result[3]);
				double d = Utils.distanceOf2Points(result[3], result[0]);
				// Brahmagupta's area from the four side lengths. A 100-pixel square gives p = 200
				// and s = 10,000, so realArea is about 0.051 against the default rect, which
				// returns TOO_FAR.
				double p = (a + b + c + d) / 2;
				double s = Math.sqrt((p - a) * (p - b) * (p - c) * (p - d));
				double realArea = s / rectSize;

				if (locInROI[0] != 0) {
					if (realArea < areaRatioLowerThreshold) {
						resultCode = ErrorCode.TOO_FAR;
						Log.w(TAG, "Too far be closer real ratio:" + realArea + " target: " + areaRatioLowerThreshold);
					} else if (realArea > areaRatioUpperThreshold) {
						resultCode = ErrorCode.TOO_NEAR;
						Log.w(TAG, "Too near be farer real ratio:" + realArea + " target: " + areaRatioUpperThreshold);
					} else if (++ continueValidRatioCount >= validFrameCountThreshold) {
						resultCode = ErrorCode.SUCCEED;
					} else {
						resultCode = ErrorCode.KEEP_STILL;
						Log.d(TAG, "Keep position " + continueValidRatioCount + " : " + validFrameCountThreshold);
					}
				} else {
					// When corners appear overall but not within the region, only an oversized
					// ratio reports TOO_NEAR; any other value, including NaN, reports
					// TARGET_NOT_FOUND.
					if (!(realArea > areaRatioUpperThreshold)) {
						resultCode = ErrorCode.TARGET_NOT_FOUND;
						Log.d(TAG, "ROI TARGET_NOT_FOUND");
					} else {
						resultCode = ErrorCode.TOO_NEAR;
						Log.w(TAG, "Too near be farer real ratio:" + realArea + " target: " + areaRatioUpperThreshold);
					}
				}
			}  else {
				resultCode = ErrorCode.TARGET_NOT_FOUND;
				Log.d(TAG, "outputCorners TARGET_NOT_FOUND");
			}
		} else {
			resultCode = ErrorCode.TOO_BLUR;
			// With a threshold of 5, the sixth consecutive blurry frame counts one focus request
			// and restarts the blur streak; init is the only call here that resets
			// requestFocusCount.
			if (++ continueBlurCount > blurCountThreshold) {
				continueBlurCount = 0;
				requestFocusCount ++;
			}
		}

		// Any other result restarts the in-range streak, so KEEP_STILL counting begins again.
		if (resultCode != ErrorCode.SUCCEED
			&& resultCode != ErrorCode.KEEP_STILL) {
			continueValidRatioCount = 0;
		}

		return resultCode;
	}

	public double getBlurThreshold() {
		return blurThreshold;
	}

	public void setBlurThreshold(double t) { blurThreshold = t; }

	public void setMaxFocusCheckCount(int t) { maxFocusCheckCount = t; }

	public void setValidFrameCountThreshold(int t) { validFrameCountThreshold = t; }

	public void setBlurCountThreshold(int t) { blurCountThreshold = t; }

	public double getAreaRatioLowerThreshold() {
		return areaRatioLowerThreshold;
	}

	public void setAreaRatioLowerThreshold(double t) {
		areaRatioLowerThreshold = t;
	}

	public double getAreaRatioUpperThreshold() {
		return areaRatioUpperThreshold;
	}

	public void setAreaRatioUpperThreshold(double t) {
		areaRatioUpperThreshold = t;
	}

	public Rect getTargetPreviewRect() {
		return targetPreviewRect;
	}

	public void setTargetPreviewRect(Rect r) {
		targetPreviewRect = r;
		// A null rect throws here; the new rect also moves the detection region on the next frame.
		rectSize = targetPreviewRect.width() * targetPreviewRect.height();
	}

	public void setRatio (Point p) { ratio = p; }
}
