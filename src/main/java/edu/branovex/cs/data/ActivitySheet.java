/*
 * Maps an activity sheet to and from XML with the Simple XML library. Scalar fields become
 * attributes of the activity-sheet root, inputs and outputs become child elements, and parameters
 * become a name-keyed map. toString serializes the whole tree.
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

@Root(name = "activity-sheet")
public class ActivitySheet {

	/**
	 * id is the only required attribute, so reading XML without it fails. Omitted optional ints
	 * stay 0 and omitted strings stay null.
	 */
	@Attribute
	private int id;
	
	@Attribute (required = false)
	private int teamId;
	
	@Attribute (required = false)
	private String name;
	
	@Attribute (required = false)
	private String description;
	
	@Attribute (required = false, name="activity-type-id")
	private int activityTypeId;
	
	@Attribute (required = false, name="activity-type")
	private String activityType;
	
	/**
	 * Inline lists are written as bare child elements, each under its class root name, in-evt or
	 * out-evt, without a wrapping element.
	 */
	@ElementList(inline=true, required=false)
	private List <Input>inputs;
	
	@ElementList(inline=true, required=false)
	private List <Output>outputs;
	
	
	/**
	 * The map is written as one activity-parameter element whose entries carry their key in a name
	 * attribute. If the element is absent on read, the map stays null.
	 */
	@ElementMap(inline=false, attribute=true, key="name", required=false, name = "activity-parameter", keyType=String.class, valueType=String.class)
	private Map<String, String> activityParameter;
	
	public Map<String, String> getActivityParameter() {
		return activityParameter;
	}

	public String getActivityType() {
		return activityType;
	}

	public int getActivityTypeId() {
		return activityTypeId;
	}

	public String getDescription() {
		return description;
	}

	public int getId() {
		return id;
	}

	public List<Input> getInputs() {
		return inputs;
	}

	public String getName() {
		return name;
	}

	public List<Output> getOutputs() {
		return outputs;
	}

	public int getTeamId() {
		return teamId;
	}

	public void setActivityParameter(Map<String, String> activityParameter) {
		this.activityParameter = activityParameter;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public void setActivityTypeId(int activityTypeId) {
		this.activityTypeId = activityTypeId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInputs(List<Input> inputs) {
		this.inputs = inputs;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOutputs(List<Output> outputs) {
		this.outputs = outputs;
	}

	public void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	@Override
	public String toString (){
		// Serializes this object with its inputs, outputs and parameters as XML. On failure the
		// stack trace is printed and whatever reached the stream is returned, which may be an
		// empty string.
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
