package edu.branovex.cs.comm.multicast;

/**
 * Multicast groups for the two channels, from the administratively scoped range 239.0.0.0/8;
 * COMM and ADMIN must stay distinct so the two packages never share a group.
 */
public enum EUdpGroupName {
	COMM_GROUP ("239.192.7.0"),
	ADMIN_GROUP ("239.192.7.1");

	private String groupName;

	private EUdpGroupName (String groupName) {
		this.groupName = groupName;
	}

	public String getGroupName() {
		return groupName;
	}
}
