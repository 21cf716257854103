/*
 * Shows a page of bundled help content picked from a spinner: each spinner position loads a
 * matching HTML file from the app's assets into a WebView. When nothing is selected, the
 * introduction page loads.
 */
package in.co.quaritra.connectbsnl;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;

public class FragmentTab1Helpdesk extends Fragment {
    WebView wvHelpdesk;
    AppCompatSpinner spinner;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab1_helpdesk, container, false);
        wvHelpdesk = (WebView) view.findViewById(R.id.wvHelpdesk);

        // The WebView's background is set explicitly so that areas the loaded page does not paint
        // show this colour.
        wvHelpdesk.setBackgroundColor(Color.parseColor("#FFFF8D"));
        spinner = (AppCompatSpinner) view.findViewById(R.id.spinnerHelpdesk);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // Positions 0 to 6 each map to one asset page; any other position matches no case
                // and leaves the current page in place.
                switch (position) {
                    case 0:
                        wvHelpdesk.loadUrl("file:///android_asset/introduction.html");
                        break;
                    case 1:
                        wvHelpdesk.loadUrl("file:///android_asset/login.html");
                        break;

                    case 2:
                        wvHelpdesk.loadUrl("file:///android_asset/ldap.html");
                        break;

                    case 3:
                        wvHelpdesk.loadUrl("file:///android_asset/ping.html");
                        break;

                    case 4:
                        wvHelpdesk.loadUrl("file:///android_asset/bnguser.html");
                        break;
                    case 5:
                        wvHelpdesk.loadUrl("file:///android_asset/dslamsnr.html");
                        break;

                    case 6:
                        wvHelpdesk.loadUrl("file:///android_asset/empsearch.html");
                        break;

                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // This uses the same page as position 0.
                wvHelpdesk.loadUrl("file:///android_asset/introduction.html");

            }
        });


        return view;
    }
}
