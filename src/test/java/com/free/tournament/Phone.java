/*
 * Helpers that act for a player in the tests: reseeding the shared state, starting screens,
 * tapping, typing, and reading what the screen or database holds. The database, auth, messaging
 * and Paytm objects are static singletons, so seed() must run before each test to undo earlier
 * writes. Each step that lets the app react (launch, next, tab, click, read) idles the main looper
 * afterwards. type and write do not idle, so their effects appear after the next idling step.
 */
package com.free.tournament;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.free.tournament.host.Start;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.paytm.pgsdk.PaytmPGService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What a player does on the phone, for the tests: the sample data, taps, typing, what shows. */
public final class Phone {

    /**
     * seed() signs this id in, and tests build database paths such as users/<UID>/balance from it.
     */
    public static final String UID = "u7Kq2pXw9LmN4rT";

    /** The sample database, its player signed in, no topics, the Paytm stand-in unpaid. */
    public static void seed() throws IOException {
        // The sample JSON file is opened relative to the working directory, so tests must run from
        // the directory that holds stubs/.
        FirebaseDatabase.getInstance().loadJson(new FileInputStream("stubs/sample-data.json"));
        FirebaseAuth.getInstance().signIn(UID, "ace.rider@example.com", "Ace Rider");
        FirebaseMessaging.getInstance().getSubscribedTopics().clear();
        PaytmPGService.answerPaidForTest(false);
    }

    public static void idle() {
        // idleFor advances the paused main looper's clock by one second. It runs every task due by
        // then, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static <T extends Activity> T launch(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen that the activity started last, with the intent that it started it with. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The test fails if the last started intent names another class. A null intent, when
        // nothing was started, throws instead.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building the screen from the same intent hands it the extras the app set.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Shows the page of the activity's ViewPager, without the paging scroll that runs only while drawing. */
    public static void tab(Activity activity, int pager, int position) {
        ((ViewPager) activity.findViewById(pager)).setCurrentItem(position, false);
        // Idling lets the newly shown page's fragment load its data.
        idle();
    }

    public static List<String> texts(View view) {
        return Start.texts(view, new ArrayList<String>());
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static void click(View view) {
        // performClick runs the click listener at once, and idling then runs whatever it posted.
        view.performClick();
        idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String toast() {
        // Returns null when no toast has been shown since the last ShadowToast.reset().
        return ShadowToast.getTextOfLatestToast();
    }

    /** The value at the path, as the app would read it. */
    public static Object read(String path) {
        // A one-element array lets the anonymous listener hand back a value, since a captured
        // local must be effectively final.
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
        // The value is only read after idling. If no callback has run by then, or the path is
        // empty, null is returned.
        idle();
        return value[0];
    }

    public static void write(String path, Object value) {
        // Nothing is idled here, so the app sees the write at the next launch, click or read.
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
    }
}
