/*
 * Holds a team design as plain state with no XML mapping. Designs link into a tree through a
 * parent reference and a child list, and each carries its network address, key, location and
 * activations.
 */
package edu.branovex.cs.data;

import java.util.ArrayList;
import java.util.List;

public class TeamDesign  {
	private int id;
	private String name;
	private String description;
	private String ip;
	private TeamDesign parentTeamDesign;
	/**
	 * This list is package-private and null until addChildTeam or setChildTeams runs, so
	 * getChildTeams can return null.
	 */
	List<TeamDesign> childTeams;
	/**
	 * The port is kept as text, not parsed or checked.
	 */
	private String port;
	private String key;
	private List<TeamDesignActivation> teamDesignActivations;
	private Location location;
	
	/**
	 * Creates the list on first use and appends to it, keeping duplicates. It does not touch the
	 * child's parent link, so set that with setParentTeamDesign.
	 */
	public void addChildTeam(TeamDesign ct) {
		if (childTeams == null) childTeams = new ArrayList<TeamDesign>();
		this.childTeams.add(ct);
	}

	public List<TeamDesign> getChildTeams() {
		return childTeams;
	}
	
	public String getDescription() {
		return description;
	}

	public String getKey() {
		return key;
	}
	
	public int getId() {
		return id;
	}

	public String getIp() {
		return ip;
	}
	
	public Location getLocation() {
		return location;
	}

	public String getName() {
		return name;
	}

	public TeamDesign getParentTeamDesign() {
		return parentTeamDesign;
	}

	public String getPort() {
		return port;
	}
	
	
	public List<TeamDesignActivation> getTeamDesignActivations() {
		return teamDesignActivations;
	}

	public void setChildTeams(List<TeamDesign> childTeams) {
		this.childTeams = childTeams;
	}



	public void setDescription(String description) {
		this.description = description;
	}

	
	public void setKey(String key) {
		this.key = key;
	}	
	
	public void setId(int id) {
		this.id = id;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setLocation(Location location) {
		this.location = location;
	}
	
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setParentTeamDesign(TeamDesign parentTeamDesign) {
		this.parentTeamDesign = parentTeamDesign;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public void setTeamDesignActivations(List<TeamDesignActivation> teamDesignActivations) {
		this.teamDesignActivations = teamDesignActivations;
	}
	

}
