/*
 * Shows the signed-in user's balance and the list of entries under "megamatches" in Firebase
 * Realtime Database. dataload reads both once with single-value listeners; onCreateView calls it
 * after the views are found, and onResume calls it again only after onPause has set paused. The
 * first resume after creation therefore does not repeat the load. Each child becomes a MegaModel
 * with numbers parsed from text, a joined flag and a three-way finished code. An empty result
 * swaps the list for an image and text.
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

import com.free.tournament.Adapter.MegaAdapter;
import com.free.tournament.Model.MegaModel;
import com.free.tournament.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class MegaFragment extends Fragment {

    TextView Balance, textView;
    ImageView imageView;
    MegaAdapter megaAdapter;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    List<MegaModel> mData;

    /**
     * Starts false so the resume right after onCreateView skips dataload. onPause sets it, and
     * onResume clears it after reloading.
     */
    boolean paused = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mega, container, false);

        imageView = view.findViewById(R.id.image_mega);
        textView = view.findViewById(R.id.text_mega);
        progressBar = view.findViewById(R.id.pro_mega);
        recyclerView = view.findViewById(R.id.recycle_mega);
        Balance = view.findViewById(R.id.balance_mega);

        dataload();

        return view;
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
        // Reads the balance under the current uid once. A missing node prints as "null" through
        // String.valueOf.
        FirebaseDatabase.getInstance().getReference("users/"+FirebaseAuth.getInstance().getUid()+"/balance/").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                Balance.setText(String.valueOf(dataSnapshot.getValue()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(getContext(), "" + databaseError, Toast.LENGTH_SHORT).show();
            }
        });

        // The spinner shows and the list hides until the matches callback flips them. The balance
        // read runs on its own and may finish before or after it.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        FirebaseDatabase.getInstance().getReference()
                .child("megamatches")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                        // A new list on each load, so a reload after a pause replaces the old rows
                        // instead of appending to them.
                        mData = new ArrayList<>();

                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                            String name = String.valueOf(postSnapshot.child("name").getValue());
                            String type = String.valueOf(postSnapshot.child("type").getValue());
                            String mode = String.valueOf(postSnapshot.child("mode").getValue());
                            String map = String.valueOf(postSnapshot.child("map").getValue());
                            String key = postSnapshot.getKey();
                            // Each number is read as text and parsed. A missing child reads as
                            // "null", and that or any non-integer makes parseInt throw inside this
                            // callback.
                            int prizea = Integer.parseInt(String.valueOf(postSnapshot.child("prizea").getValue()));
                            int prizeb = Integer.parseInt(String.valueOf(postSnapshot.child("prizeb").getValue()));
                            int prizec = Integer.parseInt(String.valueOf(postSnapshot.child("prizec").getValue()));
                            int prized = Integer.parseInt(String.valueOf(postSnapshot.child("prized").getValue()));
                            int entryfee = Integer.parseInt(String.valueOf(postSnapshot.child("entryfee").getValue()));
                            int spots = Integer.parseInt(String.valueOf(postSnapshot.child("spots").getValue()));
                            int level = Integer.parseInt(String.valueOf(postSnapshot.child("level").getValue()));
                            String time = String.valueOf(postSnapshot.child("regclosetime").getValue());
                            String matchtime = String.valueOf(postSnapshot.child("finalmatchtime").getValue());
                            String matchstartdate = String.valueOf(postSnapshot.child("matchstartdate").getValue());
                            int houre = Integer.parseInt(String.valueOf(postSnapshot.child("matchstarttimehour").getValue()));
                            int mint = Integer.parseInt(String.valueOf(postSnapshot.child("matchstarttimemint").getValue()));
                            // count is the number of participant entries; joined below is 1 only
                            // when the current uid is one of their keys.
                            long count = postSnapshot.child("participants").getChildrenCount();
                            int joined = 0;
                            if (postSnapshot.child("participants").hasChild(FirebaseAuth.getInstance().getUid())) {
                                joined = 1;
                            }
                            int finished = 0;
                            // Maps the stored value to a code: "false" gives 1, "close" gives 2,
                            // and anything else, including a missing child read as "null", gives
                            // 3. A stored boolean false prints as "false" too.
                            if (String.valueOf(postSnapshot.child("finished").getValue()).equals("false")) {
                                finished = 1;
                            }
                            else if (String.valueOf(postSnapshot.child("finished").getValue()).equals("close")) {
                                finished = 2;
                            }
                            else {
                                finished = 3;
                            }
                            // Arguments follow MegaModel's constructor order. time carries the
                            // regclosetime value, and count is a long.
                            mData.add(new MegaModel(name, time, type, mode, map, key, entryfee, spots, level, prizea, prizeb, prizec, prized, joined, finished, count, matchtime, matchstartdate, houre, mint));
                        }

                        megaAdapter = new MegaAdapter(getContext(), mData);
                        recyclerView.setAdapter(megaAdapter);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        // Reverse layout with stack-from-end puts the last child at the top.
                        // Children read as A, B, C display top to bottom as C, B, A.
                        linearLayoutManager.setReverseLayout(true);
                        linearLayoutManager.setStackFromEnd(true);

                        recyclerView.setLayoutManager(linearLayoutManager);
                        progressBar.setVisibility(View.GONE);

                        // With no matches, the list is removed from layout and the empty-state
                        // image and text show instead.
                        if (mData.isEmpty()) {
                            recyclerView.setVisibility(View.GONE);
                            imageView.setVisibility(View.VISIBLE);
                            textView.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.GONE);
                            textView.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        // The toast shows the DatabaseError's string form. The spinner stays
                        // visible on this path.
                        Toast.makeText(getContext(), "" + databaseError, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
