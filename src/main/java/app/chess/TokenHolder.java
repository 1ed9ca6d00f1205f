package app.chess;

/**
 * Keeps the access token that the share requests are made with.
 */
public final class TokenHolder {
	private final String accessToken;

	public TokenHolder(final String accessToken) {
		this.accessToken = accessToken;
	}
}
