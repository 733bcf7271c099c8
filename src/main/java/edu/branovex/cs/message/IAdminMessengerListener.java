package edu.branovex.cs.message;

/**
 * Receives admin messages aimed at all devices or at this listener's id.
 */
public interface IAdminMessengerListener extends IMessengerListener {
    /**
     * This method is called when an admin message has been received
     * by the UDP port and decoded to a MessagePacket object.
     * @param msgPacket
     */
    public void onAdminMessage(MessagePacket msgPacket);
}
