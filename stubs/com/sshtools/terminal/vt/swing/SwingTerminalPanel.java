// Stand-in for the terminal library's Swing panel: paints the plain viewport on a JComponent.
package com.sshtools.terminal.vt.swing;

import com.sshtools.terminal.emulation.TerminalViewport;
import com.sshtools.terminal.vt.awt.AWTTerminal;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;

public class SwingTerminalPanel extends JComponent implements ClipboardOwner {
	private final TerminalViewport<SwingTerminalPanel, ?, ?> viewport = new TerminalViewport<>(this);
	private final AWTTerminal terminal = new AWTTerminal(this, viewport, this);

	public TerminalViewport<SwingTerminalPanel, ?, ?> getViewport() {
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
	protected void paintComponent(Graphics g) {
		terminal.paint(g);
	}

	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
	}
}
