/*
 * Abstract base for a device that loads its properties from an app asset, keeps per-source session
 * keys and per-team players, and reacts to encrypted admin messages. initDevice must run first: it
 * builds the event queue, the maps, the toast thread and the AdminMessenger, and ends the process
 * if the property asset or the messenger cannot be opened. onAdminMessage dispatches on the header
 * type to the receive methods and sends any reply encrypted with its target's session key. run
 * then takes queued DeviceEvents, sleeping a second before each take, and hands each one to the
 * subclass's processEvent.
 */
package edu.branovex.cs.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import edu.branovex.cs.data.ActivityType;
import edu.branovex.cs.data.DeviceRecord;
import edu.branovex.cs.data.Input;
import edu.branovex.cs.data.Output;
import edu.branovex.cs.message.AdminMessenger;
import edu.branovex.cs.message.IAdminMessengerListener;
import edu.branovex.cs.message.Message;
import edu.branovex.cs.message.MessageHeader;
import edu.branovex.cs.message.MessagePacket;
import edu.branovex.cs.message.MessagePayload;
import edu.branovex.cs.player.Player;
import edu.branovex.cs.team.Config;
import edu.branovex.cs.tec.trigger.TriggerAST;
import edu.branovex.cs.tec.trigger.TriggerEngine;
import edu.branovex.cs.tec.trigger.TriggerXML;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class Device implements IAdminMessengerListener, Runnable {

	/**
	 * Maps a message source id to the key from its "sessionKey" message. It is used to decrypt
	 * later payloads from that source and to encrypt replies to it, and only receiveSessionKey
	 * fills it.
	 */
	protected Map<String, String> Editor2SessionKey;
	protected BlockingQueue<DeviceEvent> evtQueue;

	protected DeviceRecord devrec;
	protected AdminMessenger adminMessenger;
	protected List<ActivityType> activityTypes;

	protected TriggerEngine triggerEngine = TriggerEngine.getInstance();
	protected String propFile;
	/**
	 * Created empty by initDevice; getInputs copies its values, and nothing in this class adds
	 * entries.
	 */
	protected Map<String, Input> inEvtsMap;
	/**
	 * Team id to player: receiveBriefing adds entries and removePlayer drops them.
	 */
	protected Map<String, Player> team2Player;

	/**
	 * Reads the whole stream in 1024-char chunks using the platform default charset, then closes
	 * the reader and with it the stream. An empty stream yields "".
	 */
	private static String readFileAsString(InputStream in) throws IOException {
		final int bufSize = 1024;
		final char[] buf = new char[bufSize];

		StringBuffer fileData = new StringBuffer(1000);
		InputStreamReader inread = new InputStreamReader(in);
		BufferedReader reader = new BufferedReader(inread);
		int numRead = 0;

		while ((numRead = reader.read(buf)) != -1) {
			fileData.append(buf, 0, numRead);
		}
		reader.close();
		return fileData.toString();
	}

	/**
	 * With the unbounded LinkedBlockingQueue made by initDevice this add never fails for capacity.
	 * A bounded queue set through setEvtQueue would throw IllegalStateException when full.
	 */
	public void addEvent(final DeviceEvent evt) {
		evtQueue.add(evt);
	}

	public Player createPlayer(String teamId) {
		Player p = new Player(this);
		p.setPlayerTeamId(teamId);
		// The suffix is the map size at creation, e.g. a team "T3" briefed when two players exist
		// gets "Player-T3-2". Because players can be removed, the size can drop back, so names may
		// repeat.
		p.setPlayerName("Player-" + teamId + "-" + team2Player.size());
		return p;
	}

	public List<ActivityType> getActivityTypes() {
		return activityTypes;
	}

	public BlockingQueue<DeviceEvent> getEvtQueue() {
		return evtQueue;
	}

	public String getId() {

		return devrec.getId();
	}

	public String getName() {
		return devrec.getName();
	}

	public List<Input> getInputs() {
		// Returns a fresh list, so callers can change it without touching inEvtsMap.
		List<Input> elist = new ArrayList<Input>();
		elist.addAll(inEvtsMap.values());
		return elist;
	}

	public Map<String, String> getProperties() {
		return devrec.getProperties();
	}

	public String getProperty(String name) {
		return devrec.getProperty(name);
	}

	public Map<String, Player> getTeam2Player() {
		return team2Player;
	}

	public TriggerEngine getTriggerEngine() {
		return triggerEngine;
	}

	public void initDevice(String propFile, Activity activity) {
		this.evtQueue = new LinkedBlockingQueue<DeviceEvent>();
		Editor2SessionKey = new HashMap<String, String>();
		team2Player = new HashMap<String, Player>();

		this.propFile = propFile;

		Resources resources = activity.getResources();
		AssetManager assetManager = resources.getAssets();
		InputStream inputStream;
		try {
			inputStream = assetManager.open(propFile);
			String propData = readFileAsString(inputStream);
			Log.i(Config.LOG_TAG, "The device properties are now loaded");
			Log.i(Config.LOG_TAG, propFile);
			devrec = DeviceRecord.stringToDeviceRecord(propData);

		} catch (IOException e) {
			Log.e(Config.LOG_TAG, "Failed to open device property file");
			e.printStackTrace();
			System.exit(1);
		}

		inEvtsMap = new HashMap<String, Input>();
		activityTypes = devrec.getActivityTypes();
		// background thread that shows UI toasts
		uiThread = new HandlerThread("UIHandler");
		uiThread.start();
		// The handler runs on the looper of the thread started above, so handleUIRequest can post
		// toasts from any thread. It must exist before the AdminMessenger step, because that
		// step's failure path calls handleUIRequest.
		uiHandler = new UIHandler(uiThread.getLooper());

		try {
			adminMessenger = new AdminMessenger(this);
		} catch (Exception e) {
			e.printStackTrace();
			handleUIRequest("No network available. Please start TecNetwork first!");
			try {
				// Gives the queued toast two seconds to show before System.exit ends the process.
				Thread.sleep(2000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			System.exit(1);

		}

	}

	public void onAdminMessage(MessagePacket ipacket) {
		MessageHeader mh = ipacket.getMessageHeader();
		Message msg = null;
		// The payload is decrypted with the session key stored for the sender, so an editor is
		// expected to send "sessionKey" before querying.
		if (mh.getType().equals("query")) {
			try {
				msg = replyQuery(mh,
						ipacket.getMessagePayload(Editor2SessionKey.get(mh
								.getSource())));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (mh.getType().equals("sessionKey")) {
			String source = mh.getSource();
			String key = null;
			try {
				// The payload is tried first with the device key and then with the init key. If
				// both fail, the method returns without storing anything.
				key = ipacket.getMessagePayload(devrec.getKey()).getMsgText();
			} catch (Exception e) {
				Log.w(Config.LOG_TAG, "can't decrypt session key once!");
				try {
					key = ipacket.getMessagePayload(devrec.getInitKey())
							.getMsgText();
				} catch (Exception e1) {
					Log.w(Config.LOG_TAG, "can't decrypt session key twice!");
					e1.printStackTrace();
					return;
				}
			}

			// A new key from the same source replaces the earlier one.
			receiveSessionKey(source, key);
		} else if (mh.getType().equals("queryplayer")) {
			Message incomingMesg = null;
			try {
				// If decryption throws or yields null, no Message is built and the request is
				// ignored. The briefing and debriefing branches below follow the same pattern.
				MessagePayload mp = ipacket.getMessagePayload(Editor2SessionKey
						.get(mh.getSource()));
				if (mp != null)
					incomingMesg = new Message(mh, mp);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (incomingMesg != null) {
				msg = receiveQueryPlayer(incomingMesg);
			}

		} else if (mh.getType().equals("briefing")) {
			Message incomingMesg = null;
			try {
				MessagePayload mp = ipacket.getMessagePayload(Editor2SessionKey
						.get(mh.getSource()));
				if (mp != null)
					incomingMesg = new Message(mh, mp);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (incomingMesg != null) {
				receiveBriefing(incomingMesg);
			}

		} else if (mh.getType().equals("debriefing")) {
			Message incomingMesg = null;
			try {
				MessagePayload mp = ipacket.getMessagePayload(Editor2SessionKey
						.get(mh.getSource()));
				if (mp != null)
					incomingMesg = new Message(mh, mp);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (incomingMesg != null) {
				receiveDeBriefing(incomingMesg);
			}

		}

		// Only the query and queryplayer branches set msg. A reply is sent only when a session key
		// is known for its target, which is the original sender.
		if (msg != null
				&& Editor2SessionKey.containsKey(msg.getTarget()) == true) {
			String key = Editor2SessionKey.get(msg.getTarget());
			if (key != null) {
				try {
					this.adminMessenger.writeMessage(key, msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	public void receiveBriefing(Message mesg) {

		String target = mesg.getTarget();
		// Briefings are accepted only for this device's own id, unlike debriefing and queryplayer,
		// which also accept "all devices". The toast below is shown even when the target does not
		// match.
		if (target.equals(devrec.getId()) == true) {
			Log.i("Tec Player", "Received briefing for the device:"
					+ devrec.getId());
			String teamId = mesg.getTeamid();
			// A repeat briefing for a known team replaces the team key and adds another activity
			// sheet instead of creating a second player.
			if (team2Player.containsKey(teamId)) {
				Player p = team2Player.get(teamId);
				p.setTeamKey(mesg.getMsgText());
				p.addActivitySheet(mesg.getActivitySheet());
			} else {
				Player p = createPlayer(teamId);
				p.addActivitySheet(mesg.getActivitySheet());
				p.setTeamKey(mesg.getMsgText());
				Log.i("Tec Player", "Created player:" + p);
				team2Player.put(teamId, p);
			}
		}
		displayMessage("Briefing received!");
	}

	public void receiveDeBriefing(Message mesg) {
		String target = mesg.getTarget();
		if (target.equals(devrec.getId()) == true
				|| target.equals("all devices") == true) {
			Log.i("Tec Player", "Received debriefing for the device:"
					+ devrec.getId());
			String teamId = mesg.getTeamid();

			if (team2Player.containsKey(teamId)) {
				Player p = team2Player.get(teamId);
				// The player is removed from the map and its trigger event before close is called
				// on it.
				removePlayer(p);
				p.close();
			}
		}
		displayMessage("Debriefing received!");
	}

	public Message receiveQueryPlayer(Message mesg) {

		Message msg = null;
		String target = mesg.getTarget();
		if (target.equals(devrec.getId()) == true
				|| target.equals("all devices") == true) {
			Log.i("Tec Player", "Received queryplayer for the device:"
					+ devrec.getId());
			String teamId = mesg.getTeamid();
			if (team2Player.containsKey(teamId)) {
				Player player = team2Player.get(teamId);
				msg = new Message();
				msg.setType("replyquery");
				msg.setSource(getId());
				msg.setSourceIP(Config.ipAddress);

				msg.setTarget(mesg.getHeader().getSource());
				msg.setTeamid(teamId);
				msg.setParentMsgType("queryplayer");
				// Comma-joined team id, device name, device id and location, e.g.
				// "T1,Scanner,dev7,lab".
				msg.setMsgText(teamId + "," + this.getName() + ","
						+ devrec.getId() + "," + devrec.getLocation());

			}
		}
		displayMessage("Query for player received!");
		return msg;
	}

	public void receiveSessionKey(String source, String key) {
		Log.i("Tec Player", "Source: " + source + " \tSession key received");
		Editor2SessionKey.put(source, key);

	}

	public void removePlayer(Player player) {
		Log.i("Tec Player", "Removing player:" + player);
		player.removeTriggerEvent();
		this.team2Player.remove(player.getId());

	}

	/**
	 * Returns null, so no reply is sent, when the payload is null or the condition fails to parse.
	 * A non-empty condition is parsed only to log its variable tokens, and an empty or null one
	 * still gets a reply. The reply lists this device's activity types.
	 */
	private Message replyQuery(MessageHeader mh, MessagePayload payload) {

		TriggerAST ast;
		Message msg = null;

		if (payload == null)
			return msg;

		String cond = payload.getMsgText();

		if (cond != null && cond.equals("") == false) {
			try {
				// parse cond expression to ast
				ast = TriggerXML.parseTrigger("query", cond);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

			for (String s : ast.getVarTokens()) {
				Log.i(Config.LOG_TAG, "var:" + s);
			}
		}

		msg = new Message();
		msg.setType("reply");
		msg.setSource(getId());
		msg.setSourceIP(Config.ipAddress);
		msg.setTarget(mh.getSource());
		msg.setSupportActivityTypes(getActivityTypes());
		msg.setParentMsgType("query");

		return msg;
	}

	public void run() {
		// initialize the device
		startup();

		DeviceEvent evt;
		// take blocks until an event arrives. Any exception, including one from processEvent,
		// calls shutdown, and the base shutdown exits the process.
		while (true) {
			try {
				Thread.sleep(1000);
				evt = evtQueue.take();
				processEvent(evt);
			} catch (Exception e) {
				e.printStackTrace();
				// shutdown the device
				shutdown();
			}
		}
	}

	public void setActivityTypes(List<ActivityType> activityTypes) {
		this.activityTypes = activityTypes;
	}

	public void setEvtQueue(final BlockingQueue<DeviceEvent> evtQueue) {
		this.evtQueue = evtQueue;
	}

	public void setProperty(String name, String value) {
		devrec.setProperty(name, value);
	}

	public void setTriggerEngine(final TriggerEngine triggerEngine) {
		this.triggerEngine = triggerEngine;
	}

	public void shutdown() {
		Log.i(Config.LOG_TAG, "Shuting Down Device..\n");
		System.exit(0);
	}

	public void startup() {
		Log.i(Config.LOG_TAG, "Starting Device...\n");
	}

	public abstract void processEvent(DeviceEvent evt) throws Exception;

	public void simulate(String line) {
	}

	public abstract void processInputEvent(Input evt);

	public void vibrate() {
		Vibrator v = (Vibrator) Config.context
				.getSystemService(Context.VIBRATOR_SERVICE);

		int dot = 200; // Length of a Morse Code "dot" in milliseconds
		int short_gap = 200; // Length of Gap Between dots/dashes
		int long_gap = 1000; // Length of Gap Between Characters
		// Pattern starts at 0 ms, then gives three 200 ms pulses separated by 200 ms gaps, then a
		// 1000 ms pause: 2000 ms in total. A repeat index of -1 plays it once. Config.context must
		// already be set.
		long[] pattern = { 0, // Start immediately
				dot, short_gap, dot, short_gap, dot,
				long_gap

		};
		v.vibrate(pattern, -1);
	}

	// process a streaming message
	public void streamOutput(final Output evt) {

	}

	UIHandler uiHandler;

	HandlerThread uiThread;

	/**
	 * Needs uiHandler from initDevice. The toast text travels in msg.obj and is shown on the
	 * handler thread.
	 */
	public void handleUIRequest(String message) {
		android.os.Message msg = uiHandler.obtainMessage(UIHandler.DISPLAY_UI_TOAST);
		msg.obj = message;
		uiHandler.sendMessage(msg);
	}

	public void shake() {

	}

	/**
	 * Being a static nested class, it holds no reference to the device. It reads its Context from
	 * Config.context when a toast message arrives.
	 */
	private static final class UIHandler extends Handler {

		public static final int DISPLAY_UI_TOAST = 0;

		public static final int DISPLAY_UI_DIALOG = 1;

		public UIHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case DISPLAY_UI_TOAST:
				Toast.makeText(Config.context, (String) msg.obj,
						Toast.LENGTH_LONG).show();
				break;
			case DISPLAY_UI_DIALOG:
				break;
			}
		}
	}

	/**
	 * Forwards to handleUIRequest, so every receive method's status text appears as a long toast.
	 */
	public void displayMessage(String string) {
		handleUIRequest(string);
	}

	public void startStreamService() {
		
	}

}
