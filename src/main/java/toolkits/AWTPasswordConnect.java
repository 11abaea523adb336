/*
 * Shows an AWT terminal window and hands its viewport to a MenuConnector thread, which prompts for
 * SSH details and runs the remote shell inside it. Title changes, remote resizes and a Copy and
 * Paste popup menu are wired to the viewport first, and main returns as soon as that thread has
 * started.
 */
package toolkits;

import com.sshtools.terminal.emulation.DummyPrinter;
import com.sshtools.terminal.vt.awt.AWTScrollBar;
import com.sshtools.terminal.vt.awt.AWTTerminalPanel;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import util.MenuConnector;

public class AWTPasswordConnect {

  public static void main(final String[] args) throws Exception {
    final var frame = new Frame();
    frame.setTitle("Terminal Components");
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(final WindowEvent evt) {
        // Exiting also ends the connector thread, whose loop never returns by itself.
        System.exit(0);
      }
    });

    final var stp = new AWTTerminalPanel();
    stp.setSetClipboardOnSelect(true);
    stp.getViewport().setEnableScrollback(true);

    final var buffer = stp.getViewport();
    buffer.setPrinter(new DummyPrinter());
    buffer.setEnableBlinking(true);
    buffer.getModes().setCursorBlink(true);
    buffer.setCharacterSet("UTF-8");
    buffer.addTitleChangeListener((t, title) -> {
      // A remote title of "ready" shows as "Terminal Components - ready".
      frame.setTitle("Terminal Components - " + title);
    });
    buffer.addResizeListener((terminal, columns, rows, remote) -> {
      // Only sizes the host asked for repack the frame. The pack is queued on the event thread
      // because this listener may be called from the thread that reads the shell.
      if (remote) {
        EventQueue.invokeLater(frame::pack);
      }
    });
    final var contextMenu = new PopupMenu();
    final var copy = new MenuItem("Copy");
    final var paste = new MenuItem("Paste");
    contextMenu.add(copy);
    contextMenu.add(paste);
    copy.addActionListener((e) -> {
      Toolkit.getDefaultToolkit().getSystemClipboard()
          .setContents(new StringSelection(buffer.getSelection()), null);
    });
    paste.addActionListener((e) -> {
      try {
        // Pasted text goes to whatever input the viewport has at that moment, either a prompt or
        // the shell. A clipboard without text makes getData throw, and the error is only printed.
        buffer.output((String) Toolkit.getDefaultToolkit().getSystemClipboard()
            .getData(DataFlavor.stringFlavor));
      } catch (final Exception e1) {
        e1.printStackTrace();
      }
    });

    // The popup trigger comes on press or on release, depending on the platform.
    stp.add(contextMenu);
    stp.addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(final MouseEvent e) {
        mouseReleased(e);
      }

      @Override
      public void mouseReleased(final MouseEvent e) {
        if (e.isPopupTrigger()) {
          contextMenu.show(stp, e.getX(), e.getY());
        }
      }
    });
    frame.add(stp, BorderLayout.CENTER);
    frame.add(new AWTScrollBar(stp), BorderLayout.EAST);
    frame.pack();
    frame.setVisible(true);

    new MenuConnector(buffer).start();
  }

}
