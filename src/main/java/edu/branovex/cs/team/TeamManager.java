/*
 * Discovers devices, tracks what they support and deploys activity sheets to them through an
 * AdminMessenger. Broadcasts and briefings are written under the current session key. Replies come
 * back through onAdminMessage, which is decrypted with that same key. Each "query" reply records
 * the device, its IP and its supported activity types in maps that deploy and addValueToSheet
 * later read. Each "queryplayer" reply goes into a blocking queue for a separate consumer. A
 * session key is generated at construction. It can be replaced and sent to each device encrypted
 * with that device's own key.
 */
package edu.branovex.cs.team;

import android.util.Log;

import edu.branovex.cs.data.ActivitySheet;
import edu.branovex.cs.data.ActivityType;
import edu.branovex.cs.data.DeviceRecord;
import edu.branovex.cs.data.Output;
import edu.branovex.cs.data.TeamDesign;
import edu.branovex.cs.data.TecDB;
import edu.branovex.cs.message.AdminMessenger;
import edu.branovex.cs.message.IAdminMessengerListener;
import edu.branovex.cs.message.Message;
import edu.branovex.cs.message.MessagePacket;
import edu.branovex.cs.security.Encryption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * This class is used for sending queries to discover devices, keeping track of
 * the discovered devices and deploying activity sheets to them
 */
public class TeamManager implements IAdminMessengerListener {
	private List<String> deviceList = new ArrayList<String>(); //A list of discovered devices' ids
	
	/**
	 * Maps an activity type name to device ids in reply order. A device is appended again each
	 * time it answers a query, even when it is already listed.
	 */
	private Map<String, List<String>> activityTypeName2Devices = new HashMap<String, List<String>>();

	/**
	 * Overwritten with the latest list each time a device replies.
	 */
	private Map<String, List<ActivityType>> deviceActivityTypeList = new HashMap<String, List<ActivityType>>();

	/**
	 * Filled only on a device's first reply, together with deviceList.
	 */
	private Map<String, String> deviceToIP = new HashMap<String, String>();
	
	/**
	 * Incoming payloads are decrypted with this key, so replacing it also changes which replies
	 * can be read.
	 */
	private String sessionKey;
	
	private AdminMessenger adminMessenger;
	private String id;
	private TecDB tecdb = null;
	private BlockingQueue<String> playerQueue = new LinkedBlockingQueue<String>();
	
	public TeamManager() throws Exception{
		super();

		sessionKey = Encryption.generateKey();
		adminMessenger = new AdminMessenger(this);
		// Config.uuid must be set before construction, or this manager's id stays null.
		id = Config.uuid;
	}

	public TeamManager(TecDB tecdb) throws Exception{
		this();
		this.tecdb = tecdb;
	}
	
