package in.co.quaritra.connectbsnl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * BNG tools: VLAN test of a BNG and the session of a landline on it, as two tabs.
 */
public class Bnguser extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPagerAdapter.setupTabs(this, new String[]{"BB TEST", "BNG USER"},
                new FragmentTab1Bnguser(), new FragmentTab2Bnguser());
    }
}
