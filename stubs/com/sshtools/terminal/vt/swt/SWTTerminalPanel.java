// Stand-in for the terminal library's SWT terminal panel.
package com.sshtools.terminal.vt.swt;

import com.sshtools.terminal.emulation.*;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.*;
import org.eclipse.swt.graphics.*;
import org.eclipse.swt.widgets.*;

public class SWTTerminalPanel extends Canvas {
	private final TerminalViewport<SWTTerminalPanel, ?, ?> viewport = new TerminalViewport<>(this);
	private final Point cell;
	private final Clipboard clipboard = new Clipboard(getDisplay());
	private boolean clipboardOnSelect;

	public SWTTerminalPanel(Composite parent) {
		super(parent, SWT.DOUBLE_BUFFERED);
		var display = getDisplay();
		setFont(new Font(display, "Monospace", 11, SWT.NORMAL));
		var gc = new GC(this);
		cell = gc.textExtent("W");
		gc.dispose();
		addListener(SWT.Paint, e -> viewport.paint((row, column, text, inverse) -> {
			e.gc.setBackground(display.getSystemColor(inverse ? SWT.COLOR_GRAY : SWT.COLOR_BLACK));
			e.gc.setForeground(display.getSystemColor(inverse ? SWT.COLOR_BLACK : SWT.COLOR_GRAY));
			e.gc.drawString(text, column * cell.x, row * cell.y);
		}));
		addListener(SWT.Resize, e -> viewport.resize(getSize().x / cell.x, getSize().y / cell.y, false));
		addListener(SWT.KeyDown, e -> {
			int arrow = List.of(SWT.ARROW_UP, SWT.ARROW_DOWN, SWT.ARROW_RIGHT, SWT.ARROW_LEFT).indexOf(e.keyCode);
			if (arrow >= 0) viewport.arrow(arrow);
			else if (e.character != 0) viewport.typed(e.character);
		});
		addListener(SWT.MouseDown, e -> {
			setFocus();
			if (e.button == 1) viewport.startSelection(e.y / cell.y, e.x / cell.x);
		});
		addListener(SWT.MouseMove, e -> {
			if ((e.stateMask & SWT.BUTTON1) != 0) viewport.extendSelection(e.y / cell.y, e.x / cell.x);
		});
		addListener(SWT.MouseUp, e -> {
			var selection = viewport.getSelection();
			if (clipboardOnSelect && !selection.isEmpty())
				clipboard.setContents(new Object[] { selection }, new Transfer[] { TextTransfer.getInstance() });
		});
		viewport.onChange(() -> display.asyncExec(() -> {
			if (!isDisposed()) redraw();
		}));
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) { return new Point(viewport.getColumns() * cell.x, viewport.getRows() * cell.y); }

	public TerminalViewport<SWTTerminalPanel, ?, ?> getViewport() { return viewport; }
	public void setSetClipboardOnSelect(boolean clipboardOnSelect) { this.clipboardOnSelect = clipboardOnSelect; }
	/**
	 * The strategy argument is ignored in this stub, unlike the library's panel, which applies the
	 * chosen strategy when it resizes, so here resizing always follows the Resize listener above.
	 */
	public void setResizeStrategy(ResizeStrategy strategy) {}
	public Canvas getControl() { return this; }
}
