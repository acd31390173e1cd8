/*
 * Shows the signed-in user's referral code, which is the first seven characters of their Firebase
 * uid, and shares it as plain text through an app chooser.
 */
package com.free.tournament.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.free.tournament.R;
import com.google.firebase.auth.FirebaseAuth;

public class ReferDetail extends AppCompatActivity {
    TextView reffral;
    Button invite;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_detail);
        reffral = findViewById(R.id.reffral);
        invite = findViewById(R.id.invite);
        Toolbar toolbar = findViewById(R.id.toolbar_refer_detail);
        toolbar.setTitle("Refer");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // substring(0,7) takes characters 0 to 6 of the uid; the same seven characters are put
        // into the share text.
        reffral.setText(FirebaseAuth.getInstance().getUid().substring(0,7));
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Arenaplay - Reffer And Earn");
                // The referral code is added at the end of the message, between single quotes.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Download the app from this link : - http://www.arenaplay.example and get an amazing chance to earn money by playing PUBG Tournaments and my Reffral Code ." + "'"+FirebaseAuth.getInstance().getUid().substring(0,7)+"'");
                sendIntent.setType("text/plain");
                // createChooser lets the user pick which installed app sends the text.
                startActivity(Intent.createChooser(sendIntent, "Reffer And Earn"));

            }
        });
    }
}
