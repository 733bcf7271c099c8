/*
 * Describes one output event of an activity sheet for XML mapping with Simple. Identifiers, name,
 * stream-or-event flag and trigger are attributes of an out-evt element, plus a payload map and
 * connected input ids. Setting a trigger also stores its XML form.
 */
package edu.branovex.cs.data;

import edu.branovex.cs.tec.trigger.TriggerXML;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

@Root(name = "out-evt")
public class Output {
	
	@Attribute (required = false)
	private int id;
	
	@Attribute (required = false, name = "activity-sheet-id")
	private int activitySheetId;
	
	/**
	 * getConnInputIds and getConnInputId, and both matching setters, all read and write this one
	 * list.
	 */
	@ElementList(required = false, name = "connector-input-id")
	private List <Integer> connInputIds;
	
	@Attribute 
	private String name;   
	
	/**
	 * The payload is required, so an out-evt without a payload element cannot be read.
	 */
	@ElementMap(inline=false, attribute=true, key="name",  name = "payload", keyType=String.class, valueType=String.class)
	private Map<String, String> payload;
	
	@Attribute (required = false, name = "stream-or-event")
	private String streamOrEvent;
	
	@Attribute (required = false)
	private String trigger;
	
	/**
	 * Simple fills annotated fields directly, so reading XML sets trigger and triggerXML from
	 * their own attributes without calling setTrigger.
	 */
	@Attribute (required = false)
	private String triggerXML;
	
	
	public int getActivitySheetId() {
		return activitySheetId;
	}
	public String getTriggerXML() {
		return triggerXML;
	}
	public void setTriggerXML(String triggerXML) {
		this.triggerXML = triggerXML;
	}
	
	public List<Integer> getConnInputIds() {
		return connInputIds;
	}
	public void setConnInputIds(List<Integer> connInputIds) {
		this.connInputIds = connInputIds;
	}
	
	public List<Integer> getConnInputId() {
		return connInputIds;
	}
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public Map<String, String> getPayload() {
		return payload;
	}
	
	public String getStreamOrEvent() {
		return streamOrEvent;
	}
	
	public String getTrigger() {
		return trigger;
	}
	public void setActivitySheetId(int activitySheetId) {
		this.activitySheetId = activitySheetId;
	}
	public void setConnInputId(List<Integer> connInputIds) {
		this.connInputIds = connInputIds;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPayload(Map<String, String> payload) {
		this.payload = payload;
	}
	public void setStreamOrEvent(String streamOrEvent) {
		this.streamOrEvent = streamOrEvent;
	}
	/**
	 * Keeps the raw trigger, then stores TriggerXML's conversion of it under the tag trigger. If
	 * the conversion throws, the trace is printed and triggerXML keeps its earlier value.
	 */
	public void setTrigger(String trigger)  {
		this.trigger = trigger;
		try {
			this.triggerXML = TriggerXML.convertTriggerToXml("trigger", trigger);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	@Override
	public String toString (){
		// Writes this output as XML, including both trigger attributes. On failure it returns
		// whatever reached the stream.
		Serializer serializer     = new Persister();
		ByteArrayOutputStream bstream = new ByteArrayOutputStream();
		
		try {
			serializer.write(this, bstream);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return bstream.toString(); 
	}
	
	
}
