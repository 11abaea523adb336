/*
 * Loops forever on its own thread. Each pass prompts in the terminal for host, port, user and
 * password, then runs a remote shell through the viewport, and prompts again once the shell ends
 * or any step fails.
 */
package util;

import com.sshtools.client.PasswordAuthenticator;
import com.sshtools.client.SshClient;
import com.sshtools.client.tasks.ShellTask;
import com.sshtools.terminal.emulation.TerminalOutputStream;
import com.sshtools.terminal.emulation.TerminalViewport;
import com.sshtools.terminal.screen.input.ScreenInput;

public class MenuConnector extends Thread {

	private final TerminalViewport<?, ?, ?> vdu;
	/**
	 * Null when no shell is open. It is volatile because the resize listener reads it from other
	 * threads.
	 */
	private volatile ShellTask.Session shell;

	public MenuConnector(TerminalViewport<?, ?, ?> vdu) {
		super("MenuConnector");
		this.vdu = vdu;
	}

	@Override
	public void run() {
		var input = new ScreenInput(vdu);
		var output = new TerminalOutputStream(vdu);
		var user = System.getProperty("user.name");
		// Added once, outside the loop, so reconnecting adds no further listeners. Sizes the host
		// itself asked for are not sent back to it.
		vdu.addResizeListener((t, cols, rows, remote) -> {
			var session = shell;
			if (!remote && session != null) {
				session.changeTerminalDimensions(cols, rows, 0, 0);
			}
		});
		while (true) {
			// An empty answer takes the default, so three Returns give localhost, port 22 and the
			// local user. A port that is not a number throws here, and the catch prints the
			// message before asking again.
			try (var ssh = SshClient.SshClientBuilder.create()
					.withHostname(input.readLineOrDefault("Hostname (Return for localhost): ", "localhost"))
					.withPort(Integer.parseInt(input.readLineOrDefault("Port (Return for 22): ", "22")))
					.withUsername(input.readLineOrDefault("User (Return for " + user + "): ", user))
					.build()) {
				// Repeats the password prompt until a password is accepted or the connection
				// drops.
				while (!ssh.authenticate(new PasswordAuthenticator(input.readLine("Password: ", '*')), 30000L)
						&& ssh.isConnected());
				ssh.runTask(ShellTask.ShellTaskBuilder.create().withClient(ssh).
						withoutPty().
						onClose((task, session) -> {
							// Stops resizes and keystrokes from going to the ended session until
							// the next prompt sets its own input.
							shell = null;
							vdu.setInput(null);
						}).
						onBeforeOpen((task, session) -> {
							session.allocatePseudoTerminal(vdu.getTerminalType().getId(), vdu.getColumns(), vdu.getRows());
							shell = session;
						}).
						onTask((task, session) -> {
							vdu.setInput((data, off, len) -> session.sendData(data, off, len));
							session.getInputStream().transferTo(output);
						}).
						build());
			} catch (Exception e) {
				var reason = ("\r\n" + e.getMessage() + "\r\n").getBytes(vdu.getCharacterSet());
				output.write(reason, 0, reason.length);
			}
		}
	}
}
