/*
 * Holds one declared input of an activity type, its name and stream_or_event value, as optional
 * attributes of an input-type XML element.
 */
package edu.branovex.cs.data;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "input-type")
public class InputType {
	
	@Attribute (required = false)
	private String name;
	
	@Attribute (required = false)
	private String stream_or_event;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getStream_or_event() {
		return stream_or_event;
	}
	public void setStream_or_event(String stream_or_event) {
		this.stream_or_event = stream_or_event;
	}
	
	
}
