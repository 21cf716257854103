/*
 * Backs a ListView of CustomListviewEmpsearch results. The widget gets the row count from the
 * constructor's list and asks getView for each position. getView inflates a row layout, fills
 * name, perner, mobile and area from the entry at that index, and alternates the background by
 * position.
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

public class AdapterListviewEmpsearch extends BaseAdapter {

    Context context;
    ArrayList<CustomListviewEmpsearch> arrayList;

    public AdapterListviewEmpsearch(Context context, ArrayList<CustomListviewEmpsearch> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        // An empty list yields zero rows.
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
        // Every call inflates a new row, so the view argument is not reused.
        view = layoutInflater.inflate(R.layout.listview_spempsearch, null);

        TextView tvName = (TextView) view.findViewById(R.id.tvListviewEmpsearchName);
        TextView tvPerner = (TextView) view.findViewById(R.id.tvListviewEmpsearchPerner);
        TextView tvMobile = (TextView) view.findViewById(R.id.tvListviewEmpsearchMobile);
        TextView tvArea = (TextView) view.findViewById(R.id.tvListviewEmpsearchArea);

        // The entry is read by position, the same index that picks the row color below.
        CustomListviewEmpsearch listviewEmpsearch = arrayList.get(i);

        tvName.setText(listviewEmpsearch.getEmp_name());
        tvPerner.setText(listviewEmpsearch.getEmp_perner());
        tvMobile.setText(listviewEmpsearch.getEmp_mobile());
        tvArea.setText(listviewEmpsearch.getEmp_area());

        /*




        Alternate rows Coloring starts here




        */


        if (i%2 == 1) {
            // An odd index such as 1 or 3 uses this color, and an even index such as 0 or 2 uses
            // the other.
            view.setBackgroundColor(Color.parseColor("#EA80FC"));

        } else {
            view.setBackgroundColor(Color.parseColor("#FF80AB"));
        }


        /*




        Alternate rows Coloring ends here




        */


        return view;
    }
}
