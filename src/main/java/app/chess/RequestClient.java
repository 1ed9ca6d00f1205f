package app.chess;

/**
 * Makes the share requests with the token that it is given.
 */
public final class RequestClient {
	private final TokenHolder tokenHolder;

	public RequestClient(final TokenHolder tokenHolder) {
		this.tokenHolder = tokenHolder;
	}
}
