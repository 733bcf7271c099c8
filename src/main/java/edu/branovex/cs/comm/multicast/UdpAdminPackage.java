package edu.branovex.cs.comm.multicast;

import android.util.Log;

import edu.branovex.cs.message.IMessenger;
import edu.branovex.cs.team.Config;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * Starts a receiver and a broadcaster thread on the ADMIN port and group, sharing one interface.
 */
public class UdpAdminPackage {
	private Thread receiverThread;
	private Thread broadcasterThread;
	private IMessenger messenger;
	private UdpBroadcaster broadcaster;
	private UdpReceiver receiver;

	/**
	 * The passphrase is accepted but not used.
	 */
	public UdpAdminPackage(String passphrase, IMessenger messenger) throws Exception {
		this.messenger = messenger;
		setupSockets();
	}

	public UdpAdminPackage(IMessenger messenger) throws Exception {
		this.messenger = messenger;
		setupSockets();
	}

	/**
	 * Also records the device's first non-loopback IPv4 address in Config.ipAddress as a side
	 * effect.
	 */
	private void setupSockets() throws IOException {
		
		
		// Callers get an IOException rather than a failure later when no interface was found.
		if (NetworkInterfaceHandler.getInstance().getNics().size() <= 0) {
			throw new IOException("No multicast network interfaces available");
		}

		NetworkInterface ni = NetworkInterfaceHandler.getInstance().getNics().get(0);
		
		Enumeration<InetAddress> e = ni.getInetAddresses();
        while (e.hasMoreElements()) {
            InetAddress inetAddress = e.nextElement();
            // toString gives "hostname/address" or "/address"; stripping "/" leaves the address
            // only when the host part is empty, so the IPv4 check can reject other forms.
            String ip = inetAddress.toString().replace("/", "");
            if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(ip)) {
            	Config.ipAddress = ip;
        	    break;
            }
        }
		// Config.ipAddress keeps its previous value if the interface has no IPv4 address.
		Log.i(Config.LOG_TAG, "device ip: " + Config.ipAddress );
		// setting up UDP receiver
		receiverThread = new Thread(
			receiver = new UdpReceiver(ni,
				EUdpPortNum.ADMIN.getPortNum(), EUdpGroupName.ADMIN_GROUP.getGroupName() , messenger));
		receiverThread.start();
		// setting up UDP broadcaster
		broadcasterThread = new Thread(
			broadcaster = new UdpBroadcaster(ni,
				EUdpPortNum.ADMIN.getPortNum(), EUdpGroupName.ADMIN_GROUP.getGroupName()));
		broadcasterThread.start();

	}

	/**
	 * This method places a message in the queue to be sent out in the broadcaster thread
	 * @param message String message that will be sent to broadcaster.
	 * @throws Exception
	 */
	public void broadcastMessage(String message) throws Exception {
		// Encodes with the platform default charset; the receiver decodes with its own default.
		byte[] bytes = message.getBytes();
		broadcaster.send(bytes);
	}

	/**
	 * This method closes the sockets and threads
	 */
	public void close() {
		// The broadcaster is closed first so no more packets go out while the receiver shuts down.
		broadcaster.close();
		receiver.close();
		
		try {
            // Only the receiver thread is joined; the broadcaster thread ends once its close()
            // interrupts it.
            receiverThread.join();
        }
        catch(InterruptedException e) {
            System.out.print("Threads interrupted in close()");
        }

       
	}

}
