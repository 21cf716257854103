package in.co.quaritra.connectbsnl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Help pages, chat and the feedback form, as three tabs.
 */
public class Helpdesk extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPagerAdapter.setupTabs(this, new String[]{"HELP", "CHAT", "FEEDBACK"},
                new FragmentTab1Helpdesk(), new FragmentTab2Helpdesk(), new FragmentTab3Helpdesk());
    }
}
