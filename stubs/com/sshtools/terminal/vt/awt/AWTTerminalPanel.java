// Stand-in for the terminal library's AWT terminal panel.
package com.sshtools.terminal.vt.awt;

import com.sshtools.terminal.emulation.TerminalViewport;

import java.awt.*;

public class AWTTerminalPanel extends Canvas {
	private final TerminalViewport<AWTTerminalPanel, ?, ?> viewport = new TerminalViewport<>(this);
	private final AWTTerminal terminal = new AWTTerminal(this, viewport);

	public TerminalViewport<AWTTerminalPanel, ?, ?> getViewport() { return viewport; }
	public void setSetClipboardOnSelect(boolean clipboardOnSelect) { terminal.setSetClipboardOnSelect(clipboardOnSelect); }

	@Override
	public Dimension getPreferredSize() { return terminal.getPreferredSize(); }

	@Override
	public void paint(Graphics g) { terminal.paint(g); }
}
