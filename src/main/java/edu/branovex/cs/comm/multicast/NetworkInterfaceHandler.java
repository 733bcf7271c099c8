/*
 * Finds, once when the class loads, the first network interface whose name starts with one of four
 * prefixes and which a multicast socket accepts. It keeps that interface in a list that callers
 * read through the shared instance.
 */
package edu.branovex.cs.comm.multicast;

import android.util.Log;

import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;

public class NetworkInterfaceHandler {

	private static final NetworkInterfaceHandler instance = new NetworkInterfaceHandler();
	private ArrayList<NetworkInterface> nics;

	private NetworkInterfaceHandler() {
		Enumeration<NetworkInterface> nis;
		try {
			nis = NetworkInterface.getNetworkInterfaces();
			MulticastSocket socket;
			this.nics = new ArrayList<NetworkInterface>();
			while (nis.hasMoreElements()) {
				NetworkInterface ni = nis.nextElement();
				Log.d("Tec Player", ni.getName());

				// The break below keeps only the first matching interface, so the list holds zero
				// or one entry.
				if (ni.getName().startsWith("tiwlan") || ni.getName().startsWith("eth") || ni.getName().startsWith("p2p-") || ni.getName().startsWith("wlan")) {
					try {
						socket = new MulticastSocket();
						socket.setNetworkInterface(ni);
						socket.close();
						this.nics.add(ni);
					} catch (Exception e) {
						e.printStackTrace();
						System.exit(1);
					}
					Log.d("Tec Player", ni.getName());
					break;
				}
			}
		} catch (Exception e) {
			// If enumeration throws before the list is created, nics stays null and getNics
			// returns null.
			e.printStackTrace();
		}
	}

	/**
	 * @return the nics
	 */
	public ArrayList<NetworkInterface> getNics() {
		return nics;
	}

	public static NetworkInterfaceHandler getInstance() {
		return instance;
	}

}
