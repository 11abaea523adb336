// Stand-in for the terminal library's JavaFX terminal panel.
package com.sshtools.terminal.vt.javafx;

import com.sshtools.terminal.emulation.TerminalViewport;

import java.util.List;

import javafx.application.Platform;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.canvas.Canvas;
import javafx.scene.input.*;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.text.*;

public class JavaFXTerminalPanel extends Pane {
	private final TerminalViewport<JavaFXTerminalPanel, ?, ?> viewport = new TerminalViewport<>(this);
	private final Font font = Font.font("Monospaced", 14);
	private final Canvas canvas = new Canvas();
	private final double width, height;

	private JavaFXTerminalPanel() {
		var text = new Text("W");
		text.setFont(font);
		width = text.getLayoutBounds().getWidth();
		height = text.getLayoutBounds().getHeight();
		getChildren().add(canvas);
		setFocusTraversable(true);
		setOnKeyTyped(e -> e.getCharacter().chars().forEach(c -> viewport.typed((char) c)));
		setOnKeyPressed(e -> {
			// As in the AWT code of this stub, only the arrow keys are mapped here, whereas the
			// library's panel also sends sequences for other non-character keys.
			int arrow = List.of(KeyCode.UP, KeyCode.DOWN, KeyCode.RIGHT, KeyCode.LEFT).indexOf(e.getCode());
			if (arrow >= 0) viewport.arrow(arrow);
		});
		setOnMousePressed(e -> {
			requestFocus();
			if (e.getButton() == MouseButton.PRIMARY) viewport.startSelection((int) (e.getY() / height), (int) (e.getX() / width));
		});
		setOnMouseDragged(e -> viewport.extendSelection((int) (e.getY() / height), (int) (e.getX() / width)));
		widthProperty().addListener(o -> fit());
		heightProperty().addListener(o -> fit());
		viewport.addResizeListener((t, columns, rows, remote) -> Platform.runLater(this::requestLayout));
		viewport.onChange(() -> Platform.runLater(this::paint));
	}

	@Override
	protected double computePrefWidth(double h) { return viewport.getColumns() * width; }

	@Override
	protected double computePrefHeight(double w) { return viewport.getRows() * height; }

	@Override
	protected void layoutChildren() {
		canvas.setWidth(getWidth());
		canvas.setHeight(getHeight());
		paint();
	}

	private void fit() { viewport.resize((int) (getWidth() / width), (int) (getHeight() / height), false); }

	private void paint() {
		var g = canvas.getGraphicsContext2D();
		g.setFont(font);
		g.setTextBaseline(VPos.TOP);
		g.setFill(Color.BLACK);
		g.fillRect(0, 0, getWidth(), getHeight());
		viewport.paint((row, column, text, inverse) -> {
			g.setFill(inverse ? Color.LIGHTGRAY : Color.BLACK);
			g.fillRect(column * width, row * height, text.length() * width, height);
			g.setFill(inverse ? Color.BLACK : Color.LIGHTGRAY);
			g.fillText(text, column * width, row * height);
		});
	}

	public TerminalViewport<JavaFXTerminalPanel, ?, ?> getViewport() { return viewport; }
	public Node getControl() { return this; }
	public void close() {}

	public static class Builder {
		public JavaFXTerminalPanel build() { return new JavaFXTerminalPanel(); }
	}
}
