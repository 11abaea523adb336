// Stand-in for the terminal library's AWT scroll bar.
package com.sshtools.terminal.vt.awt;

import java.awt.Scrollbar;

public class AWTScrollBar extends Scrollbar {
	public AWTScrollBar(AWTTerminalPanel panel) {
		super(VERTICAL);
		AWTTerminal.bind(this, panel.getViewport());
	}
}
