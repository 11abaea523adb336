/*
 * Shared helpers for the login tests. start runs a local SSH server whose shell reports through
 * the window title, run and await start a program and poll a condition, and login types the whole
 * prompt sequence.
 */
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.function.*;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellFactory;

public class Shells {
	interface Main { void main(String[] args) throws Exception; }

	static int port;

	static void start() throws Exception {
		var server = SshServer.setUpDefaultServer();
		server.setHost("localhost");
		server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		server.setPasswordAuthenticator((user, password, session) -> password.equals("secret"));
		// The shell sets the title to "ready", reads one byte, then sets the title to "got "
		// followed by that byte.
		server.setShellFactory(new ProcessShellFactory("printf '\\033]0;ready\\007'; printf '\\033]0;got %s\\007' $(head -c1)", "sh"));
		server.start();
		port = server.getPort();
	}

	static Thread run(Main main) {
		var thread = new Thread(() -> {
			try {
				main.main(new String[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		thread.start();
		return thread;
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			// Fails after 300 polls of 100 ms each, which is about 30 seconds.
			assertTrue(i < 300);
			Thread.sleep(100);
		}
	}

	static void login(Consumer<String> type, Supplier<String> title) throws Exception {
		// A thread waiting inside ScreenInput.readLine means the first prompt is ready for input.
		await(() -> Thread.getAllStackTraces().entrySet().stream().anyMatch(t -> t.getKey().getState() == Thread.State.WAITING
				&& Arrays.toString(t.getValue()).contains("ScreenInput.readLine")));
		// Sends Return for localhost, then the port, Return for the user, a rejected password, and
		// finally "secret". Characters typed ahead wait for the later prompts.
		type.accept("\r" + port + "\r\rwrong\rsecret\r");
		await(() -> title.get().endsWith("ready"));
		type.accept("x");
		await(() -> title.get().endsWith("got x"));
	}
}
