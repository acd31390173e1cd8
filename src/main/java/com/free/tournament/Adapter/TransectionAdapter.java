/*
 * Shows wallet transactions from five parallel string lists, where the same index in detail, sign,
 * value, time and last describes one entry. Each row shows the detail, the time and the starting
 * balance taken from last. A "+" or "-" sign also sets a green CREDIT or red DEBIT label, a signed
 * amount and a closing balance worked out from last and value.
 */
package com.free.tournament.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.free.tournament.R;

import java.util.ArrayList;

public class TransectionAdapter extends RecyclerView.Adapter<TransectionAdapter.TransectionHolder> {

    Context context;
    /**
     * Parallel lists indexed by row position. The row count comes from detail, so each of the
     * other lists needs at least as many entries, or get throws IndexOutOfBoundsException.
     */
    ArrayList<String> detail,sign,value,time,last;

    public TransectionAdapter(Context context, ArrayList<String> detail, ArrayList<String> sign, ArrayList<String> value, ArrayList<String> time, ArrayList<String> last) {
        this.context = context;
        this.detail = detail;
        this.sign = sign;
        this.value = value;
        this.time = time;
        this.last = last;
    }

    @NonNull
    @Override
    public TransectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v;
        LayoutInflater inflater = LayoutInflater.from(context);
        v = inflater.inflate(R.layout.transaction_layout,parent,false);

        return new TransectionHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TransectionHolder holder, int position) {

        holder.detail.setText(detail.get(position));
        holder.time.setText(time.get(position));
        // The starting balance is shown exactly as stored; it is parsed only when the closing
        // balance is computed.
        holder.starting.setText("Starting Balance : ₹ "+last.get(position));

        // The sign string is compared with equals, so a null sign at this position throws
        // NullPointerException.
        if (sign.get(position).equals("+")){

            holder.type.setText("CREDIT");
            holder.type.setTextColor(context.getResources().getColor(R.color.green));

            holder.amount.setText(sign.get(position)+"₹ "+value.get(position));
            holder.amount.setTextColor(context.getResources().getColor(R.color.green));

            // Credit: closing = last + value. For example, last "100" and value "50" give "Closing
            // Balance : ₹ 150". Both strings must be plain integers, or parseInt throws
            // NumberFormatException.
            int i = (Integer.parseInt(last.get(position)) + Integer.parseInt(value.get(position)));
            holder.closing.setText("Closing Balance : ₹ "+String.valueOf(i));

        }else if (sign.get(position).equals("-")){

            holder.type.setText("DEBIT");
            holder.type.setTextColor(context.getResources().getColor(R.color.red));

            holder.amount.setText(sign.get(position)+"₹ "+value.get(position));
            holder.amount.setTextColor(context.getResources().getColor(R.color.red));

            // Debit: closing = last - value, so last "100" and value "50" give 50. A value larger
            // than last gives a negative closing balance.
            int i = (Integer.parseInt(last.get(position)) - Integer.parseInt(value.get(position)));
            holder.closing.setText("Closing Balance : ₹ "+String.valueOf(i));
        }


    }

    @Override
    public int getItemCount() {
        // The count is taken from detail alone; the other four lists are assumed to line up with
        // it.
        return detail.size();
    }

    public class TransectionHolder extends RecyclerView.ViewHolder {

        TextView type,starting,time,detail,amount,closing;

        public TransectionHolder(@NonNull View itemView) {
            super(itemView);

            detail = itemView.findViewById(R.id.detail);
            time = itemView.findViewById(R.id.time);
            type = itemView.findViewById(R.id.type);
            amount = itemView.findViewById(R.id.amount);
            starting  = itemView.findViewById(R.id.starting_balance);
            closing = itemView.findViewById(R.id.closing_balance);
        }
    }
}