	public void discoverDevices(String... conds) {
		Message msg = new Message(getId(), "all devices", "query");
		// Only the first condition is sent; with none, the query text is empty.
		if(conds.length > 0){
			msg.setMsgText(conds[0]);
		}
		else{
			msg.setMsgText("");
		}
		try {
			adminMessenger.writeMessage(sessionKey, msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void discoverDevice(DeviceRecord drec, String... conds) {
		Message msg = new Message(getId(), drec.getId(), "query");
		if(conds.length > 0){
			msg.setMsgText(conds[0]);
		}
		else{
			msg.setMsgText("");
		}
		try {
			adminMessenger.writeMessage(sessionKey, msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @return the activityTypeName2Devices
	 */
	public Map<String, List<String>> getActivityTypeName2Devices() {
		return activityTypeName2Devices;
	}

	/**
	 * @return the deviceActivityTypeList
	 */
	public Map<String, List<ActivityType>> getDeviceActivityTypeList() {
		return deviceActivityTypeList;
	}

	/**
	 * @return the deviceList
	 */
	public List<String> getDeviceList() {
		return deviceList;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void onAdminMessage(MessagePacket mesgPacket) {
		Message mesg;
		try {
			// A payload that fails to decrypt with the current session key is dropped after its
			// stack trace is printed.
			mesg = new Message(mesgPacket.getMessageHeader(), mesgPacket.getMessagePayload(sessionKey));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if(mesg.getParentMsgType().equals("query")){
			String source = mesg.getSource();
			if(!deviceList.contains(source)) {
				deviceList.add(source);
				deviceToIP.put(source, mesg.getSourceIP());
			}
			List<ActivityType> activityTypelist = mesg.getSupportActivityTypes();
			deviceActivityTypeList.put(source, activityTypelist);
			// When a TecDB was supplied, each reported type is also saved, including on repeated
			// replies.
			for(ActivityType at : activityTypelist){
				if(activityTypeName2Devices.get(at.getName()) == null){
					List<String> dlist = new ArrayList<String>();
					dlist.add(source);
					activityTypeName2Devices.put(at.getName(), dlist);
				}
				else{
					activityTypeName2Devices.get(at.getName()).add(source);
				}
				if(tecdb != null){
					tecdb.saveActivityType(at);
				}
			}
		}
		else if(mesg.getParentMsgType().equals("queryplayer")){
			// Only the message text is queued. The queue is unbounded, so add never blocks here.
			playerQueue.add(mesg.getMsgText());
		}
	}

	public BlockingQueue<String> getPlayerQueue(){
		return playerQueue;
	}
	/**
	 * Generate a new session key and send it to the given devices using their keys
	 * @param deviceRecords
	 */
	public void refreshSessionKey(DeviceRecord... deviceRecords){
		// If key generation fails, genNewSessionKey returns "", and that empty key is stored and
		// sent.
		sessionKey = genNewSessionKey();
		sendSessionKey(sessionKey, deviceRecords);
	}
	
	public void sendSessionKey(DeviceRecord... deviceRecords){
		sendSessionKey(sessionKey, deviceRecords);
	}
	
	/**
	 * Send the session key to the devices
	 * @param sessionKey
	 * @param deviceRecords
	 */
	public void sendSessionKey(String sessionKey, DeviceRecord... deviceRecords){
		// The key is stored before any send, so it stays in use even when every send fails. Each
		// message is encrypted with the device's own key, because the device does not yet hold the
		// session key. A failure for one device is logged and the loop moves on to the next.
		this.sessionKey = sessionKey;
		for(DeviceRecord dr : deviceRecords){
			try {
				Message msg = new Message(getId(), dr.getId(), "sessionKey");
				msg.setMsgText(sessionKey);
				adminMessenger.writeMessage(dr.getKey(), msg);
				Log.i(Config.LOG_TAG, "Sent session key to device ["+ dr.getId()+"]");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public String genNewSessionKey() {
		String k = "";
		try {
			k = Encryption.generateKey();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return k;
	}

	public void sendSessionKeyToDevice(String devid, String devkey) {
		try {
			Message msg = new Message(getId(), devid, "sessionKey");
			msg.setMsgText(sessionKey);
			adminMessenger.writeMessage(devkey, msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param activityTypeName2Devices the activityTypeName2Devices to set
	 */
	public void setActivityType2Devices(
			Map<String, List<String>> activityTypeName2Devices) {
		// Replaces the map that deploy reads. Later query replies then add entries to the supplied
		// map.
		this.activityTypeName2Devices = activityTypeName2Devices;
	}

	public void writeMessage(Message msg) {
		try {
			adminMessenger.writeMessage(sessionKey, msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void queryStatus(String teamId){
		Message msg = new Message(getId(), "all devices", "queryplayer");
		msg.setTeamid(teamId);
		try {
			adminMessenger.writeMessage(sessionKey, msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void retire(String teamId){
		Message msg = new Message(getId(), "all devices", "debriefing");
		msg.setTeamid(teamId);
		try {
			adminMessenger.writeMessage(sessionKey, msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void retire(String teamId, String targetDevice){
		Message msg = new Message(getId(), targetDevice, "debriefing");
		msg.setTeamid(teamId);
		try {
			adminMessenger.writeMessage(sessionKey, msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Broadcasts a query and waits one second for replies to fill the maps. It builds one briefing
	 * per sheet and sends them only after every sheet has found a device. A sheet whose type has
	 * no device returns the failure text before any briefing goes out.
	 */
	public String deploy(TeamDesign currentTeamDesign, List<ActivitySheet> aslist) throws Exception {
		discoverDevices();
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		List<Message> msgList = new ArrayList<Message>();

		for(ActivitySheet as : aslist){
			String typeName = as.getActivityType();
			Map<String, List<String>> type2Devices = getActivityTypeName2Devices();

			if(type2Devices == null || type2Devices.get(typeName) == null){
				return "Deploy failed!\nWarning: can't discover suitable player/s for activity sheet: '"+as.getName()+"'. Please deploy later!\n";
			}
			// With devices listed in reply order, the first device to answer for this type gets
			// the sheet.
			String targetDev = type2Devices.get(typeName).get(0);//pick first player

			Message msg = new Message(getId(), targetDev, "briefing");
			// Mutates the sheet's payloads in place before it is attached to the message.
			addValueToSheet(as, type2Devices);

			msg.setActivitySheet(as);
			msg.setTeamid(""+currentTeamDesign.getId());
			msg.setMsgText(currentTeamDesign.getKey());
			Log.d(Config.LOG_TAG, "Briefing Message:\n" + msg);
			msgList.add(msg);
		}
		for(Message m : msgList){
			writeMessage(m);
		}

		return "Deploy completed succesfuuly!\n";
	}
	
	/**
	 * Replaces "${IP}" payload values of the sheet's outputs with the IP of the
	 * device serving the connected input's activity type
	 */
	public void addValueToSheet(ActivitySheet as, Map<String, List<String>> type2Devices) throws Exception{
		// For each output, a payload value equal to "${IP}" (ignoring case) becomes the IP of the
		// first device serving a connected input's activity type.
		if(as == null  || as.getOutputs() == null)
			return;
		// With the no-argument constructor, the editor's database is read through Config.context.
		TecDB db = tecdb != null ? tecdb : new TecDB(Config.context);
		for(Output o : as.getOutputs()){
			Map<String, String> payload = o.getPayload();
			if(payload == null)
				continue;

			for(String k : payload.keySet()){
				if( payload.get(k).equalsIgnoreCase("${IP}")){
					if(o.getConnInputId() == null)
						continue;
					// The loop continues after a replacement, so the last input that resolves
					// wins. For connected inputs 3 and 5 that both resolve, the value ends as the
					// IP found for input 5's type.
					for(Integer inputId :  o.getConnInputId()){
						String actTypeName = db.getActivityTypeNameByInputId(inputId);
						List<String> deviceIds = type2Devices.get(actTypeName);
						if(deviceIds != null && deviceIds.size() > 0)
							payload.put(k, deviceToIP.get(deviceIds.get(0))) ;

					}
				}
			}
		}
	}
}
