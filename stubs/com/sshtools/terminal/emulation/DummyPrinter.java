// Stand-in for the terminal library's printer that prints nothing.
package com.sshtools.terminal.emulation;

public class DummyPrinter {
}
