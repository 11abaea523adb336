/*
 * Prints a numbered text menu, reads one line from standard input and passes the program arguments
 * to the main method of the chosen example. Unrecognised input redraws the menu. A valid choice
 * runs its example and then returns. End of input or "0" exits the JVM.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;

import basic.SimpleSSHExample;
import basic.SystemConsole;

import toolkits.AWTPasswordConnect;
import toolkits.JavaFXPasswordConnect;
import toolkits.SWTPasswordConnect;
import toolkits.SwingPasswordConnect;

public class ExampleSelector {
	
	public static void main(String[] args) throws Exception {
		var in = new BufferedReader(new InputStreamReader(System.in));
		while(true) {
			System.out.println("Basic");
			System.out.println("=====");
			System.out.println("1. SimpleSSHExample");
			System.out.println("2. SystemConsole");
			System.out.println("Toolkits");
			System.out.println("=====");
			System.out.println("3. AWT (Abstract Window Toolkit)");
			System.out.println("4. Swing");
			System.out.println("5. SWT (Standard Window Toolkit)");
			System.out.println("6. JavaFX (Java8+)");
			System.out.println();
			System.out.println("0. Exit");
			System.out.println();
			System.out.print("> ");
			var line = in.readLine();
			// A null line means standard input has ended, so it is treated the same as choosing 0.
			if(line == null || line.equals("0")) {
				System.exit(0);
				continue;
			} else if(line.equals("1")) {
				SimpleSSHExample.main(args);
			} else if(line.equals("2")) {
				SystemConsole.main(args);
			} else if(line.equals("3")) {
				AWTPasswordConnect.main(args);
			} else if(line.equals("4")) {
				SwingPasswordConnect.main(args);
			} else if(line.equals("5")) {
				SWTPasswordConnect.main(args);
			} else if(line.equals("6")) {
				JavaFXPasswordConnect.main(args);
			} else {
				continue;
			} 
			// Reached only after a recognised example's main returns, so the menu is never shown
			// again in the same run.
			return;
		} 
	}
}
