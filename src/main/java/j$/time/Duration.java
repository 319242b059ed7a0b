package j$.time;

import j$.lang.Iterable$_EL;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.regex.Pattern;

public final class Duration implements Comparable, Serializable {
    public static final Duration ZERO = new Duration(0L, 0);
    private final long seconds;
    private final int nanos;

    static {
        BigInteger.valueOf(1000000000L);
        Pattern.compile("([-+]?)P(?:([-+]?[0-9]+)D)?(T(?:([-+]?[0-9]+)H)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)(?:[.,]([0-9]{0,9}))?S)?)?", 2);
    }

    /**
     * Normalizes so that nanos lies in 0 to 999,999,999 and the carry goes to the seconds. A
     * nanosDelta of -1 gives a carry of -1 and nanos of 999,999,999.
     */
    public static Duration ofSeconds(long secondsDelta, long nanosDelta) {
        long nds = nanosDelta / 1000000000L;
        long j = nds;
        // Integer division truncates toward zero, so this step makes it a floor for negative
        // inexact values: -1,500,000,000 gives -1, which becomes -2.
        if (nanosDelta - (1000000000 * nds) != 0 && nanosDelta < 0) {
            --j;
        }

        long ds = Iterable$_EL.m(secondsDelta, j);
        nds = nanosDelta % 1000000000L;
        if (nds == 0) {
            nds = 0L;
        } else if (nanosDelta < 0) {
            nds += 1000000000L;
        }

        int nanos = (int)nds;
        // The constructor is private, which makes ZERO the only zero instance. The identity check
        // in toString relies on this.
        return ((long)nanos | ds) == 0 ? ZERO : new Duration(ds, nanos);
    }

    private Duration(long seconds, int nanos) {
        this.seconds = seconds;
        this.nanos = nanos;
    }

    public int compareTo(Object o0) {
        Duration o = (Duration)o0;
        int cmp = Long.compare(this.seconds, o.seconds);
        // Both nanos are below 1,000,000,000, so their difference fits in an int.
        return cmp == 0 ? this.nanos - o.nanos : cmp;
    }

    public long toMillis() {
        long totalSecs = this.seconds;
        int totalNanos = this.nanos;
        // Leading-zero counts of both operands: a sum above 65 means the product fits, below 64
        // means it overflows, and 64 or 65 needs the division check below.
        if (((Long.numberOfLeadingZeros(totalSecs) + Long.numberOfLeadingZeros(~totalSecs) + Long.numberOfLeadingZeros(1000L)) + Long.numberOfLeadingZeros(-1001L)) > 65) {
            // Nanos are never negative and the division truncates them, so -1 s plus 500,000,000
            // ns gives -500.
            return Iterable$_EL.m(totalSecs * 1000L, totalNanos / 1000000);
        } else if ((Long.numberOfLeadingZeros(totalSecs) + Long.numberOfLeadingZeros(~totalSecs) + Long.numberOfLeadingZeros(1000L)) + Long.numberOfLeadingZeros(-1001L) < 64) {
            throw new ArithmeticException();
        } else {
            long secsInMs = totalSecs * 1000L;
            if (totalSecs != 0L && secsInMs / totalSecs != 1000L) {
                throw new ArithmeticException();
            } else {
                return Iterable$_EL.m(secsInMs, totalNanos / 1000000);
            }
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof Duration) {
            Duration other = (Duration)obj;
            return this.seconds == other.seconds && this.nanos == other.nanos;
        } else {
            return false;
        }
    }

    public int getNano() {
        return this.nanos;
    }

    public long getSeconds() {
        return this.seconds;
    }

    public int hashCode() {
        return (int)(this.seconds ^ this.seconds >>> 32) + 51 * this.nanos;
    }

    /**
     * Hours are not split into days.
     */
    public String toString() {
        if (this == ZERO) {
            return "PT0S";
        } else {
            long secs = this.seconds;
            int nos = this.nanos;
            long hours = secs / 3600L;
            int minutes = (int)(secs % 3600L / 60L);
            int seconds = (int)(secs % 60L);
            StringBuilder buf = new StringBuilder(24);
            buf.append("PT");
            if (hours != 0L) {
                buf.append(hours).append('H');
            }

            if (minutes != 0) {
                buf.append(minutes).append('M');
            }

            if (seconds == 0 && nos == 0 && buf.length() > 2) {
                return buf.toString();
            } else {
                // Stored nanos are always positive, so -1 s plus 500,000,000 ns means -0.5 s. The
                // integer part moves up by one, and "-0" keeps the sign.
                if (seconds < 0 && nos > 0) {
                    if (seconds == -1) {
                        buf.append("-0");
                    } else {
                        buf.append(seconds + 1);
                    }
                } else {
                    buf.append(seconds);
                }

                if (nos > 0) {
                    int pos = buf.length();
                    if (seconds < 0) {
                        // A leading digit keeps the nine fraction digits intact. With -1 s and
                        // 250,000,000 ns, this gives 1750000000, which prints as -0.75. With a
                        // positive 250,000,000 ns, it gives 1250000000, which prints as .25 once
                        // trailing zeros are trimmed and the leading 1 becomes '.'.
                        buf.append(2000000000L - (long)nos);
                    } else {
                        buf.append((long)nos + 1000000000L);
                    }

                    while(buf.charAt(buf.length() - 1) == '0') {
                        buf.setLength(buf.length() - 1);
                    }

                    buf.setCharAt(pos, '.');
                }

                buf.append('S');
                return buf.toString();
            }
        }
    }
}
