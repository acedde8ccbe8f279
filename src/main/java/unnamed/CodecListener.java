package unnamed;

/** Player-engine stand-in. */
public interface CodecListener {
}
