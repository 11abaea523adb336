// Stand-in for the terminal library's JavaFX scroll bar.
package com.sshtools.terminal.vt.javafx;

import javafx.application.Platform;
import javafx.geometry.Orientation;
import javafx.scene.control.ScrollBar;

public class JavaFXScrollBar {
	private final ScrollBar bar = new ScrollBar();

	public JavaFXScrollBar(JavaFXTerminalPanel panel) {
		var viewport = panel.getViewport();
		bar.setOrientation(Orientation.VERTICAL);
		bar.valueProperty().addListener((o, was, value) -> viewport.setTop(value.intValue()));
		viewport.onChange(() -> Platform.runLater(() -> {
			bar.setMax(viewport.getScrollback());
			bar.setVisibleAmount(viewport.getRows());
			bar.setValue(viewport.getTop());
		}));
	}

	public ScrollBar getNativeComponent() { return bar; }
}
