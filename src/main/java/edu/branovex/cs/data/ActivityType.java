/*
 * Holds an activity type that the Simple library reads from or writes to XML: its name, two
 * descriptions and the input types it declares.
 */
package edu.branovex.cs.data;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "activity-type")
public class ActivityType {
	
	@Attribute (required = false)
	private String name;
	
	/**
	 * The XML attribute names are the field names as written, underscores included, because no
	 * name is given.
	 */
	@Attribute (required = false)
	private String short_description;
	
	@Attribute (required = false)
	private String long_description;
	
	/**
	 * Each input type appears directly under activity-type as an input-type element.
	 */
	@ElementList(inline=true, name="input-type", required=false)
	private List <InputType> inputTypes;
	
	public List<InputType> getInputTypes() {
		return inputTypes;
	}
	public String getLong_description() {
		return long_description;
	}
	public String getName() {
		return name;
	}
	public String getShort_description() {
		return short_description;
	}
	public void setInputTypes(List<InputType> inputTypes) {
		this.inputTypes = inputTypes;
	}
	public void setLong_description(String long_description) {
		this.long_description = long_description;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setShort_description(String short_description) {
		this.short_description = short_description;
	}
	
	
}
