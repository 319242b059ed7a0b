package j$.lang;

/**
 * Holds the exact long arithmetic that j$.time.Duration calls.
 */
public final class Iterable$_EL {
    private Iterable$_EL() {
    }

    /**
     * Adds x and y, throwing ArithmeticException on overflow.
     */
    public static long m(long x, long y) {
        return Math.addExact(x, y);
    }
}
