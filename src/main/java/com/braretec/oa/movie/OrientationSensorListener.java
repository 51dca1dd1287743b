/*
 * Converts accelerometer readings into a device angle from 0 to 359 degrees and posts it to a
 * handler as message 888 with the angle in arg1. All state is static, so every getInstance caller
 * shares one listener and the latest handler passed replaces the earlier one. After setIsSennor
 * stops posting and setButtonFullScreenClicked is set, posting resumes once the device is turned
 * away from the orientation isLandscape records, which then flips.
 */
package com.braretec.oa.movie;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

public class OrientationSensorListener implements SensorEventListener {
  private static OrientationSensorListener instance;
  private static Handler handler;
  private static boolean isSensor = true;
  private static boolean isLandscape = true;
  private static boolean buttonFullScreenClicked = false;

  public static OrientationSensorListener getInstance(Handler handler) {
    if (instance == null) {
      instance = new OrientationSensorListener();
    }
    OrientationSensorListener.handler = handler;
    return instance;
  }

  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  public void onSensorChanged(SensorEvent event) {
    float[] originalValues = event.values;
    int orientation = -1;
    float x = -originalValues[0];
    float y = -originalValues[1];
    float z = -originalValues[2];
    float magnitude = x * x + y * y;
    // The angle is computed only when the horizontal components are large enough relative to z, so
    // with the device lying near flat orientation stays -1.
    if (magnitude * 4.0F >= z * z) {
      float oneEightyOverPi = 57.29578F;
      // Example: values (0, 9.8, 0) give x = 0 and y = -9.8, atan2(9.8, 0) is 90 degrees, so
      // orientation is 90 - 90 = 0.
      float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
      orientation = 90 - Math.round(angle);
      while (orientation >= 360)
        orientation -= 360;
      while (orientation < 0)
        orientation += 360;
    }

    if (buttonFullScreenClicked) {
      if (isLandscape) {
        // Portrait bands lie within 45 degrees of 0 or 180; landscape bands are those around 90
        // and 270.
        if (((orientation > 315) && (orientation <= 360)) || ((orientation >= 0) && (orientation <= 45))
            || ((orientation > 135) && (orientation <= 225))) {
          isLandscape = false;
          buttonFullScreenClicked = false;
          isSensor = true;
        }
      }
      if (!isLandscape) {
        if (((orientation > 45) && (orientation <= 135)) || ((orientation > 225) && (orientation <= 315))) {
          isLandscape = true;
          buttonFullScreenClicked = false;
          isSensor = true;
        }
      }
    }

    // A near-flat reading is also posted, with arg1 set to -1.
    if ((isSensor) && (handler != null))
      handler.obtainMessage(888, orientation, 0).sendToTarget();
  }

  public void setButtonFullScreenClicked() {
    buttonFullScreenClicked = true;
  }

  public void setIsLandscape(boolean isLandscape) {
    OrientationSensorListener.isLandscape = isLandscape;
  }

  public void setIsSennor() {
    isSensor = false;
  }
}
