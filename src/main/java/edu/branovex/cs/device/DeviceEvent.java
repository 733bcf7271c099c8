package edu.branovex.cs.device;

/**
 * A variable change reported by a device, such as lean=true; the device thread hands it to the
 * trigger engine.
 */
public class DeviceEvent {
	private String name;
	private String value;

	/**
	 * Values stay text even for numbers, e.g. smoke_time with value 30.
	 */
	public DeviceEvent(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
