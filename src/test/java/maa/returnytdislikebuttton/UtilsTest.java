/*
 * Pins how Utils.convert shortens counts and how reformat's two flags choose between shortened,
 * grouped and view-counted text.
 */
package maa.returnytdislikebuttton;

import static org.junit.Assert.assertEquals;

import maa.returnytdislikebuttton.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void convertAndReformatShortenOrGroupCounts() {
        assertEquals("999", Utils.convert(999));
        assertEquals("1.5K", Utils.convert(1500));
        // 1050 gives 1K, not 1.1K, and 10500 gives 10K with no decimal.
        assertEquals("1K", Utils.convert(1050));
        assertEquals("10K", Utils.convert(10500));
        assertEquals("12M", Utils.convert(12_345_678));
        assertEquals("-1.5K", Utils.convert(-1500));
        // Long.MIN_VALUE has no positive long counterpart, yet still comes out signed as -9.2E.
        assertEquals("-9.2E", Utils.convert(Long.MIN_VALUE));

        assertEquals("1.5K", Utils.reformat(1500, true, true));
        assertEquals("1,500", Utils.reformat(1500, false, false));
        assertEquals("1 view", Utils.reformat(1, true, false));
        assertEquals("2 views", Utils.reformat(2, true, false));
    }
}
