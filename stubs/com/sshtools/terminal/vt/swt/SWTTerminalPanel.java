// Stand-in for the terminal library's SWT panel: paints the plain viewport on a Canvas.
package com.sshtools.terminal.vt.swt;

import com.sshtools.terminal.emulation.ResizeStrategy;
import com.sshtools.terminal.emulation.TerminalViewport;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class SWTTerminalPanel {
	private final TerminalViewport<SWTTerminalPanel, ?, ?> viewport = new TerminalViewport<>(this);
	private final Point cell;
	private final Canvas canvas;
	private boolean clipboardOnSelect;

	public SWTTerminalPanel(Composite parent) {
		canvas = new Canvas(parent, SWT.DOUBLE_BUFFERED) {
			@Override
			public Point computeSize(int wHint, int hHint, boolean changed) {
				return new Point(viewport.getColumns() * cell.x, viewport.getRows() * cell.y);
			}
		};
		var display = canvas.getDisplay();
		canvas.setFont(new Font(display, "Monospace", 11, SWT.NORMAL));
		var gc = new GC(canvas);
		cell = gc.textExtent("W");
		gc.dispose();
		canvas.addListener(SWT.Paint, e -> viewport.paint((row, column, text, inverse) -> {
			e.gc.setBackground(display.getSystemColor(inverse ? SWT.COLOR_GRAY : SWT.COLOR_BLACK));
			e.gc.setForeground(display.getSystemColor(inverse ? SWT.COLOR_BLACK : SWT.COLOR_GRAY));
			e.gc.drawString(text, column * cell.x, row * cell.y, false);
		}));
		canvas.addListener(SWT.Resize, e -> viewport.resize(canvas.getSize().x / cell.x, canvas.getSize().y / cell.y, false));
		canvas.addListener(SWT.Traverse, e -> e.doit = false);
		canvas.addListener(SWT.KeyDown, e -> {
			int arrow = List.of(SWT.ARROW_UP, SWT.ARROW_DOWN, SWT.ARROW_RIGHT, SWT.ARROW_LEFT).indexOf(e.keyCode);
			if (arrow >= 0) viewport.arrow(arrow);
			else if (e.character != 0) viewport.typed(e.character);
		});
		canvas.addListener(SWT.MouseDown, e -> {
			canvas.setFocus();
			if (e.button == 1) viewport.startSelection(e.y / cell.y, e.x / cell.x);
		});
		canvas.addListener(SWT.MouseMove, e -> {
			if ((e.stateMask & SWT.BUTTON1) != 0) viewport.extendSelection(e.y / cell.y, e.x / cell.x);
		});
		canvas.addListener(SWT.MouseUp, e -> {
			var selection = viewport.getSelection();
			if (clipboardOnSelect && !selection.isEmpty())
				new Clipboard(display).setContents(new Object[] { selection }, new Transfer[] { TextTransfer.getInstance() });
		});
		viewport.onChange(() -> display.asyncExec(() -> {
			if (!canvas.isDisposed()) canvas.redraw();
		}));
	}

	public TerminalViewport<SWTTerminalPanel, ?, ?> getViewport() {
		return viewport;
	}

	public void setSetClipboardOnSelect(boolean clipboardOnSelect) {
		this.clipboardOnSelect = clipboardOnSelect;
	}

	public void setResizeStrategy(ResizeStrategy strategy) {
	}

	public Control getControl() {
		return canvas;
	}

	public void addMouseListener(MouseListener listener) {
		canvas.addMouseListener(listener);
	}
}
