/*
 * Lists the children of "matches" whose finished value is "true", read once when the view is
 * created. Each finished match becomes a ResultFre with a video link, parsed prize and team
 * numbers, and a joined flag for the current user. The list is laid out in reverse so the last
 * child appears at the top. An empty result shows an image and message instead.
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

import com.free.tournament.Adapter.ResultFreAdapter;
import com.free.tournament.Model.ResultFre;
import com.free.tournament.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class ResultFragment extends Fragment
{

    ImageView imageView;
    TextView textView, textView_anu;
    ResultFreAdapter resultFreAdapter;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    List<ResultFre> mData;
    /**
     * Kept as a field but set on every pass of the loop, both to 1 and back to 0, so each row gets
     * its own value.
     */
    int joined = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_result, container, false);

        imageView = view.findViewById(R.id.image_result_list_empty);
            textView = view.findViewById(R.id.text_result_list_empty);
        textView_anu = view.findViewById(R.id.textview_anusmen_result_freg);
            // A TextView runs a marquee scroll only while selected, so this starts it if the
            // layout uses marquee ellipsizing.
            textView_anu.setSelected(true);
        progressBar = view.findViewById(R.id.spin_kit_result);
        recyclerView = view.findViewById(R.id.recycle_result);

        // A single read: results reflect the database at view creation, and nothing here reloads
        // them.
        FirebaseDatabase.getInstance().getReference()
                .child("matches")
                .addListenerForSingleValueEvent(new ValueEventListener()
                {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                        mData = new ArrayList<>();

                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren())
                        {
                            // A stored boolean true and the text "true" both print as "true" here,
                            // so either form marks a match as finished.
                            if ((String.valueOf(postSnapshot.child("finished").getValue())).equals("true"))
                            {

                                // Default link, kept when the match has no "video" child.
                                String video = "https://www.youtube.com/channel/UC0000000000000000000000";
                                if (postSnapshot.hasChild("video"))
                                {

                                    video = String.valueOf(postSnapshot.child("video").getValue());

                                }
                                String name = String.valueOf(postSnapshot.child("name").getValue());
                                String time = String.valueOf(postSnapshot.child("time").getValue());
                                String type = String.valueOf(postSnapshot.child("type").getValue());
                                String version = String.valueOf(postSnapshot.child("version").getValue());
                                String map = String.valueOf(postSnapshot.child("map").getValue());
                                String key = postSnapshot.getKey();
                                // A missing or non-integer value makes parseInt throw inside this
                                // callback.
                                int winprize = Integer.parseInt(String.valueOf(postSnapshot.child("winprize").getValue()));
                                int perkill = Integer.parseInt(String.valueOf(postSnapshot.child("perkill").getValue()));
                                int entryfee = Integer.parseInt(String.valueOf(postSnapshot.child("entryfee").getValue()));
                                int teama = Integer.parseInt(String.valueOf(postSnapshot.child("teama").getValue()));
                                int teamb = Integer.parseInt(String.valueOf(postSnapshot.child("teamb").getValue()));
                                int teamc = Integer.parseInt(String.valueOf(postSnapshot.child("teamc").getValue()));
                                // The if/else resets joined for every match, so a match the user
                                // did not join never inherits 1 from the previous one.
                                if (postSnapshot.child("players").hasChild(FirebaseAuth.getInstance().getUid())) {
                                    joined = 1;
                                }else {
                                    joined = 0;
                                }
                                // Arguments follow ResultFre's constructor order, with video
                                // placed after joined.
                                mData.add(new ResultFre(name, time, type, version, map, key, winprize, perkill, entryfee, joined, video, teama, teamb, teamc));
                            }

                        }
                        resultFreAdapter = new ResultFreAdapter(getContext(), mData);
                        recyclerView.setAdapter(resultFreAdapter);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        // Reverse layout with stack-from-end shows the last child at the top.
                        // Children read as A, B, C display as C, B, A.
                        linearLayoutManager.setReverseLayout(true);
                        linearLayoutManager.setStackFromEnd(true);

                        recyclerView.setLayoutManager(linearLayoutManager);
                        progressBar.setVisibility(View.GONE);

                        // An empty filtered list shows the image and text in place of the list.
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

        return  view ;
    }

    /**
     * Nothing reloads here, so returning to this fragment keeps the results from the first read.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
