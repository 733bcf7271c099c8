/*
 * A fence sensor device that turns console commands into lean and break device events, which
 * processEvent copies into the trigger engine. On an input event it vibrates and posts a UI
 * request. The list commands print to Config.textView: each team's player with its activity
 * sheets, the activity types, and the properties.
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

public class FenceSensor extends Device {

	TextView tv=Config.textView;
	
	@Override
	public void simulate(String line) {
		// Read again on each call, since Config.textView may be replaced after construction.
		tv=Config.textView;
		if(line.equals(""))return;

		if(line.equalsIgnoreCase("quit")){
			shutdown();
		}else if(line.toLowerCase().startsWith("help")){
			usage(tv);
		}else if(line.equalsIgnoreCase("lean")){
			//report fence lean event
			addEvent(new DeviceEvent("lean","true"));
		}else if(line.equalsIgnoreCase("break")){
			//report fence break event
			addEvent(new DeviceEvent("break","true"));
		}else if(line.equalsIgnoreCase("ok")){
			//report fence ok=no lean and no break events
			addEvent(new DeviceEvent("lean","false"));
			// "ok" clears both flags as two separate events, lean first and then break, so
			// listeners see two updates.
			addEvent(new DeviceEvent("break","false"));
		}
		else if(line.toLowerCase().startsWith("list s")){
			// For each team, prints the player's name followed by all of that player's activity
			// sheets.
			for(String team:getTeam2Player().keySet()){
				Player p=getTeam2Player().get(team);
				tv.append("\nTeam["+team+"] Player: "+p.getPlayerName()+"\n");
				for(ActivitySheet as:p.getActivityType2Sheet().values())
					tv.append(as.toString());
			}
		}else if(line.toLowerCase().startsWith("list a")){
				// Prefix tests, so the usage forms "list activity" and "list properties" reach
				// these branches.
				for(ActivityType at:getActivityTypes())
					tv.append(at.getName()+"=>"+at.getShort_description());
		}
		else if(line.toLowerCase().startsWith("list p")){
			for(String s:getProperties().keySet())
				tv.append(s+"=>"+getProperty(s));
		}
		else{
			tv.append("\nError: can't recognize the command!\n");

		}


	}

	@Override
	public void processEvent(DeviceEvent e) throws Exception {
		//add event data into trigger engine's env
		triggerEngine.setVar(e.getName(), e.getValue());
	}
	private static void usage(TextView tv){
		tv.setText("================================\nAvailable commands:\nquit           : Quit the system.\n"
				+"help           : Print this usage message.\n"
				+"lean           : Simulate detecting fence lean.\n"
				+"break          : Simulate detecting fence broken.\n"
				+"ok             : Simulate no lean or break.\n"
				+"list activity  : list all device support activity types.\n"
		+"list properties: list all device properties.\n"
				+"list sheet     : list all existing activity sheets.\n"
				+"================================");
	}

	@Override
	public void processInputEvent(Input inEvt) {
		// No device event is added here, unlike Camera.processInputEvent; input only logs,
		// vibrates and posts the UI request.
		Log.i(Config.LOG_TAG,"fence sensor here!");
		vibrate();
		handleUIRequest("fence event");
	}

}
