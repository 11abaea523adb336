// Stand-in for the terminal library's AWT panel: paints the plain viewport on a Canvas.
package com.sshtools.terminal.vt.awt;

import com.sshtools.terminal.emulation.TerminalViewport;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;

public class AWTTerminalPanel extends Canvas implements ClipboardOwner {
	private final TerminalViewport<AWTTerminalPanel, ?, ?> viewport = new TerminalViewport<>(this);
	private final AWTTerminal terminal = new AWTTerminal(this, viewport, this);

	public TerminalViewport<AWTTerminalPanel, ?, ?> getViewport() {
		return viewport;
	}

	public AWTTerminal getUIToolkit() {
		return terminal;
	}

	public void setSetClipboardOnSelect(boolean clipboardOnSelect) {
		terminal.setSetClipboardOnSelect(clipboardOnSelect);
	}

	@Override
	public Dimension getPreferredSize() {
		return terminal.getPreferredSize();
	}

	@Override
	public void update(Graphics g) {
		paint(g);
	}

	@Override
	public void paint(Graphics g) {
		terminal.paint(g);
	}

	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
	}
}
