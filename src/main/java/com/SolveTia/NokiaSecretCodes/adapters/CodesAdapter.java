/*
 * Turns a list of code and description pairs into list rows, each with a copy button and a send
 * button. getView inflates a row only when no recycled view is given, caching its child views in a
 * ViewHolder stored as the row's tag, then fills the texts from the item at that position. Both
 * buttons read the code from the row's TextView at click time: copy puts it on the clipboard as
 * plain text, and send offers it through an ACTION_SEND intent.
 */
package com.SolveTia.NokiaSecretCodes.adapters;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.SolveTia.NokiaSecretCodes.R;
import com.SolveTia.NokiaSecretCodes.models.CodesdataProvider;

import java.util.ArrayList;

public class CodesAdapter extends ArrayAdapter<CodesdataProvider> {
    /**
     * Must be an Activity: getView casts it to get a layout inflater, and the share intent is
     * started from it.
     */
    private Context context;
    private int layoutResourceId;
    private ArrayList<CodesdataProvider> data = new ArrayList<>();
    /**
     * Fetched on the first inflation and reused for all rows, so every copy click finds it set.
     */
    private ClipboardManager myClipboard ;
    private ClipData myClip;

    public CodesAdapter(Context context, int layoutResourceId, ArrayList<CodesdataProvider> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        // A null convertView means no recycled row is available, so a new one is inflated and its
        // views looked up once; otherwise the cached holder from the tag is reused.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.Code = (TextView) row.findViewById(R.id.code);
            holder.Detail = (TextView) row.findViewById(R.id.detail);
            holder.Copy = (ImageView) row.findViewById(R.id.imageButtonCopy);
            holder.Send = (ImageView) row.findViewById(R.id.imageButtonSend);
            row.setTag(holder);
            myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        // The listeners need a final reference; they read viewHolder.Code at click time, so a
        // recycled row copies whatever code it currently shows.
        final ViewHolder viewHolder=holder;
        CodesdataProvider item = data.get(position);
        holder.Code.setText(item.getCode());
        holder.Detail.setText(item.getDetail());

        holder.Copy = (ImageView) row.findViewById(R.id.imageButtonCopy);
        holder.Send = (ImageView) row.findViewById(R.id.imageButtonSend);

        // Listeners are set again on every bind, replacing the previous ones on a recycled row.
        holder.Copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myClip = ClipData.newPlainText("text" , viewHolder.Code.getText().toString());
                myClipboard.setPrimaryClip(myClip);

                Toast.makeText(context ,
                        "Code Copied",
                        Toast.LENGTH_SHORT).show();

            }
        });

        holder.Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = viewHolder.Code.getText().toString();
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                context.startActivity(sharingIntent);

            }
        });

        return row;
    }

    static class ViewHolder {
        TextView Code;
        TextView Detail;
        ImageView Copy;
        ImageView Send;
    }
}
