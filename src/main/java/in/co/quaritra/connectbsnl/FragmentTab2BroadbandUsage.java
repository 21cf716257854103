/*
 * Shows broadband usage history rows, read through DatabaseHelper, in a list. The list loads when
 * the view is created and reloads on Refresh. Clean asks for confirmation, then deletes the
 * history and reloads so that the now-empty list appears at once.
 */
package in.co.quaritra.connectbsnl;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class FragmentTab2BroadbandUsage extends Fragment {
    Button btnClean, btnRefresh;
    ListView lvBroadbandusage;
    ArrayList<CustomListviewBroadbandusage> arrayList;
    AdapterListviewBroadbandusage adapterListviewBroadbandusage;
    DatabaseHelper databaseHelper;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_tab2_broadband_usage, container,false);

        btnClean=view.findViewById(R.id.btnClean);
        btnRefresh=view.findViewById(R.id.btnRefresh);
        lvBroadbandusage=view.findViewById(R.id.lvBroadbandusage);

        databaseHelper=new DatabaseHelper(getActivity());
        loadDatainListView();

        btnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDatainListView();
            }
        });
        return view;
    }

    /**
     * Each call fetches a new list and replaces the adapter, so the view reflects the database as
     * of that call.
     */
    private void loadDatainListView() {
        arrayList=databaseHelper.getBroadbandusageList();
        adapterListviewBroadbandusage=new AdapterListviewBroadbandusage(getActivity(), arrayList);
        lvBroadbandusage.setAdapter(adapterListviewBroadbandusage);
    }

    /**
     * The dialog cannot be cancelled, so Back or a tap outside does not close it; only Yes or No
     * does.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Braodband History");

        builder.setMessage("Do you really want to clean History?")
                .setCancelable(false)
                .setPositiveButton("Yes!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Deletes first, then reloads, so the list matches the cleared table.
                        databaseHelper.deleteBroadbandusage();
                        loadDatainListView();
                        Toast.makeText(getActivity(), "History Cleared!!", Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // No only closes the dialog; the history and the list are left unchanged.
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
