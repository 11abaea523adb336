/*
 * Logs in through the JavaFX example. show runs a main on its own thread, waits for its first
 * window, keeps that stage in the static field for title checks, and returns the panel at the
 * center of its BorderPane.
 */
import com.sshtools.terminal.vt.javafx.JavaFXTerminalPanel;

import javafx.scene.layout.BorderPane;
import javafx.stage.*;

import org.junit.Test;

import toolkits.JavaFXPasswordConnect;

public class JavaFXPasswordConnectTest {
	static Stage stage;

	static JavaFXTerminalPanel show(Shells.Main main) throws Exception {
		Shells.run(main);
		Shells.await(() -> !Window.getWindows().isEmpty());
		stage = (Stage) Window.getWindows().get(0);
		return (JavaFXTerminalPanel) ((BorderPane) stage.getScene().getRoot()).getCenter();
	}

	@Test
	public void reachesTheShell() throws Exception {
		Shells.start();
		Shells.login(show(JavaFXPasswordConnect::main).getViewport()::output, stage::getTitle);
	}
}
