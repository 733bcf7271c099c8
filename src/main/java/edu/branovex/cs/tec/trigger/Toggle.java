package edu.branovex.cs.tec.trigger;

/**
 * Holds the previous left, previous right and current output of a toggle node and computes its
 * next output.
 */
public class Toggle {
	private boolean leftPrev;
	private boolean rightPrev;
	private boolean current;
	
	public boolean isA() {
		return leftPrev;
	}
	public void setA(boolean leftPrev) {
		this.leftPrev = leftPrev;
	}
	public boolean isB() {
		return rightPrev;
	}
	public void setB(boolean rightPrev) {
		this.rightPrev = rightPrev;
	}
	public boolean isT() {
		return current;
	}
	public void setT(boolean current) {
		this.current = current;
	}
	public Toggle(String leftPrevStr, String rightPrevStr, boolean current) {
		String rightStr = (rightPrevStr == null)?"false":rightPrevStr;
		this.leftPrev = Boolean.parseBoolean((leftPrevStr == null)?"false":leftPrevStr);
		this.rightPrev = Boolean.parseBoolean(rightStr);		
		this.current = current;
	}
	/**
	 * When the output is false, it follows the new left side. When it is true, it stays true if
	 * the right side was already true before; otherwise it turns false only when the new right
	 * side is true.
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
