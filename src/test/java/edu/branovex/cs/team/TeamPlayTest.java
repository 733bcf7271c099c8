/*
 * Each test opens one device's screen, starts the other devices against that screen, loads TecDB's
 * example data and deploys a team. The db and the returned TeamManager are kept in fields for
 * later steps. Results are read from the toasts recorded by ShadowToast, from each device's
 * team-to-player map and from the manager's player queue. Negative checks sleep for a fixed time
 * and then assert that nothing showed, so they only cover that window. Started devices are
 * collected in a list and stopped after each test.
 */
package edu.branovex.cs.team;

import static edu.branovex.cs.device.Devices.type;
import static edu.branovex.cs.device.Devices.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import edu.branovex.cs.data.ActivitySheet;
import edu.branovex.cs.data.DeviceRecord;
import edu.branovex.cs.data.Output;
import edu.branovex.cs.data.TecDB;
import edu.branovex.cs.device.Device;
import edu.branovex.cs.device.Devices;
import edu.branovex.cs.message.Message;
import edu.branovex.cs.message.MessagePacket;
import edu.branovex.cs.player.PlayerActivity;
import edu.branovex.cs.player.SmartPhone;
import edu.branovex.cs.player.SmokeDetector;
import edu.branovex.cs.player.ThermometerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Devices playing DbSchema's example teams, deployed by TeamManager from TecDB. */
@RunWith(RobolectricTestRunner.class)
public class TeamPlayTest {
	/**
	 * The whole toast text is compared, including the newline between the dial line and the
	 * message line.
	 */
	private static final String BREAK_CALL =
			"Dial # is: 555 111 1234\nMessage is: There is a possible break in the perimeter";
	private final List<Device> devices = new ArrayList<Device>();
	private TecDB db;
	private TeamManager editor;

	@After
	public void stopDevices() {
		for (Device d : devices)
			Devices.stop(d);
	}

	/** Opens the first device's screen, starts the others as PlayerActivity starts them, then deploys. */
	private Activity deploy(int team, Class<? extends Activity> screenClass, String screenDevice, Device... others) throws Exception {
		Activity screen = Devices.open(screenClass, screenDevice);
		// Config.device is the device behind the opened screen and is added first, so
		// devices.get(0) is the screen's own device.
		devices.add((Device) Config.device);
		for (Device d : others)
			devices.add(Devices.start(d, d.getClass().getSimpleName() + ".xml", screen));
		db = new TecDB(screen);
		db.initDB();
		// Deploying comes last, after every device is started and listed, so that all of them can
		// be candidates for the team's sheets.
		editor = Devices.deploy(db, team, devices);
		return screen;
	}

	private static void waitForToast(String text) throws Exception {
		until(text, () -> ShadowToast.showedToast(text));
	}

	@Test
	public void deployBriefsEachSheetToADeviceServingItsType() throws Exception {
		SmartPhone phone = new SmartPhone();
		deploy(1, PlayerActivity.class, "Fence Sensor", phone);
		// Team 1 splits its sheets by type: the phone gets Phone and Film, and the fence device
		// gets Monitor Fence.
		assertEquals(new HashSet<String>(Arrays.asList("Phone", "Film")),
				phone.getTeam2Player().get("1").getActivityType2Sheet().keySet());
		assertEquals("123", phone.getTeam2Player().get("1").getTeamKey());
		assertEquals(new HashSet<String>(Arrays.asList("Monitor Fence")),
				devices.get(0).getTeam2Player().get("1").getActivityType2Sheet().keySet());
	}

	@Test
	public void fenceLeanCallsThePhoneOncePerTurn() throws Exception {
		SmartPhone phone = new SmartPhone();
		Activity fence = deploy(1, PlayerActivity.class, "Fence Sensor", phone);
		type(fence, "lean");
		waitForToast(BREAK_CALL);
		waitForToast("video on!");
		phone.simulate("key");
		waitForToast("video off!");

		// Cleared so the checks below see only toasts from this turn. A second "lean" without "ok"
		// must not call within 2.5 s; after "ok", a "lean" calls again.
		ShadowToast.reset();
		type(fence, "lean");
		Thread.sleep(2500);
		assertFalse(ShadowToast.showedToast(BREAK_CALL));
		type(fence, "ok");
		type(fence, "lean");
		waitForToast(BREAK_CALL);
	}

	@Test
	public void fireTeamCallsThePhoneOnHeatAndSmoke() throws Exception {
		SmartPhone phone = new SmartPhone();
		SmokeDetector smoke = new SmokeDetector();
		// Team 5 uses the thermometer's own screen, with the smoke detector and the phone started
		// against it.
		Activity thermometer = deploy(5, ThermometerActivity.class, "Thermometer", smoke, phone);
		type(thermometer, "tempf 400");
		waitForToast("temperature alert received");
		smoke.simulate("smoke on");
		waitForToast("Dial # is: 555 111 1234\nMessage is: There is a possible fire in the hourse");
	}

