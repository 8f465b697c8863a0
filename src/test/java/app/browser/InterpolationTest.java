package app.browser;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class InterpolationTest {
    @Test
    public void easingIsNamedByTheTarget() {
        // "linear" returns its input, while "standard" eases ahead to about 0.7754 at the
        // midpoint.
        assertEquals(0.5f, new MultiCaseCallback(8, "linear").getInterpolation(0.5f), 1e-6f);
        assertEquals(0.7754f, new MultiCaseCallback(8, "standard").getInterpolation(0.5f), 1e-3f);
    }
}
