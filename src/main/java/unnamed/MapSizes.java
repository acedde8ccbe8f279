package unnamed;

public final class MapSizes {
    // A HashMap capacity that holds that many entries without growing.
    public static int capacityFor(int expected) {
        return expected < 3 ? expected + 1 : (int) (expected / 0.75f + 1.0f);
    }
}
