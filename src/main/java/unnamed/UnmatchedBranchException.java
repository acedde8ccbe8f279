/*
 * Unchecked exception carrying no message or extra state.
 */
package unnamed;

public final class UnmatchedBranchException extends RuntimeException {
}
