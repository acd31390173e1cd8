/*
 * Takes an amount typed by the user and, if it is at least 30, opens PaytmActivity with that
 * amount and closes the host activity. Otherwise it shows an error toast. The amount travels as
 * the raw field text under the "Balance" extra, not as the parsed number.
 */
package com.free.tournament.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.free.tournament.PaytmActivity;
import com.free.tournament.R;
import com.valdesekamdem.library.mdtoast.MDToast;

public class AddMoney extends Fragment
{
    Button request;
    EditText amount;
    long Amt;


    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.fragment_add_money, container, false);

        amount = view.findViewById(R.id.amount_add);
        request = view.findViewById(R.id.amount_request);

        request.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The empty check comes first so parseInt never sees an empty string.
                if (!(amount.getText().toString().equals("")))
                {

                    // Text with non-digits, or a number outside int range, makes parseInt throw
                    // here. For example, "29" shows the toast, "30" goes on, and "030" also passes
                    // because it parses to 30.
                    if (Integer.parseInt(amount.getText().toString()) < 30)
                    {

                        MDToast.makeText(getContext(), "Add at least ₹ 30.", MDToast.LENGTH_LONG, MDToast.TYPE_ERROR).show();
                    }
                    else
                    {

                            Intent intent = new Intent(getContext(), PaytmActivity.class);
                            intent.putExtra("Balance", amount.getText().toString());
                            // The field is cleared and finish() ends the host activity, so Back
                            // from PaytmActivity does not return to this screen.
                            amount.setText("");
                            startActivity(intent);
                            getActivity().finish();


                    }

                }
                else
                    {

                    MDToast.makeText(getContext(), "You Forgot To Write Amount...", MDToast.LENGTH_LONG, MDToast.TYPE_ERROR).show();
                }

            }
        });
        return view;
    }
}
