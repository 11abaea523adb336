// Stand-in for the terminal library's resize strategies.
package com.sshtools.terminal.emulation;

public enum ResizeStrategy {
	SCREEN
}
