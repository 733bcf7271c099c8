/*
 * Evaluates a trigger expression tree by post-order recursion: both children are evaluated first,
 * then the node's token type picks the operation, and any non-null result is stored back on the
 * node as a string. A null result means "unknown". It comes from a missing variable and passes up
 * through most operators. Values are compared through their toString form, so variables stored as
 * strings such as "500" mix freely with numeric literals. REST waits before reporting. POSTP uses
 * the AST's rest seconds and the engine's queue to evaluate the same trigger a second time after a
 * delay.
 */
package edu.branovex.cs.tec.trigger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

public class Evaluator {
	/**
	 * Context of the current public call, kept in fields so the recursive evaluate(node) and the
	 * POSTP branch can reach the AST, the variables and the queue without passing them down.
	 */
	private TriggerAST processingAst = null;
	private BlockingQueue<String> varQueue = null;
	private Map<String, Object> varToValue = null;

	/**
	 * Sets all three fields before recursing; the map and queue references are kept as given, so
	 * POSTP re-queues into the caller's queue.
	 */
	public Object evaluate(TriggerAST processingAst,
			Map<String, Object> varToValue, BlockingQueue<String> varQueue,
			TriggerNode node) {
		this.processingAst = processingAst;
		this.varToValue = varToValue;
		this.varQueue = varQueue;
		return evaluate(node);
	}
	/**
	 * Copies the string values into a fresh map; no queue is set, so a postponed node reached
	 * through this entry uses whatever queue an earlier call left behind, or re-queues nothing.
	 */
	public Object evaluate(TriggerAST processingAst,
			Map<String, String> varToStringValue,  TriggerNode node) {
		this.processingAst = processingAst;
		varToValue = new HashMap<>();
		for(String s : varToStringValue.keySet()) {
			varToValue.put(s, varToStringValue.get(s));
		}
		return evaluate(node);
	}

