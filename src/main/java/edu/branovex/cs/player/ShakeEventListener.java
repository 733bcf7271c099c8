package edu.branovex.cs.player;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports a shake when the accelerometer measures well over the pull of gravity.
 */
public class ShakeEventListener implements SensorEventListener {

	/** How many times gravity the acceleration must reach to count as a shake. */
	private static final float SHAKE_THRESHOLD = 2.0f;

	private OnShakeListener mShakeListener;

	public interface OnShakeListener {
		void onShake();
	}

	public void setOnShakeListener(OnShakeListener listener) {
		mShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent se) {
		float x = se.values[0];
		float y = se.values[1];
		float z = se.values[2];
		// Acceleration magnitude in units of g; at rest it is about 1, e.g. (0, 0, 9.8) gives
		// 0.9993.
		double g = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
		// (25, 5, 9.8) has magnitude 27.3 m/s², about 2.8 g, so it counts; each event above the
		// threshold calls onShake again.
		if (g > SHAKE_THRESHOLD && mShakeListener != null) {
			mShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
