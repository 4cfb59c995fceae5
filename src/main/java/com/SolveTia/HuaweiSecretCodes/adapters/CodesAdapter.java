/*
 * Binds each code entry to a list row and wires the row's copy and share buttons. getView reuses
 * recycled rows through a ViewHolder kept in the row tag, fills in the code and description, and
 * attaches fresh click listeners on every bind. Both buttons read the code from the row's TextView
 * when tapped, so they act on whatever entry the row shows at that moment.
 */
package com.SolveTia.HuaweiSecretCodes.adapters;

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

import com.SolveTia.HuaweiSecretCodes.R;
import com.SolveTia.HuaweiSecretCodes.models.CodesdataProvider;

import java.util.ArrayList;

public class CodesAdapter extends ArrayAdapter<CodesdataProvider> {


    /**
     * The same list given to the superclass; getView reads entries from it by position.
     */
    private ArrayList<CodesdataProvider> data = new ArrayList<CodesdataProvider>();
    private Context context;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    private int layoutResourceId;

    /**
     * context must be an Activity, because getView casts it to get a LayoutInflater.
     */
    public CodesAdapter(Context context, int layoutResourceId,ArrayList<CodesdataProvider> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data=data;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        // No recycled row is available, so a new one is inflated and its views are looked up once
        // and cached in the tag.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.Code = (TextView) row.findViewById(R.id.code);
            holder.Detail = (TextView) row.findViewById(R.id.detail);
            holder.Copy = (ImageView) row.findViewById(R.id.imageButtonCopy);
            holder.Send = (ImageView) row.findViewById(R.id.imageButtonSend);
            row.setTag(holder);

            // Set only when a row is inflated; the first getView call always inflates, so the
            // field is ready before any copy listener can run.
            myClipboard=(ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // object item based on the position
        CodesdataProvider objectItem = data.get(position);
        //setting data values
        holder.Code.setText(objectItem.getCode());
        holder.Detail.setText(objectItem.getDetail());
        holder.Copy=(ImageView)row.findViewById(R.id.imageButtonCopy);
        holder.Send=(ImageView)row.findViewById(R.id.imageButtonSend);


        // Listeners are replaced on each bind, so a recycled row never keeps the previous entry's
        // listeners.
        final ViewHolder clickHolder = holder;

        //now initialize the click listeners of buttons
        holder.Copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myClip = ClipData.newPlainText("text", clickHolder.Code.getText().toString());
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(context, "Code Copied", Toast.LENGTH_SHORT).show();



            }
        });


        //initialize send button
        holder.Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A text/plain ACTION_SEND lets the system offer any app that accepts shared text.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = clickHolder.Code.getText().toString();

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
