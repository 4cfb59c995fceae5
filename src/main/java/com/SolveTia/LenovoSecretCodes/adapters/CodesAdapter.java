/*
 * Turns each item of the code list into a row that shows the code and its description, with two
 * image buttons. One button copies the code to the clipboard as plain text; the other starts a
 * plain-text send intent that carries it. Rows are recycled through a ViewHolder kept as the row's
 * tag, so the text views are looked up only when a row is first inflated.
 */
package com.SolveTia.LenovoSecretCodes.adapters;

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

import com.SolveTia.LenovoSecretCodes.R;
import com.SolveTia.LenovoSecretCodes.models.CodesdataProvider;

import java.util.ArrayList;

public class CodesAdapter extends ArrayAdapter<CodesdataProvider>{
    private int layoutResourceId;
    private Context context;
    /**
     * Ends up as the same list the superclass was given, and getView reads it by position.
     */
    private ArrayList<CodesdataProvider> data=new ArrayList<>();
    /**
     * Set only when a row is inflated; this one field serves every row's copy listener.
     */
    private ClipboardManager myClipboard;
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

        if (row == null) {
            // Requires the context to be an Activity; any other Context makes this cast throw.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.Code = (TextView) row.findViewById(R.id.code);
            holder.Detail = (TextView) row.findViewById(R.id.detail);
            holder.Copy=(ImageView)row.findViewById(R.id.imageButtonCopy);
            holder.Send=(ImageView)row.findViewById(R.id.imageButtonSend);
            // The holder is stored on the row so that a recycled convertView reuses its looked-up
            // views.
            row.setTag(holder);
            myClipboard=(ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        CodesdataProvider item = data.get(position);
        holder.Code.setText(item.getCode());
        holder.Detail.setText(item.getDetail());
        holder.Copy=(ImageView)row.findViewById(R.id.imageButtonCopy);
        holder.Send=(ImageView)row.findViewById(R.id.imageButtonSend);
        // Listeners are replaced on every bind and read the code from the TextView at click time.
        // A recycled row therefore copies or sends the code it currently shows, not the one it was
        // first built for.
        final ViewHolder clickHolder=holder;
        holder.Copy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myClip=ClipData.newPlainText("text", clickHolder.Code.getText().toString());
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(context,"Code Copied",Toast.LENGTH_SHORT).show();
            }
        });
        holder.Send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT,clickHolder.Code.getText().toString());
                // Starts from the adapter's context, which SecretCodeActivity passes as itself.
                context.startActivity(sharingIntent);
            }
        });
        return row;
    }

    /**
     * Caches the four views of one inflated row.
     */
    static class ViewHolder {
        TextView Code;
        TextView Detail;
        ImageView Copy;
        ImageView Send;
    }
}
