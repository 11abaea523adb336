// Replacement for the SSH library's authenticator type, on Apache MINA sshd-core.
package com.sshtools.client;

import java.io.IOException;

import org.apache.sshd.client.session.ClientSession;

public interface ClientAuthenticator {
	boolean authenticate(ClientSession session, long timeout) throws IOException;
}
