/*
 * Carries the mode and the avatar picks. It is Serializable so it can travel in an Intent extra,
 * and UIActivity also keeps one as a shared static.
 */
package com.brain.chinachess.cotuong;

import java.io.Serializable;

/**
 * The mode and the two avatar picks of the next game. It travels to GameActivity in the "objInit"
 * extra.
 */
public class GameInit implements Serializable {
	private static final long serialVersionUID = 1L;

	public int firstAvatar;
	public int secondAvatar;
	public boolean singlePlayer;
}
