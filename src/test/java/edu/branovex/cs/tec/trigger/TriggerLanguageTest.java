/*
 * Exercises the trigger language in three ways: parsing and evaluating expressions with Evaluator,
 * registering triggers on the TriggerEngine singleton, and driving the interactive Shell through
 * piped stdin while capturing stdout. Engine callbacks queue "name@millis" strings, which timing
 * tests poll with timeouts; a null poll means no call came in that window. Because the engine is
 * shared, each test uses its own prefixed trigger and variable names.
 */
package edu.branovex.cs.tec.trigger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TriggerLanguageTest {
	/**
	 * The singleton is shared by every test, so triggers registered in one test stay registered
	 * afterwards.
	 */
	private final TriggerEngine engine = TriggerEngine.getInstance();
	private final BlockingQueue<String> fired = new LinkedBlockingQueue<String>();
	private final ITriggerEvent callback = new ITriggerEvent() {
		public void onTriggerTrue(String triggerName) {
			// The timestamp after '@' lets a test measure delay: "rest@" is five characters, so
			// substring(5) parses the millis.
			fired.add(triggerName + "@" + System.currentTimeMillis());
		}
	};

	private static Object eval(String expr, String... vars) throws Exception {
		Map<String, String> values = new HashMap<String, String>();
		// Arguments alternate between name and value, e.g. ("x", "3") maps x to "3"; an odd count
		// throws on the last name.
		for (int i = 0; i < vars.length; i += 2)
			values.put(vars[i], vars[i + 1]);
		TriggerAST ast = TriggerXML.parseTrigger("t", expr);
		// The result is a Boolean, or null when a needed variable is missing, as in "a & b" with
		// only a set.
		return new Evaluator().evaluate(ast, values, ast.getRoot());
	}

	private String next(long millis) throws InterruptedException {
		return fired.poll(millis, TimeUnit.MILLISECONDS);
	}

	private static void waitFor(ByteArrayOutputStream out, String text, int count) throws Exception {
		for (int i = 0; i < 100; i++) {
			// Splitting on the quoted literal with limit -1 keeps trailing empty pieces, so the
			// piece count minus one is the number of matches. The check runs 100 times at 50 ms
			// intervals, about five seconds in total.
			if (out.toString().split(java.util.regex.Pattern.quote(text), -1).length - 1 >= count)
				return;
			Thread.sleep(50);
		}
		fail("never printed " + count + " x " + text + " in:\n" + out);
	}

	@Test
	public void shellReportsATriggerEachTimeItTurnsTrue() throws Exception {
		PipedOutputStream typed = new PipedOutputStream();
		InputStream stdin = System.in;
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setIn(new PipedInputStream(typed));
		System.setOut(new PrintStream(out, true));
		try {
			// The pipe stays open: the end of the input quits the shell and the JVM with it.
			Thread shell = new Thread(() -> new Shell().work());
			// A daemon thread, so a shell still blocked on reading does not keep the JVM alive.
			shell.setDaemon(true);
			shell.start();
			// A piped reader only wakes at once when the writer flushes.
			typed.write("shell_t : shell_a & shell_b\nshell_a = true\nshell_b = true\n".getBytes());
			typed.flush();
			waitFor(out, "Processor[trigger become true]:shell_t", 1);
			assertTrue(out.toString().contains("XML for this trigger:"));
			typed.write("shell_b = false\n".getBytes());
			typed.flush();
			// The pause lets "false" be processed first, so the next "true" is a new turn to true
			// and prints a second report.
			Thread.sleep(500);
			// A malformed line must print an error and leave the shell running.
			typed.write("no format here\nshell_b = true\n".getBytes());
			typed.flush();
			waitFor(out, "Processor[trigger become true]:shell_t", 2);
			assertTrue(out.toString().contains("Error: wrong format!"));
		} finally {
			// Restored in finally so later tests get the real streams even if an assertion fails.
			System.setIn(stdin);
			System.setOut(stdout);
		}
	}

	@Test
	public void triggerXmlMainPrintsTheSampleTree() throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			TriggerXML.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		String xml = out.toString();
		for (String var : new String[] {"a", "b", "c", "d", "e", "cond"})
			assertTrue(xml.contains("<string>" + var + "</string>"));
		assertTrue(xml.contains("<root text=\"|\" type=\"4\">"));
		assertTrue(xml.contains("<hasPostP>true</hasPostP>"));
	}

	@Test
	public void engineCallsBackOnlyWhenATriggerTurnsTrue() throws Exception {
		engine.setTriggerByExpression("edge", "edge_p & edge_q", callback);
		engine.setVar("edge_p", "true");
		// Nothing fires while edge_q is unset; repeating "true" does not fire; going false and
		// then true fires again.
		assertNull(next(300));
		engine.setVar("edge_q", "true");
		assertTrue(next(2000).startsWith("edge@"));
		engine.setVar("edge_q", "true");
		assertNull(next(300));
		engine.setVar("edge_q", "false");
		Thread.sleep(300);
		engine.setVar("edge_q", "true");
		assertTrue(next(2000).startsWith("edge@"));
	}

	@Test
	public void xmlOfATriggerReadsBackWithItsWholeTree() throws Exception {
		TriggerAST ast = engine.XmlToExprAst(TriggerXML.convertTriggerToXml("x", "a | Toggle(b, c)"));
		assertEquals(TriggerToken.OR, ast.getRoot().getType());
		assertEquals(TriggerToken.TOGGLE, ast.getRoot().getChild(1).getType());
		assertEquals("c", ast.getRoot().getChild(1).getChild(1).getText());
		assertNull(ast.getRoot().getChild(0).getChild(0));
	}

	@Test
	public void operatorsBindByTheUsualPrecedence() throws Exception {
		assertEquals(true, eval("a | b & c", "a", "true", "b", "false", "c", "false"));
		assertEquals(true, eval("1 + 2 * 3 == 7"));
		assertEquals(true, eval("(1 + 2) * 3 == 9"));
		// Left associativity: (7 - 2) - 1 is 4, whereas 7 - (2 - 1) would be 6.
		assertEquals(true, eval("7 - 2 - 1 == 4"));
		// ^ binds tighter than *: 2 * 9 is 18, whereas (2 * 3) ^ 2 would be 36.
		assertEquals(true, eval("2 * 3 ^ 2 == 18"));
		assertEquals(true, eval("!a & b", "a", "false", "b", "true"));
		assertEquals(true, eval("x + 1 > 3 & x < 5", "x", "3"));
	}

	@Test
	public void eachOperatorFamilyComputes() throws Exception {
		assertEquals(true, eval("x <= 3 & x >= 3 & !(x < 3) & !(x > 3)", "x", "3"));
		// 9 / 2 == 4.5 shows that division is not integer division.
		assertEquals(true, eval("10 % 4 == 2 & 9 / 2 == 4.5 & 2 ^ 10 == 1024"));
		assertEquals(true, eval("t == true & f == false", "t", "true", "f", "false"));
		assertEquals(true, eval("1.5 + 1.5 == 3"));
		// With b missing, "a | b" is still true because a is true, while "a & b" yields null.
		assertEquals(true, eval("a | b", "a", "true"));
		assertNull(eval("a & b", "a", "true"));
	}

	@Test
	public void notEqualsIsTheNegationOfEquals() throws Exception {
		assertEquals(false, eval("smoke != true", "smoke", "true"));
		assertEquals(true, eval("smoke != true", "smoke", "false"));
		assertEquals(false, eval("n != 3", "n", "3"));
		assertEquals(true, eval("n != 3", "n", "4"));
	}

	@Test
	public void syntaxErrorsThrow() throws Exception {
		// Each input must throw: a missing operand, a one-argument Toggle, an unclosed
		// parenthesis, an unknown operator.
		for (String bad : new String[] {"a >", "motion ==", "Toggle(a)", "(a | b", "a $ b"}) {
			try {
				TriggerXML.parseTrigger("bad", bad);
				fail(bad + " parsed");
			} catch (Exception expected) {
			}
		}
	}

	@Test
	public void toggleSetsOnLeftAndResetsOnRight() throws Exception {
		TriggerAST ast = TriggerXML.parseTrigger("toggle", "Toggle(a, b)");
		Evaluator evaluator = new Evaluator();
		Map<String, String> v = new HashMap<String, String>();
		v.put("a", "false");
		v.put("b", "false");
		// The same Evaluator keeps the toggle's state between calls: it stays true after a goes
		// false, until b turns true.
		assertEquals(false, evaluator.evaluate(ast, v, ast.getRoot()));
		v.put("a", "true");
		assertEquals(true, evaluator.evaluate(ast, v, ast.getRoot()));
		v.put("a", "false");
		assertEquals(true, evaluator.evaluate(ast, v, ast.getRoot()));
		v.put("b", "true");
		assertEquals(false, evaluator.evaluate(ast, v, ast.getRoot()));
	}

	@Test
	public void restReportsTrueOnlyAfterItsSeconds() throws Exception {
		engine.setTriggerByExpression("rest", "Rest(rest_c, 1)", callback);
		engine.setVar("rest_c", "false");
		assertNull(next(500));
		long set = System.currentTimeMillis();
		engine.setVar("rest_c", "true");
		String call = next(3000);
		assertTrue(call.startsWith("rest@"));
		// Rest(rest_c, 1) must call back at least 1000 ms after rest_c turns true.
		assertTrue(Long.parseLong(call.substring(5)) - set >= 1000);
	}

	@Test
	public void postponedFiresAtOnceThenNotWhileItsConditionStaysTrue() throws Exception {
		assertEquals(true, eval("PostP(c, 1)", "c", "true"));
		engine.setTriggerByExpression("postp", "PostP(postp_c, 1)", callback);
		long set = System.currentTimeMillis();
		engine.setVar("postp_c", "true");
		String call = next(2000);
		assertTrue(call.startsWith("postp@"));
		// PostP reports at once, in under a second, and stays silent while the condition is set
		// true again.
		assertTrue(Long.parseLong(call.substring(6)) - set < 1000);
		engine.setVar("postp_c", "true");
		assertNull(next(1500));
	}

	@Test
	public void postponedDoesNotReportAConditionThatTurnedFalseDuringItsDelay() throws Exception {
		TriggerAST ast = TriggerXML.parseTrigger("later", "PostP(c, 1)");
		Evaluator evaluator = new Evaluator();
		Map<String, Object> v = new ConcurrentHashMap<String, Object>();
		BlockingQueue<String> queue = new LinkedBlockingQueue<String>();
		v.put("c", "true");
		// The first call returns true and the second returns false once c is false. For the third,
		// c flips to false 300 ms into the one-second delay, so the expected result is false.
		assertEquals(true, evaluator.evaluate(ast, v, queue, ast.getRoot()));
		v.put("c", "false");
		assertEquals(false, evaluator.evaluate(ast, v, queue, ast.getRoot()));
		v.put("c", "true");
		Executors.newSingleThreadScheduledExecutor().schedule(() -> v.put("c", "false"), 300, TimeUnit.MILLISECONDS);
		assertEquals(false, evaluator.evaluate(ast, v, queue, ast.getRoot()));
	}

	@Test
	public void aBlankTriggerRemovesTheOldOneAndANewOneFiresAfresh() throws Exception {
		engine.setTriggerByExpression("blank", "blank_v", callback);
		engine.setVar("blank_v", "true");
		assertTrue(next(2000).startsWith("blank@"));
		// A blank expression removes the trigger, so blank_v turning true again must not call
		// back, while a new expression under the same name fires.
		engine.setTriggerByExpression("blank", "  ", callback);
		engine.setVar("blank_v", "false");
		engine.setVar("blank_v", "true");
		assertNull(next(500));
		engine.setTriggerByExpression("blank", "blank_w", callback);
		engine.setVar("blank_w", "true");
		assertTrue(next(2000).startsWith("blank@"));
	}
}
