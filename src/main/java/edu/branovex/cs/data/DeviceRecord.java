package edu.branovex.cs.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * A device's record: its row of the DEVICE table, and in the device's property file also its
 * properties and the activity types it serves.
 */
@Root(name = "device")
public class DeviceRecord {

	/**
	 * id is the only required attribute, so a device element without it fails to read.
	 */
	@Attribute
	private String id;

	@Attribute (required = false)
	private String name;

	@Attribute (required = false)
	private String key;

	@Attribute (required = false, name = "init-key")
	private String initKey;

	@Attribute (required = false)
	private String location;

	@Attribute (required = false)
	private String description;

	/**
	 * Written as property elements keyed by a name attribute, with the value as their text.
	 */
	@ElementMap(required = false, entry = "property", key = "name", attribute = true, name = "properties")
	private Map<String, String> properties = new HashMap<String, String>();

	/**
	 * Inline, so the activity-type elements sit directly under device; when none are present the
	 * list stays null, not empty.
	 */
	@ElementList(inline = true, required = false)
	private List<ActivityType> activityTypes;

	/**
	 * Returns null when the text isn't a device record.
	 */
	public static DeviceRecord stringToDeviceRecord(String xml) {
		Serializer serializer = new Persister();
		DeviceRecord rec = null;
		try {
			// Throws on text that isn't XML or lacks a required attribute, which leaves rec null.
			rec = serializer.read(DeviceRecord.class, xml);
		} catch (Exception e) {
			// The failure is only printed; the caller sees null.
			e.printStackTrace();
		}
		return rec;
	}

	public List<ActivityType> getActivityTypes() {
		return activityTypes;
	}

	public String getDescription() {
		return description;
	}

	public String getId() {
		return id;
	}

	public String getInitKey() {
		return initKey;
	}

	public String getKey() {
		return key;
	}

	public String getLocation() {
		return location;
	}

	public String getName() {
		return name;
	}

	public Map<String, String> getProperties() {
		return properties;
	}

	/**
	 * Null when no property has that name.
	 */
	public String getProperty(String name) {
		return properties.get(name);
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInitKey(String initKey) {
		this.initKey = initKey;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * A second call with the same name replaces the earlier value.
	 */
	public void setProperty(String name, String value) {
		properties.put(name, value);
	}
}
