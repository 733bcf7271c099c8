/*
 * Runs an interactive console over the singleton engine. Each line either assigns a variable,
 * which can make triggers re-evaluate, or defines a trigger. A trigger line is converted to XML,
 * printed and registered. Lines are read until "quit" or end of input, and any failure while
 * handling a line ends the program.
 */
package edu.branovex.cs.tec.trigger;

import java.util.Scanner;

public class Shell implements ITriggerEvent {

	public static void main(String[] args) {
		usage();
		new Shell().work();
	}

	public void work() {
		Scanner in = new Scanner(System.in);
		TriggerEngine triggerEngine = TriggerEngine.getInstance();
		while (true) {
			System.out.print(">");
			// The end of the input quits as 'quit' does.
			String line = in.hasNextLine() ? in.nextLine().trim() : "quit";

			if (line.equals("")) {
				continue;
			}
			if (line.equalsIgnoreCase("quit")) {
				in.close();
				System.exit(0);
				continue;
			}
			try {
				String[] tmpstrs;
				// A line counts as an assignment when it has '=' but no '=='; it must split into
				// exactly two parts, so "a=b=c" is rejected.
				if (line.contains("=") && !line.contains("==")) {
					tmpstrs = line.split("=");
					if (tmpstrs.length != 2) {
						System.out
								.println("Error: wrong format! Trigger format has a ':' and variable format has a '='");
						continue;
					}
					triggerEngine.setVar(tmpstrs[0].trim(), tmpstrs[1].trim());
				} else {
					// A trigger line must split on ':' into exactly two parts, name and
					// expression.
					tmpstrs = line.split(":");
					if (tmpstrs.length != 2) {
						System.out
								.println("Error: wrong format! Trigger format has a ':' and variable format has a '='");
						continue;
					}
					String tmpVal = tmpstrs[1].trim();
					// An expression of just two quotes, with optional spaces between them, is
					// replaced by the empty string.
					if(tmpVal.matches("\\'\\s*\\'"))
						tmpVal = "";
					String xml = TriggerXML.convertTriggerToXml(
							tmpstrs[0].trim(), tmpVal);
					System.out.println("\nXML for this trigger:\n" + xml);
					triggerEngine.setTrigger(xml);
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.exit(1);
			}
		}
	}

	public static void usage() {
		System.out
				.println("Please type in your triggers using the following format:");
		System.out.println("\n[trigger name] : [trigger expression]\n");
		System.out
				.println("You can also set the variables value at any time like the following:\n");
		System.out.println("\n[variable name] = [variable value]\n");
		System.out
				.println("White space is not really significant. Type 'quit' to exit\n");
		System.out.println("Examples:");
		System.out
				.println("trigger one : away & (temperature > 400 | something == 10)");
		System.out.println("away = true");
		System.out.println("temperature = 500");
		System.out.println("something = 10");
		System.out.println("==============================================");
	}

	@Override
	public void onTriggerTrue(String triggerName) {
		System.out.println("output[trigger becomes true]=>" + triggerName);
	}

}
