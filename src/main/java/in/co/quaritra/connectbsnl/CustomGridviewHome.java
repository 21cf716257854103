/*
 * Fills a grid with tiles, each pairing a title string with the icon resource at the same index.
 * The title array sets the tile count. getView reuses a recycled tile when one is passed and
 * inflates only when none is, then sets the text and the icon.
 */
package in.co.quaritra.connectbsnl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomGridviewHome extends BaseAdapter {

    private Context mContext;
    /**
     * Must be at least as long as titleName, since getView indexes both arrays by the same
     * position and a shorter iconId throws ArrayIndexOutOfBoundsException.
     */
    private final int[] iconId;
    private final String[] titleName;

    public CustomGridviewHome(Context c, String[] titleNameArray, int[] iconIdArray)
    {
        mContext = c;
        iconId = iconIdArray;
        titleName = titleNameArray;
    }


    @Override
    public int getCount() {
        return titleName.length;
    }

    @Override
    public Object getItem(int position) {
        // No backing item object exists, so this returns null, and getItemId returns 0 for every
        // tile.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View gridView;

        if (convertView == null)
        {

            // Loading each item of grid view from the XML file.
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing parent with false applies the parent's layout parameters without attaching
            // the tile, since the grid attaches it itself.
            gridView = inflater.inflate(R.layout.gridview_homepage, parent, false);
        }


        else
        {
            gridView = convertView;
        }

        TextView textView = (TextView) gridView.findViewById(R.id.tvGridviewHome);
        ImageView imageView = (ImageView) gridView.findViewById(R.id.ivGridviewHome);
        textView.setText(titleName[position]);
        imageView.setImageResource(iconId[position]);

        return gridView;
    }
}
