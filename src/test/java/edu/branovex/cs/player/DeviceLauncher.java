package edu.branovex.cs.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import edu.branovex.cs.R;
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
		String device = System.getProperty("device", "Smart Phone");
		String commands = System.getProperty("commands", "help");

		TecPlayerActivity chooser = Robolectric.buildActivity(TecPlayerActivity.class).setup().get();
		Intent intent = Devices.tap(chooser, device);
		if (intent == null) throw new IllegalArgumentException("No device named " + device);
		Class<? extends Activity> screenClass =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(screenClass, intent).setup().get();
		TextView text = (TextView) screen.findViewById(R.id.textview);
		System.out.println(screen.getTitle());
		System.out.println(text.getText());

		int toasts = ShadowToast.shownToastCount();
		for (String command : commands.split(";")) {
			((EditText) screen.findViewById(R.id.editText1)).setText(command);
			((Button) screen.findViewById(R.id.Submit)).performClick();
			// The device thread takes one event a second; toasts come from its UI handler.
			Thread.sleep(1500);
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("> " + command);
			System.out.println(text.getText());
			if (ShadowToast.shownToastCount() > toasts) {
				toasts = ShadowToast.shownToastCount();
				System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
			}
		}
	}
}
