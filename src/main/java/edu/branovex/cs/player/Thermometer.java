/*
 * Simulates a thermometer. The "tempf" command raises a "temperature" event with an integer
 * Fahrenheit value, and the list commands print team sheets, activity types or properties to the
 * shared text view. processEvent copies each event's name and value into the trigger engine as a
 * variable. Every incoming input, whatever its name, vibrates and shows the same message.
 */
package edu.branovex.cs.player;

import android.util.Log;
import android.widget.TextView;

import edu.branovex.cs.data.ActivitySheet;
import edu.branovex.cs.data.ActivityType;
import edu.branovex.cs.data.Input;
import edu.branovex.cs.device.Device;
import edu.branovex.cs.device.DeviceEvent;
import edu.branovex.cs.team.Config;

public class Thermometer extends Device {
	TextView tv = Config.textView;

	public void simulate(String line) {
		if(!line.equals("")) {
			// The view is re-read on each command, since the activity may have been re-created
			// with a new view.
			tv=Config.textView; 
			if ( line.equalsIgnoreCase("quit") ) {
				shutdown();
			} else if ( line.toLowerCase().startsWith("help")) {
				usage(tv);
			} else if (line.toLowerCase().startsWith("tempf")) {
				// For example, "TempF 98" becomes " 98" after lowercasing and removing "tempf",
				// and then raises temperature="98".
				String d = line.toLowerCase().replace("tempf", "");
				try {
					Integer tempf = Integer.parseInt(d.trim());
					addEvent(new DeviceEvent("temperature", tempf.toString()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			} else if (line.toLowerCase().startsWith("list s")) {
				for(String team: getTeam2Player().keySet()) {
					Player p = getTeam2Player().get(team);
					tv.append("\nTeam["+team+"] Player: "+ p.getPlayerName() +"\n");
					for(ActivitySheet as: p.getActivityType2Sheet().values())
						tv.append(as.toString());
				}

			} else if (line.toLowerCase().startsWith("list a")) {
				for(ActivityType at: getActivityTypes()) {
					tv.append(at.getName()+"=>"+at.getShort_description());
				}
			} else if (line.toLowerCase().startsWith("list p")){
				for(String s: getProperties().keySet()) {
					tv.append(s+"=>"+getProperty(s));
				}
			} else {
				tv.append("\nError: can't recognize the command!\n");
			}
		}
	}

	/* (non-Javadoc)
	 * @see edu.branovex.cs.device.Device#processEvent(edu.branovex.cs.device.DeviceEvent)
	 */
	@Override
	public void processEvent(DeviceEvent e) throws Exception {
		// The variable name is the event name, so "tempf" input sets the "temperature" variable
		// that triggers can test.
		triggerEngine.setVar(e.getName(), e.getValue());
	}
	
	private static void usage(TextView tv) {
		tv.setText("================================\n"+
				"Available commands:\n"+
				"quit           : Quit the system.\n"+
				"help           : Print this usage message.\n" +
				"tempf [num]    : Simulate temperature in Fahrenheit.\n"+
				"list activity  : list all device support activity types.\n"+
				"list properties: list all device properties.\n"+
				"list sheet     : list all existing activity sheets.\n"+
		"================================");
	}

	@Override
	public void processInputEvent(Input inEvt) {
		// The input's name and payload are not examined here, so every input gets the same
		// response.
		Log.i(Config.LOG_TAG, "Thermometer here!");
		vibrate();
		handleUIRequest("Thermometer event");
		
	}
}
