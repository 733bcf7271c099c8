package edu.branovex.cs.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import edu.branovex.cs.device.Devices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the phone app on Robolectric, the Android host here: opens TecPlayerActivity, taps the
 * device named by -Ddevice, opens the screen it started, then types each of the ';'-separated
 * -Dcommands into it and prints the screen's text and any new toast.
 * Not part of the plain test run: mvn -q test -Dtest=DeviceLauncher -Ddevice=... -Dcommands=...
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceLauncher {

	@Test
	public void launch() throws Exception {
		// Defaults: the Smart Phone screen and the help command.
		String device = System.getProperty("device", "Smart Phone");
		String commands = System.getProperty("commands", "help");

		TecPlayerActivity chooser = Robolectric.buildActivity(TecPlayerActivity.class).setup().get();
		Intent intent = Devices.tap(chooser, device);
		// tap gives null when no row carries that name.
		if (intent == null) throw new IllegalArgumentException("No device named " + device);
		// The started screen class depends on the device, e.g. ThermometerActivity for
		// Thermometer, so it is read from the intent.
		Class<? extends Activity> screenClass =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(screenClass, intent).setup().get();
		System.out.println(screen.getTitle());
		System.out.println(Devices.text(screen));

		// The count so far, so only toasts shown after a command are printed.
		int toasts = ShadowToast.shownToastCount();
		// split drops trailing empty parts, e.g. "help;" types only help.
		for (String command : commands.split(";")) {
			Devices.type(screen, command);
			// The device thread takes one event a second; toasts come from its UI handler.
			Thread.sleep(1500);
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("> " + command);
			System.out.println(Devices.text(screen));
			// Only the latest toast is printed, even if a command showed several.
			if (ShadowToast.shownToastCount() > toasts) {
				toasts = ShadowToast.shownToastCount();
				System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
			}
		}
	}
}
