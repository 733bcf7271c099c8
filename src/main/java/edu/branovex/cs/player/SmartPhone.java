/*
 * Simulates a smart phone device. simulate parses typed commands: "key" raises keyPress_Five=true,
 * and the list commands print team sheets, activity types or properties to the shared text view.
 * processEvent copies an event's name and value into the trigger engine as a variable.
 * processInputEvent reacts to team inputs by vibrating and showing a message. The constructor
 * starts the stream service unless one already exists.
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

import java.util.Map;

public class SmartPhone extends Device {
	/**
	 * This value is captured at construction. simulate re-reads Config.textView because the
	 * activity, and so its view, may have been re-created since.
	 */
	TextView tv = Config.textView;

	public SmartPhone(){
		startStreamService();
	}

	public void simulate(String line) {
		if(!line.equals("")) {
			tv=Config.textView; 
			if ( line.equalsIgnoreCase("quit") ) {
				shutdown();
			} else if ( line.toLowerCase().startsWith("help")) {
				usage(tv);
			} else if (line.toLowerCase().startsWith("key")) {
				addEvent(new DeviceEvent("keyPress_Five", "true"));
			} else if (line.toLowerCase().startsWith("list s")) {
				for(String team: getTeam2Player().keySet()) {
					Player p = getTeam2Player().get(team);
					tv.append("\nTeam["+team+"] Player: "+ p.getPlayerName() +"\n");
					for(ActivitySheet as: p.getActivityType2Sheet().values())
						tv.append(as.toString());
				}
			} else if (line.toLowerCase().startsWith("list a")) {
				for(ActivityType at: getActivityTypes()) {
					tv.append(at.getName()+"=>"+at.getShort_description()+"\n");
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
				"keyPress(5)    : Simulate key 5 pressed.\n"+
				"list properties: list all device properties.\n"+
				"list sheet     : list all existing activity sheets.\n"+
		"================================");
	}

	@Override
	public void processInputEvent(Input inEvt) {
		Log.i(Config.LOG_TAG, "phone here!");
		vibrate();
		if(inEvt.getName().equals("issue call")) {
			Map<String, String> payload =inEvt.getPayload();

			// If the payload has no "dial" or "msg" entry, the message shows "null" in its place.
			String dial = payload.get("dial");
			String text = payload.get("msg");
			String msg = "Dial # is: " + dial + "\nMessage is: " +text;
			handleUIRequest(msg);
		} else if (inEvt.getName().equals("on")) {
			handleUIRequest("video on!");
		} else if (inEvt.getName().equals("off")) {
			handleUIRequest("video off!");
		}
	}

	/**
	 * Start StreamService thread
	 */
	@Override
	public void startStreamService() {
		// The guard keeps several SmartPhone instances from each starting a stream service.
		if(!StreamService.isInstanceCreated()){
		    new StreamService().start();
		}
	}	
}
