// Stand-in for the terminal library's SWT scroll bar, shown while there is scrollback.
package com.sshtools.terminal.vt.swt;

import com.sshtools.terminal.emulation.TerminalViewport;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;

public class SWTScrollBar {
	private final TerminalViewport<?, ?, ?> viewport;
	private final Slider slider;

	public SWTScrollBar(Composite parent, SWTTerminalPanel panel) {
		viewport = panel.getViewport();
		slider = new Slider(parent, SWT.VERTICAL);
		slider.setVisible(false);
		slider.addListener(SWT.Selection, e -> viewport.setTop(slider.getSelection()));
		viewport.onChange(() -> slider.getDisplay().asyncExec(() -> {
			if (slider.isDisposed()) return;
			slider.setValues(viewport.getTop(), 0, viewport.getScrollback() + viewport.getRows(), viewport.getRows(), 1, viewport.getRows());
			if (slider.getVisible() != isShouldBeVisible()) slider.setVisible(!slider.getVisible());
		}));
	}

	public boolean isShouldBeVisible() { return viewport.getScrollback() > 0; }
	public Slider getNativeComponent() { return slider; }
}
