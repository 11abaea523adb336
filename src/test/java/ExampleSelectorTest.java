/*
 * Runs ExampleSelector in a child JVM, answers "9" and then "0", and expects exit code 0 with the
 * menu printed twice.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ExampleSelectorTest {
	@Test
	public void showsTheMenuAgainUntilZero() throws Exception {
		var process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), "ExampleSelector").start();
		process.getOutputStream().write("9\n0\n".getBytes());
		process.getOutputStream().close();
		var out = new String(process.getInputStream().readAllBytes());
		assertEquals(0, process.waitFor());
		// Two menu headers split the output into three parts, provided some text follows the
		// second one.
		assertEquals(3, out.split("1. SimpleSSHExample").length);
	}
}
