/*
 * Each test opens a Motion Detector screen, which creates the device, and an editor TeamManager,
 * while a TeamMessenger collects every packet on the team channel into teamEvents. The device
 * answers on its own threads, so the tests wait with until, or with fixed sleeps where they must
 * show that nothing happens. Briefing needs the session key first, and debriefing needs a
 * briefing, which is why brief calls sendSessionKey. stopDevice closes the device's sockets so
 * they don't reach later tests.
 */
package edu.branovex.cs.device;

import static edu.branovex.cs.device.Devices.type;
import static edu.branovex.cs.device.Devices.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.branovex.cs.data.DeviceRecord;
import edu.branovex.cs.data.TecDB;
import edu.branovex.cs.message.ITeamMessengerListener;
import edu.branovex.cs.message.Message;
import edu.branovex.cs.message.MessagePacket;
import edu.branovex.cs.message.TeamMessenger;
import edu.branovex.cs.player.PlayerActivity;
import edu.branovex.cs.team.Config;
import edu.branovex.cs.team.TeamManager;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** A motion detector started from its screen, and the editor's TeamManager, on the ADMIN channel. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
	private PlayerActivity screen;
	private Device device;
	private TeamManager editor;
	private final BlockingQueue<MessagePacket> teamEvents = new LinkedBlockingQueue<MessagePacket>();

	@Before
	public void startDeviceAndEditor() throws Exception {
		// Devices.open clears Config.device first, so the cast below reads the device this screen
		// created.
		screen = Devices.open(PlayerActivity.class, "Motion Detector");
		device = (Device) Config.device;
		editor = new TeamManager();
		// The listener only queues packets; its id is not used here.
		new TeamMessenger(new ITeamMessengerListener() {
			public String getId() {
				return null;
			}
			public void onTeamMessage(MessagePacket packet) {
				teamEvents.add(packet);
			}
		});
	}

	@After
	public void stopDevice() {
		Devices.stop(device);
	}

	private static DeviceRecord record(String key) {
		DeviceRecord rec = new DeviceRecord();
		rec.setId("motion_detector_1");
		rec.setKey(key);
		return rec;
	}

	/** Threads sending for a messenger, alive until their package is closed. */
	private static long broadcasters() {
		// Counts the threads whose stack is inside a UdpBroadcaster run method; the count drops by
		// one when a player's sender ends.
		return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack).anyMatch(
				frame -> frame.getClassName().endsWith("UdpBroadcaster") && frame.getMethodName().equals("run"))).count();
	}

	private void sendSessionKey() throws Exception {
		editor.sendSessionKey(record("12345"));
		// The device maps the editor's id to the session key once it accepts the key.
		until("the session key", () -> device.Editor2SessionKey.containsKey(editor.getId()));
	}

	private void brief() throws Exception {
		sendSessionKey();
		Message msg = new Message(editor.getId(), "motion_detector_1", "briefing");
		// The initializer block runs initDB on the subclass, so example sheet 10 exists; the
		// message text 234 is the same string later passed to getMessagePayload.
		msg.setActivitySheet(new TecDB(screen) {{ initDB(); }}.getActivitySheet(10));
		msg.setTeamid("6");
		msg.setMsgText("234");
		editor.writeMessage(msg);
		until("the briefing", () -> device.getTeam2Player().containsKey("6"));
	}

	@Test
	public void sessionKeyIsStoredOnlyWhenSentWithTheDevicesKey() throws Exception {
		// No log line may contain the device's key, checked before any key has been sent.
		assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("12345")));
		editor.sendSessionKey(record("54321"));
		// A fixed sleep, since until can only wait for something to appear, not show that it never
		// does.
		Thread.sleep(1000);
		assertFalse(device.Editor2SessionKey.containsKey(editor.getId()));
		// The same editor then succeeds with the right key, so the earlier rejection came from the
		// key alone.
		sendSessionKey();
	}

	@Test
	public void discoveryListsTheDeviceUnderItsActivityTypes() throws Exception {
		sendSessionKey();
		editor.discoverDevices();
		until("the reply", () -> editor.getDeviceList().contains("motion_detector_1"));
		assertTrue(editor.getActivityTypeName2Devices().get("Detect Motion").contains("motion_detector_1"));

		// A second manager must send its own session key before the device answers its discovery.
		TeamManager conditional = new TeamManager();
		conditional.sendSessionKey(record("12345"));
		Thread.sleep(500);
		conditional.discoverDevices("motion == true");
		until("the reply to a condition", () -> conditional.getDeviceList().contains("motion_detector_1"));
	}

	@Test
	public void aConditionThatDoesNotParseGetsNoReply() throws Exception {
		sendSessionKey();
		// The condition lacks a right operand, so it doesn't parse and no reply comes within 1.5
		// seconds.
		editor.discoverDevices("motion ==");
		Thread.sleep(1500);
		assertTrue(editor.getDeviceList().isEmpty());
	}

	@Test
	public void briefingCreatesAPlayingPlayerShownInListSheet() throws Exception {
		brief();
		String sheets = type(screen, "list sheet");
		// The player's name is built from the team id 6.
		assertTrue(sheets, sheets.contains("Team[6] Player: Player-6-0"));
		assertTrue(sheets, sheets.contains("activity-type=\"Detect Motion\""));

		// Switching motion off and then on changes the variable, so the briefed sheet's trigger
		// fires and its call output goes out on the team channel.
		type(screen, "motion off");
		type(screen, "motion on");
		MessagePacket event = teamEvents.poll(5, TimeUnit.SECONDS);
		assertEquals("6", event.getMessageHeader().getTeamid());
		assertEquals("call", event.getMessagePayload("234").getOutEvent().getName());
	}

	@Test
	public void queryStatusRepliesWithTeamNameIdAndLocation() throws Exception {
		brief();
		editor.queryStatus("6");
		// The reply joins team id, device name, device id and location with commas; team 5 was
		// never briefed, so no reply arrives.
		assertEquals("6,Motion Detector,motion_detector_1,Yard", editor.getPlayerQueue().poll(5, TimeUnit.SECONDS));
		editor.queryStatus("5");
		assertNull(editor.getPlayerQueue().poll(1, TimeUnit.SECONDS));
	}

	@Test
	public void debriefingRemovesThePlayerAndItsTriggers() throws Exception {
		brief();
		// Gives the player's sender time to start before the threads are counted.
		Thread.sleep(500);
		long playing = broadcasters();
		editor.retire("6");
		until("the debriefing", () -> device.getTeam2Player().isEmpty());
		// Exactly one sender thread must end, the one that belonged to the retired player.
		until("the player's sender to end", () -> broadcasters() == playing - 1);
		type(screen, "motion off");
		type(screen, "motion on");
		// After debriefing, the same commands produce no event, since the player's triggers are
		// gone.
		assertNull(teamEvents.poll(3, TimeUnit.SECONDS));
	}
}
