/*
 * Assigns the UDP port numbers: 7000 for COMM traffic, 7001 for ADMIN.
 */
package edu.branovex.cs.comm.multicast;

public enum EUdpPortNum {
	COMM (7000),
	ADMIN (7001);
	
	private int portNum;

	private EUdpPortNum (int portNum) {
		this.portNum = portNum;
	}
	
	public int getPortNum() {
		return portNum;
	}
}
