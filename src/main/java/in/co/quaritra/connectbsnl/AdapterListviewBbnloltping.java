/*
 * Feeds a list of CustomListviewBbnloltping entries to a ListView, one row per entry. The list
 * calls getCount for the row total and getView for each visible position. getView inflates a row,
 * copies the entry's device IP and location into two text views, and tints the row by position
 * parity. The caller's list is held by reference.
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

public class AdapterListviewBbnloltping extends BaseAdapter {

    Context context;
    ArrayList<CustomListviewBbnloltping> arrayList;

    public AdapterListviewBbnloltping(Context context,ArrayList<CustomListviewBbnloltping> arrayList) {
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on each call, so the view passed in is overwritten rather than
        // filled again.
        view = layoutInflater.inflate(R.layout.listview_bbnloltping, null);

        TextView deviceIp = (TextView) view.findViewById(R.id.tvDeviceip);
        TextView deviceLocation = (TextView) view.findViewById(R.id.tvDevicelocation);

        CustomListviewBbnloltping listviewbbnloltping = arrayList.get(i);

        deviceIp.setText(listviewbbnloltping.getDevice_ip());
        deviceLocation.setText(listviewbbnloltping.getDevice_location());


        /*




        Alternate rows Coloring starts here




        */


        if (i%2 == 1) {
            // Odd positions take this color and even ones the other: position 0 gets the second
            // color and position 3 this one.
            view.setBackgroundColor(Color.parseColor("#FFF8E1"));

        } else {
            view.setBackgroundColor(Color.parseColor("#EFEBE9"));
        }


        /*




        Alternate rows Coloring ends here




        */


        return view;
    }
}
