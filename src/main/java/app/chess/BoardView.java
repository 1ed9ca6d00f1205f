/*
 * Draws the board as a custom view: a 9 by 10 grid of points centred in whatever space the view
 * gets, with the river left open and the palace diagonals, then each occupied point of the shared
 * Position as a coloured disc with a character. The methods cell, x and y give the one mapping
 * from grid to pixels that both onDraw and pointAt use, so a tap resolves against the same
 * geometry that was drawn. GameActivity must set position before the first draw, and it redraws
 * the view by changing selected and calling invalidate.
 */
package app.chess;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the 9 x 10 points with river and palaces over its background, the board image, and the
 * pieces as discs bearing their characters.
 */
public class BoardView extends View {
	/**
	 * Indexed by the absolute piece value 1 to 7, in Position's type order. Index 0 is a space, so
	 * each type lands on its own character.
	 */
	private static final String RED_NAMES = " \u5e25\u4ed5\u76f8\u508c\u4fe5\u70ae\u5175";
	private static final String BLACK_NAMES = " \u5c07\u58eb\u8c61\u99ac\u8eca\u7832\u5352";

	/**
	 * Shared with GameActivity, which changes it in place. onDraw reads its cells with no null
	 * check, so it must be set before the view is first drawn.
	 */
	Position position;
	/** The selected point, -1 for none. */
	int selected = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Side of one square, chosen so that all 9 columns and 10 rows fit. On a 900 by 1200 view it
	 * is min(100, 120) = 100.
	 */
	private float cell() {
		return Math.min(getWidth() / 9f, getHeight() / 10f);
	}

	float x(int col) {
		// Centres the grid and puts each point in the middle of its cell. With width 900 and cell
		// 100, column 0 sits at 50 and column 8 at 850; with height 1200 the offset is 100, so row
		// 0 sits at 150.
		return (getWidth() - 9 * cell()) / 2 + (col + 0.5f) * cell();
	}

	float y(int row) {
		return (getHeight() - 10 * cell()) / 2 + (row + 0.5f) * cell();
	}

	/** The point nearest to the tap, -1 when it falls off the board. */
	int pointAt(float x, float y) {
		// Rounds to the nearest point, so a tap within half a cell of a point picks it. With x(0)
		// = 50 and cell 100, x = 120 gives 0.7, which rounds to column 1. A tap farther out rounds
		// to -1, 9 or the like and yields -1.
		int col = Math.round((x - x(0)) / cell()), row = Math.round((y - y(0)) / cell());
		return col < 0 || col > 8 || row < 0 || row > 9 ? -1 : row * 9 + col;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = cell();
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(2);
		for (int row = 0; row < 10; row++) {
			canvas.drawLine(x(0), y(row), x(8), y(row), paint);
		}
		// Inner files stop at the river.
		for (int col = 0; col < 9; col++) {
			boolean edge = col == 0 || col == 8;
			// Edge files run unbroken from row 0 to 9. The line below then draws rows 5 to 9 for
			// every file, so inner files are two halves with the gap between rows 4 and 5.
			canvas.drawLine(x(col), y(0), x(col), y(edge ? 9 : 4), paint);
			canvas.drawLine(x(col), y(5), x(col), y(9), paint);
		}
		// Palace crosses span columns 3 to 5, over rows 0 to 2 at the top and rows 7 to 9 at the
		// bottom.
		for (int top : new int[] { 0, 7 }) {
			canvas.drawLine(x(3), y(top), x(5), y(top + 2), paint);
			canvas.drawLine(x(5), y(top), x(3), y(top + 2), paint);
		}
		// The text size and the 0.2 cell baseline shift in drawText both scale with cell, so the
		// character stays inside a disc of radius 0.42 cell at any view size.
		paint.setTextSize(cell * 0.55f);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int point = 0; point < 90; point++) {
			int piece = position.cells[point];
			if (piece == 0) {
				continue;
			}
			float cx = x(point % 9), cy = y(point / 9);
			// The yellow disc of radius 0.5 cell is drawn first, so the smaller piece disc on top
			// leaves a ring that marks the selection.
			if (point == selected) {
				paint.setColor(Color.YELLOW);
				canvas.drawCircle(cx, cy, cell * 0.5f, paint);
			}
			paint.setColor(piece > 0 ? Color.rgb(192, 0, 0) : Color.rgb(32, 32, 32));
			canvas.drawCircle(cx, cy, cell * 0.42f, paint);
			paint.setColor(Color.WHITE);
			String names = piece > 0 ? RED_NAMES : BLACK_NAMES;
			// substring(n, n + 1) takes the single character for type n; the sign of piece only
			// chooses the string.
			canvas.drawText(names.substring(Math.abs(piece), Math.abs(piece) + 1), cx, cy + cell * 0.2f, paint);
		}
	}
}
