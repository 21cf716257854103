package in.co.quaritra.connectbsnl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * DSLAM line readings, one tab for each DSLAM kind, and a further tab.
 */
public class Dslamsnr extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPagerAdapter.setupTabs(this, new String[]{"UTS", "ZTE", "ZTE OLD", "NSN", "MORE"},
                new FragmentTab1Dslamsnr(), new FragmentTab2Dslamsnr(), new FragmentTab3Dslamsnr(), new FragmentTab4Dslamsnr(), new FragmentTab5Dslamsnr());
    }
}
