/*
 * Shows CustomListviewLdap entries in a ListView, each row holding the entry's landline and event
 * time. getView inflates a row on each call and reads the entry by position. Unlike the other list
 * adapters here it sets no background color itself.
 */
package in.co.quaritra.connectbsnl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterListviewLdap extends BaseAdapter {

    Context context;
    ArrayList<CustomListviewLdap> arrayList;

    public AdapterListviewLdap(Context context, ArrayList<CustomListviewLdap> arrayList) {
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
        // Row ids equal positions, so they stay stable only while the list order is unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call rather than reusing the passed view.
        view = layoutInflater.inflate(R.layout.listview_spldap, null);

        TextView tvListviewLdaplandline = (TextView) view.findViewById(R.id.tvListviewLdaplandline);
        TextView tvListviewLdaptime = (TextView) view.findViewById(R.id.tvListviewLdaptime);

        CustomListviewLdap listviewLdap = arrayList.get(i);

        tvListviewLdaplandline.setText(listviewLdap.getLandline());
        tvListviewLdaptime.setText(listviewLdap.getEventtime());

        return view;
    }
}
