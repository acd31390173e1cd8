/*
 * Opens statistics from home and expects the screen's full text list to be the single played
 * match: its index, name, time, the ₹ 20 fee paid and the ₹ 35 won, in that order.
 */
package com.free.tournament.Activity;

import com.free.tournament.Phone;
import com.free.tournament.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {

    @Test
    public void statisticsListThePlayersMatches() throws Exception {
        Phone.seed();
        HomeActivity home = Phone.launch(HomeActivity.class);
        Phone.click(home, R.id.statistics_home);
        StatisticsActivity statistics = Phone.next(home, StatisticsActivity.class);
        assertEquals(Arrays.asList("1", "Sunday Squad Clash", "02-12-2026 08:00 PM", "₹ 20", "₹ 35"), Phone.texts(statistics));
    }
}