	/** The README's example: deploy, query status, retire. */
	@Test
	public void queryStatusThenRetireRemovesEveryPlayer() throws Exception {
		SmartPhone phone = new SmartPhone();
		Activity fence = deploy(1, PlayerActivity.class, "Fence Sensor", phone);
		editor.queryStatus("1");
		Set<String> replies = new HashSet<String>();
		// One poll per expected player. The set ignores reply order, and a timed-out null would
		// land in the set and fail the comparison.
		replies.add(editor.getPlayerQueue().poll(5, TimeUnit.SECONDS));
		replies.add(editor.getPlayerQueue().poll(5, TimeUnit.SECONDS));
		assertEquals(new HashSet<String>(Arrays.asList("1,Fence Sensor,fence_sensor_1,Back yard",
				"1,Smart Phone I,phone_1,Living room")), replies);
		editor.retire("1");
		// Retiring is not finished when the call returns, so the test waits until no device still
		// holds team 1 before checking that a lean no longer calls.
		until("the debriefings", () -> devices.stream().noneMatch(d -> d.getTeam2Player().containsKey("1")));
		type(fence, "lean");
		Thread.sleep(2500);
		assertFalse(ShadowToast.showedToast(BREAK_CALL));
	}

	@Test
	public void aTeamThatNoDeviceServesIsNotDeployed() throws Exception {
		SmartPhone phone = new SmartPhone();
		deploy(1, PlayerActivity.class, "Fence Sensor", phone);
		// No started device serves team 3's 'track' sheet, so deploy returns this warning text,
		// and the phone must still lack team 3 after a pause.
		assertEquals("Deploy failed!\nWarning: can't discover suitable player/s for activity sheet: 'track'. Please deploy later!\n",
				editor.deploy(db.getTeamDesign(3), db.getActivitySheets(3)));
		Thread.sleep(1000);
		assertFalse(phone.getTeam2Player().containsKey("3"));
	}

	@Test
	public void aTeamEventIsPlayedOnlyByItsOwnTeam() throws Exception {
		SmartPhone phone = new SmartPhone();
		deploy(1, PlayerActivity.class, "Fence Sensor", phone);
		Message event = new Message();
		event.setType("event");
		event.setSource("fence_sensor_1");
		// The event carries sheet 2's first output but is tagged team 2 and sent to team 1's
		// player under key 123, so it must not be played.
		event.setOutEvt(db.getActivitySheet(2).getOutputs().get(0));
		event.setTeamid("2");
		ShadowToast.reset();
		phone.getTeam2Player().get("1").onTeamMessage(new MessagePacket(MessagePacket.getMessageString("123", event)));
		Thread.sleep(1000);
		assertFalse(ShadowToast.showedToast("video off!"));
		event.setTeamid("1");
		// Only the final toast is awaited, so the packet under key 999 is not checked on its own.
		phone.getTeam2Player().get("1").onTeamMessage(new MessagePacket(MessagePacket.getMessageString("999", event)));
		phone.getTeam2Player().get("1").onTeamMessage(new MessagePacket(MessagePacket.getMessageString("123", event)));
		waitForToast("video off!");
	}

	/** An editor built without a TecDB fills in the showing phone's address, past an output with no payload. */
	@Test
	public void anEditorWithoutItsOwnTecDBFillsInTheSnapshotAddress() throws Exception {
		Activity screen = Devices.open(PlayerActivity.class, "Smart Phone");
		devices.add((Device) Config.device);
		db = new TecDB(screen);
		db.initDB();
		// A manager built with no TecDB sends the session key to the saved devices; the pause
		// gives the key time to arrive before discovery.
		TeamManager plain = new TeamManager();
		plain.sendSessionKey(db.getSavedDevices().toArray(new DeviceRecord[0]));
		Thread.sleep(500);
		plain.discoverDevices();
		until("the phone's reply", () -> plain.getDeviceList().contains("phone_1"));
		ActivitySheet snapshot = db.getActivitySheet(13);
		// The empty Output inserted at index 0 moves the snapshot's first output to index 1, so
		// filling in the address must skip an output that has no payload.
		snapshot.getOutputs().add(0, new Output());
		plain.addValueToSheet(snapshot, plain.getActivityTypeName2Devices());
		assertEquals(Config.ipAddress, snapshot.getOutputs().get(1).getPayload().get("ip"));
	}
}
