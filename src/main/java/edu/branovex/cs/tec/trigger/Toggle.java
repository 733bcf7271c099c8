/*
 * Computes the next output of a two-input latch from the inputs' previous values, the latch's
 * current output and the inputs' new values.
 */
package edu.branovex.cs.tec.trigger;

public class Toggle {
	private boolean leftPrev;
	private boolean rightPrev;
	private boolean current;
	
	public boolean isLeftPrev() {
		return leftPrev;
	}
	public void setLeftPrev(boolean leftPrev) {
		this.leftPrev = leftPrev;
	}
	public boolean isRightPrev() {
		return rightPrev;
	}
	public void setRightPrev(boolean rightPrev) {
		this.rightPrev = rightPrev;
	}
	public boolean isCurrent() {
		return current;
	}
	public void setCurrent(boolean current) {
		this.current = current;
	}
	/**
	 * A null previous value, meaning an input that never had one, counts as false.
	 */
	public Toggle(String leftPrevStr, String rightPrevStr, boolean current) {
		this.leftPrev = Boolean.parseBoolean((leftPrevStr == null)?"false":leftPrevStr);
		this.rightPrev = Boolean.parseBoolean((rightPrevStr == null)?"false":rightPrevStr);
		this.current = current;
	}
	/**
	 * While current is false, the output follows newLeft. While current is true, it stays true if
	 * the right input was already true before; otherwise a true newRight resets it. E.g. current
	 * true, rightPrev false, newRight true gives false.
	 */
	public boolean getToggleVal(boolean newLeft, boolean newRight) {
		boolean ret = this.current;
		if(!leftPrev && !rightPrev && !current) {
			if(newLeft)
			     ret = true;
			else
				 ret = false;
		} else if(!leftPrev && !rightPrev && current) {
			if(newRight)
				 ret = false;
			else
			     ret = true;
		} else if(!leftPrev && rightPrev && !current) {
			if(newLeft)
			     ret = true;
			else
				 ret = false;
			
		} else if(!leftPrev && rightPrev && current) {
		     ret = true;
		} else if(leftPrev && !rightPrev && !current) {
			if(newLeft)
			     ret = true;
			else
				 ret = false;
		} else if(leftPrev && !rightPrev && current) {
			if(newRight)
				 ret = false;
			else
			     ret = true;
		} else if(leftPrev && rightPrev && !current) {
			if(newLeft)
			     ret = true;
			else
				 ret = false;
		} else if(leftPrev && rightPrev && current) {
		     ret = true;
		}
		
		return ret;
	}
	
}
