/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package codec.reedsolomon;

public final class ReedSolomonException extends Exception {
	public ReedSolomonException(String message) {
		super(message);
	}
}
