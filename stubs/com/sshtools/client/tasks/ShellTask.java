// Replacement for the SSH library's shell task, on Apache MINA sshd-core.
package com.sshtools.client.tasks;

import com.sshtools.client.SshClient;

import java.io.*;

import org.apache.sshd.client.channel.ChannelShell;
import org.apache.sshd.client.session.ClientSession;

public class ShellTask {
	public interface Handler { void handle(ShellTask task, Session session) throws Exception; }

	private boolean pty = true;
	private Handler beforeOpen, task, close;

	public void run(ClientSession clientSession) throws Exception {
		var session = new Session(clientSession.createShellChannel());
		session.channel.setUsePty(pty);
		try {
			beforeOpen.handle(this, session);
			session.channel.open().verify(30000);
			task.handle(this, session);
		} finally {
			session.channel.close(false);
			close.handle(this, session);
		}
	}

	public record Session(ChannelShell channel) {
		public void allocatePseudoTerminal(String type, int columns, int rows) {
			channel.setUsePty(true);
			channel.setPtyType(type);
			channel.setPtyColumns(columns);
			channel.setPtyLines(rows);
		}

		public void changeTerminalDimensions(int columns, int rows, int width, int height) {
			try {
				channel.sendWindowChange(columns, rows, height, width);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}

		public void sendData(byte[] data, int off, int len) throws IOException {
			channel.getInvertedIn().write(data, off, len);
			channel.getInvertedIn().flush();
		}

		public InputStream getInputStream() { return channel.getInvertedOut(); }
	}

	public static class ShellTaskBuilder {
		private final ShellTask built = new ShellTask();

		public static ShellTaskBuilder create() { return new ShellTaskBuilder(); }
		/**
		 * This stub ignores the client and runs on whichever session SshClient.runTask passes in,
		 * whereas the library's builder binds the task to this client.
		 */
		public ShellTaskBuilder withClient(SshClient client) { return this; }
		public ShellTaskBuilder withoutPty() { built.pty = false; return this; }
		public ShellTaskBuilder onBeforeOpen(Handler handler) { built.beforeOpen = handler; return this; }
		public ShellTaskBuilder onTask(Handler handler) { built.task = handler; return this; }
		public ShellTaskBuilder onClose(Handler handler) { built.close = handler; return this; }
		public ShellTask build() { return built; }
	}
}
