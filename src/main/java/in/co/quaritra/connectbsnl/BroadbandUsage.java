package in.co.quaritra.connectbsnl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Broadband usage of this connection and its saved history, as two tabs.
 */
public class BroadbandUsage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPagerAdapter.setupTabs(this, new String[]{"USAGE", "HISTORY"},
                new FragmentTab1BroadbandUsage(), new FragmentTab2BroadbandUsage());
    }
}
