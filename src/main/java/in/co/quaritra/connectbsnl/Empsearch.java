package in.co.quaritra.connectbsnl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Employee search by perner or by mobile, and the saved contacts, as three tabs.
 */
public class Empsearch extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPagerAdapter.setupTabs(this, new String[]{"PERNER", "MOBILE", "CONTACTS"},
                new FragmentTab1Empsearch(), new FragmentTab2Empsearch(), new FragmentTab3Empsearch());
    }
}
