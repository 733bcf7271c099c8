package edu.branovex.cs.tec.trigger;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

/**
 * One node of a trigger expression tree: the token's text and ANTLR type, with the operands as
 * children in order. Only the tree travels in the XML; the value is the Evaluator's state.
 */
public class TriggerNode {

	@Attribute(required=false)
	private String text;

	@Attribute
	private int type;

	@ElementList(required=false, inline=true, entry="node")
	private List<TriggerNode> children;

	/**
	 * Not annotated, so value, preValue and changed aren't written to the XML and start null and
	 * false after reading.
	 */
	private String value;
	private String preValue;
	private boolean changed;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setChildren(List<TriggerNode> children) {
		this.children = children;
	}

	/**
	 * Returns null where the node has no such child.
	 */
	public TriggerNode getChild(int i) {
		// Also null for a leaf, which has no children list.
		if (children == null || i >= children.size())
			return null;
		return children.get(i);
	}

	public String getValue() {
		return value;
	}

	/**
	 * Keeps the value it replaces as the previous value and records whether it changed.
	 */
	public void setValue(String value) {
		preValue = this.value;
		// value must not be null. The first set compares with null and counts as a change; setting
		// the same value again clears changed.
		changed = !value.equals(preValue);
		this.value = value;
	}

	public String getPreValue() {
		return preValue;
	}

	public boolean isChanged() {
		return changed;
	}

	@Override
	public String toString() {
		return text;
	}
}
