// Replacement for the SSH library's password authenticator, on Apache MINA sshd-core.
package com.sshtools.client;

import java.io.IOException;

import org.apache.sshd.client.session.ClientSession;

public record PasswordAuthenticator(String password) implements ClientAuthenticator {
	@Override
	public boolean authenticate(ClientSession session, long timeout) {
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
