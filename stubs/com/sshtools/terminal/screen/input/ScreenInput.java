// Stand-in for the terminal library's line input, read in the viewport.
package com.sshtools.terminal.screen.input;

import com.sshtools.terminal.emulation.*;

import java.util.concurrent.LinkedBlockingQueue;

public class ScreenInput {
	private final TerminalViewport<?, ?, ?> viewport;
	private final TerminalOutputStream screen;
	private final LinkedBlockingQueue<Character> typed = new LinkedBlockingQueue<>();

	public ScreenInput(TerminalViewport<?, ?, ?> viewport) {
		this.viewport = viewport;
		screen = new TerminalOutputStream(viewport);
	}

	public String readLineOrDefault(String prompt, String def) throws InterruptedException {
		var line = readLine(prompt, null);
		return line.isEmpty() ? def : line;
	}

	public String readLine(String prompt, Character mask) throws InterruptedException {
		viewport.setInput((data, off, len) -> new String(data, off, len, viewport.getCharacterSet()).chars().forEach(c -> typed.add((char) c)));
		write(prompt);
		var line = new StringBuilder();
		for (char c; (c = typed.take()) != '\r' && c != '\n';) {
			if (c == 127 && line.length() > 0) {
				line.setLength(line.length() - 1);
				write("\b \b");
			} else if (c >= ' ' && c < 127) {
				line.append(c);
				write(String.valueOf(mask == null ? c : mask));
			}
		}
		write("\r\n");
		return line.toString();
	}

	private void write(String text) {
		var data = text.getBytes(viewport.getCharacterSet());
		screen.write(data, 0, data.length);
	}
}
