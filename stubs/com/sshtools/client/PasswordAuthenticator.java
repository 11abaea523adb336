// Replacement for the SSH library's password authenticator, on Apache MINA sshd-core.
package com.sshtools.client;

import java.io.IOException;

import org.apache.sshd.client.session.ClientSession;

public class PasswordAuthenticator implements ClientAuthenticator {
	private final String password;

	public PasswordAuthenticator(String password) {
		this.password = password;
	}

	@Override
	public boolean authenticate(ClientSession session, long timeout) throws IOException {
		session.addPasswordIdentity(password);
		try {
			session.auth().verify(timeout);
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			session.removePasswordIdentity(password);
		}
	}
}
