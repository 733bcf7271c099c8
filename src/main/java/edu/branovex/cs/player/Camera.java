/*
 * A camera device that records snapshot and video state as device events for the trigger engine
 * and launches CameraActivity to take pictures. When a "snapshot out" output arrives, it streams
 * the last picture to a peer. processInputEvent picks a new file name and keeps it in picfile.
 * streamOutput later sends that file on a background thread as a 4-byte length followed by the
 * bytes. simulate turns console commands into the same events for testing.
 */
package edu.branovex.cs.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import edu.branovex.cs.data.ActivitySheet;
import edu.branovex.cs.data.ActivityType;
import edu.branovex.cs.data.Input;
import edu.branovex.cs.data.Output;
import edu.branovex.cs.device.Device;
import edu.branovex.cs.device.DeviceEvent;
import edu.branovex.cs.team.Config;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Camera extends Device {

	File picfile;
	TextView tv=Config.textView;
	Activity activity;
	
	public Camera(Activity act){
		activity=act;
	}
	@Override
	public void simulate(String line) {
		// Read again on each call, since Config.textView may have been replaced after this device
		// was built.
		tv=Config.textView;
		if(line.equals(""))return;

		if(line.equalsIgnoreCase("quit")){
			shutdown();
		}else if(line.toLowerCase().startsWith("help")){
			usage(tv);
		}else if(line.startsWith("snap")){
			//take input snapshot picture into the app
			addEvent(new DeviceEvent("snapshot","true"));
			// Unlike processInputEvent, this starts CameraActivity without a FILE_NAME extra and
			// leaves picfile unchanged. Because of the startsWith test, "snapshot" from the usage
			// text matches this branch.
			Intent intent = new Intent(Config.context, CameraActivity.class);
			activity.startActivity(intent);
		}else if(line.equalsIgnoreCase("video on")){
			//open the video mode
			addEvent(new DeviceEvent("video_on","true"));
		}else if(line.equalsIgnoreCase("video off")){
			//close the video mode
			addEvent(new DeviceEvent("video_off","true"));
		}
		else if(line.toLowerCase().startsWith("list s")){
			// For each team, prints the player's name followed by all of that player's activity
			// sheets.
			for(String team:getTeam2Player().keySet()){
				Player p=getTeam2Player().get(team);
				tv.append("\nTeam["+team+"] Player: "+p.getPlayerName()+"\n");
				for(ActivitySheet as:p.getActivityType2Sheet().values())
					tv.append(as.toString());
			}
		}else if(line.toLowerCase().startsWith("list a")){
				// "list a" and "list p" are prefix tests, so the usage forms "list activity" and
				// "list properties" reach these branches.
				for(ActivityType at:getActivityTypes())
					tv.append(at.getName()+"=>"+at.getShort_description());
		}
		else if(line.toLowerCase().startsWith("list p")){
			for(String s:getProperties().keySet())
				tv.append(s+"=>"+getProperty(s));
		}
		else{
			tv.append("\nError: can't recognize the command!\n");

		}


	}

	@Override
	public void processEvent(DeviceEvent e) throws Exception {
		//add event data into trigger engine's env
		triggerEngine.setVar(e.getName(), e.getValue());
	}
	private static void usage(TextView tv){
		tv.setText("================================\nAvailable commands:\nquit           : Quit the system.\n"
				+"help           : Print this usage message.\n"
				+"snapshot       : Simulate to take a snapshot picture.\n"
				+"video on       : Simulate to start video taping.\n"
				+"video off      : Simulate to stop video taping.\n"
				+"list activity  : list all device support activity types.\n"
		+"list properties: list all device properties.\n"
				+"list sheet     : list all existing activity sheets.\n"
				+"================================");
	}
	
	@Override
	public void processInputEvent(Input inEvt) {
		Log.i(Config.LOG_TAG,"camera here!");
		vibrate();
		Intent intent = new Intent(Config.context, CameraActivity.class);
		// picfile is shared with streamOutput and replaced on each input. When no name can be
		// made, the method returns before launching the activity or adding the snapshot event.
		picfile=getOutputMediaFile();
		if(picfile==null)
			return;
		Bundle bundle = new Bundle();
		bundle.putString("FILE_NAME", picfile.toString());
		intent.putExtras(bundle);
		activity.startActivity(intent);
		handleUIRequest("picture taken");
		// snapshot=true is added right after startActivity returns, which does not wait for the
		// picture to be taken.
		addEvent(new DeviceEvent("snapshot","true"));
	}


	@Override
	public void streamOutput(Output outEvt) {
		if(outEvt.getName().equalsIgnoreCase("snapshot out")){
			// The target address comes from the output payload's "ip" entry. The file sent is the
			// one chosen by the most recent processInputEvent.
			String ip=outEvt.getPayload().get("ip");
			(new SendSnapshotTask(ip,picfile)).start();
			//clear device event [snapshot=true] as the out event has set
			addEvent(new DeviceEvent("snapshot","false"));
		}
	}
	
	/**
	 * send pic info to ip
	 */

	private class SendSnapshotTask extends Thread{
		String ip;
		File file;
		SendSnapshotTask(String ip, File file){
			this.ip=ip;
			this.file=file;
		}
		@Override
		public void run(){
			try{
				// Waits two seconds, then connects to StreamService.PORT. Any failure while
				// sleeping, connecting or sending is only printed.
				Thread.sleep(2000);
				Socket socket=new Socket(ip,StreamService.PORT);
				try{
					sendBytes(socket,file);	
				}finally{
					// Closes the socket whether or not sending succeeded.
					socket.close();
				}
			}catch(Exception e){e.printStackTrace();}
		}
	}
	private void sendBytes(Socket socket, File file)
			throws Exception {
		byte[] myByteArray = getBytesFromFile(file);
		// With start fixed at 0, an empty file fails the bounds check and throws
		// IndexOutOfBoundsException before anything is written.
		int start=0, len=myByteArray.length;
        if (len < 0)
            throw new IllegalArgumentException("Negative length not allowed");
        if (start < 0 || start >= myByteArray.length)
            throw new IndexOutOfBoundsException("Out of bounds: " + start);
		OutputStream out = socket.getOutputStream();
		DataOutputStream dos = new DataOutputStream(out);
		// The frame is a big-endian 4-byte length followed by the raw bytes: a 2048-byte image is
		// sent as 00 00 08 00 and then 2048 bytes.
		dos.writeInt(len);
		if (len > 0) {
			dos.write(myByteArray, start, len);
		}
	}
	private static byte[] getBytesFromFile(File file) throws IOException {
        InputStream is = new FileInputStream(file);
        try {
            long length = file.length(); 
            // The file length is cast to int to size a buffer that holds the whole file.
            byte[] bytes = new byte[(int)length];
            int offset = 0;
            int numRead = 0;
            // Loops because read may return fewer bytes than asked for. A -1 at end of stream
            // stops the loop, and a short total then raises IOException.
            while (offset < bytes.length && (numRead = is.read(bytes, offset, bytes.length-offset)) >= 0) {
                offset += numRead;
            }
            if (offset < bytes.length) {
                throw new IOException("Could not completely read file "+file);
            }
            return bytes;
        } finally {
            is.close();
        }
    }
	/**
	 * Builds only the File object, not the file on disk. It returns null when the DCIM camera
	 * folder is missing and cannot be created.
	 */
	private static File getOutputMediaFile() {
		

		File mediaStorageDir = new File("/sdcard/DCIM/Camera");
		
		File picfile=null;
		/**
		 * If the camera directory does not exist, try to create it;
		 * no file is returned when that fails
		 */

		if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()){
			Log.d(Config.LOG_TAG, "failed to create directory");
		}
		else {
			// Create a media file name		
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
			// The name is IMG_ plus the local time as yyyyMMdd_HHmmss plus .jpg, so two calls
			// within one second yield the same name.
			picfile= new File(mediaStorageDir.getPath() + File.separator +
					"IMG_"+ timeStamp + ".jpg");
		
    }
		return picfile;
	}
}
