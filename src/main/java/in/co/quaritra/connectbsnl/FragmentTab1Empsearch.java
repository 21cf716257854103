/*
 * Looks up an employee by an 8-character number typed by the user: the number is posted to a
 * server script, and the reply's name and mobile fields are shown in a card. A lookup only counts
 * as a hit when the reply splits into enough fields. After a hit, the number is committed to
 * shared preferences and put back into the input field the next time the view is created. The
 * call, copy and save buttons all read whatever the three result TextViews last hold. Save opens a
 * dialog prefilled from those TextViews that inserts a contact into the local database.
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

public class FragmentTab1Empsearch extends Fragment {
    EditText etPerner;
    Button btnPerner, btnSave, btnCall, btnCopy;
    LinearLayout llEmpsearch;
    TextView tvName, tvPerner, tvMobile;
    ProgressDialog progressDialog;
    String url, perner;
    AlertDialog.Builder builder;
    ArrayList<CustomListviewEmpsearch> arrayList;
    DatabaseHelper databaseHelper;
    CardView cvEmpsearch;
    Boolean savePerner;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab1_empearch, container, false);
        etPerner = (EditText) view.findViewById(R.id.etEmpsearchPerner);
        btnPerner = (Button) view.findViewById(R.id.btnEmpsearchPerner);
        btnSave = (Button) view.findViewById(R.id.btnEmpsearchSave);
        btnCall = (Button) view.findViewById(R.id.btnEmpsearchcall);
        btnCopy = (Button) view.findViewById(R.id.btnEmpsearchcopy);
        tvName = (TextView) view.findViewById(R.id.tvEmpsearchName);
        tvPerner = (TextView) view.findViewById(R.id.tvEmpsearchPerner);
        tvMobile = (TextView) view.findViewById(R.id.tvEmpsearchMobile);
        cvEmpsearch = (CardView) view.findViewById(R.id.cvEmpsearch);
        llEmpsearch = (LinearLayout) view.findViewById(R.id.llEmpsearch);

        // The result card and its button row stay hidden until a lookup succeeds, so the action
        // buttons start out of reach.
        cvEmpsearch.setVisibility(View.GONE);
        llEmpsearch.setVisibility(View.GONE);

        databaseHelper = new DatabaseHelper(getActivity());
        // This preferences file is written only through the editor kept below, by emppernerData(),
        // and read back at the end of onCreateView.
        sharedPreferences = getActivity().getSharedPreferences("emppernerData", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // The endpoint is the base URL from the string resource with the script name appended.
        url = getString(R.string.sp_url) + "empsearch1.php";

        btnPerner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The previous result is hidden before every search, so a failed or offline lookup
                // never leaves an older employee's details on screen.
                llEmpsearch.setVisibility(View.GONE);
                cvEmpsearch.setVisibility(View.GONE);

                // Only the length is checked, not the characters: "1234567" (7) is rejected, while
                // any 8 characters pass.
                if (etPerner.getText().toString().length() != 8) {
                    etPerner.setError("Enter 8 Digits Perner Number !");
                    etPerner.requestFocus();
                } else {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The clicked button's window token is enough to close the keyboard that the
                    // input field opened.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setTitle("Smart Portal");
                    progressDialog.setMessage("Loading result..");
                    progressDialog.show();

                    // A fresh queue is made on each click and carries this one request; both
                    // callbacks stop it once the reply or error arrives.
                    RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            requestQueue.stop();
                            // A response containing "emp" with at least three colon-separated
                            // fields counts as a hit: "emp:Name:Mobile" gives fields[1] = "Name" and
                            // fields[2] = "Mobile", which may be empty.
                            if (response.contains("emp") && response.split(":", -1).length > 2) {
                                String[] fields = response.split(":", -1);
                                tvName.setText(fields[1]);
                                tvMobile.setText(fields[2]);
                                // The number shown comes from the input field, not from the server
                                // reply.
                                tvPerner.setText(etPerner.getText().toString());

                                cvEmpsearch.setVisibility(View.VISIBLE);
                                llEmpsearch.setVisibility(View.VISIBLE);
                                // The number is remembered only after a hit, so failed or offline
                                // searches do not replace the stored value.
                                emppernerData();
                                progressDialog.dismiss();
                            } else if (response.startsWith("failed")) {
                                Toast toast = Toast.makeText(getActivity(), "Perner No." + etPerner.getText().toString() + " not found!", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                progressDialog.dismiss();
                            } else {
                                // Any other reply, for example an empty string or one containing
                                // "emp" with fewer than three fields, is reported as the service
                                // being offline.
                                Toast.makeText(getActivity(), "Employee Search is offline currently!", Toast.LENGTH_LONG).show();
                                progressDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            requestQueue.stop();
                            // Every Volley error, whatever its kind, gives the same offline
                            // message and closes the progress dialog.
                            Toast.makeText(getActivity(), "Employee Search is offline currently!", Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> param = new HashMap<>();
                            // The value sent is trimmed, but validation measured the untrimmed
                            // text, so " 1234567" passes as 8 characters and sends "1234567".
                            param.put("perner_number", etPerner.getText().toString().trim());
                            return param;
                        }
                    };
                    requestQueue.add(stringRequest);
                }
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                builder = new AlertDialog.Builder(v.getContext());
                LayoutInflater layoutInflater = LayoutInflater.from(v.getContext());
                // The dialog layout is inflated without a parent because the AlertDialog supplies
                // its own container.
                View dialogView = layoutInflater.inflate(R.layout.dialog_empsearch_add, null);

                final EditText etName = (EditText) dialogView.findViewById(R.id.etDialogEmpname);
                // This local etPerner shadows the field of the same name, so the insert below
                // reads the dialog's copy, which the user may have edited.
                final EditText etPerner = (EditText) dialogView.findViewById(R.id.etDialogEmpperner);
                final EditText etMobile = (EditText) dialogView.findViewById(R.id.etDialogEmpmobile);
                final EditText etArea = (EditText) dialogView.findViewById(R.id.etDialogEmparea);

                etName.setText(tvName.getText().toString());
                etPerner.setText(tvPerner.getText().toString());
                etMobile.setText(tvMobile.getText().toString());

                builder.setView(dialogView);
                // With cancel disabled, the dialog closes only through its Exit or Add buttons.
                builder.setCancelable(false).
                        setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).setNeutralButton("+ Add", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        // The name must be longer than 2 characters and the number exactly 8
                        // characters; mobile and area are passed on unchecked.
                        if (etName.getText().toString().length() > 2 && etPerner.getText().toString().length() == 8) {
                            // The boolean from the insert picks the toast: true means the list was
                            // updated, false gives "No New Contacts!".
                            if (databaseHelper.insertEmployeesearch(etName.getText().toString(), etPerner.getText().toString(), etMobile.getText().toString(), etArea.getText().toString())) {
                                Toast.makeText(getActivity(), "List Updated! Reload Contacts!!", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), "No New Contacts!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Wrong Data Entered!!", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + tvMobile.getText().toString()));
                startActivity(callIntent);
            }
        });


        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String copyempname = tvName.getText().toString();
                String copyemperner = tvPerner.getText().toString();
                String copyempmobile = tvMobile.getText().toString();

                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The three fields are joined into one plain-text clip with line breaks between
                // them.
                ClipData clip = ClipData.newPlainText("emp", "Name : " + copyempname + "\n  Perner NO. : " + copyemperner + "\n  Mobile No. : " + copyempmobile);
                clipboard.setPrimaryClip(clip);

                Toast.makeText(getActivity(), "Copied to Clipboard!", Toast.LENGTH_LONG).show();
            }
        });


        // The flag defaults to true, so the stored number is restored even before anything has
        // been saved; with no stored number the lookup returns null.
        savePerner = sharedPreferences.getBoolean("saveperner", true);
        if (savePerner) {
            etPerner.setText(sharedPreferences.getString("perner", null));
        }


        return view;
    }

    /**
     * Copies the current input into the preferences; commit writes them synchronously before
     * returning, which is why it runs only from the success callback.
     */
    public void emppernerData() {
        perner = etPerner.getText().toString();

        editor.putBoolean("saveperner", true);
        editor.putString("perner", perner);
        editor.commit();
    }
}
