/*
 * Runs under Robolectric with a camera shadow that returns a JPEG built by the test, and checks
 * two ways a picture reaches the image view. In the first, a Motion Detector screen is typed
 * "motion off" then "motion on"; this starts a camera screen whose saved file must equal the JPEG,
 * and the picture must then appear. In the second, a plain socket client sends length-prefixed
 * JPEGs to StreamService on the phone. The static picture field is shared with the shadow, so a
 * test must set it before anything makes the camera take a picture. Every started device goes into
 * a list, and the After method stops each one.
 */
package edu.branovex.cs.player;

import static edu.branovex.cs.device.Devices.type;
import static edu.branovex.cs.device.Devices.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import edu.branovex.cs.R;
import edu.branovex.cs.data.TecDB;
import edu.branovex.cs.device.Device;
import edu.branovex.cs.device.Devices;
import edu.branovex.cs.team.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/** Team 7: the motion detector's snapshot event makes the camera take a picture that the phone shows. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = SnapshotTest.JpegCamera.class)
public class SnapshotTest {
	/**
	 * Static because Robolectric creates the shadow itself, and the shadow has no reference to the
	 * test instance; it stays null until a test assigns it.
	 */
	private static byte[] picture;
	private final List<Device> devices = new ArrayList<Device>();

	/** Robolectric's camera, giving the test's JPEG instead of an empty picture. */
	@Implements(android.hardware.Camera.class)
	public static class JpegCamera extends ShadowCamera {
		/**
		 * Only the jpeg callback is invoked, with the test's bytes and a null camera; the shutter
		 * and raw callbacks are never called.
		 */
		@Implementation
		protected void takePicture(android.hardware.Camera.ShutterCallback shutter,
				android.hardware.Camera.PictureCallback raw, android.hardware.Camera.PictureCallback jpeg) {
			jpeg.onPictureTaken(picture, null);
		}
	}

	@After
	public void stopDevices() {
		// Runs after every test, including failed ones, so a device started in one test is stopped
		// before the next test begins.
		for (Device d : devices)
			Devices.stop(d);
	}

	private static byte[] jpeg(int width, int height) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A fresh TYPE_INT_RGB image is all black; only its size matters, because the checks
		// compare dimensions or the exact encoded bytes.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", out);
		return out.toByteArray();
	}

	private static void waitForPicture(Activity screen, int width, int height) throws Exception {
		until("the picture", () -> {
			ImageView view = (ImageView) screen.findViewById(R.id.myview);
			// A missing view or a drawable that is not a bitmap counts as not yet shown, so
			// polling can start before the layout holds the picture.
			if (view == null || !(view.getDrawable() instanceof BitmapDrawable))
				return false;
			Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
			// Matching on exact width and height lets each case use its own size to tell one
			// picture from another.
			return shown.getWidth() == width && shown.getHeight() == height;
		});
	}

	@Test
	public void motionMakesTheCameraSnapAndThePhoneShowIt() throws Exception {
		picture = jpeg(8, 6);
		Activity motion = Devices.open(PlayerActivity.class, "Motion Detector");
		devices.add((Device) Config.device);
		devices.add(Devices.start(new Camera(motion), "Camera.xml", motion));
		devices.add(Devices.start(new SmartPhone(), "SmartPhone.xml", motion));
		TecDB db = new TecDB(motion);
		db.initDB();
		Devices.deploy(db, 7, devices);

		type(motion, "motion off");
		type(motion, "motion on");
		final Intent[] started = new Intent[1];
		// The one-element array lets the lambda keep the intent it polled. getNextStartedActivity
		// consumes each intent, so the first non-null one must be stored as soon as it is seen.
		until("the camera screen", () -> (started[0] = shadowOf(motion).getNextStartedActivity()) != null);
		assertEquals(CameraActivity.class.getName(), started[0].getComponent().getClassName());
		// Setting up CameraActivity with the captured intent runs its lifecycle, and that
		// lifecycle takes the picture through JpegCamera; the file named by FILE_NAME must then
		// hold exactly the test's bytes.
		Activity camera = Robolectric.buildActivity(CameraActivity.class, started[0]).setup().get();
		File file = new File(started[0].getStringExtra("FILE_NAME"));
		assertArrayEquals(picture, Files.readAllBytes(file.toPath()));
		assertEquals(true, camera.isFinishing());

		waitForPicture(motion, 8, 6);
		file.delete();
	}

	@Test
	public void streamServiceShowsEachPictureSentAsTheCameraSendsIt() throws Exception {
		Activity phone = Devices.open(PlayerActivity.class, "Smart Phone");
		devices.add((Device) Config.device);
		// Two different sizes, 5x3 then 2x7, show that the second picture replaces the first in
		// the view.
		for (int[] size : new int[][] {{5, 3}, {2, 7}}) {
			byte[] data = jpeg(size[0], size[1]);
			Socket socket = null;
			// Retries while StreamService is not yet listening: 100 ms apart, rethrowing on the
			// failure where i is 50, so about five seconds at most.
			for (int i = 0; socket == null; i++) {
				try {
					socket = new Socket("localhost", StreamService.PORT);
				} catch (java.io.IOException notYetListening) {
					if (i == 50) throw notYetListening;
					Thread.sleep(100);
				}
			}
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			// The frame is a 4-byte big-endian length followed by the JPEG bytes, with one
			// connection per picture.
			out.writeInt(data.length);
			out.write(data, 0, data.length);
			socket.close();
			waitForPicture(phone, size[0], size[1]);
		}
	}
}
