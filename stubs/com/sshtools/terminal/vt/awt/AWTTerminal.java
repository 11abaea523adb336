// Stand-in: the painting, key and mouse code that the AWT and Swing terminal panels share.
package com.sshtools.terminal.vt.awt;

import com.sshtools.terminal.emulation.TerminalViewport;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

public class AWTTerminal extends MouseAdapter implements KeyListener {
	private final Component component;
	private final TerminalViewport<?, ?, ?> viewport;
	private final ClipboardOwner owner;
	private final Font font = new Font(Font.MONOSPACED, Font.PLAIN, 14);
	boolean clipboardOnSelect;

	public AWTTerminal(Component component, TerminalViewport<?, ?, ?> viewport, ClipboardOwner owner) {
		this.component = component;
		this.viewport = viewport;
		this.owner = owner;
		component.setFocusable(true);
		component.setFocusTraversalKeysEnabled(false);
		component.addKeyListener(this);
		component.addMouseListener(this);
		component.addMouseMotionListener(this);
		component.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				viewport.resize(component.getWidth() / cell().width, component.getHeight() / cell().height, false);
			}
		});
		viewport.onChange(component::repaint);
	}

	public void setSetClipboardOnSelect(boolean clipboardOnSelect) {
		this.clipboardOnSelect = clipboardOnSelect;
	}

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
		int ascent = component.getFontMetrics(font).getAscent();
		g.setFont(font);
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, component.getWidth(), component.getHeight());
		viewport.paint((row, column, text, inverse) -> {
			g.setColor(inverse ? Color.LIGHT_GRAY : Color.BLACK);
			g.fillRect(column * cell.width, row * cell.height, text.length() * cell.width, cell.height);
			g.setColor(inverse ? Color.BLACK : Color.LIGHT_GRAY);
			g.drawString(text, column * cell.width, row * cell.height + ascent);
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
		update.run();
	}

	@Override
	public void keyTyped(KeyEvent e) {
		if (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) viewport.typed(e.getKeyChar());
	}

	@Override
	public void keyPressed(KeyEvent e) {
		int arrow = List.of(KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_RIGHT, KeyEvent.VK_LEFT).indexOf(e.getKeyCode());
		if (arrow >= 0) viewport.arrow(arrow);
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}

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
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(selection), owner);
	}
}
