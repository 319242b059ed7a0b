package j$.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DurationTest {
    @Test
    public void ofSecondsCarriesNegativeNanosIntoTheSeconds() {
        Duration d = Duration.ofSeconds(1, -1);
        assertEquals(0L, d.getSeconds());
        assertEquals(999_999_999, d.getNano());
        assertEquals(-2L, Duration.ofSeconds(0, -1_500_000_000L).getSeconds());
        assertSame(Duration.ZERO, Duration.ofSeconds(1, -1_000_000_000L));
    }

    @Test(expected = ArithmeticException.class)
    public void ofSecondsRefusesAnOverflow() {
        Duration.ofSeconds(Long.MAX_VALUE, 1_000_000_000L);
    }

    @Test
    public void toMillisCompareToAndToString() {
        assertEquals(-500L, Duration.ofSeconds(-1, 500_000_000).toMillis());
        assertEquals(3_661_250L, Duration.ofSeconds(3661, 250_000_000).toMillis());
        assertTrue(Duration.ofSeconds(1, 1).compareTo(Duration.ofSeconds(1, 0)) > 0);
        assertTrue(Duration.ofSeconds(0, 999).compareTo(Duration.ofSeconds(1, 0)) < 0);
        assertEquals("PT0S", Duration.ZERO.toString());
        assertEquals("PT1H1M1S", Duration.ofSeconds(3661, 0).toString());
        assertEquals("PT0.25S", Duration.ofSeconds(0, 250_000_000).toString());
        assertEquals("PT-0.75S", Duration.ofSeconds(-1, 250_000_000).toString());
    }
}
