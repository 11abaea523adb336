// Stand-in for the terminal library's JavaFX scroll bar over the scrollback.
package com.sshtools.terminal.vt.javafx;

import javafx.application.Platform;
import javafx.geometry.Orientation;
import javafx.scene.control.ScrollBar;

public class JavaFXScrollBar {
	private final ScrollBar bar = new ScrollBar();

	public JavaFXScrollBar(JavaFXTerminalPanel panel) {
		var viewport = panel.getViewport();
		var updating = new boolean[1];
		bar.setOrientation(Orientation.VERTICAL);
		bar.valueProperty().addListener((o, was, value) -> {
			if (!updating[0]) viewport.setTop(value.intValue());
		});
		viewport.onChange(() -> Platform.runLater(() -> {
			updating[0] = true;
			bar.setMax(viewport.getScrollback());
			bar.setVisibleAmount(viewport.getRows());
			bar.setValue(viewport.getTop());
			updating[0] = false;
		}));
	}

	public ScrollBar getNativeComponent() {
		return bar;
	}
}
