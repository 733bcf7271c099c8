/*
 * The camera opened in onCreate is held in the one field until onDestroy releases it, and
 * surfaceCreated points its preview at the new surface view's holder once that surface exists, so
 * the preview shows only after the view has been laid out.
 */
package edu.branovex.cs.player;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import edu.branovex.cs.R;
import edu.branovex.cs.team.Config;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the camera's preview; started with a FILE_NAME extra, it takes one picture, writes the
 * JPEG to that file and finishes.
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback {
	private android.hardware.Camera camera;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mysurface);
		// The no-argument open takes the first back-facing camera and holds it until onDestroy.
		camera = android.hardware.Camera.open();
		SurfaceView surface = new SurfaceView(this);
		// Registering this activity as the holder's callback is what later makes surfaceCreated
		// run and attach the preview.
		surface.getHolder().addCallback(this);
		FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);
		preview.addView(surface);
		camera.startPreview();

		Bundle extras = getIntent().getExtras();
		// With no extras, or no FILE_NAME among them, the screen only shows the preview and stays
		// open.
		final String fileName = (extras == null) ? null : extras.getString("FILE_NAME");
		if (fileName != null) {
			// In this three-callback form the nulls skip the shutter and raw callbacks, so only
			// the JPEG bytes arrive.
			camera.takePicture(null, null, new android.hardware.Camera.PictureCallback() {
				@Override
				public void onPictureTaken(byte[] data, android.hardware.Camera c) {
					try {
						FileOutputStream out = new FileOutputStream(fileName);
						out.write(data);
						out.close();
					} catch (IOException e) {
						Log.e(Config.LOG_TAG, "Failed to write the picture " + fileName, e);
					}
					// Runs whether the write worked or failed, so the screen always closes after
					// one picture.
					finish();
				}
			});
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	protected void onDestroy() {
		// Releasing before the superclass call frees the camera for the next open.
		camera.release();
		super.onDestroy();
	}
}
