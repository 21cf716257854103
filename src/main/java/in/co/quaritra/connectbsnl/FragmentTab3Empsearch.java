/*
 * Manages a local list of employee contacts stored through DatabaseHelper and shown in a ListView.
 * Three buttons each open a dialog. One collects name, perner, mobile and area and inserts a row,
 * one takes a perner and deletes the matching rows, and one confirms wiping the whole list. Every
 * successful change is followed by loadDatainListView, which re-reads the table and installs a new
 * adapter, so the list shows the database as it stands after the edit.
 */
package in.co.quaritra.connectbsnl;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class FragmentTab3Empsearch extends Fragment {
    Button btnadd,btndelete,btndeleteall;
    /**
     * One helper per view creation, shared by every dialog handler and by the list loader.
     */
    DatabaseHelper databaseHelper;
    ListView lvEmpsearch;
    AdapterListviewEmpsearch adapterListviewEmpsearch;
    /**
     * Replaced wholesale by each reload; the empty list set in onCreateView is discarded by the
     * first loadDatainListView call.
     */
    ArrayList<CustomListviewEmpsearch> arrayList;
    ProgressDialog progressDialog;
    AlertDialog.Builder builder;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view=inflater.inflate(R.layout.fragment_tab3_empsearch,container,false);

        btnadd=(Button)view.findViewById(R.id.btnEmpsearchadd);
        btndelete=(Button)view.findViewById(R.id.btnEmpsearchdelete);
        btndeleteall=(Button)view.findViewById(R.id.btnEmpsearchdeleteall);
        lvEmpsearch=(ListView)view.findViewById(R.id.lvEmpsearch);
        databaseHelper=new DatabaseHelper(getActivity());
        arrayList=new ArrayList<>();

        loadDatainListView();

        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The fragment's root view supplies the window token here, not the clicked button.
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

                builder=new AlertDialog.Builder(v.getContext());
                LayoutInflater inflater=LayoutInflater.from(v.getContext());
                final View dialogview=inflater.inflate(R.layout.dialog_empsearch_add,null);

                final EditText etName=(EditText)dialogview.findViewById(R.id.etDialogEmpname);
                final EditText etPerner=(EditText)dialogview.findViewById(R.id.etDialogEmpperner);
                final EditText etMobile=(EditText)dialogview.findViewById(R.id.etDialogEmpmobile);
                final EditText etArea=(EditText)dialogview.findViewById(R.id.etDialogEmparea);

                builder.setView(dialogview);
                // Exit only closes the dialog; the neutral "+ Add" button does the insert. The
                // dialog closes after either button, so a rejected entry must be typed again.
                builder.setCancelable(false).setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).setNeutralButton("+ Add", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        InputMethodManager inputManager = (InputMethodManager)
                                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

                        // An entry is accepted only when the name has more than three characters,
                        // the perner exactly eight and the mobile exactly ten; "abcd" passes as a
                        // name but "abc" fails. Lengths count characters, not digits, and the area
                        // is not checked and may be empty.
                        if (etName.getText().toString().length()>3&&etPerner.getText().toString().length()==8&&etMobile.getText().toString().length()==10){

                            boolean newContact=databaseHelper.insertEmployeesearch(etName.getText().toString(), etPerner.getText().toString(),
                                    etMobile.getText().toString(), etArea.getText().toString());
                            // A false result from the helper is reported as "No New Contacts" and
                            // leaves the list unchanged.
                            if(newContact){
                                Toast.makeText(getActivity(),"List Updated! Reload Contacts!!", Toast.LENGTH_SHORT).show();
                                loadDatainListView();}
                            else{Toast.makeText(getActivity(),"No New Contacts", Toast.LENGTH_SHORT).show();}


                        }
                        else{
                            Toast.makeText(getActivity(),"Wrong Data Entered!!", Toast.LENGTH_LONG).show();
                        }

                    }
                });
                AlertDialog alertDialog=builder.create();
                alertDialog.show();
            }
        });

        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                builder=new AlertDialog.Builder(v.getContext());
                LayoutInflater inflater=LayoutInflater.from(v.getContext());
                final View dialogview=inflater.inflate(R.layout.dialog_empsearch_delete,null);
                final EditText etDeleteEmp=(EditText)dialogview.findViewById(R.id.etDialogDeleteemp);

                builder.setView(dialogview);
                        builder.setCancelable(false).setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).setNeutralButton("-DELETE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        // Same eight-character rule as the add dialog; the row count returned by
                        // deleteEmp decides between refreshing the list and the not-found message.
                        if (etDeleteEmp.getText().toString().length() == 8) {
                            int deletedRows=databaseHelper.deleteEmp(etDeleteEmp.getText().toString());
                            if (deletedRows > 0) {
                                Toast.makeText(getActivity(), "List Updated!", Toast.LENGTH_LONG).show();
                                loadDatainListView();
                            }
                            else {
                                Toast.makeText(getActivity(), "No Employee Found!", Toast.LENGTH_SHORT).show();}
                            }

                        else {
                            Toast.makeText(getActivity(), "Wrong Perner Number!", Toast.LENGTH_LONG).show();
                        }

                    }
                });
                AlertDialog alertDialog=builder.create();
                alertDialog.show();

            }
        });

        btndeleteall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showdeleteDialog();

            }
        });


        return view;
    }

    private void loadDatainListView(){
        // A new adapter is built over the fresh list on each call instead of notifying the old
        // one.
        arrayList=databaseHelper.getEmpsearchList();
        adapterListviewEmpsearch=new AdapterListviewEmpsearch(getActivity(),arrayList);
        lvEmpsearch.setAdapter(adapterListviewEmpsearch);
    }


    public void showdeleteDialog(){
        // This local support-library builder shadows the builder field used by the add and delete
        // dialogs.
        android.support.v7.app.AlertDialog.Builder builder=new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle("Employee Data");
        builder.setMessage("Do you really want to delete All Contacts?").setCancelable(false)
                .setPositiveButton("Yes!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The list is reloaded after the wipe so the view empties at once.
                        databaseHelper.deleteallEmp();
                        loadDatainListView();
                        Toast.makeText(getActivity(),"Contact List is Empty!!",Toast.LENGTH_LONG).show();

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
