/*
 * Broadcasts team messages over a UDP comms channel as encrypted packet strings. Received packets
 * go to the listener when they are untargeted or addressed to its id.
 */
package edu.branovex.cs.message;

import edu.branovex.cs.comm.multicast.UdpCommsPackage;

/**
 * This class handles all team messages exchanged between devices.
 */
public class TeamMessenger implements IMessenger {
	protected UdpCommsPackage comms;
	private ITeamMessengerListener mlistener;
	public TeamMessenger(ITeamMessengerListener listener) throws Exception{
		comms=new UdpCommsPackage(this);
		mlistener=listener;
	}
	
	@Override
	public void writeMessage(String key, Message msg) throws Exception {
        comms.broadcastMessage(MessagePacket.getMessageString(key, msg));
	}
    public void close(){
    	comms.close();
    }
	@Override
	public void receiveMessage(MessagePacket msgPacket) {
		MessageHeader mh = msgPacket.getMessageHeader();
		// A null target counts as addressed to every team member; otherwise the id must match
		// exactly, including case.
		if(mh!=null&&(mh.getTarget()==null||mh.getTarget().equals(mlistener.getId())))
			mlistener.onTeamMessage(msgPacket);
	}

}
