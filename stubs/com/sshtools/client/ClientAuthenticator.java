// Replacement for the SSH library's authenticator, on Apache MINA sshd-core.
package com.sshtools.client;

import org.apache.sshd.client.session.ClientSession;

public interface ClientAuthenticator {
	boolean authenticate(ClientSession session, long timeout);
}
