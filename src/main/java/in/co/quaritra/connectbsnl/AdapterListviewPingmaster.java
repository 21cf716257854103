/*
 * Adapts a list of CustomListviewPingmaster entries to a ListView. Each getView call inflates a
 * row layout, looks up four text views and fills them with the entry's device IP, context, BNG IP
 * and device name, and no row coloring is applied here. Counts and items come straight from the
 * list handed to the constructor, which the adapter shares with the caller.
 */
package in.co.quaritra.connectbsnl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterListviewPingmaster extends BaseAdapter {

    Context context;
    ArrayList<CustomListviewPingmaster> arrayList;

    public AdapterListviewPingmaster(Context context, ArrayList<CustomListviewPingmaster> arrayList) {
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
        // Because the row is rebuilt each time, the incoming view argument is discarded.
        view = layoutInflater.inflate(R.layout.listview_sppingmaster, null);

        TextView tvDeviceip = (TextView) view.findViewById(R.id.tvDeviceip);
        TextView tvContext = (TextView) view.findViewById(R.id.tvContext);
        TextView tvBngip = (TextView) view.findViewById(R.id.tvBngip);
        TextView tvName = (TextView) view.findViewById(R.id.tvName);

        // The entry at position i feeds all four text views of this row.
        CustomListviewPingmaster listviewPingmaster = arrayList.get(i);

        tvDeviceip.setText(listviewPingmaster.getDevice_ip());
        tvContext.setText(listviewPingmaster.getDevice_context());
        tvBngip.setText(listviewPingmaster.getBng_ip());
        tvName.setText(listviewPingmaster.getDevice_name());

        return view;
    }
}
