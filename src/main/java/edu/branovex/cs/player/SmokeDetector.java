/*
 * Simulates a smoke detector. simulate turns typed commands into device events for "smoke" and
 * "smoke_time", or prints team sheets, activity types or properties to the shared text view.
 * processEvent writes each event's name and value into the trigger engine as a variable. An
 * incoming "issue temperature alert" input sets the temperature_alert variable directly and shows
 * a notice.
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

public class SmokeDetector extends Device {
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
			} else if (line.equalsIgnoreCase("smoke on")) {
				addEvent(new DeviceEvent("smoke", "true"));
			} else if (line.equalsIgnoreCase("smoke off")) {
				addEvent(new DeviceEvent("smoke", "false"));
				// Turning smoke off also resets the duration to 0, so triggers that test
				// smoke_time don't keep a stale value.
				addEvent(new DeviceEvent("smoke_time", "0"));
			} else if (line.toLowerCase().startsWith("time")) {
				// For example, "Time 30" is lowercased to "time 30", becomes " 30", and is parsed
				// to 30, which raises smoke_time="30". A leading "+05" is normalised to "5".
				String t = line.toLowerCase().replace("time", "");
				try {
					Integer seconds = Integer.parseInt(t.trim());
					addEvent(new DeviceEvent("smoke_time", seconds.toString()));
				} catch(Exception e) {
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
					// Unlike SmartPhone, no newline is added between entries.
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
		triggerEngine.setVar(e.getName(), e.getValue());
	}

	private static void usage(TextView tv) {
		tv.setText("================================\n"+
				"Available commands:\n"+
				"quit           : Quit the system.\n"+
				"help           : Print this usage message.\n" +
				"smoke on       : Simulate detecting smoke.\n"+
				"smoke off      : Simulate detecting no smoke.\n"+
				"time xxx       : Simulate how long there is smoke (in seconds).\n"+
				"list properties: list all device properties.\n"+
				"list sheet     : list all existing activity sheets.\n"+
		"================================");
	}

	@Override
	public void processInputEvent(Input inEvt) {
	
		Log.i(Config.LOG_TAG, "smoke detector here!");
		vibrate();
		// Only this input name changes state; other inputs only vibrate and log.
		if(inEvt.getName().equals("issue temperature alert")) {
			triggerEngine.setVar("temperature_alert", "true");
			handleUIRequest("temperature alert received");
		}
	}
}
