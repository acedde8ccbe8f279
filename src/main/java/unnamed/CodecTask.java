/*
 * A Runnable under its own name, adding no methods.
 */
package unnamed;

public interface CodecTask extends Runnable {
}
