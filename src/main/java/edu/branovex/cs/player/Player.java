package edu.branovex.cs.player;

import android.util.Log;

import edu.branovex.cs.data.ActivitySheet;
import edu.branovex.cs.data.Input;
import edu.branovex.cs.data.Output;
import edu.branovex.cs.device.Device;
import edu.branovex.cs.message.ITeamMessengerListener;
import edu.branovex.cs.message.Message;
import edu.branovex.cs.message.MessageHeader;
import edu.branovex.cs.message.MessagePacket;
import edu.branovex.cs.message.MessagePayload;
import edu.branovex.cs.message.TeamMessenger;
import edu.branovex.cs.tec.trigger.ITriggerEvent;
import edu.branovex.cs.tec.trigger.TriggerEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives trigger callbacks from the device's trigger engine and team messages from its own
 * TeamMessenger; each Output is keyed by "teamId:activityType:outputName".
 */
public class Player implements ITriggerEvent, ITeamMessengerListener {
	protected String description;
	protected String playerName;
	protected String teamId;
	protected String teamKey;
	protected Map<String, ActivitySheet> activityType2Sheet = new HashMap<String, ActivitySheet>();
	protected Map<Integer, Input> id2Input = new HashMap<Integer, Input>();
	protected Map<String, Output> triggerOutMap = new HashMap<String, Output>();
	private Device device;
   	private TriggerEngine triggerEngine ;
   	TeamMessenger tm;

