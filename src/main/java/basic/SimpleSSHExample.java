/*
 * Opens a Swing window holding a terminal panel and scroll bar, then uses that same terminal as a
 * console to prompt for host, port, user and password before connecting over SSH. Once
 * authenticated, a shell task joins the remote session to the viewport: keystrokes in the terminal
 * go to the session, and session output is written into the viewport. Local resizes and title
 * changes are also passed across. Closing the window exits the JVM, and closing the shell disposes
 * the window.
 */
package basic;

import com.sshtools.client.ClientAuthenticator;
import com.sshtools.client.PasswordAuthenticator;
import com.sshtools.client.SshClient;
import com.sshtools.client.tasks.ShellTask;
import com.sshtools.terminal.emulation.TerminalOutputStream;
import com.sshtools.terminal.emulation.TerminalViewport;
import com.sshtools.terminal.screen.input.ScreenInput;
import com.sshtools.terminal.vt.swing.SwingScrollBar;
import com.sshtools.terminal.vt.swing.SwingTerminalPanel;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class SimpleSSHExample {

	public static void main(String[] args) throws  Exception {
		
		JFrame frame = new JFrame("Terminal");
		frame.setLayout(new BorderLayout());
		SwingTerminalPanel display = new SwingTerminalPanel();
		frame.add(display, BorderLayout.CENTER);
		frame.add(new SwingScrollBar(display), BorderLayout.EAST);
		frame.pack();
		frame.setVisible(true);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		
		// Clear the console
		TerminalViewport<SwingTerminalPanel, ?, ?> vdu = display.getViewport();
		vdu.clearScreen();
		
		// Console input
		ScreenInput input = new ScreenInput(vdu);
		
		// Get auth details from console
		try(var ssh = SshClient.SshClientBuilder.create()
				.withHostname(input.readLineOrDefault("Hostname (Return for localhost): ", "localhost"))
				.withPort(Integer.parseInt(input.readLineOrDefault("Port (Return for 22): ", "22")))
				.withUsername(input.readLineOrDefault("User (Return for " + System.getProperty("user.name") + "): " , System.getProperty("user.name")))
				.build()) {
	
			ClientAuthenticator auth;
			// Asks for the password again after each failed attempt while the connection is still
			// up. The loop ends on success or once the connection is lost.
			do {
				// Get the password
				auth = new PasswordAuthenticator(input.readLine("Password: ", '*'));
			}
			while(!ssh.authenticate(auth, 30000L) && ssh.isConnected()); 
			
			// Run a shell after allocating a PTY of the appropriate size. 
			ssh.runTask(ShellTask.ShellTaskBuilder.create().withClient(ssh).
					withoutPty().
					onClose((task, session)  -> { 
						frame.dispose();
					}).
					onBeforeOpen((task, session)  -> { 
						// The pty is requested with the viewport's terminal type and current size
						// before the shell opens, so the remote side starts with matching
						// dimensions.
						session.allocatePseudoTerminal(vdu.getTerminalType().getId(), vdu.getColumns(), vdu.getRows());
						vdu.addResizeListener((t, cols, rows, remote) -> {
							// Only resizes flagged as not remote are sent to the server as new
							// dimensions.
							if (!remote) { 
								session.changeTerminalDimensions(cols, rows, 0, 0);
							}
						}); 
						vdu.addTitleChangeListener((t, title) -> frame.setTitle(title));
					}).
					onTask((task, session) -> { 
						vdu.setInput((data, off, len) -> session.sendData(data, off, len));
						// Blocks, copying session output into the viewport until the session's
						// stream ends.
						session.getInputStream().transferTo(
								new TerminalOutputStream(vdu));
					}).				
					build());
		}
	}
}
