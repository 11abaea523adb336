// Stand-in for the terminal library's stream that emulates what is written.
package com.sshtools.terminal.emulation;

import java.io.OutputStream;
import java.nio.*;
import java.nio.charset.CodingErrorAction;

public class TerminalOutputStream extends OutputStream {
	private final TerminalViewport<?, ?, ?> viewport;
	private byte[] rest = new byte[0];

	public TerminalOutputStream(TerminalViewport<?, ?, ?> viewport) { this.viewport = viewport; }

	@Override
	public void write(int b) { write(new byte[] { (byte) b }, 0, 1); }

	@Override
	public synchronized void write(byte[] b, int off, int len) {
		var in = ByteBuffer.allocate(rest.length + len).put(rest).put(b, off, len).flip();
		var out = CharBuffer.allocate(len + rest.length);
		viewport.getCharacterSet().newDecoder().onMalformedInput(CodingErrorAction.REPLACE).decode(in, out, false);
		rest = new byte[in.remaining()];
		in.get(rest);
		viewport.emulate(out.flip());
	}
}
