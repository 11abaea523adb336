// Stand-in: the painting, key and mouse code of the AWT and Swing panels.
package com.sshtools.terminal.vt.awt;

import com.sshtools.terminal.emulation.TerminalViewport;

import java.awt.*;
import java.awt.datatransfer.StringSelection;
import java.awt.event.*;
import java.util.List;

public class AWTTerminal extends MouseAdapter implements KeyListener {
	private final Component component;
	private final TerminalViewport<?, ?, ?> viewport;
	private final Font font = new Font(Font.MONOSPACED, Font.PLAIN, 14);
	private boolean clipboardOnSelect;

	public AWTTerminal(Component component, TerminalViewport<?, ?, ?> viewport) {
		this.component = component;
		this.viewport = viewport;
		component.addKeyListener(this);
		component.addMouseListener(this);
		component.addMouseMotionListener(this);
		viewport.onChange(component::repaint);
	}

	public void setSetClipboardOnSelect(boolean clipboardOnSelect) { this.clipboardOnSelect = clipboardOnSelect; }

	public void maybeRunOnToolkitThread(Runnable r) {
		if (EventQueue.isDispatchThread()) r.run();
		else EventQueue.invokeLater(r);
	}

	private Dimension cell() {
		var metrics = component.getFontMetrics(font);
		return new Dimension(metrics.charWidth('W'), metrics.getHeight());
	}

	public Dimension getPreferredSize() {
		return new Dimension(viewport.getColumns() * cell().width, viewport.getRows() * cell().height);
	}

	public void paint(Graphics g) {
		var cell = cell();
		int descent = component.getFontMetrics(font).getDescent();
		viewport.resize(component.getWidth() / cell.width, component.getHeight() / cell.height, false);
		g.setFont(font);
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, component.getWidth(), component.getHeight());
		viewport.paint((row, column, text, inverse) -> {
			g.setColor(inverse ? Color.LIGHT_GRAY : Color.BLACK);
			g.fillRect(column * cell.width, row * cell.height, text.length() * cell.width, cell.height);
			g.setColor(inverse ? Color.BLACK : Color.LIGHT_GRAY);
			g.drawString(text, column * cell.width, (row + 1) * cell.height - descent);
		});
	}

	public static void bind(Adjustable bar, TerminalViewport<?, ?, ?> viewport) {
		var updating = new boolean[1];
		Runnable update = () -> {
			updating[0] = true;
			bar.setMaximum(viewport.getScrollback() + viewport.getRows());
			bar.setVisibleAmount(viewport.getRows());
			bar.setValue(viewport.getTop());
			updating[0] = false;
		};
		bar.addAdjustmentListener(e -> {
			if (!updating[0]) viewport.setTop(e.getValue());
		});
		viewport.onChange(() -> EventQueue.invokeLater(update));
	}

	@Override
	public void keyTyped(KeyEvent e) {
		if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) viewport.typed(e.getKeyChar());
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// This stub maps only the arrow keys. Function keys, Home, End and other non-character
		// keys send nothing, whereas the library's panels send escape sequences for them.
		int arrow = List.of(KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_RIGHT, KeyEvent.VK_LEFT).indexOf(e.getKeyCode());
		if (arrow >= 0) viewport.arrow(arrow);
	}

	@Override
	public void keyReleased(KeyEvent e) {}

	@Override
	public void mousePressed(MouseEvent e) {
		component.requestFocus();
		if (e.getButton() == MouseEvent.BUTTON1) viewport.startSelection(e.getY() / cell().height, e.getX() / cell().width);
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		viewport.extendSelection(e.getY() / cell().height, e.getX() / cell().width);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		var selection = viewport.getSelection();
		if (clipboardOnSelect && !selection.isEmpty())
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(selection), null);
	}
}
