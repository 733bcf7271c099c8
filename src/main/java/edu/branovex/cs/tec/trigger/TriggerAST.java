/*
 * Trigger definition read from XML by Simple XML: a name, the expression text, the variable tokens
 * it reads, and the root of its expression tree. It also carries flags for REST and POSTP and a
 * rest-seconds value. The engine and the evaluator change the rest-seconds value while the trigger
 * runs.
 */
package edu.branovex.cs.tec.trigger;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class TriggerAST {

	@Element(required=false)
	private String expression;

	@Element
	private String name;

	/**
	 * The engine links each token to this trigger's name, so setting that variable queues the
	 * trigger.
	 */
	@ElementList(required=false)
	private List<String> varTokens;
	
	/**
	 * Either flag makes the engine evaluate this trigger on its own thread.
	 */
	@Element(required=false)
	private boolean hasPostP = false;
	@Element(required=false)
	private boolean hasRest = false;
	/**
	 * Zero means no pending POSTP wait; the first POSTP pass sets it and the second clears it.
	 */
	@Element(required=false)
	private double restSeconds = 0;
	@Element
	private TriggerNode root;

	public TriggerAST() {
		super();
	}

	public TriggerAST(TriggerNode root) {
		super();
		this.root = root;
	}
	
	public boolean hasPostP() {
		return hasPostP;
	}

	public double getRestSeconds() {
		return restSeconds;
	}
	public void setRestSeconds(double restSeconds) {
		this.restSeconds = restSeconds;
	}
	public void setPostP(boolean hasPostP) {
		this.hasPostP = hasPostP;
	}
	public boolean hasRest() {
		return hasRest;
	}
	public void setRest(boolean hasRest) {
		this.hasRest = hasRest;
	}
	public String getExpression() {
		return expression;
	}

	public String getName() {
		return name;
	}

	public TriggerNode getRoot() {
		return root;
	}

	public List<String> getVarTokens() {
		return varTokens;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRoot(TriggerNode root) {
		this.root = root;
	}

	public void setVarTokens(List<String> tokens) {
		this.varTokens = tokens;
	}

}
