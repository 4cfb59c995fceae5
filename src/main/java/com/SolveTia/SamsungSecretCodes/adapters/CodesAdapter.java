/*
 * Turns a list of code entries into list rows. getView inflates the row layout only when no
 * recycled row is offered and caches its four child views in a ViewHolder stored as the row's tag.
 * On every call it fills the two text views from the entry at that position and attaches fresh
 * copy and share click handlers. The clipboard manager is fetched when a row is first inflated,
 * and the copy handlers of all rows share it.
 */
package com.SolveTia.SamsungSecretCodes.adapters;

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

import com.SolveTia.SamsungSecretCodes.R;
import com.SolveTia.SamsungSecretCodes.models.CodesdataProvider;

import java.util.ArrayList;

/**
 * Binds each code and its description to a row with copy and share buttons. Rows are recycled
 * through ViewHolder.
 */
public class CodesAdapter extends ArrayAdapter<CodesdataProvider> {
    private Context context;
    private int layoutResourceId;
    /**
     * Replaced in the constructor by the same list the superclass was given, so the count
     * ArrayAdapter reports and data.get here index the same entries.
     */
    private ArrayList<CodesdataProvider> data = new ArrayList<>();
    /**
     * Set when getView first inflates a row; the copy handlers read it through the adapter rather
     * than holding their own copy.
     */
    private ClipboardManager myClipboard;

    public CodesAdapter(Context context, int layoutResourceId, ArrayList<CodesdataProvider> data) {
        super(context, layoutResourceId, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        if (row == null) {
            // SecretCodeActivity passes itself, so the context is an Activity.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // attachToRoot is false because the ListView adds the row itself; passing parent still
            // lets the row's layout parameters be applied.
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.Code = (TextView) row.findViewById(R.id.code);
            holder.Detail = (TextView) row.findViewById(R.id.detail);
            holder.Copy = (ImageView) row.findViewById(R.id.imageButtonCopy);
            holder.Send = (ImageView) row.findViewById(R.id.imageButtonSend);
            // Storing the holder on the view lets a recycled row skip the four findViewById
            // lookups.
            row.setTag(holder);
            myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        CodesdataProvider item = data.get(position);
        holder.Code.setText(item.getCode());
        holder.Detail.setText(item.getDetail());

        // Listeners are set on every bind and read the code shown now, so a recycled row acts on
        // its current position.
        final ViewHolder rowHolder = holder;
        holder.Copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the text view at click time rather than the item bound earlier; "text" is
                // only the clip's label.
                myClipboard.setPrimaryClip(ClipData.newPlainText("text", rowHolder.Code.getText().toString()));
                Toast.makeText(context, "Code Copied", Toast.LENGTH_SHORT).show();
            }
        });
        holder.Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, rowHolder.Code.getText().toString());
                // Started from the adapter's context, which is an Activity, so the share screen
                // opens on the app's own task.
                context.startActivity(sharingIntent);
            }
        });
        return row;
    }

    /**
     * Static, so it holds no reference to the adapter; each inflated row owns one instance through
     * its tag.
     */
    static class ViewHolder {
        TextView Code;
        TextView Detail;
        ImageView Copy;
        ImageView Send;
    }
}
