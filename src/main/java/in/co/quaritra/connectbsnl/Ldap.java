package in.co.quaritra.connectbsnl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * LDAP lookup of a landline and the lookup history, as two tabs.
 */
public class Ldap extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPagerAdapter.setupTabs(this, new String[]{"LOOKUP", "HISTORY"},
                new FragmentTab1Ldap(), new FragmentTab3Ldap());
    }
}
