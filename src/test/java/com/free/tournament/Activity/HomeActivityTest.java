/*
 * Checks that the home screen's upcoming list, the recycle_play recycler, holds only matches that
 * have not started. After seeding, two titles must appear and two that belong to other screens
 * must not.
 */
package com.free.tournament.Activity;

import android.view.View;

import com.free.tournament.Phone;
import com.free.tournament.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        Phone.seed();
    }

    @Test
    public void startListsTheUpcomingMatchesOnly() {
        HomeActivity home = Phone.launch(HomeActivity.class);
        View play = home.findViewById(R.id.recycle_play);
        List<String> shown = Phone.texts(play);
        assertTrue(shown.contains("Erangel Solo Rush"));
        assertTrue(shown.contains("Bermuda Free Squad"));
        // Sanhok Duo Live is the match the ongoing tab lists, and Sunday Squad Clash is the one
        // the statistics screen lists as played, so neither may show among the upcoming matches.
        assertFalse(shown.contains("Sunday Squad Clash"));
        assertFalse(shown.contains("Sanhok Duo Live"));
    }
}
