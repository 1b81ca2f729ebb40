/*
 * Checks under Robolectric that BigDecimalUtils.getFloat rounds a float to two decimal places; a
 * delta of 0 demands the exact float.
 */
package com.sellerio.buyuser.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BigDecimalUtilsTest {

    @Test
    public void roundsMoneyHalfUpToCents() {
        assertEquals(12.35f, BigDecimalUtils.getFloat(12.345678f), 0f);
        assertEquals(0.1f, BigDecimalUtils.getFloat(0.1f), 0f);
        // 2.999 carries into the units digit and gives 3.
        assertEquals(3f, BigDecimalUtils.getFloat(2.999f), 0f);
    }
}
