/*
 * Sends byte arrays to a multicast group from a dedicated thread. send queues the data, and run
 * takes each item in order and sends it as one datagram to the group and port. close stops that
 * loop, closes the socket and releases the Wi-Fi multicast lock.
 */
package edu.branovex.cs.comm.multicast;

import android.content.Context;
import android.net.wifi.WifiManager;

import edu.branovex.cs.team.Config;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class UdpBroadcaster implements Runnable {
	private volatile boolean notStop = true;
	private volatile Thread thread;
	private BlockingQueue<byte[]> queue;
	private MulticastSocket socket;
	private InetAddress group;
	private int port;
	private WifiManager.MulticastLock multicastLock;

	UdpBroadcaster(NetworkInterface ni, int port, String groupName)
			throws IOException {

		this.queue = new LinkedBlockingQueue<byte[]>();
		this.port = port;
		
		// A multicast lock is needed for Wi-Fi to deliver multicast; close() releases it.
		WifiManager wm = (WifiManager)Config.context.getSystemService(Context.WIFI_SERVICE);
	    if (wm != null) {
	    	multicastLock = wm.createMulticastLock("Tec");
	    	multicastLock.acquire();
	    }
		// The setNetworkInterface call below picks the interface that outgoing datagrams use.
		this.socket = new MulticastSocket(port);
		this.group = InetAddress.getByName(groupName);
		
		this.socket.setNetworkInterface(ni);
		this.socket.joinGroup(new InetSocketAddress(group, port), ni);
		
	}

	/**
	 * The queue is unbounded, so put returns at once. If the thread is interrupted, the data is
	 * dropped and the interrupt flag is restored.
	 */
	public synchronized void send(byte[] data) { 
		try {
			this.queue.put(data);
		} catch (InterruptedException e) {
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
	}

	public void run() {
		thread = Thread.currentThread();
		while (notStop) {
			try {
				byte[] message = this.queue.take();
				sendPacket(message);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * This method is synchronized with close, so the socket cannot be closed partway through a
	 * send. Once the socket is closed, data is not sent and a notice is printed instead.
	 */
	public synchronized void sendPacket(byte[] data) {
		if (!socket.isClosed()) {
			// Each array goes out whole as one datagram, addressed to the group on the same port
			// the socket is bound to.
			DatagramPacket sendPacket = new DatagramPacket(data, data.length,
					this.group, this.port);
			try {
				this.socket.send(sendPacket);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			System.out.println("The socket is closed.");
		}
	}

	/**
	 * Closes sockets and queues of this class.
	 */
	public synchronized void close() {
		// Interrupts the broadcaster thread, so a run() blocked in take() ends; one that has not
		// started yet finds notStop false.
		this.socket.close();
		notStop = false;
		if (thread != null)
			thread.interrupt();
		if (multicastLock != null)
			multicastLock.release();
	}

}
