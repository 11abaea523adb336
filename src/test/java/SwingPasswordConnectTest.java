/*
 * Logs in twice through the same viewport, so the second login passes only if the example prompts
 * again after the first shell exits.
 */
import com.sshtools.terminal.vt.swing.SwingTerminalPanel;

import java.awt.*;

import javax.swing.JFrame;

import org.junit.Test;

import toolkits.SwingPasswordConnect;

public class SwingPasswordConnectTest {
	@Test
	public void connectsAgainAfterTheShellEnds() throws Exception {
		Shells.start();
		SwingPasswordConnect.main(new String[0]);
		var frame = (JFrame) Frame.getFrames()[0];
		// The terminal panel sits inside a container within the content pane.
		var viewport = ((SwingTerminalPanel) ((Container) frame.getContentPane().getComponent(0)).getComponent(0)).getViewport();
		Shells.login(viewport::output, frame::getTitle);
		Shells.login(viewport::output, frame::getTitle);
	}
}
