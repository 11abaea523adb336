/*
 * Builds an SWT shell with the terminal panel and a scroll bar in a two-column grid and adds a
 * Copy/Paste popup menu backed by the SWT clipboard. It then starts a MenuConnector on the
 * viewport and runs the SWT event loop until the shell is disposed. Title changes and remote
 * resizes are applied through Display.asyncExec, so the widget updates run on the UI thread.
 * Closing the shell exits the JVM.
 */
package toolkits;

import com.sshtools.terminal.emulation.DummyPrinter;
import com.sshtools.terminal.emulation.ResizeStrategy;
import com.sshtools.terminal.vt.swt.SWTScrollBar;
import com.sshtools.terminal.vt.swt.SWTTerminalPanel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

import util.MenuConnector;

public class SWTPasswordConnect {
	public static void main (final String[] args) throws Exception {
		// Uses two columns of unequal width: the terminal fills the first and the scroll bar sits
		// in the second.
		final var layout = new GridLayout(2, false);
		final var frame = new Shell();
		final var display = frame.getDisplay();
		final var clipboard = new Clipboard(display);
		frame.setLayout(layout);
		frame.setText("Terminal Components");
		frame.addShellListener(new ShellAdapter() {

			@Override
			public void shellClosed(ShellEvent e) {
				System.exit(0);
			}
		});
		
		var stp = new SWTTerminalPanel(frame);
		stp.getViewport().setEnableScrollback(true);
		stp.setSetClipboardOnSelect(true);
		stp.setResizeStrategy(ResizeStrategy.SCREEN);
		stp.getControl().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		var buffer = stp.getViewport();
		buffer.setPrinter(new DummyPrinter());
		buffer.setEnableBlinking(true);
		buffer.getModes().setCursorBlink(true);
		buffer.setCharacterSet("UTF-8");
		buffer.addTitleChangeListener((t, title) -> {
			frame.getDisplay().asyncExec(() -> {
				frame.setText(title);
			});
		});
		buffer.addResizeListener((terminal, columns, rows, remote) -> {
			if(remote) {
				display.asyncExec(() -> {
					frame.pack();
				});
			}
		});
		var sb = new SWTScrollBar(frame, stp);
		var scrollLayoutData = new GridData(SWT.END, SWT.FILL, false, false);
		// The scroll bar column is 10 pixels wide when the bar reports it should be visible and 0
		// otherwise, so a hidden bar takes no space.
		scrollLayoutData.widthHint = sb.isShouldBeVisible() ? 10 : 0;
		var nativeComponent = sb.getNativeComponent();
		// On Hide and Show, the width hint is recomputed and the shell is laid out again, so the
		// terminal grows into or gives up that column.
		nativeComponent.addListener(SWT.Hide, (evt) -> {
			scrollLayoutData.widthHint = 0;
			frame.layout(true);
		});
		nativeComponent.addListener(SWT.Show, (evt) -> {
			scrollLayoutData.widthHint = sb.isShouldBeVisible() ? 10 : 0;
			frame.layout(true);
		});
		
		nativeComponent.setLayoutData(scrollLayoutData);
		var contextMenu = new Menu(stp.getControl());
		var copy = new MenuItem(contextMenu, SWT.NONE);
		copy.setText("Copy");
		var paste = new MenuItem(contextMenu, SWT.NONE);
		paste.setText("Paste");
		
		copy.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				clipboard.setContents(new Object[] { buffer.getSelection() }, 
						new Transfer[] { TextTransfer.getInstance() });
			}
		});
		
		paste.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				try {
					// If reading or casting the clipboard contents throws, the error is printed
					// and nothing is pasted.
					buffer.output((String)clipboard.getContents(TextTransfer.getInstance()));
				}
				catch(Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		
		stp.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent e) {
				
				// In SWT, button 3 is the right mouse button.
				if(e.button == 3) {
					contextMenu.setVisible(true);
				}
			}
		});
		
		stp.getControl().setMenu(contextMenu);
		new MenuConnector(buffer).start();
		
		frame.pack();
		frame.open();
		// Dispatches pending events and sleeps when none are queued, until the shell is disposed.
		while( ! frame.isDisposed() ) {
			if( !display.readAndDispatch() ) {
				display.sleep();
			}
		}

		if( ! frame.isDisposed() ) {
			frame.dispose();
		}
	}
}
