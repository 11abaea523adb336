/*
 * Logs in through the SWT example. Its main runs on a new thread that owns the display, so the
 * shell, the panel and the title are all read with syncCall on that thread.
 */
import com.sshtools.terminal.vt.swt.SWTTerminalPanel;

import org.eclipse.swt.widgets.Display;
import org.junit.Test;

import toolkits.SWTPasswordConnect;

public class SWTPasswordConnectTest {
	@Test
	public void reachesTheShell() throws Exception {
		Shells.start();
		var ui = Shells.run(SWTPasswordConnect::main);
		Shells.await(() -> Display.findDisplay(ui) != null);
		var display = Display.findDisplay(ui);
		var shell = display.syncCall(() -> display.getShells()[0]);
		var panel = display.syncCall(() -> (SWTTerminalPanel) shell.getChildren()[0]);
		Shells.login(panel.getViewport()::output, () -> display.syncCall(shell::getText));
	}
}
