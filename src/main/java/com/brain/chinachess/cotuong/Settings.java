/*
 * A plain holder of the game options, kept as one shared instance in UIActivity.
 */
package com.brain.chinachess.cotuong;

/**
 * The options that SettingsActivity edits: board 0 to 3, level 1 (easy) or 2 (hard), music and
 * sound.
 */
public class Settings {
	public int board = 0;
	public int level = 1;
	public boolean music = true;
	public boolean sound = true;
}
