package in.co.quaritra.connectbsnl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Ping tools: IP ping, OLT ping and a further tab.
 */
public class Pingmaster extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPagerAdapter.setupTabs(this, new String[]{"IP PING", "OLT PING", "MORE"},
                new FragmentTab1Pingmaster(), new FragmentTab4Pingmaster(), new FragmentTab5Pingmaster());
    }
}
