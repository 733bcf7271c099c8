package edu.branovex.cs.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import edu.branovex.cs.R;
import edu.branovex.cs.data.ActivitySheet;
import edu.branovex.cs.data.DeviceRecord;
import edu.branovex.cs.data.TecDB;
import edu.branovex.cs.player.Player;
import edu.branovex.cs.player.TecPlayerActivity;
import edu.branovex.cs.team.Config;
import edu.branovex.cs.team.TeamManager;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helpers: a device screen opened as TecPlayerActivity opens it, commands typed into it,
 * other devices started as PlayerActivity starts them, and waiting for what the threads do.
 */
public class Devices {

	public static <T extends Activity> T open(Class<T> screen, String deviceName) {
		// Cleared, so a Config.device set by an earlier test isn't taken for this screen's device.
		Config.device = null;
		// Each device shows its toasts on its own handler thread, so their record must take adds from several threads.
		ReflectionHelpers.setField(shadowOf(RuntimeEnvironment.getApplication()), "shownToasts", new CopyOnWriteArrayList<Toast>());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		intent.putExtra("DEVICE_NAME", deviceName);
		// setup() takes the activity through create, start, resume and visible.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static Device start(Device device, String propFile, Activity activity) {
		// Initialised on the caller's thread, then run on a new one.
		device.initDevice(propFile, activity);
		new Thread(device).start();
		return device;
	}

	/** Sends the session key to the saved devices and deploys the team as the editor does. */
	public static TeamManager deploy(TecDB db, int team, List<Device> devices) throws Exception {
		TeamManager editor = new TeamManager(db);
		editor.sendSessionKey(db.getSavedDevices().toArray(new DeviceRecord[0]));
		// Gives the devices time to store the session key before the briefings go out.
		Thread.sleep(500);
		List<ActivitySheet> sheets = db.getActivitySheets(team);
		// The message is compared exactly, trailing newline included.
		assertEquals("Deploy completed succesfuuly!\n", editor.deploy(db.getTeamDesign(team), sheets));
		// A device with several sheets gets a briefing for each, so the wait is for every sheet.
		until("the briefings", () -> devices.stream().mapToInt(d -> {
			Player p = d.getTeam2Player().get("" + team);
			return p == null ? 0 : p.getActivityType2Sheet().size();
		}).sum() == sheets.size());
		return editor;
	}

	/** Taps the named device in the chooser's list; returns the intent of the screen it started. */
	public static Intent tap(TecPlayerActivity chooser, String name) {
		ListView list = (ListView) chooser.findViewById(R.id.mylist);
		// Clicks every row labelled with the name; with no match nothing starts and null comes
		// back.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i).equals(name))
				shadowOf(list).performItemClick(i);
		return shadowOf(chooser).getNextStartedActivity();
	}

	/**
	 * Returns the output text right after Submit.
	 */
	public static String type(Activity screen, String command) {
		((EditText) screen.findViewById(R.id.editText1)).setText(command);
		((Button) screen.findViewById(R.id.Submit)).performClick();
		return text(screen);
	}

	public static String text(Activity screen) {
		return ((TextView) screen.findViewById(R.id.textview)).getText().toString();
	}

	public static void until(String what, Callable<Boolean> condition) throws Exception {
		// Up to 100 tries 100 ms apart: about 10 s before failing.
		for (int i = 0; i < 100; i++) {
			// Runs what was posted to the main looper, which Robolectric doesn't run on its own
			// while the test thread waits.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(100);
		}
		fail("timed out waiting for " + what);
	}

	/** Closes a device's sockets, so that it takes no part in a later test of the same JVM. */
	public static void stop(Device device) {
		device.adminMessenger.close();
		// Each player holds its own sockets, closed here as well.
		for (Player p : device.getTeam2Player().values())
			p.close();
	}
}
