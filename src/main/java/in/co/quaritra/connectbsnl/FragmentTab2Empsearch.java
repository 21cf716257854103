/*
 * Searches for an employee by a 10-digit mobile number. The number is posted with Volley to a
 * server script, and a reply of the form "emp:name:perner" fills a result card. After a match, the
 * number is saved to shared preferences and restored into the field on the next view creation. The
 * call, copy and add buttons all read the result text views, so they act on the last successful
 * search. Adding opens a dialog prefilled from those views, checks the name and perner lengths,
 * and hands the entry to DatabaseHelper.insertEmployeesearch.
 */
package in.co.quaritra.connectbsnl;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FragmentTab2Empsearch extends Fragment {
    EditText etMobile;
    AlertDialog.Builder builder;
    Button btnMobile,btnSave,btnCopy,btnCall;
    TextView tvName,tvPerner,tvMobile;
    ProgressDialog progressDialog;
    CardView cvEmpsearch;
    LinearLayout llEmpsearch;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Boolean saveMobile;
    /**
     * url is the sp_url resource plus the script name; mobile keeps the raw text of the last
     * searched number.
     */
    String url,mobile;
    DatabaseHelper databaseHelper;
    ArrayList<CustomListviewEmpsearch> arrayList;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_tab2_empsearch,container,false);
        etMobile = (EditText)view.findViewById(R.id.etEmpsearchMobile);
        btnMobile = (Button)view.findViewById(R.id.btnEmpsearchMobile);
        btnSave = (Button)view.findViewById(R.id.btnEmpsearchSave);
        tvName = (TextView)view.findViewById(R.id.tvEmpsearchName);
        tvPerner = (TextView)view.findViewById(R.id.tvEmpsearchPerner);
        tvMobile = (TextView)view.findViewById(R.id.tvEmpsearchMobile);
        cvEmpsearch = (CardView)view.findViewById(R.id.cvEmpsearch);
        llEmpsearch = (LinearLayout)view.findViewById(R.id.llEmpsearch);
        // The card and the linear layout stay hidden until a search returns an employee, and every
        // new search hides them again.
        cvEmpsearch.setVisibility(View.GONE);
        llEmpsearch.setVisibility(View.GONE);
        databaseHelper = new DatabaseHelper(getActivity());
        btnCall = (Button)view.findViewById(R.id.btnEmpsearchcall);
        btnCopy = (Button)view.findViewById(R.id.btnEmpsearchcopy);
        sharedPreferences = getActivity().getSharedPreferences("empmobileData", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        url = getString(R.string.sp_url)+"empsearch2.php";



        btnMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cvEmpsearch.setVisibility(View.GONE);
                llEmpsearch.setVisibility(View.GONE);
                // Only the trimmed length is checked, so any 10 characters pass; " 9876543210 "
                // passes because trimming leaves ten characters.
                if(etMobile.getText().toString().trim().length()!=10){
                    etMobile.setError("Enter 10 digit mobile number !");
                    etMobile.requestFocus();
                }else {
                    ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(),0);
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setTitle("Smart Portal");
                    progressDialog.setMessage("Loading result..");
                    progressDialog.show();

                    Map<String,String> map = new HashMap<>();
                    mobile = etMobile.getText().toString();
                    map.put("mobile_number",mobile);

                    // A queue is created per search, and each callback stops it after the single
                    // request.
                    RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

                    StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            requestQueue.stop();
                            // "emp" is tested before "failed", so a body containing both takes
                            // this branch when it holds at least two colons: "emp:A:B" sets name A
                            // and perner B, which may be empty.
                            if (response.contains("emp") && response.split(":", -1).length > 2){
                                String[] fields = response.split(":", -1);
                                tvName.setText(fields[1]);
                                tvPerner.setText(fields[2]);
                                tvMobile.setText(etMobile.getText().toString());

                                cvEmpsearch.setVisibility(View.VISIBLE);
                                llEmpsearch.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                                // The number is persisted only after a successful match, so a
                                // failed or offline search does not replace the saved value.
                                empmobileData();
                            }else  if (response.contains("failed")){
                                Toast mytoast = Toast.makeText(getActivity(),"Mobile No."+ etMobile.getText().toString()+" not found!",Toast.LENGTH_LONG);
                                mytoast.setGravity(Gravity.CENTER,0,0);
                                mytoast.show();
                                progressDialog.dismiss();
                            }else {
                                Toast.makeText(getActivity(),"Employee Search is offline currently!", Toast.LENGTH_LONG).show();
                                progressDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            requestQueue.stop();
                            Toast.makeText(getActivity(),"Employee Search is offline currently!", Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }
                    }
                    ) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> map = new HashMap<>();
                            map.put("mobile_number",etMobile.getText().toString().trim());
                            return map;
                        }
                    };
                    requestQueue.add(stringRequest);
                }
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(),0);
                builder = new AlertDialog.Builder(v.getContext());
                LayoutInflater layoutInflater = LayoutInflater.from(v.getContext());
                // A null parent is passed because the dialog will host the view, so the inflated
                // layout is not attached here.
                View dialogView = layoutInflater.inflate(R.layout.dialog_empsearch_add,null);
                final EditText etName = (EditText)dialogView.findViewById(R.id.etDialogEmpname);
                final EditText etPerner = (EditText)dialogView.findViewById(R.id.etDialogEmpperner);
                // This local etMobile hides the fragment's field inside the listener, so the Add
                // handler reads the dialog's mobile box, not the search box.
                final EditText etMobile = (EditText)dialogView.findViewById(R.id.etDialogEmpmobile);
                final EditText etArea = (EditText)dialogView.findViewById(R.id.etDialogEmparea);

                etName.setText(tvName.getText().toString());
                etPerner.setText(tvPerner.getText().toString());
                etMobile.setText(tvMobile.getText().toString());

                builder.setView(dialogView);

                // Because the dialog is not cancelable, back or outside taps do not close it; only
                // its buttons do, and AlertDialog closes itself after either one.
                builder.setCancelable(false)
                        .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setNeutralButton("+ Add",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(),0);
                                // The name must be at least 3 characters and the perner exactly 8;
                                // for example "Ram" with "12345678" passes, while "Al" fails. The
                                // area field may be empty.
                                if (etName.getText().toString().length()>2 && etPerner.getText().toString().length()==8){
                                    // The boolean from insertEmployeesearch chooses the message:
                                    // true is reported as an updated list, and false as no new
                                    // contact.
                                    if (databaseHelper.insertEmployeesearch(etName.getText().toString(),etPerner.getText().toString(),etMobile.getText().toString(),etArea.getText().toString())){
                                       Toast.makeText(getActivity(),"List Updated! Reload Contacts!!",Toast.LENGTH_SHORT).show();
                                    }else {
                                        Toast.makeText(getActivity(),"No New Contacts!",Toast.LENGTH_SHORT).show();
                                    }
                                }else {
                                    Toast.makeText(getActivity(),"Wrong Data Entered!!",Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call, so no call permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Uses the number shown on the result card, which is the last one searched
                // successfully.
                intent.setData(Uri.parse("tel:"+tvMobile.getText().toString()));
                startActivity(intent);
            }
        });

        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = tvName.getText().toString();
                String perner = tvPerner.getText().toString();
                String mobile = tvMobile.getText().toString();

                ClipboardManager clipboardManager = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies one plain-text clip, labelled "emp", holding the name, perner and mobile
                // on separate lines.
                ClipData clipData = ClipData.newPlainText("emp","Name : "+name+"\n  Perner NO. : "+perner+"\n  Mobile No. : "+mobile);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(getActivity(),"Copied to Clipboard!",Toast.LENGTH_LONG).show();
            }
        });

        // The default of true restores the field on first launch too; a missing "mobile" string
        // comes back as null and shows as empty.
        saveMobile = sharedPreferences.getBoolean("savemobile",true);
        if (saveMobile){
            etMobile.setText(sharedPreferences.getString("mobile",null));
        }

        return view;
    }

    /**
     * Always stores the flag as true together with the current search text; commit() writes
     * synchronously.
     */
    public void empmobileData(){
        String mobile = etMobile.getText().toString();
        editor.putBoolean("savemobile",true);
        editor.putString("mobile",mobile);
        editor.commit();
    }
}
