/*
 * Supplies the id that messengers compare with a packet header's target.
 */
package edu.branovex.cs.message;

public interface IMessengerListener {
	public String getId();
}
