package com.galrivio.softphone.ui.incall.proximity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the proximity sensor while enabled and tells the listener when something (the ear)
 * comes near the screen and when it goes away.
 */
public class ProximitySensorManager {

	public interface Listener {
		void onNear();

		void onFar();
	}

	private final SensorManager sensorManager;
	private final Sensor proximitySensor;
	private final Listener listener;
	private boolean enabled;
	private boolean near;
	/** disable(true) came while near: stop watching at the next far. */
	private boolean disableOnFar;

	public ProximitySensorManager(Context context, Listener listener) {
		this.listener = listener;
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		proximitySensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
	}

	public synchronized void enable() {
		disableOnFar = false;
		if (proximitySensor == null || enabled) {
			return;
		}
		enabled = sensorManager.registerListener(sensorListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
	}

	/** With waitForFarState, watching goes on until the next far reading when the state is near. */
	public synchronized void disable(boolean waitForFarState) {
		if (!enabled) {
			return;
		}
		if (waitForFarState && near) {
			disableOnFar = true;
			return;
		}
		stop();
	}

	private void stop() {
		sensorManager.unregisterListener(sensorListener);
		enabled = false;
		near = false;
		disableOnFar = false;
	}

	private final SensorEventListener sensorListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			boolean isNear = event.values[0] < Math.min(event.sensor.getMaximumRange(), 5f);
			synchronized (ProximitySensorManager.this) {
				if (!enabled || isNear == near) {
					return;
				}
				near = isNear;
				if (!near && disableOnFar) {
					stop();
				}
			}
			if (isNear) {
				listener.onNear();
			} else {
				listener.onFar();
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};
}
