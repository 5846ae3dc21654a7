package com.cyvitro.speechutil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the extension's functions as an app would, on calls that a user types, e.g.
 *   mvn -q test -Dtest=AirHostExample -Dcalls="checkJava; tts_init; tts_say Good morning"
 * Calls are separated by ';', each a function name and then its arguments separated by ',';
 * 'hear a|b' is the user speaking those phrases, 'hear' alone speech that nothing understands.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample {

	@Test
	public void run() throws Exception {
		AirHost host = new AirHost(System.out);
		for (String call : System.getProperty("calls", "checkJava").split(";")) {
			String[] nameAndArgs = call.trim().split(" ", 2);
			String rest = nameAndArgs.length > 1 ? nameAndArgs[1].trim() : "";
			if (nameAndArgs[0].equals("hear")) {
				host.hear(rest.isEmpty() ? new String[0] : rest.split("\\s*\\|\\s*"));
			} else if (!nameAndArgs[0].isEmpty()) {
				String[] texts = rest.isEmpty() ? new String[0] : rest.split("\\s*,\\s*");
				Object[] args = new Object[texts.length];
				for (int i = 0; i < texts.length; i++) {
					args[i] = parse(texts[i]);
				}
				host.call(nameAndArgs[0], args);
			}
		}
	}

	/** An integer goes in as int, a decimal number as double, true or false as a Boolean. */
	private static Object parse(String text) {
		if (text.matches("-?\\d+")) {
			return Integer.valueOf(text);
		}
		if (text.matches("-?\\d*\\.\\d+")) {
			return Double.valueOf(text);
		}
		if (text.equals("true") || text.equals("false")) {
			return Boolean.valueOf(text);
		}
		return text;
	}
}