	/**
	 * Constructor
	 * @param device
	 */
	public Player(Device device) {
		this.device = device;
		this.triggerEngine = device.getTriggerEngine();
		try {
			// If the messenger cannot be built, tm stays null; the failure is only printed, EVENT
			// outputs then fail with a printed error, and close() has nothing to close.
			tm=new TeamMessenger(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Input an activity sheet, and add trigger
	 * @param activitySheet
	 */
	public void addActivitySheet(ActivitySheet activitySheet) {
		// A sheet with the same activity type replaces the earlier map entry, but triggers
		// registered for the old sheet are not removed here.
		activityType2Sheet.put(activitySheet.getActivityType(), activitySheet);
		// Triggers are named with teamId, so the team id should be set before sheets are added, or
		// the names start with "null:".
		addTriggerEvent(activitySheet);
		if(activitySheet.getInputs()!=null) {
			// Input ids are shared across all sheets; a repeated id keeps only the last Input.
			for(Input in: activitySheet.getInputs())
				id2Input.put(in.getId(), in);
		}
	}

	/**
	 * Given an activitySheet input all its trigger events,
	 * register all triggers, trigger returns true, its corresponding
	 * output will be triggered
	 * @return true --if succeed
	 *         false --else
	 */
	public boolean addTriggerEvent() {
		return activityType2Sheet == null? false : addTriggerEvent(activityType2Sheet);
	}

	/**
	 * Called by addTriggerEvent(Map<String, ActivitySheet> type2sheet)
	 * @param sheet
	 * @return true --if succeed
	 *         false --else
	 */
	protected boolean addTriggerEvent(ActivitySheet sheet) {
		List<Output> outevts = sheet.getOutputs();
		boolean added = true;
		if(outevts !=null ) {
			for(Output evt : outevts){
				// Example: team "t1", type "alarm", output "ring" gives "t1:alarm:ring";
				// onTriggerTrue and removeTriggerEvent rebuild the same name.
				String triggerName = teamId + ":" + sheet.getActivityType() + ":" + evt.getName();
				try {
					// The output is stored before registration, since a trigger may fire as soon
					// as it is registered.
					triggerOutMap.put(triggerName, evt);
					String tstr = evt.getTriggerXML();
					
					// A non-empty trigger XML takes precedence; the expression form is used only
					// when the XML is null or empty.
					if( tstr !=null && !tstr.isEmpty()){
					    triggerEngine.setTrigger(triggerName, evt.getTriggerXML(), this);
					} else {
						triggerEngine.setTriggerByExpression(triggerName, evt.getTrigger(), this);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A failed output is dropped from the map; the others are still registered.
					triggerOutMap.remove(triggerName);
					added = false;
				}
			}
		}
		return added;
	}
	/**
	 * Add triggers one by one
	 * @param type2sheet
	 * @return true --if succeed
	 *         false --else
	 */
	protected boolean addTriggerEvent(Map<String, ActivitySheet> type2sheet) {
		for( ActivitySheet sheet: type2sheet.values() ) {
			// The per-sheet result is ignored, so this always reports true.
			addTriggerEvent(sheet);
		}
		return true;
	}

	/**
	 * Getter
	 * @return activityType2Sheet
	 */
	public Map<String, ActivitySheet> getActivityType2Sheet() {
		return activityType2Sheet;
	}

	/**
	 * Getter
	 * @return description
	 */
	public String getDescription() {
		return description;
	}

	@Override
	public String getId() {
		return teamId;
	}

	/**
	 * Getter
	 * @return playerName
	 */
	public String getPlayerName() {
		return playerName;
	}

	/**
	 * Get team key
	 * @return teamKey
	 */
	public String getTeamKey() {
		return teamKey;
	}

	/**
	 * Check if team Id and message type is correct
	 * @param msgPacket
	 */
	public void onTeamMessage(MessagePacket msgPacket) {
		MessageHeader mh = msgPacket.getMessageHeader();
		
		MessagePayload mp = null;
		// Only "event" messages for this player's own team are handled; all others are dropped
		// silently.
		if(!mh.getTeamid().equals(this.teamId) || !mh.getType().equals("event")) 
			return;
		
		try {
			// If decoding with teamKey fails, mp stays null and the event is dropped.
			mp = msgPacket.getMessagePayload(teamKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(mp == null)
			return;
		Output outEvt = mp.getOutEvent();
		Log.d("Player","Receive team message:"+ outEvt.toString());
		
		//for each input of list of inputs
		for ( Integer inId :  outEvt.getConnInputId())  {
			Input inEvt=id2Input.get(inId);
			if(inEvt!=null) {
				Log.d("Player", "Find input:"+ inEvt.toString()); 
				// The incoming payload overwrites the stored Input's payload, so the Input keeps
				// it after this call.
				inEvt.setPayload(outEvt.getPayload());
				processInput(inEvt);
			}
		}
	}

	/**
	 * Process Input event
	 * @param inEvt
	 */
	public void processInput(Input inEvt) {
		Log.i("Player", "Process Input here\n");
		device.processInputEvent(inEvt);	
	}

	/**
	 * onTriggerTrue()
	 */
	@Override
	public void onTriggerTrue(String triggerName) {
		Log.i("Player", "output[trigger becomes true]=>" + triggerName);
		// Null if the trigger name was never registered here or was already removed, and the next
		// line then throws.
		Output outEvt = triggerOutMap.get(triggerName);
		Log.i("Player", "Out event=>\n" + outEvt);
		// Any kind other than "EVENT" (case-insensitive) is treated as a stream and stays on this
		// device.
		if(outEvt.getStreamOrEvent().equalsIgnoreCase("EVENT")){
			Message msg = new Message();
			msg.setType("event");
			msg.setSource(device.getId());
			msg.setOutEvt(outEvt);
			// The message carries teamId so receivers filter it in onTeamMessage.
			msg.setParentMsgType("none");
			msg.setTeamid(teamId);
			Log.i("Player", "Out message=>\n" + msg);
			try {
				tm.writeMessage(teamKey, msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			streamOutput(outEvt);
		}
	}

	/**
	 * Remove trigger event
	 * @return true, if succeed
	 *         false, else.
	 */
	public boolean removeTriggerEvent() {
		return activityType2Sheet== null ? false : removeTriggerEvent(activityType2Sheet);
	}

	/**
	 * Remove one trigger event one by one
	 * @param type2sheet
	 * @return true, if succeed
	 *         false, else.
	 */
	public boolean removeTriggerEvent(Map<String, ActivitySheet> type2sheet) {
		for( ActivitySheet sheet: type2sheet.values() ) {
			List<Output> outevts = sheet.getOutputs();
			if(outevts !=null ) {
				for(Output evt : outevts){
					String triggerName = teamId + ":" + sheet.getActivityType() + ":" + evt.getName();
					try {
						// Names must match those built in addTriggerEvent(ActivitySheet); on
						// failure, remaining triggers stay registered.
						triggerOutMap.remove(triggerName);
						triggerEngine.removeTrigger(triggerName);
					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Setter
	 * @param type2list
	 */
	public void setActivitySheetList(Map<String, ActivitySheet> type2list) {
		// Replaces the map without touching triggers already registered from the old sheets.
		this.activityType2Sheet = type2list;
	}

	/**
	 * Setter
	 * @param activityType2Sheet
	 */
	public void setActivityType2Sheet(Map<String, ActivitySheet> activityType2Sheet) {
		this.activityType2Sheet = activityType2Sheet;
	}

	/**
	 * Setter
	 * @param desc
	 */
	public void setDescription(String desc) {
		this.description = desc;
	}
    
	/**
	 * Setter
	 * @param name
	 */
	public void setPlayerName(String name) {
		this.playerName = name;
	}

	/**
	 * Setter
	 * @param teamId
	 */
	public void setPlayerTeamId(String teamId) {
		this.teamId = teamId;
	}

	/**
	 * Setter
	 * @param teamKey
	 */
	public void setTeamKey(String teamKey) {
		this.teamKey = teamKey;
	}
	
	/**
	 * Close TeamMessenger
	 */
	public void close() {
		if(tm != null)
			tm.close();
		
	}
	
	/**
	 * Stream Output
	 * @param outEvt
	 */
	public void streamOutput(Output outEvt) {
		device.streamOutput(outEvt);
	}

}
