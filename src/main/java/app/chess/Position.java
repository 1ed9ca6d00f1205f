/*
 * Holds a Chinese chess board as 90 ints and generates, tests and searches moves on it in place.
 * pseudoMoves lists each piece's moves by its own rules. legalMoves keeps only those that leave
 * the mover's general safe, by making each move, asking inCheck and undoing it. bestMove runs a
 * negamax search with alpha-beta cut-offs through the same make and undo pairs. Every make must be
 * followed by the matching undo, given the captured value make returned; otherwise cells and
 * redToMove drift away from the real game.
 */
package app.chess;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * A Chinese chess position, its legal moves and the computer's search.
 * Points are row * 9 + col, row 0 at the top (Black's side). Red pieces are positive, Black's
 * negative. A move is from * 90 + to.
 * </pre>
 */
final class Position {
	/**
	 * Black's back rank comes first and Red's last, matching row 0 at the top.
	 */
	static final String START = "rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C5C1/9/RNBAKABNR";
	static final int GENERAL = 1, ADVISOR = 2, ELEPHANT = 3, HORSE = 4, CHARIOT = 5, CANNON = 6, SOLDIER = 7;

	/**
	 * Indexed by piece type. Index 0 and the general score 0, so material counts only the other
	 * six types.
	 */
	private static final int[] VALUES = { 0, 0, 20, 20, 40, 90, 45, 10 };
	/**
	 * Larger than any possible material sum, so a mate score always outranks material.
	 */
	private static final int MATE = 100000;
	private static final int[][] ORTHOGONAL = { { -1, 0 }, { 1, 0 }, { 0, -1 }, { 0, 1 } };
	private static final int[][] DIAGONAL = { { -1, -1 }, { -1, 1 }, { 1, -1 }, { 1, 1 } };

	/**
	 * Point = row * 9 + col. A value of 0 is empty, 1 to 7 are the types above, and Black's are
	 * negated.
	 */
	final int[] cells = new int[90];
	boolean redToMove;

	/**
	 * Reads the rows from the top, split by '/': a digit skips that many points, "kabnrcp" are
	 * general, advisor, elephant, horse, chariot, cannon and soldier, upper case for Red.
	 */
	Position(String rows, boolean redToMove) {
		// For "3k5" the digit skips 3 points, the general lands on point 3, and 5 more are
		// skipped: one row of 9. Any letter not in "kabnrcp" makes indexOf return -1, so it gets
		// type 0 and leaves an empty point while still using one up.
		int point = 0;
		for (char c : rows.toCharArray()) {
			if (Character.isDigit(c)) {
				point += c - '0';
			} else if (c != '/') {
				int type = "kabnrcp".indexOf(Character.toLowerCase(c)) + 1;
				cells[point++] = Character.isUpperCase(c) ? type : -type;
			}
		}
		this.redToMove = redToMove;
	}

	List<Integer> legalMoves() {
		List<Integer> moves = new ArrayList<>();
		// make has flipped redToMove, so !redToMove is the side that just moved, and its general
		// is the one tested.
		for (int move : pseudoMoves(redToMove)) {
			int captured = make(move);
			if (!inCheck(!redToMove)) {
				moves.add(move);
			}
			undo(move, captured);
		}
		return moves;
	}

	/** Moves the piece and returns what it captured, 0 for none. */
	int make(int move) {
		// Move 5827 splits into from 64 (row 7, col 1) and to 67 (row 7, col 4).
		int from = move / 90, to = move % 90;
		int captured = cells[to];
		cells[to] = cells[from];
		cells[from] = 0;
		redToMove = !redToMove;
		return captured;
	}

	/**
	 * Puts the piece back and restores whatever was captured. captured must be the value make
	 * returned for this same move.
	 */
	void undo(int move, int captured) {
		int from = move / 90, to = move % 90;
		cells[from] = cells[to];
		cells[to] = captured;
		redToMove = !redToMove;
	}

	/** True when that side's general is attacked or faces the other general on an open file. */
	boolean inCheck(boolean red) {
		int own = general(red), other = general(!red);
		// The generals share a column, for example points 4 and 85. The scan covers only the
		// points strictly between them, in steps of 9 (one row). Any piece on those points breaks
		// the face-off.
		if (own % 9 == other % 9) {
			boolean open = true;
			for (int p = Math.min(own, other) + 9; p < Math.max(own, other); p += 9) {
				open &= cells[p] == 0;
			}
			if (open) {
				return true;
			}
		}
		// This uses pseudo moves rather than legal ones, so an attacker that is itself pinned
		// still gives check, and legalMoves is not called recursively.
		for (int move : pseudoMoves(!red)) {
			if (move % 90 == own) {
				return true;
			}
		}
		return false;
	}

	/** The computer's move: a minimax (alpha-beta) search of that many plies over material. */
	int bestMove(int plies) {
		// bestScore starts below anything search can return (at worst -MATE - plies), so the first
		// legal move is always taken. It returns -1 only when there are no legal moves.
		int best = -1, bestScore = -2 * MATE;
		for (int move : legalMoves()) {
			int captured = make(move);
			// The reply's window is (-2 * MATE, -bestScore). Once the opponent finds a reply
			// scoring at least -bestScore, this move cannot beat the best one, and the search of
			// it stops early.
			int score = -search(plies - 1, -2 * MATE, -bestScore);
			undo(move, captured);
			if (score > bestScore) {
				bestScore = score;
				best = move;
			}
		}
		return best;
	}

	private int search(int plies, int alpha, int beta) {
		// The leaf score is material counted from Red's side and flipped to the side to move, as
		// negamax needs. If Red is a chariot up, the score is +90 with Red to move and -90 with
		// Black to move.
		if (plies == 0) {
			int material = 0;
			for (int piece : cells) {
				material += Integer.signum(piece) * VALUES[Math.abs(piece)];
			}
			return redToMove ? material : -material;
		}
		List<Integer> moves = legalMoves();
		if (moves.isEmpty()) {
			// A loss found sooner, with more plies left, scores lower.
			return -MATE - plies;
		}
		for (int move : moves) {
			int captured = make(move);
			int score = -search(plies - 1, -beta, -alpha);
			undo(move, captured);
			// The opponent already has a better line elsewhere, so the remaining moves are
			// skipped.
			if (score >= beta) {
				return score;
			}
			alpha = Math.max(alpha, score);
		}
		// A score below the window comes back as alpha itself.
		return alpha;
	}

	private int general(boolean red) {
		for (int p = 0; p < 90; p++) {
			// A linear scan over all points. It returns -1 when that general is no longer on the
			// board.
			if (cells[p] == (red ? GENERAL : -GENERAL)) {
				return p;
			}
		}
		return -1;
	}

	private List<Integer> pseudoMoves(boolean red) {
		List<Integer> moves = new ArrayList<>();
		for (int from = 0; from < 90; from++) {
			int piece = cells[from];
			// Parses as (piece > 0) != red, which skips pieces of the other side.
			if (piece == 0 || piece > 0 != red) {
				continue;
			}
			int row = from / 9, col = from % 9;
			switch (Math.abs(piece)) {
			case GENERAL:
			case ADVISOR:
				for (int[] d : Math.abs(piece) == GENERAL ? ORTHOGONAL : DIAGONAL) {
					int r = row + d[0], c = col + d[1];
					// Both pieces stay inside the palace: columns 3 to 5, and rows 7 to 9 for Red
					// or 0 to 2 for Black.
					if (c >= 3 && c <= 5 && (red ? r >= 7 && r <= 9 : r >= 0 && r <= 2)) {
						add(moves, from, r, c, red);
					}
				}
				break;
			case ELEPHANT:
				for (int[] d : DIAGONAL) {
					int r = row + 2 * d[0], c = col + 2 * d[1];
					// Stays on its own side of the river, and the midpoint must be empty.
					if ((red ? r >= 5 : r <= 4) && onBoard(r, c) && cells[(row + d[0]) * 9 + col + d[1]] == 0) {
						add(moves, from, r, c, red);
					}
				}
				break;
			case HORSE:
				for (int[] d : ORTHOGONAL) {
					int r = row + d[0], c = col + d[1];
					if (onBoard(r, c) && cells[r * 9 + c] == 0) {
						// One point straight, then one diagonally outward.
						add(moves, from, r + d[0] + d[1], c + d[1] + d[0], red);
						add(moves, from, r + d[0] - d[1], c + d[1] - d[0], red);
					}
				}
				break;
			case CHARIOT:
			case CANNON:
				for (int[] d : ORTHOGONAL) {
					// screened turns true at the first piece met. A chariot stops there, capturing
					// it if it is an enemy. A cannon instead jumps it, skips the empty points
					// beyond, and can only capture the next piece it meets.
					boolean screened = false;
					for (int r = row + d[0], c = col + d[1]; onBoard(r, c); r += d[0], c += d[1]) {
						int target = cells[r * 9 + c];
						if (target == 0) {
							if (!screened) {
								add(moves, from, r, c, red);
							}
						} else if (Math.abs(piece) == CHARIOT || screened) {
							add(moves, from, r, c, red);
							break;
						} else {
							screened = true;
						}
					}
				}
				break;
			default:
				// A soldier steps one row forward (up for Red). Once it is across the river (rows
				// 0 to 4 for Red, 5 to 9 for Black) it may also step one point sideways. add drops
				// any target off the board.
				add(moves, from, row + (red ? -1 : 1), col, red);
				if (red ? row <= 4 : row >= 5) {
					add(moves, from, row, col - 1, red);
					add(moves, from, row, col + 1, red);
				}
				break;
			}
		}
		return moves;
	}

	private static boolean onBoard(int row, int col) {
		return row >= 0 && row <= 9 && col >= 0 && col <= 8;
	}

	/** Adds the move when the point is on the board and holds no piece of the mover's. */
	private void add(List<Integer> moves, int from, int row, int col, boolean red) {
		// The move is coded with the same from * 90 + to as make expects.
		if (onBoard(row, col) && (cells[row * 9 + col] == 0 || cells[row * 9 + col] > 0 != red)) {
			moves.add(from * 90 + row * 9 + col);
		}
	}
}
