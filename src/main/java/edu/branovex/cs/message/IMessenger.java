package edu.branovex.cs.message;

/**
 * Shared contract of the admin and team messengers: encode and broadcast outgoing messages, and
 * filter incoming packets before delivery.
 */
public interface IMessenger {

    /**
     * This method is called when a message has been received
     * by the UDP port and decoded to a MessagePacket object. As different
     * messengers have different process logic, they should implement
     * this method.
     * @param msgPacket
     */
    public void receiveMessage(MessagePacket msgPacket);

    /**
     * This method writes one Message into its UDP packet.
     * @throws Exception 
     */
    public void writeMessage(String key, Message msg) throws Exception;
}
