/*
 * Turns a list of CustomListviewDslamping records into ListView rows. getCount, getItem and
 * getItemId index the constructor's list by position. getView inflates a five-field row, copies
 * the record's IP, type, outer, location and make strings into it, and shades it by row parity.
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

public class AdapterListviewDslamping extends BaseAdapter {

    Context context;
    ArrayList<CustomListviewDslamping> arrayList;

    public AdapterListviewDslamping(Context context, ArrayList<CustomListviewDslamping> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // An index outside 0 to getCount minus one makes ArrayList throw
        // IndexOutOfBoundsException.
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating without a parent and not using the incoming view means each call builds a new
        // row object.
        view = layoutInflater.inflate(R.layout.listview_spdslamping, null);

        TextView tvSppingDslamip = (TextView) view.findViewById(R.id.tvSppingDslamip);
        TextView tvSppingType = (TextView) view.findViewById(R.id.tvSppingType);
        TextView tvSppingOuter = (TextView) view.findViewById(R.id.tvSppingOuter);
        TextView tvSppingLocation = (TextView) view.findViewById(R.id.tvSppingLocation);
        TextView tvSppingMake = (TextView) view.findViewById(R.id.tvSppingMake);

        CustomListviewDslamping listviewdslamping = arrayList.get(i);

        // Each value goes to the text view with the matching id, so the layout must define all
        // five ids, or findViewById returns null and setText fails.
        tvSppingDslamip.setText(listviewdslamping.getDslam_ip());
        tvSppingType.setText(listviewdslamping.getDslam_type());
        tvSppingOuter.setText(listviewdslamping.getDslam_outer());
        tvSppingLocation.setText(listviewdslamping.getDslam_location());
        tvSppingMake.setText(listviewdslamping.getDslam_make());

        /*




        Alternate rows Coloring starts here




        */


        if (i%2 == 1) {
            // Parity picks the shade: i%2 is 1 for odd positions, so row 1 takes this shade and
            // row 2 takes the other.
            view.setBackgroundColor(Color.parseColor("#B2FF59"));

        } else {
            view.setBackgroundColor(Color.parseColor("#F4FF81"));
        }


        /*




        Alternate rows Coloring ends here




        */


        return view;
    }
}
