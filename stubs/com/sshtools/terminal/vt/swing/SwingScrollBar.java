// Stand-in for the terminal library's Swing scroll bar.
package com.sshtools.terminal.vt.swing;

import com.sshtools.terminal.vt.awt.AWTTerminal;

import javax.swing.JScrollBar;

public class SwingScrollBar extends JScrollBar {
	public SwingScrollBar(SwingTerminalPanel panel) {
		super(VERTICAL);
		AWTTerminal.bind(this, panel.getViewport());
	}
}
