/*
 * Registers the helper's orientation listener on its accelerometer two seconds after run starts,
 * blocking the running thread meanwhile; an interruption skips registration.
 */
package com.braretec.oa.movie.helper;

 class SensorRegisterRunnable implements Runnable {
  final GSensorHelper helper;
  SensorRegisterRunnable(GSensorHelper helper) {
    this.helper = helper;
  }
  public void run() {
    try {
      Thread.sleep(2000);
      this.helper.sensorManager.registerListener(this.helper.orientationListener, this.helper.accelerometer, 2);
    }
    catch (InterruptedException e) {
      e.printStackTrace();
    }
  }
}
