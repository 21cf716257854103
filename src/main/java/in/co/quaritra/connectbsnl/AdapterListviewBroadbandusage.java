/*
 * Supplies rows for a ListView showing CustomListviewBroadbandusage records. getCount and getItem
 * read straight from the list passed to the constructor. getView builds each row by inflating a
 * layout and filling the upload, download, total and time fields, then colors the row by whether
 * its position is odd or even.
 */
package in.co.quaritra.connectbsnl;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterListviewBroadbandusage extends BaseAdapter {

    Context context;
    ArrayList<CustomListviewBroadbandusage> arrayList;

    public AdapterListviewBroadbandusage(Context context, ArrayList<CustomListviewBroadbandusage> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id, so ids move when entries are inserted or removed
        // ahead of it.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.listview_broadbandusage, null);

        TextView tvupload = (TextView) view.findViewById(R.id.tvUpload);
        TextView tvdownload = (TextView) view.findViewById(R.id.tvDownload);
        TextView tvtotal = (TextView) view.findViewById(R.id.tvTotal);
        TextView tvtime = (TextView) view.findViewById(R.id.tvTime);

        CustomListviewBroadbandusage listviewBroadbandusage = arrayList.get(i);

        // Each label is joined to its value with a line break, and a null value prints as the text
        // null through string concatenation.
        tvupload.setText("Uploaded : \n"+listviewBroadbandusage.getUsage_upload());
        tvdownload.setText("Downloaded : \n"+listviewBroadbandusage.getUsage_download());
        tvtotal.setText("Total : \n"+listviewBroadbandusage.getUsage_total());
        // The time is shown as stored, with no label.
        tvtime.setText(listviewBroadbandusage.getUsage_time());



        /*




        Alternate rows Coloring starts here




        */


        if (i%2 == 1) {
            // Positions 1 and 5 get this color, and positions 0 and 4 get the other.
            view.setBackgroundColor(Color.parseColor("#FCE4EC"));

        } else {
            view.setBackgroundColor(Color.parseColor("#E8EAF6"));
        }


        /*




        Alternate rows Coloring ends here




        */


        return view;
    }
}
