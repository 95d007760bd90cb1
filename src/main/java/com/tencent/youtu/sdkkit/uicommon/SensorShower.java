/*
 * Exposes the device's ambient light sensor through one shared instance. start registers a
 * listener at UI rate and stores a callback. Each reading is cached in the listener and forwarded
 * to that callback. getLux reads the cached value, and stop unregisters the listener and drops the
 * callback. mHasStarted keeps start from registering twice.
 */
package com.tencent.youtu.sdkkit.uicommon;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.tencent.youtu.sdkkitframework.common.YtLogger;

public class SensorShower {

    private static final String TAG = "MicroMsg.LightSensor";

    private SensorManager mSensorManager;
    private LightSensorListener mLightSensorListener;
    private boolean mHasStarted = false;


    private SensorShower() {}


    public static SensorShower getInstance() {
        return Singleton.instance;
    }


    /**
     * Returns 2 if already started, 0 once a listener is registered, and 1 if the device has no
     * light sensor; in that last case nothing changes.
     */
    public int start(final Context context, OnGetValue onGetValue) {
        if (mHasStarted) {
            YtLogger.d(TAG,"[SensorShower.start] light sensor has started");
            return 2;
        }
        mSensorManager = (SensorManager)context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor lightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (lightSensor != null) {
            mHasStarted = true;
            mLightSensorListener = new LightSensorListener();
            mSensorManager.registerListener(mLightSensorListener, lightSensor, SensorManager.SENSOR_DELAY_UI);
            // The callback is assigned after registration, and onSensorChanged skips a null
            // callback, so early readings are only cached.
            mOnGetValue = onGetValue;
            return 0;
        } else {
            YtLogger.d(TAG,"[SensorShower.start] System do not have lightSensor");
            return 1;
        }
    }


    /**
     * gather sensor data
     **/
    private class LightSensorListener implements SensorEventListener {

        private float lux;


        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
                // For a light sensor, values[0] is the illuminance in lux.
                lux = event.values[0];
                YtLogger.d(TAG, "lux" + lux);
                if (null != mOnGetValue) {
                    mOnGetValue.onGetValue(lux);
                }
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    /**
     * Gives -1 until start has found a sensor, then 0 until the first event arrives. After stop
     * the listener object is kept, so the last cached lux is still returned.
     */
    public float getLux() {
        if (null != mLightSensorListener) {
            YtLogger.d(TAG,"Light lux: " + mLightSensorListener.lux);
            return mLightSensorListener.lux;
        } else {
            return -1f;
        }
    }


    private OnGetValue mOnGetValue;
    public interface OnGetValue {
        void onGetValue(float value);
    }


    public void stop() {
        // Acts only after a successful start, so a second stop or a stop without start does
        // nothing.
        if (mHasStarted && null != mSensorManager) {
            mHasStarted = false;
            mSensorManager.unregisterListener(mLightSensorListener);
            mOnGetValue = null;
        }
    }


    /**
     * The holder class loads on the first getInstance call, and the JVM runs its static
     * initializer once.
     */
    private static class Singleton {
        private static SensorShower instance = new SensorShower();
    }
}
