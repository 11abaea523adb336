/*
 * Logs in through the AWT example's panel against the local test server. Calling main directly
 * works because the connection loop runs on its own thread.
 */
import com.sshtools.terminal.vt.awt.AWTTerminalPanel;

import java.awt.Frame;

import org.junit.Test;

import toolkits.AWTPasswordConnect;

public class AWTPasswordConnectTest {
	@Test
	public void reachesTheShell() throws Exception {
		Shells.start();
		AWTPasswordConnect.main(new String[0]);
		var frame = Frame.getFrames()[0];
		Shells.login(((AWTTerminalPanel) frame.getComponent(0)).getViewport()::output, frame::getTitle);
	}
}
