package edu.branovex.cs.comm.multicast;

import edu.branovex.cs.message.IMessenger;

import java.io.IOException;
import java.net.NetworkInterface;

/**
 * Same as the admin package but on the COMM port and group, and it does not record the device IP.
 */
public class UdpCommsPackage {
	private Thread receiverThread;
	private Thread broadcasterThread;
	private IMessenger messenger;
	private UdpBroadcaster broadcaster;
	private UdpReceiver receiver;

	/**
	 * The passphrase is accepted but not used.
	 */
	public UdpCommsPackage(String passphrase, IMessenger messenger) throws Exception {
		this.messenger = messenger;
		setupSockets();
	}

	public UdpCommsPackage(IMessenger messenger) throws Exception {
		this.messenger = messenger;
		setupSockets();
	}

	private void setupSockets() throws IOException {
		if (NetworkInterfaceHandler.getInstance().getNics().size() <= 0) {
			throw new IOException("No multicast network interfaces available");
		}

		NetworkInterface ni = NetworkInterfaceHandler.getInstance().getNics().get(0);

		// setting up UDP receiver
		receiverThread = new Thread(
			receiver = new UdpReceiver(ni,EUdpPortNum.COMM.getPortNum(),
				EUdpGroupName.COMM_GROUP.getGroupName(), messenger)
			);
		receiverThread.start();
		// setting up UDP broadcaster
		broadcasterThread = new Thread(
			broadcaster = new UdpBroadcaster(ni,EUdpPortNum.COMM.getPortNum(),
				EUdpGroupName.COMM_GROUP.getGroupName()));

		broadcasterThread.start();
	}

	/**
	 * This method places a message in the queue to be sent out in the broadcaster
	 * @param message String message that will be sent to broadcaster.
	 * @throws Exception
	 */
	public void broadcastMessage(String message) throws Exception {
		// Uses the platform default charset, which must match the receiver's decoding.
		byte[] bytes = message.getBytes();
		broadcaster.send(bytes);
	}

	/**
	 * This method closes the sockets and threads
	 */
	public void close() {
		// Closes the broadcaster before the receiver, then waits only for the receiver thread.
		broadcaster.close();
		receiver.close();
		try {
            receiverThread.join();
        }
        catch(InterruptedException e) {
            System.out.print("Threads interrupted in close()");
        }
	}

}
