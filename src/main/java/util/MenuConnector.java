package util;

import com.sshtools.client.PasswordAuthenticator;
import com.sshtools.client.SshClient;
import com.sshtools.client.tasks.ShellTask;
import com.sshtools.terminal.emulation.TerminalOutputStream;
import com.sshtools.terminal.emulation.TerminalViewport;
import com.sshtools.terminal.screen.input.ScreenInput;

public class MenuConnector extends Thread {

	private final TerminalViewport<?, ?, ?> vdu;
	private volatile ShellTask.Session shell;

	public MenuConnector(TerminalViewport<?, ?, ?> vdu) {
		super("MenuConnector");
		this.vdu = vdu;
	}

	/**
	 * Asks in the terminal for host, port, user and password, then runs a remote shell there. Asks
	 * again when the shell ends or the connection fails.
	 */
	@Override
	public void run() {
		var input = new ScreenInput(vdu);
		var output = new TerminalOutputStream(vdu);
		var user = System.getProperty("user.name");
		// Local resizes go to the shell of the connection that is open, if any.
		vdu.addResizeListener((t, cols, rows, remote) -> {
			var session = shell;
			if (!remote && session != null) {
				session.changeTerminalDimensions(cols, rows, 0, 0);
			}
		});
		while (true) {
			try (var ssh = SshClient.SshClientBuilder.create()
					.withHostname(input.readLineOrDefault("Hostname (Return for localhost): ", "localhost"))
					.withPort(Integer.parseInt(input.readLineOrDefault("Port (Return for 22): ", "22")))
					.withUsername(input.readLineOrDefault("User (Return for " + user + "): ", user))
					.build()) {
				while (!ssh.authenticate(new PasswordAuthenticator(input.readLine("Password: ", '*')), 30000L)
						&& ssh.isConnected());
				ssh.runTask(ShellTask.ShellTaskBuilder.create().withClient(ssh).
						withoutPty().
						onClose((task, session) -> {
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
