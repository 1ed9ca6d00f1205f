/*
 * Plain JUnit tests of Position's move rules and search. The positions are built from the
 * constructor's row strings, and moves are coded the same way as in the class.
 */
package app.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PositionTest {

	private static int move(int fromRow, int fromCol, int toRow, int toCol) {
		// (9,1) to (7,2) gives (82) * 90 + 65 = 7445.
		return (fromRow * 9 + fromCol) * 90 + toRow * 9 + toCol;
	}

	private static boolean legal(Position position, int fromRow, int fromCol, int toRow, int toCol) {
		return position.legalMoves().contains(move(fromRow, fromCol, toRow, toCol));
	}

	@Test
	public void horseIsBlockedByAPieceOnItsFirstPoint() {
		Position position = new Position(Position.START, true);
		assertTrue(legal(position, 9, 1, 7, 2));
		assertFalse("the elephant blocks the leg", legal(position, 9, 1, 8, 3));
		// Moving the elephant off (9,2) frees the horse's leg. Black's chariot move then only
		// hands the turn back to Red.
		position.make(move(9, 2, 7, 4));
		position.make(move(0, 0, 1, 0));
		assertTrue(legal(position, 9, 1, 8, 3));
	}

	@Test
	public void elephantStaysOnItsSideAndIsBlockedOnItsMidpoint() {
		Position position = new Position("3k5/9/9/9/9/2B6/3P5/9/9/4K4", true);
		assertTrue(legal(position, 5, 2, 7, 0));
		assertFalse("blocked midpoint", legal(position, 5, 2, 7, 4));
		assertFalse("across the river", legal(position, 5, 2, 3, 0));
		assertFalse("across the river", legal(position, 5, 2, 3, 4));
	}

	@Test
	public void cannonCapturesOnlyOverExactlyOneScreen() {
		Position position = new Position(Position.START, true);
		assertTrue(legal(position, 7, 1, 0, 1));
		assertFalse("no screen", legal(position, 7, 1, 2, 1));
		// A Red soldier on row 4 col 1 becomes a second screen on the way to row 0, and the only
		// screen on the way to the Black cannon at row 2.
		position.cells[4 * 9 + 1] = Position.SOLDIER;
		assertFalse("two screens", legal(position, 7, 1, 0, 1));
		assertTrue(legal(position, 7, 1, 2, 1));
	}

	@Test
	public void generalsMayNotFaceAndNoMoveMayLeaveTheOwnGeneralInCheck() {
		Position facing = new Position("3k5/9/9/9/9/9/9/9/9/4K4", true);
		assertFalse(legal(facing, 9, 4, 9, 3));
		assertTrue(legal(facing, 9, 4, 9, 5));

		Position pinned = new Position("3k5/9/9/9/4r4/9/9/4R4/9/4K4", true);
		assertFalse(legal(pinned, 7, 4, 7, 0));
		// The pinned chariot may move along the file, as far as capturing the attacker, but it may
		// not leave the file.
		assertTrue(legal(pinned, 7, 4, 4, 4));
	}

	@Test
	public void hardLevelSeesTheRecaptureThatEasyMisses() {
		// Black's chariot can take a horse that Red's chariot guards.
		Position position = new Position("4k4/9/r8/9/9/N7R/9/9/9/3K5", false);
		assertEquals(move(2, 0, 5, 0), position.bestMove(1));
		assertNotEquals(move(2, 0, 5, 0), position.bestMove(3));
	}
}
