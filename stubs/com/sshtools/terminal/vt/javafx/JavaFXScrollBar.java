// Stand-in for the terminal library's JavaFX scroll bar.
package com.sshtools.terminal.vt.javafx;

import javafx.application.Platform;
import javafx.geometry.Orientation;
import javafx.scene.control.ScrollBar;

public class JavaFXScrollBar extends ScrollBar {
	public JavaFXScrollBar(JavaFXTerminalPanel panel) {
		var viewport = panel.getViewport();
		setOrientation(Orientation.VERTICAL);
		valueProperty().addListener((o, was, value) -> viewport.setTop(value.intValue()));
		viewport.onChange(() -> Platform.runLater(() -> {
			setMax(viewport.getScrollback());
			setVisibleAmount(viewport.getRows());
			setValue(viewport.getTop());
		}));
	}

	public ScrollBar getNativeComponent() { return this; }
}
