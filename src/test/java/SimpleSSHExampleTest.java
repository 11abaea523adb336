/*
 * Logs in through SimpleSSHExample and expects its frame to be disposed, so no longer displayable,
 * once the test shell exits after reading its one byte.
 */
import com.sshtools.terminal.vt.swing.SwingTerminalPanel;

import java.awt.Frame;

import javax.swing.JFrame;

import org.junit.Test;

import basic.SimpleSSHExample;

public class SimpleSSHExampleTest {
	@Test
	public void closesTheWindowWhenTheShellEnds() throws Exception {
		Shells.start();
		Shells.run(SimpleSSHExample::main);
		Shells.await(() -> Frame.getFrames().length > 0 && Frame.getFrames()[0].isShowing());
		var frame = (JFrame) Frame.getFrames()[0];
		Shells.login(((SwingTerminalPanel) frame.getContentPane().getComponent(0)).getViewport()::output, frame::getTitle);
		Shells.await(() -> !frame.isDisplayable());
	}
}
