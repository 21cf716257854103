/*
 * Greets the user and shows a six-cell grid that CustomGridviewHome builds from the captions and
 * icons below; tapping a cell starts one tool activity with no extras. If the "user" extra is
 * absent, getStringExtra returns null and the greeting line shows no text.
 */
package in.co.quaritra.connectbsnl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

/**
 * Smart Portal home after a successful login: greets the user SpLogin passes in the "user" extra
 * and opens each tool from its grid cell. As on HomePage, the cell position alone picks the tool,
 * so titlename, iconid and the switch below keep the same order.
 */
public class SmartPortal extends AppCompatActivity {
    TextView tvUser;
    GridView gvSmartPortal;
    /**
     * Icon for each cell, in the same order and of the same length as titlename, since the adapter
     * receives the two arrays as a pair.
     */
    final int[] iconid = {
            R.drawable.ic_sp_ldap,
            R.drawable.ic_sp_pingmaster,
            R.drawable.ic_sp_bnguser,
            R.drawable.ic_sp_dslamsnr,
            R.drawable.ic_sp_empsearch,
            R.drawable.ic_sp_helpdesk,
    };
    /**
     * Captions for positions 0 to 5, matching the cases of the switch in onItemClick one for one.
     */
    String[] titlename = {
            "LDAP",
            "PING MASTER",
            "BNG USER",
            "DSLAM SNR",
            "EMPLOYEE SEARCH",
            "HELPDESK",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_portal);
        tvUser = (TextView) findViewById(R.id.tvSmartportalUser);
        tvUser.setText(getIntent().getStringExtra("user"));
        gvSmartPortal = (GridView) findViewById(R.id.gvSmartPortal);
        gvSmartPortal.setAdapter(new CustomGridviewHome(SmartPortal.this, titlename, iconid));
        gvSmartPortal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the grid index. For example, tapping the fourth cell gives 3 and
                // opens Dslamsnr. A position with no case falls to default and does nothing, so a
                // new cell also needs a new case here.
                switch (position) {
                    case 0:
                        startActivity(new Intent(SmartPortal.this, Ldap.class));
                        break;
                    case 1:
                        startActivity(new Intent(SmartPortal.this, Pingmaster.class));
                        break;
                    case 2:
                        startActivity(new Intent(SmartPortal.this, Bnguser.class));
                        break;
                    case 3:
                        startActivity(new Intent(SmartPortal.this, Dslamsnr.class));
                        break;
                    case 4:
                        startActivity(new Intent(SmartPortal.this, Empsearch.class));
                        break;
                    case 5:
                        startActivity(new Intent(SmartPortal.this, Helpdesk.class));
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
