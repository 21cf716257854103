/*
 * Checks a landline or FTTH number by posting it to a server script and rendering the reply as
 * HTML inside a card. The input is validated against a pattern before any request is made. Each
 * successful reply saves the entered value to shared preferences and records it with a timestamp
 * in the local database. On a network or server error, a short message is rendered in the same
 * WebView instead. On the next view creation the saved value is put back into the field.
 */
package in.co.quaritra.connectbsnl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FragmentTab1Ldap extends Fragment {
    EditText etLdap;
    Button btnLdap;
    CardView cardView;
    WebView wvLdap;
    ProgressDialog progressDialog;
    String url;
    DatabaseHelper databaseHelper;
    ArrayList<CustomListviewLdap> arrayList;
    Boolean saveLdap;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab1_ldap, container, false);
        etLdap = (EditText) view.findViewById(R.id.etLdap);
        databaseHelper = new DatabaseHelper(getActivity());
        btnLdap = (Button) view.findViewById(R.id.btnLdap);

        // The list is created empty here and is not filled anywhere in this file.
        arrayList = new ArrayList<>();
        wvLdap = (WebView) view.findViewById(R.id.wvLdap);
        cardView = (CardView) view.findViewById(R.id.cardView);
        // The card holding the WebView stays hidden until a reply or error message has been loaded
        // into it.
        cardView.setVisibility(View.GONE);
        wvLdap.setBackgroundColor(Color.parseColor("#84FFFF"));
        url = getString(R.string.sp_url) + "easyldap.php";

        sharedPreferences = getActivity().getSharedPreferences("ldapData", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        btnLdap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                cardView.setVisibility(View.GONE);
                // The input must be 11 or 12 characters made only of digits and hyphens:
                // "0123-456789" (11 characters) passes, while "12345" or "0123 456789" fails.
                if (!etLdap.getText().toString().matches("[0-9-]{11,12}")) {
                    etLdap.setError("Enter Correct Landline/FTTH Number!");
                    etLdap.requestFocus();
                } else {
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setTitle("Smart Portal");
                    progressDialog.setMessage("Loading result..");
                    progressDialog.show();

                    // A new queue carries this single request and is stopped in whichever callback
                    // runs.
                    RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            requestQueue.stop();
                            // The value is saved for every successful reply, whatever its content,
                            // before the reply is displayed.
                            ldapData();
                            // The server reply is shown as an HTML page in UTF-8.
                            wvLdap.loadData(response, "text/html", "UTF-8");
                            cardView.setVisibility(View.VISIBLE);
                            progressDialog.dismiss();

                            // The timestamp uses the default locale's date and time format and is
                            // stored as text with the query.
                            DateFormat dateFormat = DateFormat.getDateTimeInstance();
                            Date date = new Date();
                            String tarikh = dateFormat.format(date);

                            databaseHelper.insertLdap(etLdap.getText().toString(), tarikh);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            requestQueue.stop();
                            // Only Volley's NetworkError counts as no connection; every other
                            // error is reported as the server being offline.
                            if (error instanceof NetworkError) {
                                wvLdap.loadData("No internet Connection!", "text/html", "utf-8");
                                cardView.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            } else {
                                wvLdap.loadData("LDAP Server Offline !", "text/html", "utf-8");
                                cardView.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            }
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> param = new HashMap<>();
                            // The value is sent untrimmed, exactly as it passed the pattern check.
                            param.put("ldapdata", etLdap.getText().toString());
                            return param;
                        }
                    };
                    requestQueue.add(stringRequest);
                }
            }
        });

        // The flag defaults to true, so the last saved value is restored whenever the view is
        // created.
        saveLdap = sharedPreferences.getBoolean("saveLdap", true);
        if (saveLdap) {
            etLdap.setText(sharedPreferences.getString("ldapvalue", null));
        }

        return view;
    }

    /**
     * Only the entered value is stored; commit writes it synchronously.
     */
    public void ldapData() {
        String ldapvalue = etLdap.getText().toString();

        editor.putString("ldapvalue", ldapvalue);
        editor.commit();
    }
}
