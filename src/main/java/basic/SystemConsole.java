/*
 * Shows a JavaFX window with a terminal panel and runs a local shell in a pseudo-terminal behind
 * it: cmd.exe on Windows and /bin/sh elsewhere. Keystrokes from the viewport are written to the
 * process. A background thread copies the process output into the viewport, and local resizes
 * update the pty window size. When that output ends or fails, the panel and then the stage are
 * closed on the JavaFX thread.
 */
package basic;

import com.pty4j.PtyProcessBuilder;
import com.pty4j.WinSize;
import com.sshtools.terminal.emulation.TerminalOutputStream;
import com.sshtools.terminal.vt.javafx.JavaFXTerminalPanel;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

public class SystemConsole {

  public static void main(final String[] args) {
    SystemConsoleApp.main(args);
  }

  public static class SystemConsoleApp extends Application {
    public static void main(final String[] args) {
      launch(args);
    }

    @Override
    public void start(final Stage primaryStage) {
      var terminal = new JavaFXTerminalPanel.Builder().build();
      var viewport = terminal.getViewport();
      viewport.addTitleChangeListener((t, title) -> {
        // Stage updates are handed to Platform.runLater so they run on the JavaFX application
        // thread.
        Platform.runLater(() -> primaryStage.setTitle(title));
      });
      BorderPane root = new BorderPane();
      root.setCenter(terminal.getControl());
      primaryStage.setTitle("FXTerm");
      primaryStage.setScene(new Scene(root));
      primaryStage.show();
      primaryStage.setOnCloseRequest((evt) -> {
        System.exit(0);
      });
      var bldr = new PtyProcessBuilder();
      bldr.setInitialRows(viewport.getRows());
      bldr.setInitialColumns(viewport.getColumns());
      if (System.getProperty("os.name").toLowerCase().contains("windows")) {
        bldr.setCommand(new String[] { "cmd.exe" });
      } else {
        bldr.setCommand(new String[] { "/bin/sh" });
      }
      // Copies the current environment and overrides TERM with the viewport's terminal type id.
      var env = new HashMap<String, String>(System.getenv());
      env.put("TERM", viewport.getTerminalType().getId());
      bldr.setEnvironment(env);

      try {
        var pty = bldr.start();
        viewport.addResizeListener((t, cols, rows, remote) -> {
          if (!remote) {
            pty.setWinSize(new WinSize(cols, rows));
          }
        });
        viewport.setInput((data, off, len) -> {
          pty.getOutputStream().write(data, off, len);
        });
        // transferTo blocks until the process output ends, so it runs on its own thread rather
        // than holding up start on the JavaFX thread.
        new Thread(() -> {
          try {
            pty.getInputStream().transferTo(new TerminalOutputStream(viewport));
          } catch (final IOException e) {
            e.printStackTrace();
          } finally {
            Platform.runLater(() -> {
              try {
                // The finally block makes sure the stage closes even if closing the terminal
                // throws.
                terminal.close();
              } finally {
                primaryStage.close();
              }
            });
          }
        }, "TermIn").start();
      } catch (final IOException e) {
        throw new UncheckedIOException(e);
      }
    }
  }
}
