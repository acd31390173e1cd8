/*
 * Shows the user's balance and the children of "matches" whose finished value is "false". dataload
 * reads both once; it runs from onCreateView, and again from onResume only after onPause has set
 * paused. Each open match becomes a PlayFre with parsed prize, team and totaljoing numbers, the
 * players count and a joined flag. Each load builds a new adapter, falling back to an image and
 * text when nothing matches.
 */
package com.free.tournament.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.free.tournament.Adapter.PlayFreAdapter;
import com.free.tournament.Model.PlayFre;
import com.free.tournament.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class PlayFragment extends Fragment {

    TextView Balance, textView, textView_anu;
    ImageView imageView;
    PlayFreAdapter playFreAdapter;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    List<PlayFre> mData;

    /**
     * Starts false so the resume right after onCreateView skips dataload. onPause sets it, and
     * onResume clears it after reloading.
     */
    boolean paused = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_play, container, false);

        Balance = view.findViewById(R.id.balance_play);
        imageView = view.findViewById(R.id.image_play_list_empty);
        textView = view.findViewById(R.id.text_play_list_empty);
        textView_anu = view.findViewById(R.id.textview_anusmen);
            textView_anu.setSelected(true);
        progressBar = view.findViewById(R.id.spin_kit_play);
        recyclerView = view.findViewById(R.id.recycle_play);

        dataload();

        return  view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(paused) {
            dataload();
            paused = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    public void dataload()
    {
        // Reads the balance under the current uid once. A missing node shows as "null" through
        // String.valueOf.
        FirebaseDatabase.getInstance().getReference("users/"+FirebaseAuth.getInstance().getUid()+"/balance/").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Balance.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        // The spinner shows and the list is hidden until the matches callback sets the final
        // visibility.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        FirebaseDatabase.getInstance().getReference()
                .child("matches")
                .addListenerForSingleValueEvent(new ValueEventListener()
                {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                        // A new list on each load, so a reload after a pause does not append to
                        // earlier rows.
                        mData = new ArrayList<>();

                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren())
                        {
                            // String.valueOf turns both a stored boolean false and the text
                            // "false" into "false", so either form counts as open.
                            if ((String.valueOf(postSnapshot.child("finished").getValue())).equals("false"))
                            {
                                String name = String.valueOf(postSnapshot.child("name").getValue());
                                String gamename = String.valueOf(postSnapshot.child("gamename").getValue());
                                String time = String.valueOf(postSnapshot.child("time").getValue());
                                String type = String.valueOf(postSnapshot.child("type").getValue());
                                String version = String.valueOf(postSnapshot.child("version").getValue());
                                String map = String.valueOf(postSnapshot.child("map").getValue());
                                String key = postSnapshot.getKey();
                                // Each number is read as text and parsed. A missing child reads as
                                // "null" and makes parseInt throw inside this callback.
                                int winprize = Integer.parseInt(String.valueOf(postSnapshot.child("winprize").getValue()));
                                int perkill = Integer.parseInt(String.valueOf(postSnapshot.child("perkill").getValue()));
                                int entryfee = Integer.parseInt(String.valueOf(postSnapshot.child("entryfee").getValue()));
                                int teama = Integer.parseInt(String.valueOf(postSnapshot.child("teama").getValue()));
                                int teamb = Integer.parseInt(String.valueOf(postSnapshot.child("teamb").getValue()));
                                int teamc = Integer.parseInt(String.valueOf(postSnapshot.child("teamc").getValue()));
                                int totaljoing = Integer.parseInt(String.valueOf(postSnapshot.child("totaljoing").getValue()));
                                // count is how many player entries the match has. joined is 1 only
                                // when the current uid is one of their keys.
                                long count = (postSnapshot.child("players").getChildrenCount());
                                int joined = 0;
                                if (postSnapshot.child("players").hasChild(FirebaseAuth.getInstance().getUid()))
                                {
                                    joined = 1;
                                }

                                // Arguments follow PlayFre's constructor order, with count and
                                // gamename last.
                                mData.add(new PlayFre(name, time, type, version, map, key, winprize, perkill, entryfee, joined, teama, teamb, teamc, totaljoing, count, gamename));
                            }
                        }
                        playFreAdapter = new PlayFreAdapter(getContext(), mData);
                        recyclerView.setAdapter(playFreAdapter);
                        // The default layout manager keeps snapshot order, first match at the top.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

                        recyclerView.setLayoutManager(linearLayoutManager);
                        progressBar.setVisibility(View.GONE);


                        // An empty filtered list hides the list and shows the empty-state image
                        // and text.
                        if(mData.isEmpty())
                        {
                            recyclerView.setVisibility(View.GONE);
                            imageView.setVisibility(View.VISIBLE);
                            textView.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            recyclerView.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.GONE);
                            textView.setVisibility(View.GONE);
                        }

                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // The toast shows the DatabaseError's string form. The spinner stays
                        // visible on this path.
                        Toast.makeText(getContext(), ""+databaseError, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
