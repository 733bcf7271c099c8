/*
 * Shows the command screen for one simulated device and wires user input to it. On creation it
 * reuses a device in this order: one retained across a configuration change, then the shared
 * Config.device, and otherwise builds one from the "DEVICE_NAME" extra. A new device is
 * initialised from an XML name derived from the device name and then run on its own thread. Typed
 * commands go to device.simulate, and accelerometer shakes go to device.shake. The shake listener
 * is registered in onCreate and onResume and unregistered in onStop.
 */
package edu.branovex.cs.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import edu.branovex.cs.R;
import edu.branovex.cs.device.Device;
import edu.branovex.cs.player.ShakeEventListener.OnShakeListener;
import edu.branovex.cs.team.Config;

public class PlayerActivity extends Activity {
	Device device;
    protected ShakeEventListener mSensorListener ;
    protected SensorManager mSensorManager;
    
    /**
     * Override android.app.Activity.onCreate()
     */
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Config.context and Config.textView are static slots, so other modules can reach this
		// activity and its output view without holding a reference to it.
		Config.context = this;
		device = (Device)getLastNonConfigurationInstance();
		Bundle b=getIntent().getExtras();
		String deviceName=b.getString("DEVICE_NAME");
		
		final TextView tv;
		// For example, "Smart Phone" becomes "SmartPhone.xml".
		String propName = deviceName.replace(" ","")+ ".xml";
		setContentView(R.layout.playercmd);
		final EditText inputText = (EditText) findViewById(R.id.editText1);
		Button submitButton = (Button) findViewById(R.id.Submit);

		//set TextView to a static class so it can be accessed by other modules
		tv = (TextView) findViewById(R.id.textview);
		Config.textView = tv;

		// A device retained across a configuration change takes priority; the shared Config.device
		// is the fallback.
		if(device == null) {
			device = (Device)Config.device;
		};
		if(device==null) {
			// Names are compared ignoring case, against the same strings the device list in
			// TecPlayerActivity offers.
			if(deviceName.equalsIgnoreCase("Smart Phone")){
				device = new SmartPhone();
			} else if(deviceName.equalsIgnoreCase("Fence Sensor")){
				device = new FenceSensor();
			} else if(deviceName.equalsIgnoreCase("Smoke Detector")){
				device = new SmokeDetector();
			} else if(deviceName.equalsIgnoreCase("Motion Detector")){
				device = new MotionDetector();
			} else if(deviceName.equalsIgnoreCase("Thermometer")){
				device = new Thermometer();
			} else if (deviceName.equalsIgnoreCase("Camera")){
				device = new Camera(this);
			}
			
			Log.d(Config.LOG_TAG, "Device Name:" + deviceName);
		
			device.initDevice(propName,this);
			// Storing the device here lets a re-created activity reuse it instead of building and
			// starting a second device thread.
			Config.device= device;
			
			//run the device thread
			new Thread(device).start();
		}
		setTitle("TeC Player["+deviceName+"]");
		tv.setText("Simulating a "+deviceName+"...["+device.getId()+"]\n");
		
		//set submit button to action
		submitButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The view is cleared and switched to small monospace text before each command, so
				// column-aligned output such as the usage table lines up.
				tv.setText("");
				tv.setTextSize(10);
				tv.setTypeface(Typeface.MONOSPACE);
				// Leading and trailing spaces are trimmed. The shown simulate methods ignore an
				// empty string, so a blank submit does nothing.
				device.simulate(inputText.getText().toString().trim());
				inputText.setText("");
				inputText.requestFocus();
			}
		});     
		inputText.requestFocus();
		
		//set cancel button to action
		Button cancelButton = (Button) findViewById(R.id.Clear);
		cancelButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				inputText.setText("");
				inputText.requestFocus();
				tv.setText("");
			}
		});

		tv.setMovementMethod(new ScrollingMovementMethod());
		
		mSensorListener = new ShakeEventListener();
		mSensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		// The listener is registered again in onResume and removed in onStop, so shake detection
		// runs only while the screen is visible.
		mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
		    SensorManager.SENSOR_DELAY_UI 
		);
	
		mSensorListener.setOnShakeListener(new OnShakeListener(){

			@Override
			public void onShake() {
				
				// The device fetched or built above is captured here, so shakes reach that device.
				device.shake();
			}
			
		});

		
	}
	
	/**
	 * Override onResume
	 */
	@Override
	protected void onResume() {
	    super.onResume();
	    mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
		    SensorManager.SENSOR_DELAY_UI );
	}

	/**
	 * Override onStop
	 */
	@Override
	protected void onStop() {
	    mSensorManager.unregisterListener(mSensorListener);
	    super.onStop();
	}
	
	/**
	 * Override onRetainNonConfigurationInstance(), keeping the current device across configuration changes.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
	   // The value returned here is what getLastNonConfigurationInstance hands back in onCreate
	   // when the activity is rebuilt.
	   return Config.device;
	}
	

}