	/**
	 * Both children are always evaluated before the switch, even when the operator could decide
	 * from one side.
	 */
	private Object evaluate(TriggerNode node) {
		Object l = null;
		Object r = null;
		TriggerNode left = node.getChild(0);

		if (left != null) {
			l = evaluate(left);
		}

		TriggerNode right = node.getChild(1);
		if (right != null) {
			r = evaluate(right);
		}
		boolean lval = false, rval = false;
		Object result = null;
		switch (node.getType()) {
		case TriggerToken.OR:
			
			// OR reads a null side as false unless both sides are null; e.g. l null and r "true"
			// gives true, while both null gives null.
			if (l != null)
				lval = Boolean.parseBoolean(l.toString());
			if (r != null)
				rval = Boolean.parseBoolean(r.toString());
			if (l == null && r == null)
				result = null;
			else
				result = (lval || rval);
			break;
		case TriggerToken.AND:
			// AND stays null unless both sides are known.
			if (l != null && r != null) {
				result = Boolean.parseBoolean(l.toString()) && Boolean.parseBoolean(r.toString());
			}
			break;
		case TriggerToken.EQUALS:
		case TriggerToken.NOTEQUALS: // the exact negation of equals
			if (l != null && r != null) {
				Object retval;
				// Picks the comparison: if both sides are boolean-like, they are compared as
				// booleans; else if r is a String, string equality is used; else both are compared
				// numerically. E.g. l "10" with literal Integer 10 gives 10.0 == 10.0, which is
				// true.
				if ((l instanceof Boolean
						|| l.equals("false") || l.equals("true"))
						&& (r instanceof Boolean
								|| r.equals("true") || r.equals("false"))) {
					retval = Boolean.parseBoolean(l.toString()) == Boolean
							.parseBoolean(r.toString());
				} else if (r instanceof String)
					retval = l.equals(r);
				else
					retval = Double.parseDouble(l.toString()) == 
							Double.parseDouble(r.toString());
				// XOR flips the answer for NOTEQUALS: equal (true) ^ true gives false.
				result = Boolean.parseBoolean(retval.toString()) ^ (node.getType() == TriggerToken.NOTEQUALS);
			}
			break;
		case TriggerToken.LT:
			if (l != null && r != null) {
				// Relational operators parse both sides as doubles; e.g. variable "500" against
				// literal 400 gives 500.0 < 400.0, which is false.
				result = Double.parseDouble(l.toString()) < Double.parseDouble(r.toString());
			}
			break;
		case TriggerToken.LTEQ:
			if (l != null && r != null) {
				result =  Double.parseDouble(l.toString()) <= Double.parseDouble(r.toString());
			}
			break;
		case TriggerToken.GT:
			if (l != null && r != null) {
				result =  Double.parseDouble(l.toString()) > Double.parseDouble(r.toString());
			}
			break;
		case TriggerToken.GTEQ:
			if (l != null && r != null) {
				result =  Double.parseDouble(l.toString()) >= Double.parseDouble(r.toString());
			}
			break;
		case TriggerToken.NOT:

			if (l == null)
				result = null;
			else {
				// NOT uses only the left child; a null operand stays null.
				result = !Boolean.parseBoolean(l.toString());
			}
			break;
		case TriggerToken.PLUS:
			
			if (l != null && r != null) {
				result =  Double.parseDouble(l.toString()) + Double.parseDouble(r.toString());
			}
			break;
		case TriggerToken.MINUS:
			
			if (l != null && r != null) {
				result =  Double.parseDouble(l.toString()) - Double.parseDouble(r.toString());
			}
			break;
		case TriggerToken.MULT:
			
			if (l != null && r != null) {
				result =  Double.parseDouble(l.toString()) * Double.parseDouble(r.toString());
			}
			break;
		case TriggerToken.DIV:
			
			if (l != null && r != null) {
				result =  Double.parseDouble(l.toString()) / Double.parseDouble(r.toString());
			}
			break;
		case TriggerToken.MOD:
			
			if (l != null && r != null) {
				result =  Double.parseDouble(l.toString()) % Double.parseDouble(r.toString());
			}
			break;
		case TriggerToken.POW:
			if (l != null && r != null) {
				result = Math.pow(Double.parseDouble(l.toString()) ,
						Double.parseDouble(r.toString()));
			}
			break;
		case TriggerToken.REST: // wait the given seconds before reporting true
			double seconds;
			if(l != null && r != null) {
			// A false left side reports false at once, without waiting.
			if(l.toString().equals("false")) {
					result = false;
					break;
				}
				seconds = Double.parseDouble(r.toString());
				if(seconds <= 0) {
					result = true;
					break;
				}
				try {
					// Only whole seconds are waited: 2.7 gives (long) 2, so 2000 ms.
					Thread.sleep(1000L * (long) seconds);
				} catch (InterruptedException e) {
					e.printStackTrace();
					// A wait cut short reports nothing and keeps the interrupt.
					Thread.currentThread().interrupt();
					break;
				}
				result = true;
				break;
			}
		// REST falls into this case when either side is null; the same null check here leaves the
		// result null.
		case TriggerToken.POSTP: // re-queue the trigger and check again after the delay
			if(l != null && r != null) {
				if(l.toString().equals("false")) {
					result = false;
					break;
				}
				// If the left side has not changed since it last had a value, the result is false,
				// so POSTP reports true only on a change.
				if(!left.isChanged() &&	left.getPreValue() != null) {
					result = false;
					break;
				}
				
				result = true;
				seconds = processingAst.getRestSeconds();
				// A second pass finds the seconds stored by the first pass, clears them, waits,
				// then evaluates the left side again and stays true only if it changed and did
				// not turn false.
				if(seconds > 0) {
					processingAst.setRestSeconds(0.0);
					long millis = 1000L * (long) seconds;
					try {
						Thread.sleep(millis);
					} catch(InterruptedException e) {
						e.printStackTrace();
						Thread.currentThread().interrupt();
						result = null;
						break;
					}
					l = evaluate(left);
					if(!left.isChanged() &&	left.getPreValue() != null
							|| l != null && l.toString().equals("false")) {
						result = false;
						break;
					}
					break;
				}
					// First pass: a positive right-side delay is stored on the AST, and the
					// trigger name is put on the engine's queue so a later evaluation takes the
					// second-pass branch; put blocks while the queue is full.
					seconds = Double.parseDouble(r.toString());
					if(seconds <= 0) {
						result = true;
						break;
					}
					else processingAst.setRestSeconds(seconds);
					try {
						if(varQueue != null)
							varQueue.put(processingAst.getName());
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
		}
			break;
		case TriggerToken.TOGGLE:
			if (l != null || r != null) {
				boolean currentVal = false;
				// The node's own stored value is its result from the previous evaluation (set
				// below), so the toggle carries state from one evaluation to the next.
				if(node.getValue() != null)
				 currentVal = Boolean.parseBoolean(node.getValue());
				lval = (l==null)?false:Boolean.parseBoolean(l.toString());
				rval = (r==null)?false:Boolean.parseBoolean(r.toString());
				Toggle toggle = new Toggle(left.getPreValue(), right.getPreValue(), currentVal);
				result = toggle.getToggleVal(lval, rval);
			}
			break;
		case TriggerToken.INTEGER:
			// Literals are parsed from the node's text each time they are evaluated.
			result = Integer.parseInt(node.toString());		
			break;
		case TriggerToken.FLOAT:
			result = Float.parseFloat(node.toString());
			break;
		case TriggerToken.BOOLEAN:
			result = Boolean.parseBoolean(node.toString());
			break;
		case TriggerToken.ID: // variable
			// A variable that was never set yields null, which AND, comparisons and arithmetic
			// pass up as null.
			result = varToValue.get(node.getText());
			break;
		default:
			throw new UnsupportedOperationException(
					"\nParsing Error - Node "
							+ node.getClass().getName()
							+ " not handled");
		}
		// Only non-null results are stored, so an unknown result leaves the node's previous value
		// in place.
		if (result != null) {
			node.setValue(result.toString());
		}
		return result;
	}

}
