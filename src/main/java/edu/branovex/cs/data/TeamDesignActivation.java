/*
 * Links a team design to one output, together with an id and a startOrStop string. The fields are
 * plain, with no XML mapping or checks.
 */
package edu.branovex.cs.data;

public class TeamDesignActivation {
	private int id;
	private TeamDesign teamDesign;
	private Output output;
	private String startOrStop;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public TeamDesign getTeamDesign() {
		return teamDesign;
	}
	public void setTeamDesign(TeamDesign teamDesign) {
		this.teamDesign = teamDesign;
	}
	public Output getOutput() {
		return output;
	}
	public void setOutput(Output output) {
		this.output = output;
	}
	public String getStartOrStop() {
		return startOrStop;
	}
	public void setStartOrStop(String startOrStop) {
		this.startOrStop = startOrStop;
	}

}
