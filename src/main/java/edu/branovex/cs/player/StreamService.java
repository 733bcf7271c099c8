package edu.branovex.cs.player;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import edu.branovex.cs.R;
import edu.branovex.cs.team.Config;

import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Receives the pictures that cameras send (an int length, then that many bytes) on TCP port
 * 17777 and shows each over the current screen.
 */
public class StreamService extends Thread {
	public static final int PORT = 17777;
	/**
	 * Static, so isInstanceCreated tells whether any StreamService was constructed, even before
	 * its thread starts.
	 */
	private static boolean instanceCreated = false;

	public StreamService() {
		instanceCreated = true;
	}

	public static boolean isInstanceCreated() {
		return instanceCreated;
	}

	@Override
	public void run() {
		try {
			// One connection is served at a time; the next sender waits until this picture is read
			// and shown.
			ServerSocket server = new ServerSocket(PORT);
			while (true) {
				Socket socket = server.accept();
				try {
					DataInputStream in = new DataInputStream(socket.getInputStream());
					// A big-endian int, as DataOutputStream writes it; readFully blocks until all
					// bytes arrive and throws if the stream ends first.
					byte[] data = new byte[in.readInt()];
					in.readFully(data);
					showPicture(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Closed after success and failure alike, so one bad sender doesn't end the loop.
				socket.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showPicture(final byte[] data) {
		// Views may only change on the UI thread, so decoding and display run there.
		Config.context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The first picture adds the picture layout over the screen; later ones replace it.
				ImageView image = (ImageView) Config.context.findViewById(R.id.myview);
				if (image == null) {
					image = (ImageView) View.inflate(Config.context, R.layout.picture, null);
					Config.context.addContentView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				}
				image.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
			}
		});
	}
}
