package edu.branovex.cs.message;

/**
 * Receives team messages that have no target or that target this listener's id.
 */
public interface ITeamMessengerListener extends IMessengerListener {

    /**
     * This method is called when a team message has been received
     * by the UDP port and decoded to a MessagePacket object.
     * @param msgPacket
     */
    public void onTeamMessage(MessagePacket msgPacket);
}
