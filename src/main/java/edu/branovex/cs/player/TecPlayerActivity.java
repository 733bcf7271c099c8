package edu.branovex.cs.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import edu.branovex.cs.R;
import edu.branovex.cs.device.Device;
import edu.branovex.cs.team.Config;

public class TecPlayerActivity extends Activity {
	/**
	 * Static reference to the latest instance, reachable from other classes.
	 */
	public static TecPlayerActivity tecPlayerActivity;
	private String devName;
	final String[] values = new String[]
			{"Smart Phone", "Motion Detector", "Fence Sensor", "Smoke Detector", "Thermometer","Camera"};
	
	/**
	 * Override android.app.Activity.onCreate()
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tecPlayerActivity=this;
		setContentView(R.layout.main);
		final ListView listView = (ListView) findViewById(R.id.mylist);
		// Restores the chosen device name after a configuration change.
		devName=(String)getLastNonConfigurationInstance();

		if(devName==null && Config.device!=null) {
			Device d=(Device)Config.device;
			// If a device already exists in this process, the menu is skipped and its screen
			// reopens.
			devName=d.getName();

		}

		if( devName!= null ){
			Intent intent;
			// Only the thermometer uses its own activity; every other device uses PlayerActivity.
			if(devName.equals("Thermometer")) intent =new Intent(this, ThermometerActivity.class);
			else intent = new Intent(this, PlayerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("DEVICE_NAME", devName);
			intent.putExtras(bundle);
			startActivity(intent);
			// Finishing removes the chooser from the back stack, so back does not return to it.
			finish();
		} else {
			// Define a new Adapter
			// First parameter - Context
			// Second parameter - Layout for the row
			// Third parameter - ID of the TextView to which the data is written
			// Forth - the Array of data

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, android.R.id.text1, values);

			// Assign adapter to ListView
			listView.setAdapter(adapter); 

			// ListView Item Click Listener
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {	
					// ListView Clicked item index
					devName = values[position];

					Intent intent;
					if(devName.equals("Thermometer")) intent =new Intent(TecPlayerActivity.this, ThermometerActivity.class);
					else intent = new Intent(TecPlayerActivity.this, PlayerActivity.class);

					Bundle bundle = new Bundle();
					bundle.putString("DEVICE_NAME", devName);
					intent.putExtras(bundle);

					startActivity(intent);
					finish();
				}
			});
		}
	}

	/**
	 * Override onRetainNonConfigurationInstance(), keeping the chosen device name across configuration changes.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		return devName;
	}

}
