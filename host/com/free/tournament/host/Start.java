package com.free.tournament.host;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.free.tournament.Activity.HomeActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import merchant.ChecksumServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the app: Robolectric is the phone. Seeds the database stand-in from
 * stubs/sample-data.json, signs the sample player in, starts the checksum stand-in on loopback,
 * launches HomeActivity and prints the texts that its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        FirebaseDatabase.getInstance().loadJson(new FileInputStream("stubs/sample-data.json"));
        FirebaseAuth.getInstance().signIn("u7Kq2pXw9LmN4rT", "ace.rider@example.com", "Ace Rider");
        ChecksumServer server = new ChecksumServer();
        System.setProperty("checksum.server", server.start());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("== HomeActivity ==");
        for (String text : texts(home.getWindow().getDecorView(), new ArrayList<String>())) {
            System.out.println(text);
        }
        server.stop();
    }

    /** The texts that the view shows on the screen, in layout order. */
    public static List<String> texts(View view, List<String> out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
