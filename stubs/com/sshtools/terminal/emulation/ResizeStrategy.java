// Stand-in for the terminal library's resize strategies: the screen is fitted to the panel.
package com.sshtools.terminal.emulation;

public enum ResizeStrategy {
	SCREEN
}
