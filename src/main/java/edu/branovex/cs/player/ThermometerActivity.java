/*
 * Runs a simulated thermometer screen. onCreate reuses the Device retained across a configuration
 * change or held in Config.device; only when both are null does it build a Thermometer, initialise
 * it from an XML name derived from the DEVICE_NAME extra and start it on its own thread. The
 * submit button passes the trimmed input text to device.simulate. The seek bar only fills the
 * input with a "tempf <n>" command and redraws the ThermometerView.
 * onRetainNonConfigurationInstance returns Config.device, so a rotation finds the running device
 * instead of starting another thread.
 */
package edu.branovex.cs.player;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import edu.branovex.cs.R;
import edu.branovex.cs.device.Device;
import edu.branovex.cs.team.Config;

public class ThermometerActivity extends Activity implements
		SeekBar.OnSeekBarChangeListener {
	Device device = null;
	private ThermometerView thermometerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Config.context = this;
		// Non-null only when the activity is being recreated after a configuration change.
		device = (Device) getLastNonConfigurationInstance();

		setContentView(R.layout.activity_main);
		thermometerView = (ThermometerView)findViewById(R.id.thermometerView);

		final String deviceName = getIntent().getExtras()
				.getString("DEVICE_NAME");

		// Spaces are removed, so "Smart Thermometer" gives "SmartThermometer.xml".
		String propName = deviceName.replace(" ", "") + ".xml";

		final EditText inputText = (EditText) findViewById(R.id.editText1);
		Button submitButton = (Button) findViewById(R.id.Submit);
		final TextView tv = (TextView) findViewById(R.id.textview);
		Config.textView = tv;
		if (device == null)
			device = (Device) Config.device;
		// The new device is published to Config.device before its thread starts, so later
		// activities take the reuse path above.
		if (device == null) {
			device = new Thermometer();

			Log.d(Config.LOG_TAG, "Device Name:" + deviceName);
			device.initDevice(propName, this);
			Config.device = device;
			new Thread(device).start();
		}
		this.setTitle("TeC Player[" + deviceName + "]");
		tv.setText("Simulating a " + deviceName + "..." + "[" + device.getId()
				+ "]\n");

		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv.setText("");
				tv.setTextSize(10);
				tv.setTypeface(Typeface.MONOSPACE);
				device.simulate(inputText.getText().toString().trim());
				inputText.setText("");
				inputText.requestFocus();
			}
		});

		inputText.requestFocus();
		Button cancelButton = (Button) findViewById(R.id.Clear);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				inputText.setText("");
				inputText.requestFocus();
				tv.setText("");
			}
		});

		tv.setMovementMethod(new ScrollingMovementMethod());
		
	    SeekBar sb = (SeekBar)findViewById(R.id.seekBar1);
	    // The range is 0 to 800. The listener is attached after the progress is set to 76, so that
	    // starting value neither fills the input nor moves the drawn bar.
	    sb.setMax(800);
	    sb.setProgress(76);
	    sb.setOnSeekBarChangeListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		EditText inputText = (EditText) findViewById(R.id.editText1);
		// Moving the bar sends nothing to the device; the command runs only when Submit is
		// pressed.
		inputText.setText("tempf " + Integer.toString(progress));
		thermometerView.setCurrentTemperature(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
	     return Config.device;
	 }
}
