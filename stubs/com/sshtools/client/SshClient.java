// Replacement for the SSH library's client, on Apache MINA sshd-core.
package com.sshtools.client;

import com.sshtools.client.tasks.ShellTask;

import java.io.IOException;

import org.apache.sshd.client.session.ClientSession;

public class SshClient implements AutoCloseable {
	private final org.apache.sshd.client.SshClient client = org.apache.sshd.client.SshClient.setUpDefaultClient();
	private final ClientSession session;

	private SshClient(SshClientBuilder builder) throws IOException {
		client.start();
		try {
			session = client.connect(builder.username, builder.hostname, builder.port).verify(30000).getSession();
		} catch (IOException e) {
			client.stop();
			throw e;
		}
	}

	public boolean authenticate(ClientAuthenticator authenticator, long timeout) { return authenticator.authenticate(session, timeout); }
	public boolean isConnected() { return session.isOpen(); }
	public void runTask(ShellTask task) throws Exception { task.run(session); }

	@Override
	public void close() throws IOException {
		session.close();
		client.stop();
	}

	public static class SshClientBuilder {
		private String hostname, username;
		private int port;

		public static SshClientBuilder create() { return new SshClientBuilder(); }
		public SshClientBuilder withHostname(String hostname) { this.hostname = hostname; return this; }
		public SshClientBuilder withPort(int port) { this.port = port; return this; }
		public SshClientBuilder withUsername(String username) { this.username = username; return this; }
		public SshClient build() throws IOException { return new SshClient(this); }
	}
}
