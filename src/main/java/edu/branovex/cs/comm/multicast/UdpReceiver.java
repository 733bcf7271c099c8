/*
 * Listens on a multicast group and port on one interface. On its own thread it turns each received
 * datagram into a MessagePacket and hands it to the messenger, until close shuts the socket.
 */
package edu.branovex.cs.comm.multicast;

import android.content.Context;
import android.net.wifi.WifiManager;

import edu.branovex.cs.message.IMessenger;
import edu.branovex.cs.message.MessagePacket;
import edu.branovex.cs.team.Config;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;

public class UdpReceiver implements Runnable {

	private  MulticastSocket socket  = null;
	private DatagramPacket packet;
	private IMessenger messenger;
	private InetAddress group ;
	private WifiManager.MulticastLock multicastLock;

	UdpReceiver(NetworkInterface ni,int port, String groupName,IMessenger messenger ) throws IOException {
		WifiManager wm = (WifiManager)Config.context.getSystemService(Context.WIFI_SERVICE);
	    if (wm != null) {
	    	multicastLock = wm.createMulticastLock("Tec");
	    	multicastLock.acquire();
	    	// A default uuid is filled in only when the Wi-Fi service is present and no uuid is
	    	// set yet.
	    	if (Config.uuid == null)
	    		Config.uuid = "Editor-android_id";
	    }
	    socket = new MulticastSocket(port);
		this.group = InetAddress.getByName(groupName);
		
		socket.setNetworkInterface(ni);
		socket.joinGroup(new InetSocketAddress(group, port),ni);
		// One 15000-byte buffer is reused for every receive, and longer datagrams are cut to that
		// size.
		packet = new DatagramPacket(new byte[15000], 15000);

		this.messenger = messenger;
	}

	public void run() {
		MessagePacket messagePacket = null;
		while (!socket.isClosed()) {
			try {
				try {
					socket.receive(packet);

					messagePacket = null;
					try {
						// Only the received length is copied, so bytes left over from a longer
						// earlier packet are not decoded. The text is decoded with the platform
						// default charset.
						byte[] data = Arrays.copyOf(packet.getData(), packet.getLength());
						messagePacket = new MessagePacket(new String(data));
					} catch (Exception e) {
						// A datagram that fails to parse is skipped, and the loop goes on to the
						// next one.
						e.printStackTrace();
					}
					if (messagePacket != null){
						messenger.receiveMessage(messagePacket);
					}
				} catch (SocketException e) {
					// socket is closed.
				}

			} catch (IOException e) {
				System.err.println("IO Exception receiving datagram packet in receiver");
			}
		}
	}

	public void close() {
		socket.close();
		if (multicastLock != null)
			multicastLock.release();
	}
	
		
}
