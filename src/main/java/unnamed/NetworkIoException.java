/*
 * IOException subtype that adds only a message constructor.
 */
package unnamed;

import java.io.IOException;

public final class NetworkIoException extends IOException {

	private static final long serialVersionUID = -4338378848813561757L;

	public NetworkIoException(final String message) {
		super(message);
	}
}
