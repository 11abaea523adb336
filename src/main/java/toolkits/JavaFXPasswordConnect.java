/*
 * Builds a JavaFX window around a terminal panel with scrollback, blinking, a scroll bar and a
 * right-click Copy/Paste menu, then hands the viewport to a MenuConnector and starts it. Title
 * changes update the stage title, and remote resizes refit the stage to the scene, both through
 * runLater. Closing the stage closes the panel and exits the JVM.
 */
package toolkits;

import com.sshtools.terminal.emulation.DummyPrinter;
import com.sshtools.terminal.vt.javafx.JavaFXScrollBar;
import com.sshtools.terminal.vt.javafx.JavaFXTerminalPanel;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DataFormat;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

import util.MenuConnector;

public class JavaFXPasswordConnect {
    public static void main(final String[] args) {
        JavaFXPasswordConnectApp.main(args);
    }

    public static class JavaFXPasswordConnectApp extends Application {

        public static void main(final String[] args) {
            launch(args);
        }

        @Override
        public void start(final Stage primaryStage) {
            JavaFXTerminalPanel jtp = new JavaFXTerminalPanel.Builder().build();
            var viewport = jtp.getViewport();
            viewport.setPrinter(new DummyPrinter());
            viewport.setEnableBlinking(true);
            viewport.setEnableScrollback(true);
            viewport.getModes().setCursorBlink(true);
            viewport.addTitleChangeListener((t, title) -> {
                Platform.runLater(() -> primaryStage.setTitle(title));
            });
            viewport.addResizeListener((terminal, columns, rows, remote) -> {
                // Resizes flagged as not remote leave the stage size unchanged.
                if (remote) {
                    Platform.runLater(() -> primaryStage.sizeToScene());
                }
            });
            var contextMenu = new ContextMenu();
            var copy = new MenuItem("Copy");
            var paste = new MenuItem("Paste");
            contextMenu.getItems().addAll(copy, paste);

            copy.setOnAction(evt -> {
                var content = new ClipboardContent();
                // Puts the current viewport selection on the system clipboard as string content.
                content.putString(viewport.getSelection());
                Clipboard.getSystemClipboard().setContent(content);
            });

            paste.setOnAction(evt -> {
                // Reads plain text from the system clipboard and passes it to viewport.output.
                // When the clipboard holds no plain text, nothing happens.
                var text = Clipboard.getSystemClipboard().getContent(DataFormat.PLAIN_TEXT);
                if (text != null) {
                    viewport.output(String.valueOf(text));
                }
            });

            final BorderPane root = new BorderPane();
            root.setOnMousePressed((t) -> {
                // A press with the secondary button down opens the menu at the pointer's screen
                // position. Any other press hides it.
                if (t.isSecondaryButtonDown()) {
                    contextMenu.show(root, t.getScreenX(), t.getScreenY());
                } else {
                    contextMenu.hide();
                }
            });
            // The scroll bar is bound to the viewport's display and placed to the right of the
            // terminal control.
            root.setRight(new JavaFXScrollBar(viewport.getDisplay()).getNativeComponent());
            root.setCenter(jtp.getControl());

            primaryStage.setTitle("Terminal Components");

            primaryStage.setScene(new Scene(root));
            primaryStage.show();

            primaryStage.setOnCloseRequest((evt) -> {
                // Closes the panel before System.exit ends the JVM.
                jtp.close();
                System.exit(0);
            });

            new MenuConnector(viewport).start();
        }
    }
}
