// Stand-in for the terminal library's viewport: a plain text grid with a cursor.
package com.sshtools.terminal.emulation;

import java.io.*;
import java.nio.charset.Charset;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

public class TerminalViewport<D, U, P> {
	public interface ResizeListener { void resized(TerminalViewport<?, ?, ?> terminal, int columns, int rows, boolean remote); }
	public interface TitleChangeListener { void titleChanged(TerminalViewport<?, ?, ?> terminal, String title); }
	public interface Input { void input(byte[] data, int off, int len) throws IOException; }
	public interface Painter { void paint(int row, int column, String text, boolean inverse); }
	public record TerminalType(String id) { public String getId() { return id; } }
	public static class Modes { public void setCursorBlink(boolean blink) {} }

	private final D display;
	private final List<StringBuilder> lines = new ArrayList<>();
	private final List<ResizeListener> resizeListeners = new CopyOnWriteArrayList<>();
	private final List<TitleChangeListener> titleListeners = new CopyOnWriteArrayList<>();
	private final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();
	private final StringBuilder sequence = new StringBuilder();
	private int columns = 80, rows = 24, x, y, offset, state;
	private long anchor, from, to;
	private boolean scrollback;
	private Charset charset = Charset.defaultCharset();
	private volatile Input input;

	public TerminalViewport(D display) {
		this.display = display;
		clearScreen();
	}

	public D getDisplay() { return display; }
	public TerminalType getTerminalType() { return new TerminalType("vt100"); }
	public Modes getModes() { return new Modes(); }
	public int getColumns() { return columns; }
	public int getRows() { return rows; }
	public Charset getCharacterSet() { return charset; }
	public void setCharacterSet(String name) { charset = Charset.forName(name); }
	public void setPrinter(DummyPrinter printer) {}
	public void setEnableBlinking(boolean blinking) {}
	public void setEnableScrollback(boolean scrollback) { this.scrollback = scrollback; }
	public void setInput(Input input) { this.input = input; }
	public void addResizeListener(ResizeListener l) { resizeListeners.add(l); }
	public void addTitleChangeListener(TitleChangeListener l) { titleListeners.add(l); }
	public void onChange(Runnable l) { changeListeners.add(l); }

