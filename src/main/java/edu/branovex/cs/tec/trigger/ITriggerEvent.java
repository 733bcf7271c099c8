/*
 * Callback the engine invokes with a trigger's name when that trigger turns true.
 */
package edu.branovex.cs.tec.trigger;

public interface ITriggerEvent {
	public void onTriggerTrue(String triggerName);
}
