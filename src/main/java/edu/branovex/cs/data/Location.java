package edu.branovex.cs.data;

/**
 * A place a team design belongs to, as stored in the LOCATION table.
 */
public class Location {
	private int id;
	private String name;
	private String description;
	private String type;

	/**
	 * Team design locations are read back by this name, e.g. house or electric.
	 */
	public String getName() {
		return name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setType(String type) {
		this.type = type;
	}
}
