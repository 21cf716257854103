/*
 * Shows this tab by inflating the fragment_tab5_pingmaster layout without attaching it to the
 * container. The fragment adds no fields, listeners or requests, unlike the tab-4 ping form.
 */
package in.co.quaritra.connectbsnl;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentTab5Pingmaster extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab5_pingmaster, container, false);
    }
}