	public void output(String text) {
		var data = text.getBytes(charset);
		offset = 0;
		try {
			if (input != null) input.input(data, 0, data.length);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void typed(char c) { output(String.valueOf(c == '\n' ? '\r' : c == '\b' ? (char) 127 : c)); }
	public void arrow(int index) { output("\033[" + "ABCD".charAt(index)); }

	public synchronized void clearScreen() {
		lines.clear();
		while (lines.size() < rows) lines.add(new StringBuilder());
		x = y = offset = 0;
		changed();
	}

	public synchronized int getScrollback() { return lines.size() - rows; }
	public synchronized int getTop() { return getScrollback() - offset; }

	public synchronized void setTop(int top) {
		offset = Math.max(0, Math.min(getScrollback(), getScrollback() - top));
		changed();
	}

	public synchronized void resize(int columns, int rows, boolean remote) {
		if (columns < 1 || rows < 1 || columns == this.columns && rows == this.rows) return;
		for (; this.rows < rows; this.rows++) lines.add(new StringBuilder());
		for (; this.rows > rows; this.rows--) {
			if (y < this.rows - 1) lines.remove(lines.size() - 1);
			else if (y-- > 0 && !scrollback) lines.remove(0);
		}
		this.columns = columns;
		resizeListeners.forEach(l -> l.resized(this, columns, rows, remote));
		changed();
	}

	public synchronized void startSelection(int row, int column) {
		anchor = from = to = position(getTop() + row, column);
		changed();
	}

	public synchronized void extendSelection(int row, int column) {
		long p = position(Math.max(0, getTop() + row), Math.max(0, column));
		from = Math.min(anchor, p);
		to = Math.max(anchor, p);
		changed();
	}

	public synchronized String getSelection() {
		var b = new StringBuilder();
		for (long p = from; p < to; p++) {
			int r = (int) (p >> 16), c = (int) p & 0xffff;
			if (c >= columns) {
				b.append('\n');
				p = position(r + 1, 0) - 1;
			} else b.append(r < lines.size() && c < lines.get(r).length() ? lines.get(r).charAt(c) : ' ');
		}
		return b.toString().replaceAll(" +(\n|$)", "$1");
	}

	public synchronized void paint(Painter painter) {
		int top = getTop();
		for (int r = 0; r < rows; r++) {
			var text = String.format("%-" + columns + "s", lines.get(top + r)).substring(0, columns);
			painter.paint(r, 0, text, false);
			for (int c = 0; c < columns; c++) {
				long p = position(top + r, c);
				if (p >= from && p < to || top + r == lines.size() - rows + y && c == Math.min(x, columns - 1))
					painter.paint(r, c, text.substring(c, c + 1), true);
			}
		}
	}

	private static long position(int row, int column) { return (long) row << 16 | column; }

	synchronized void emulate(CharSequence text) {
		text.chars().forEach(c -> emulate((char) c));
		changed();
	}

	/**
	 * This stub does only a small part of VT emulation: cursor moves, erasing, OSC 0 and 2 titles,
	 * and the CSI 8 t resize. Other CSI sequences, SGR colours among them, and any ESC not
	 * followed by [ or ] are consumed and dropped, whereas the library's viewport interprets them.
	 */
	private void emulate(char c) {
		if (state == 1) {
			state = c == '[' ? 2 : c == ']' ? 3 : 0;
			sequence.setLength(0);
		} else if (state == 2 && (c < '@' || c > '~') || state == 3 && c != 7 && c != 27) sequence.append(c);
		else if (state == 2) control(c, sequence.toString().split(";"));
		else if (state == 3) {
			var s = sequence.toString();
			if (s.matches("[02];.*")) titleListeners.forEach(l -> l.titleChanged(this, s.substring(2)));
			state = c == 27 ? 1 : 0;
		} else if (c == 27) state = 1;
		else if (c == '\r') x = 0;
		else if (c >= '\n' && c <= '\f') lineFeed();
		else if (c == '\b') x = Math.max(0, x - 1);
		else if (c == '\t') x = Math.min(columns - 1, (x / 8 + 1) * 8);
		else if (c >= ' ') {
			if (x >= columns) {
				x = 0;
				lineFeed();
			}
			var l = lines.get(lines.size() - rows + y);
			while (l.length() <= x) l.append(' ');
			l.setCharAt(x++, c);
		}
	}

	private void control(char c, String[] p) {
		state = 0;
		int n = arg(p, 0, 1), mode = arg(p, 0, 0);
		if (c == 'A') y = Math.max(0, y - n);
		else if (c == 'C') x = Math.min(columns - 1, x + n);
		else if (c == 'D') x = Math.max(0, Math.min(x, columns - 1) - n);
		else if (c == 'H') {
			y = Math.min(rows, n) - 1;
			x = Math.min(columns, arg(p, 1, 1)) - 1;
		} else if ((c == 'J' || c == 'K') && mode != 1) {
			for (int r = c == 'J' && mode == 2 ? 0 : y; r <= (c == 'K' ? y : rows - 1); r++) {
				var l = lines.get(lines.size() - rows + r);
				l.setLength(r == y && mode == 0 ? Math.min(x, l.length()) : 0);
			}
		} else if (c == 't' && n == 8) resize(arg(p, 2, columns), arg(p, 1, rows), true);
	}

	private static int arg(String[] p, int i, int def) {
		return i < p.length && p[i].matches("0*[1-9]\\d{0,3}") ? Integer.parseInt(p[i]) : def;
	}

	private void lineFeed() {
		if (y < rows - 1) y++;
		else {
			lines.add(new StringBuilder());
			if (!scrollback) lines.remove(0);
		}
	}

	private void changed() { changeListeners.forEach(Runnable::run); }
}
