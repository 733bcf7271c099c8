/*
 * Singleton engine that keeps variables, triggers and callbacks in synchronized maps. Its
 * constructor starts a dispatcher thread that takes trigger names from a bounded queue. setVar
 * stores a value and queues every trigger that reads that variable. The dispatcher evaluates each
 * queued trigger. REST and POSTP triggers get a thread of their own. A callback fires only when a
 * trigger goes from not-true to true.
 */
package edu.branovex.cs.tec.trigger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class TriggerEngine {
	/**
	 * Created eagerly, so loading the class starts the dispatcher thread.
	 */
	private static final TriggerEngine INSTANCE = new TriggerEngine();
	private Map<String, Object> varToValue = Collections
			.synchronizedMap(new HashMap<String, Object>());
	/**
	 * Variable name to the names of triggers that read it; setTriggerByAst fills it and setVar
	 * reads it.
	 */
	private Map<String, List<String>> varToTriggerNames = Collections
			.synchronizedMap(new HashMap<String, List<String>>());
	private Map<String, TriggerAST> triggers = Collections
			.synchronizedMap(new HashMap<String, TriggerAST>());
	/**
	 * Holds up to 100 names; setVar uses add, which throws IllegalStateException when the queue is
	 * full, while the evaluator's put waits.
	 */
	private BlockingQueue<String> varQueue = new ArrayBlockingQueue<String>(100);
	private Map<String, ITriggerEvent> callBacks = Collections
			.synchronizedMap(new HashMap<String, ITriggerEvent>());
	/**
	 * A name is present while its trigger is true, which marks that its callback has already
	 * fired.
	 */
	private Map<String, Boolean> trueTriggers = Collections
			.synchronizedMap(new HashMap<String, Boolean>());

	class Processor extends Thread {
		private Evaluator evaluator = new Evaluator();
		private TriggerAST triggerAst = null;
		private TriggerAST processingAst = null;
		private BlockingQueue<String> vQueue = null;

		/**
		 * One-shot mode: run() evaluates this single trigger once and returns.
		 */
		Processor(TriggerAST triggerAst) {
			this.triggerAst = triggerAst;
			processingAst = triggerAst;
		}

		Processor(BlockingQueue<String> varQueue) {
			this.vQueue = varQueue;
		}

		/**
		 * Edge detection: the sequence true, true fires one callback, and true, false, true fires
		 * two. The callback runs while the trueTriggers lock is held.
		 */
		private void updateTrueQueue(Boolean triggerVal, String triggerName) {
			if (triggerVal) {
				synchronized (trueTriggers) {
					if (!trueTriggers.containsKey(triggerName)) {
						trueTriggers.put(triggerName, true);
						ITriggerEvent triggerEvent = callBacks.get(triggerName);
						if (triggerEvent != null)
							triggerEvent.onTriggerTrue(triggerName);
						else
							System.out.println("Processor[trigger become true]:"
									+ triggerName);
					}
				}
			} else {
				synchronized (trueTriggers) {
					if (trueTriggers.containsKey(triggerName))
						trueTriggers.remove(triggerName);
				}
			}
		}

		@Override
		public void run() {
			Object retobj = null;
			boolean triggerVal;
			if (triggerAst != null) {
				String triggerName = triggerAst.getName();
				retobj = evaluator.evaluate(triggerAst, varToValue, varQueue,
						triggerAst.getRoot());
				if (retobj == null) {
					triggerVal = false;
				} else {
					triggerVal = Boolean.parseBoolean(retobj.toString());
				}
				updateTrueQueue(triggerVal, triggerName);
				return;
			}
			while (true) {
				try {
					// take blocks until a name arrives; a name whose trigger was removed finds no
					// AST and is skipped.
					String triggerName = vQueue.take();
					TriggerAST ast = triggers.get(triggerName);
					if (ast != null){ 
						// REST and POSTP evaluations may sleep, so each gets its own thread and
						// Evaluator, and the dispatcher is free to take the next name.
						if(ast.hasRest()) {
							new Processor(ast).start();
							continue;
						}
						if(ast.hasPostP()) {
							new Processor(ast).start();
							continue;
						}
						processingAst = ast;
						retobj = evaluator.evaluate(processingAst, varToValue,
								varQueue, processingAst.getRoot());
						if (retobj == null) {
							triggerVal = false;
						} else {
								triggerVal = Boolean.parseBoolean(retobj.toString());
						}
						updateTrueQueue(triggerVal, triggerName);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private TriggerEngine() {
		new Processor(varQueue).start();
	}
	public static TriggerEngine getInstance() {
		return INSTANCE;
	}

	/**
	 * Removes the name from every map and every variable's trigger list; lists left empty stay in
	 * the map.
	 */
	public synchronized void removeTrigger(String triggerName) {
		callBacks.remove(triggerName);
		triggers.remove(triggerName);
		trueTriggers.remove(triggerName);
		for (List<String> triggerNames : varToTriggerNames.values()) {
			Iterator<String> iter = triggerNames.iterator();
			while (iter.hasNext()) {
				String name = iter.next();
				if (name.equals(triggerName))
					iter.remove();
			}
		}
	}

	public void setTrigger(String triggerXML) throws Exception {
			TriggerAST ast = XmlToExprAst(triggerXML);
			setTriggerByAst(ast);
	}

	/**
	 * The callback is registered under the name read from the XML before the AST is stored.
	 */
	public synchronized void setTrigger(String triggerXML,
			ITriggerEvent triggerEvent) throws Exception  {
			TriggerAST ast = XmlToExprAst(triggerXML);
			String name = ast.getName();
			setTriggerCallBack(name, triggerEvent);
			setTriggerByAst(ast);
	}

	public synchronized void setTrigger(String triggerName, String triggerXML,
			ITriggerEvent triggerEvent) throws Exception  {
			TriggerAST ast = XmlToExprAst(triggerXML);
			// The given name replaces the name in the XML.
			ast.setName(triggerName);
			setTriggerCallBack(triggerName, triggerEvent);
			setTriggerByAst(ast);
	}

	public synchronized void setTriggerByExpression(String triggerName,
			String triggerExpression, ITriggerEvent triggerEvent) throws Exception 
			 {
			setTrigger(TriggerXML.convertTriggerToXml(triggerName,
					triggerExpression), triggerEvent);
	}

	private synchronized void setTriggerByAst(TriggerAST ast) throws Exception {
		String name = ast.getName();
		// An expression equal to REMOVE_ME removes the named trigger instead of storing it. A
		// stored trigger is not evaluated until one of its variables is set.
		if (!ast.getExpression().equals(TriggerToken.REMOVE_ME)) {
			for (String var : ast.getVarTokens()) {
				List<String> triggerNameList = varToTriggerNames.get(var);
				if (triggerNameList == null) {
					triggerNameList = new ArrayList<String>();
					varToTriggerNames.put(var, triggerNameList);
				}
				// A trigger name appears at most once in each variable's list.
				if (!triggerNameList.contains(name))
					triggerNameList.add(name);
			}
			triggers.put(name, ast);
		} else {
			removeTrigger(name);
		}
	}

	public synchronized void setTriggerCallBack(String triggerName,
			ITriggerEvent triggerEvent) {
		callBacks.put(triggerName, triggerEvent);
	}

	/**
	 * Setting a variable that no trigger reads only stores the value.
	 */
	public synchronized void setVar(String vname, String value) {
		varToValue.put(vname, value);
		List<String> triggerNameList = varToTriggerNames.get(vname);
		if (triggerNameList != null) {
			for (String tname : triggerNameList) {
				varQueue.add(tname);
			}

		}
	}

	/**
	 * A new Persister parses each XML string; malformed XML throws to the caller.
	 */
	public TriggerAST XmlToExprAst(String xml) throws Exception  {
		Serializer serializer = new Persister();
		return serializer.read(TriggerAST.class, xml);
	}
}
