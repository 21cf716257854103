/*
 * Lists LDAP lookup history stored through DatabaseHelper and copies a row's landline text to the
 * clipboard on tap. A button lets the user clear the history after confirming. loadDatainListView
 * re-reads the table and installs a new adapter; it runs when the view is created and after a
 * confirmed clear.
 */
package in.co.quaritra.connectbsnl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class FragmentTab3Ldap extends Fragment {

    DatabaseHelper databaseHelper;
    ListView lvLdap;
    AdapterListviewLdap adapterListviewLdap;
    ArrayList<CustomListviewLdap> arrayList;
    Button btnCleanhistory;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_tab3_ldap,container,false);

        lvLdap=(ListView)view.findViewById(R.id.lvLdap);
        databaseHelper=new DatabaseHelper(getActivity());
        btnCleanhistory=(Button)view.findViewById(R.id.btnLdapCleanhistory);
        arrayList=new ArrayList<>();

        loadDatainListView();
        lvLdap.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The number is read from the tapped row's view rather than from arrayList, so it
                // copies whatever the adapter placed in that TextView.
                TextView tv = (TextView) view.findViewById(R.id.tvListviewLdaplandline);
                String s = tv.getText().toString();
                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // "ldap" is only the clip's label; the copied text is the landline string.
                ClipData clipData = ClipData.newPlainText("ldap", s);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(getActivity(), "Copied to Clipboard!", Toast.LENGTH_LONG).show();
            }
        });

        btnCleanhistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showDialog returns as soon as the dialog is shown, without waiting for an
                // answer, so this reload reads the unchanged table; the clear and its own reload
                // happen in the Yes handler.
                showDialog();
                loadDatainListView();
            }
        });

        return view;
    }

    private void loadDatainListView(){
        // Replaces the list and builds a new adapter on each call rather than updating the old
        // one.
        arrayList=databaseHelper.getLdapList();
        adapterListviewLdap=new AdapterListviewLdap(getActivity(),arrayList);
        lvLdap.setAdapter(adapterListviewLdap);
    }

    public void showDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setTitle("LDAP History");
        // With setCancelable(false), the dialog closes only through Yes or No, not by the back key
        // or a tap outside.
        builder.setMessage("Do you really want to clean History?").setCancelable(false)
                .setPositiveButton("Yes!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // History is cleared through the helper and then reloaded, so the emptied
                        // table shows at once.
                        databaseHelper.deleteLdap();
                        loadDatainListView();
                        Toast.makeText(getActivity(),"History Cleared!!",Toast.LENGTH_LONG).show();

                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
