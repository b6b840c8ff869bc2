/*
 * Turns accelerometer readings into shake callbacks. The constructor looks up the default
 * accelerometer and builds a single listener. register() and unregister() attach and detach that
 * listener, and setOnShakeListener() supplies the callback it invokes. A volatile flag shared with
 * a timer thread throttles sampling, so at most one reading is examined per 500 ms window.
 */
package com.brirozo.news.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class AccelerateSensor {

   /**
    * Receives onShake() when any axis reaches ±15. Only one listener is held, and a later
    * setOnShakeListener call replaces it.
    */
   public interface OnShakeListener {
      void onShake();
   }

   private OnShakeListener onShakeListener;

   /**
    * 重力加速度变化感应器
    */
   private Sensor accelerateSensor;

   private SensorManager sensorManager;

   private Vibrator vibrator;

   // 是否允许有效摇动的标志。防止多次连续检测。500ms只允许检测一次
   private volatile boolean isAllow = true;

   private SensorEventListener sensorEventListener;

   public AccelerateSensor(Context mContext) {
      this.sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
      this.accelerateSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
      sensorEventListener = new SensorEventListener() {

         @Override
         public void onSensorChanged(SensorEvent event) {
            // The gate closes on every sample, not only on shakes, so the 500 ms window starts
            // from whichever reading arrives first; readings inside the window are dropped unread.
            // isAllow is volatile because the timer thread reopens it.
            if (isAllow) {
               isAllow = false;
               // A fresh Timer is made for each accepted sample; its task cancels the timer after
               // reopening the gate, so the Timer's thread ends.
               final Timer timer = new Timer();
               timer.schedule(new TimerTask() {

                  @Override
                  public void run() {
                     isAllow = true;
                     timer.cancel();
                  }
               }, 500);
               int sensorType = event.sensor.getType();
               float[] values = event.values;
               float valueX = values[0];
               float valueY = values[1];
               float valeZ = values[2];
               if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                  int f = 15;
                  // Each axis is compared on its own against 15 m/s². For example, values (3, 16,
                  // 9.8) fire because Y ≥ 15, while (10, 10, 10) do not, even though the combined
                  // magnitude exceeds 15.
                  if (valueX >= f || valueX <= -f || valueY >= f || valueY <= -f || valeZ >= f || valeZ <= -f) {
                     Log.i("People", "检测到摇动");
                     if (null != onShakeListener) {
                        onShakeListener.onShake();
                     }
                  }
               }
            }
         }

         @Override
         public void onAccuracyChanged(Sensor sensor, int accuracy) {

         }
      };
   }

   public void setOnShakeListener(OnShakeListener onShakeListener) {
      this.onShakeListener = onShakeListener;
   }

   public void register() {
      // 注册listener，第一个参数是Listener，第二个参数是Sensor，第三个参数是延迟类型
      sensorManager.registerListener(sensorEventListener, accelerateSensor, SensorManager.SENSOR_DELAY_NORMAL);
   }

   public void unregister() {
      sensorManager.unregisterListener(sensorEventListener);
   }
}
