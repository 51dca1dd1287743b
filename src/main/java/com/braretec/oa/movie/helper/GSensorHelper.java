/*
 * Connects an activity's accelerometer to an OrientationSensorListener for screen-orientation
 * handling. registerSensorPrimary sets up the handler, sensor manager, sensor and listener, then
 * starts a thread running SensorRegisterRunnable with this helper. The two state setters push
 * landscape or portrait mode into that listener.
 */
package com.braretec.oa.movie.helper;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.braretec.oa.movie.OrientationSensorListener;
import com.braretec.oa.movie.ScreenOrientationHandler;

public class GSensorHelper {
	Sensor accelerometer;
	public OrientationSensorListener orientationListener;
	private ScreenOrientationHandler contextHolder;
	SensorManager sensorManager;

	public static GSensorHelper creatGSensorHelper() {
		return new GSensorHelper();
	}

	/**
	 * Rate 2 is SensorManager.SENSOR_DELAY_UI. sensorManager is set only in registerSensorPrimary,
	 * so that must run first.
	 */
	public void registerSensor() {
		this.sensorManager.registerListener(this.orientationListener,
				this.accelerometer, 2);
	}

	public void registerSensorPrimary(Activity activity) {
		// If any field is already set, setup has run and the call returns. Nothing here clears the
		// fields, so setup happens at most once per helper.
		if ((this.contextHolder != null) || (this.sensorManager != null)
				|| (this.accelerometer != null)
				|| (this.orientationListener != null)) {
			return;
		}
		this.contextHolder = ScreenOrientationHandler.getInstance(activity);

		this.sensorManager = ((SensorManager) activity
				.getSystemService("sensor"));
		// Type 1 is Sensor.TYPE_ACCELEROMETER.
		this.accelerometer = this.sensorManager.getDefaultSensor(1);
		this.orientationListener = OrientationSensorListener
				.getInstance(this.contextHolder);
		new Thread(new SensorRegisterRunnable(this)).start();
	}

	// 启动横屏传感器状态
	public void setLanscapeScreenSensorState() {
		// Before registerSensorPrimary the listener is null and the call does nothing.
		if (orientationListener != null) {
			orientationListener.setIsLandscape(true);
			orientationListener.setButtonFullScreenClicked();
			orientationListener.setIsSennor();
		}
	}

	// 启动竖屏传感器状态
	public void setVerticalScreenSensorState() {
		if (orientationListener != null) {
			orientationListener.setIsLandscape(false);
			orientationListener.setButtonFullScreenClicked();
			orientationListener.setIsSennor();
		}
	}

	/**
	 * Uses the manager set in registerSensorPrimary, so that must have run first.
	 */
	public void unRegisterSensor() {
		this.sensorManager.unregisterListener(orientationListener);
	}

}
