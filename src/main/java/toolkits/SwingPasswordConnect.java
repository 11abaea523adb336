/*
 * Builds a Swing frame in the system look and feel, with a terminal panel, a scroll bar to its
 * east and a Copy/Paste popup menu wired to the system clipboard, then starts a MenuConnector on
 * the viewport. Title changes are appended to the fixed frame title, and remote resizes repack the
 * frame. Closing the window exits the JVM.
 */
package toolkits;

import com.sshtools.terminal.emulation.DummyPrinter;
import com.sshtools.terminal.vt.swing.SwingScrollBar;
import com.sshtools.terminal.vt.swing.SwingTerminalPanel;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

import util.MenuConnector;

public class SwingPasswordConnect {

  public static void main(final String[] args) throws Exception {
    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    final var frame = new JFrame();
    frame.setTitle("Terminal Components");
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(final WindowEvent evt) {
        System.exit(0);
      }
    });

    final var stp = new SwingTerminalPanel();
    stp.setSetClipboardOnSelect(true);
    stp.getViewport().setEnableScrollback(true);

    final var buffer = stp.getViewport();
    buffer.setPrinter(new DummyPrinter());
    buffer.setEnableBlinking(true);
    buffer.getModes().setCursorBlink(true);
    buffer.setCharacterSet("UTF-8");
    buffer.addTitleChangeListener((t, title) -> {
      // The viewport title is appended, so a title of "vim" shows as "Terminal Components - vim".
      frame.setTitle("Terminal Components - " + title);
    });
    buffer.addResizeListener((terminal, columns, rows, remote) -> {
      if (remote) {
        // Hands the repack to the panel's UI toolkit through maybeRunOnToolkitThread instead of
        // calling pack directly inside the listener.
        stp.getUIToolkit().maybeRunOnToolkitThread(new Runnable() {
          @Override
          public void run() {
            frame.pack();
          }

        });
      }
    });
    final var contextMenu = new JPopupMenu();
    final var copy = new JMenuItem("Copy");
    final var paste = new JMenuItem("Paste");
    contextMenu.add(copy);
    contextMenu.add(paste);
    copy.addActionListener((e) -> {
      Toolkit.getDefaultToolkit().getSystemClipboard()
          .setContents(new StringSelection(buffer.getSelection()), stp);
    });
    paste.addActionListener((e) -> {
      try {
        // If the clipboard holds no string data, getData throws. The exception is printed and
        // nothing is pasted.
        buffer.output((String) Toolkit.getDefaultToolkit().getSystemClipboard()
            .getData(DataFlavor.stringFlavor));
      } catch (final Exception e1) {
        e1.printStackTrace();
      }
    });

    // Swing shows this popup itself on the platform's popup trigger, so no mouse listener is
    // needed.
    stp.setComponentPopupMenu(contextMenu);
    final var main = new JPanel(new BorderLayout());
    main.add(stp, BorderLayout.CENTER);
    main.add(new SwingScrollBar(stp), BorderLayout.EAST);
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add(main, BorderLayout.CENTER);
    frame.pack();
    frame.setVisible(true);

    new MenuConnector(buffer).start();
  }

}
