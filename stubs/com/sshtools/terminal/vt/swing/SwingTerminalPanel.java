// Stand-in for the terminal library's Swing terminal panel.
package com.sshtools.terminal.vt.swing;

import com.sshtools.terminal.emulation.TerminalViewport;
import com.sshtools.terminal.vt.awt.AWTTerminal;

import java.awt.*;
import java.awt.datatransfer.*;

import javax.swing.JComponent;

public class SwingTerminalPanel extends JComponent implements ClipboardOwner {
	private final TerminalViewport<SwingTerminalPanel, ?, ?> viewport = new TerminalViewport<>(this);
	private final AWTTerminal terminal = new AWTTerminal(this, viewport);

	public TerminalViewport<SwingTerminalPanel, ?, ?> getViewport() { return viewport; }
	public AWTTerminal getUIToolkit() { return terminal; }
	public void setSetClipboardOnSelect(boolean clipboardOnSelect) { terminal.setSetClipboardOnSelect(clipboardOnSelect); }

	@Override
	public Dimension getPreferredSize() { return terminal.getPreferredSize(); }

	@Override
	protected void paintComponent(Graphics g) { terminal.paint(g); }

	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents) {}
}
