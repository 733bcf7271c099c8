/*
 * Describes one input event of an activity sheet for XML mapping with Simple. Identifiers and name
 * are attributes of an in-evt element, alongside a payload map and a list of connected output ids.
 * toString renders it as XML.
 */
package edu.branovex.cs.data;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

@Root(name = "in-evt")
public class Input {
	
	@Attribute (required = false)
	private int id;
	
	@Attribute (required = false, name = "activity-sheet-id")
	private int activitySheetId;
	
	/**
	 * name is required, so reading an in-evt without a name attribute fails.
	 */
	@Attribute 
	private String name;
	
	/**
	 * Unlike the sheet's parameter map, this map is required, so an in-evt must carry a payload
	 * element to be read.
	 */
	@ElementMap(inline=false, attribute=true, key="name",  name = "payload", keyType=String.class, valueType=String.class)
	private Map<String, String> payload;
	
	/**
	 * The element name is matched exactly, so the XML must spell it connctor-output-id.
	 */
	@ElementList(required = false, name = "connctor-output-id")
	private List <Integer> connOutputIds;
	
	@Attribute (required = false, name = "stream-or-event")
	private String streamOrEvent;
	
	public int getActivitySheetId() {
		return activitySheetId;
	}
	public List<Integer> getConnOutputId() {
		return connOutputIds;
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
	public void setActivitySheetId(int activitySheetId) {
		this.activitySheetId = activitySheetId;
	}
	public void setConnOutputId(List<Integer> connOutputIds) {
		this.connOutputIds = connOutputIds;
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
	
	@Override
	public String toString (){
		// Serializes the same way as the sheet: a failure prints a stack trace and returns
		// whatever was written.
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
