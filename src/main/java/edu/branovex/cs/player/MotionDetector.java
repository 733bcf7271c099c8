/*
 * A motion detector device whose motion state reaches the trigger engine as device events. The
 * state is set from console commands or toggled by shaking. isMoved and lastMovedTime are used
 * only by shake. The console commands add the motion event without changing isMoved, so the next
 * shake toggles from the state the last shake left.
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

public class MotionDetector extends Device {
	private boolean isMoved = false;
	private long lastMovedTime = 0;
	TextView tv=Config.textView;

	@Override
	public void simulate(String line) {
		// Here the empty-line check comes before Config.textView is read again.
		if(line.equals(""))return;
		tv=Config.textView;

		if(line.equalsIgnoreCase("quit")){
			shutdown();
		}else if(line.toLowerCase().startsWith("help")){
			usage(tv);
		}else if(line.equalsIgnoreCase("motion on")){
			//report motion detector on event
			addEvent(new DeviceEvent("motion","true"));
		}else if(line.equalsIgnoreCase("motion off")){
			//report motion detector off event
			addEvent(new DeviceEvent("motion","false"));
		}
		else if(line.toLowerCase().startsWith("list s")){
			for(String team:getTeam2Player().keySet()){
				Player p=getTeam2Player().get(team);
				tv.append("\nTeam["+team+"] Player: "+p.getPlayerName()+"\n");
				for(ActivitySheet as:p.getActivityType2Sheet().values())
					tv.append(as.toString());
			}
		}else if(line.toLowerCase().startsWith("list a")){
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
				+"motion on       : Simulate detecting motion.\n"
				+"motion off      : Simulate detecting no motion.\n"
		+"list properties: list all device properties.\n"
				+"list sheet     : list all existing activity sheets.\n"
				+"================================");
	}
	@Override
	public void processInputEvent(Input inEvt) {
		// Input events only log on this device; they add no event and cause no vibration.
		Log.i(Config.LOG_TAG,"motion detector here!");
	}
	@Override
	public void shake(){
		// lastMovedTime is updated on every shake, even an ignored one, so shakes keep being
		// ignored while they come within 1.5 s of each other. With lastMovedTime 0, shakes at
		// 10000, 11000 and 12000 ms toggle only at 10000, since each later gap is 1000 ms.
		long now=System.currentTimeMillis();
		// toggle the motion state only when the last shake was more than 1.5s ago
		if(now-lastMovedTime>1500){
			if(isMoved){
				addEvent(new DeviceEvent("motion","false"));
				isMoved = false;
			}else{
				addEvent(new DeviceEvent("motion","true"));
				isMoved = true;
			}
		}
		// Set after the test, so the gap is always measured from the previous shake, whether or
		// not it toggled.
		lastMovedTime = now;
	}

}
