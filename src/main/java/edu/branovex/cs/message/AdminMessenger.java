/*
 * Encodes admin messages into packet strings and broadcasts them over a UDP admin channel that is
 * built with this messenger. Incoming packets go to the listener only when the header target
 * matches.
 */
package edu.branovex.cs.message;

import edu.branovex.cs.comm.multicast.UdpAdminPackage;

/**
 * This class handles all admin messages used to control all the nodes
 * in the network.
 */
public class AdminMessenger implements IMessenger {
	protected UdpAdminPackage am;
	private IAdminMessengerListener mlistener;
	public AdminMessenger(IAdminMessengerListener mlistener) throws Exception{
		am=new UdpAdminPackage(this);
		this.mlistener = mlistener;
	}
	@Override
	public void writeMessage(String key, Message msg) throws Exception{
        am.broadcastMessage(MessagePacket.getMessageString(key, msg));
	}
    public void close(){
    	am.close();
    }
	@Override
	public void receiveMessage(MessagePacket msgPacket) {
		MessageHeader mh = msgPacket.getMessageHeader();
		// Only the header is parsed here, so packets aimed elsewhere are dropped without
		// decrypting the payload. "all devices" matches in any case, while a device id must match
		// exactly. A null target is dropped, unlike in TeamMessenger.
		if(mh!=null&&mh.getTarget()!=null&&(mh.getTarget().equalsIgnoreCase("all devices")
				||mh.getTarget().equals(mlistener.getId())))
		mlistener.onAdminMessage(msgPacket);
	}
}
