/*
 * Runs SystemConsole through the JavaFX helper and has its shell set the title to the result of
 * 6*7. It waits for "42", then types exit and expects the stage to close.
 */
import javafx.application.Platform;

import org.junit.Test;

import basic.SystemConsole;

public class SystemConsoleTest {
	@Test
	public void runsALocalShellUntilItExits() throws Exception {
		var viewport = JavaFXPasswordConnectTest.show(SystemConsole::main).getViewport();
		var stage = JavaFXPasswordConnectTest.stage;
		Platform.runLater(() -> viewport.output("printf '\\033]0;%s\\007' $((6*7))\r"));
		Shells.await(() -> stage.getTitle().equals("42"));
		viewport.output("exit\r");
		Shells.await(() -> !stage.isShowing());
	}
}
