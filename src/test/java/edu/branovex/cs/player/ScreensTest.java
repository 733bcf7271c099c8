/*
 * Opens each device screen on Robolectric, types commands into it and checks the result in the
 * TriggerEngine: expect registers a trigger whose name is its expression, with a callback that
 * queues the names of the triggers that fire, then types the commands and waits up to five seconds
 * for that name. The first test covers the chooser: its list of six devices, a tap that starts the
 * device's screen and finishes the chooser, and a later chooser that goes straight to that device.
 * Config.device is cleared before each test and every opened device is stopped after it, so no
 * device or socket carries over between tests.
 */
package edu.branovex.cs.player;

import static edu.branovex.cs.device.Devices.tap;
import static edu.branovex.cs.device.Devices.text;
import static edu.branovex.cs.device.Devices.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import edu.branovex.cs.R;
import edu.branovex.cs.device.Device;
import edu.branovex.cs.device.Devices;
import edu.branovex.cs.tec.trigger.ITriggerEvent;
import edu.branovex.cs.tec.trigger.TriggerEngine;
import edu.branovex.cs.team.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private final BlockingQueue<String> fired = new LinkedBlockingQueue<String>();
	private final ITriggerEvent callback = new ITriggerEvent() {
		public void onTriggerTrue(String triggerName) {
			fired.add(triggerName);
		}
	};
	private final List<Device> devices = new ArrayList<Device>();

	@Before
	public void noDeviceYet() {
		// Clearing this keeps a device left by an earlier test from being mistaken for the one the
		// next screen creates.
		Config.device = null;
	}

	@After
	public void stopDevices() {
		for (Device d : devices)
			Devices.stop(d);
	}

	private <T extends Activity> T open(Class<T> screen, String name) {
		T activity = Devices.open(screen, name);
		// After open, Config.device is the device the new screen created, kept so that stopDevices
		// closes it.
		devices.add((Device) Config.device);
		return activity;
	}

	/** Types the commands and waits for the trigger over the variables they set. */
	private void expect(Activity screen, String trigger, String... commands) throws Exception {
		// The trigger is registered before any command is typed, so the change the commands make
		// is seen; naming it by its expression lets the queued name show which trigger fired.
		TriggerEngine.getInstance().setTriggerByExpression(trigger, trigger, callback);
		for (String command : commands)
			type(screen, command);
		// poll gives null after five seconds without a firing, which fails the comparison.
		assertEquals(trigger, fired.poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void chooserOpensTheTappedDeviceAndLaterGoesStraightToIt() throws Exception {
		TecPlayerActivity chooser = Robolectric.buildActivity(TecPlayerActivity.class).setup().get();
		ListView list = (ListView) chooser.findViewById(R.id.mylist);
		String[] names = {"Smart Phone", "Motion Detector", "Fence Sensor", "Smoke Detector", "Thermometer", "Camera"};
		assertEquals(names.length, list.getAdapter().getCount());
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], list.getAdapter().getItem(i));
		// The Thermometer has its own screen class instead of PlayerActivity.
		assertEquals(ThermometerActivity.class.getName(), tap(chooser, "Thermometer").getComponent().getClassName());

		chooser = Robolectric.buildActivity(TecPlayerActivity.class).setup().get();
		Intent intent = tap(chooser, "Fence Sensor");
		assertTrue(chooser.isFinishing());
		Activity screen = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
		// This screen is built straight from the intent, so its device is added to the list here
		// instead of through open.
		devices.add((Device) Config.device);
		assertEquals("TeC Player[Fence Sensor]", screen.getTitle().toString());
		assertEquals("Simulating a Fence Sensor...[fence_sensor_1]\n", text(screen));

		chooser = Robolectric.buildActivity(TecPlayerActivity.class).setup().get();
		// Without any tap, the fresh chooser at once starts the screen of the device chosen
		// before, passing its name as DEVICE_NAME.
		intent = shadowOf(chooser).getNextStartedActivity();
		assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Fence Sensor", intent.getStringExtra("DEVICE_NAME"));
	}

	@Test
	public void commandScreenAnswersTheCommonCommands() throws Exception {
		Activity screen = open(PlayerActivity.class, "Fence Sensor");
		assertTrue(type(screen, "help").contains("lean           : Simulate detecting fence lean."));
		assertEquals("Monitor Fence=>Monitors fence activity type", type(screen, "list activity"));
		assertTrue(type(screen, "list properties").contains("break=>boolean"));
		// A device that has not been briefed has no sheet, so the listing is empty.
		assertEquals("", type(screen, "list sheet"));
		assertEquals("\nError: can't recognize the command!\n", type(screen, "fly"));
		// A blank command gives empty text instead of the unknown-command error.
		assertEquals("", type(screen, "   "));

		EditText input = (EditText) screen.findViewById(R.id.editText1);
		type(screen, "help");
		input.setText("lea");
		((Button) screen.findViewById(R.id.Clear)).performClick();
		assertEquals("", input.getText().toString());
		assertEquals("", text(screen));
	}

	@Test
	public void thermometerSeekBarWritesTheCommandAndRedraws() throws Exception {
		Activity screen = open(ThermometerActivity.class, "Thermometer");
		assertEquals("TeC Player[Thermometer]", screen.getTitle().toString());
		assertEquals("Simulating a Thermometer...[thermometer_1]\n", text(screen));
		ThermometerView view = (ThermometerView) screen.findViewById(R.id.thermometerView);
		// Resetting the flag makes wasInvalidated below show a redraw caused by the seek bar
		// alone.
		shadowOf(view).clearWasInvalidated();
		((SeekBar) screen.findViewById(R.id.seekBar1)).setProgress(400);
		// Moving the bar only writes the command into the input; the Submit click below sends it.
		assertEquals("tempf 400", ((EditText) screen.findViewById(R.id.editText1)).getText().toString());
		assertTrue(shadowOf(view).wasInvalidated());
		((Button) screen.findViewById(R.id.Submit)).performClick();
		// No commands are passed, so expect only registers the trigger and waits for the value the
		// click already sent.
		expect(screen, "temperature == 400");
	}

	@Test
	public void shakeTogglesMotion() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The accelerometer is added before the screen opens, so one exists when the screen looks
		// for it.
		shadowOf(sensors).addSensor(accelerometer);
		open(PlayerActivity.class, "Motion Detector");
		TriggerEngine.getInstance().setTriggerByExpression("motion", "motion", callback);
		TriggerEngine.getInstance().setTriggerByExpression("still", "!motion", callback);

		// The magnitude of (0, 0, 9.8) is about one gravity, under the two-gravity shake
		// threshold, so nothing fires within 1.5 seconds.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 9.8f}).build());
		assertNull(fired.poll(1500, TimeUnit.MILLISECONDS));
		// The magnitude is sqrt(625 + 25 + 96.04), about 27.3, or about 2.8 times gravity, which
		// counts as a shake and sets motion.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {25, 5, 9.8f}).build());
		assertEquals("motion", fired.poll(3, TimeUnit.SECONDS));
		// Waiting over a second between shakes lets the second shake be taken on its own,
		// switching motion back off.
		Thread.sleep(1600);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {-25, 5, 9.8f}).build());
		assertEquals("still", fired.poll(3, TimeUnit.SECONDS));
	}

	@Test
	public void phoneKeyPressesFive() throws Exception {
		// The key command sets keyPress_Five to true.
		expect(open(PlayerActivity.class, "Smart Phone"), "keyPress_Five == true", "key");
	}

	@Test
	public void fenceReportsLeanBreakAndOk() throws Exception {
		Activity screen = open(PlayerActivity.class, "Fence Sensor");
		expect(screen, "lean & break", "lean", "break");
		// The ok command clears both lean and break.
		expect(screen, "!lean & !break", "ok");
	}

	@Test
	public void smokeDetectorReportsSmokeAndItsTime() throws Exception {
		Activity screen = open(PlayerActivity.class, "Smoke Detector");
		expect(screen, "smoke & smoke_time == 30", "smoke on", "time 30");
		// Smoke off also sets smoke_time back to 0.
		expect(screen, "!smoke & smoke_time == 0", "smoke off");
	}

	@Test
	public void motionDetectorReportsMotionOnAndOff() throws Exception {
		Activity screen = open(PlayerActivity.class, "Motion Detector");
		expect(screen, "motion", "motion on");
		expect(screen, "!motion", "motion off");
	}

	@Test
	public void cameraSnapsAndFilms() throws Exception {
		Activity screen = open(PlayerActivity.class, "Camera");
		// Each command sets its own variable, so after both commands video_on and video_off are
		// true together.
		expect(screen, "video_on & video_off", "video on", "video off");
		expect(screen, "snapshot", "snap");
		Intent preview = shadowOf(screen).getNextStartedActivity();
		assertEquals(CameraActivity.class.getName(), preview.getComponent().getClassName());
		// Without FILE_NAME the camera screen only shows its preview and takes no picture.
		assertFalse(preview.hasExtra("FILE_NAME"));
	}
}
