/*
 * A screen that takes an IPv4 address, saves it to SharedPreferences, and POSTs it with Volley to
 * one of two PHP endpoints chosen by the radio buttons. The reply text decides what is shown. A
 * reply starting with "Failed" shows one message. A reply starting with "VLAN-IDs" is split into
 * list rows inside a card. A NetworkError shows a no-connection message, and any other reply or
 * error shows the offline message. The last saved address is put back in the field when the view
 * is built. Each click hides the earlier output first, so only the latest test's result is
 * visible.
 */
package in.co.quaritra.connectbsnl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class FragmentTab1Bnguser extends Fragment {

    /**
     * Both endpoint addresses are built once in onCreateView from a shared base string resource.
     */
    String bbtestUrl,multiplayUrl;
    AlertDialog dialog;
    AlertDialog.Builder builder;
    Button btnBbtest;
    EditText etBngIp;
    TextView tvResult;
    CardView cardView;
    ListView lvBbtest;
    DatabaseHelper databaseHelper;
    RadioGroup rgBbtest;
    RadioButton rbBbtest,rbMultiplay;
    ArrayList<String> arrayList;
    ProgressDialog progressDialog;
    /**
     * Read from the "saveBng" key with a default of true. Nothing in this class writes that key,
     * so the address is restored unless another screen stores false.
     */
    Boolean saveBnguser;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tab1_bnguser, container, false);

        btnBbtest = view.findViewById(R.id.btnBbtest);
        etBngIp = view.findViewById(R.id.etBbtest);
        databaseHelper = new DatabaseHelper(getActivity());
        tvResult = view.findViewById(R.id.tvBnguserResult);
        tvResult.setVisibility(View.GONE);
        cardView = view.findViewById(R.id.cvBbtest);
        cardView.setVisibility(View.GONE);
        arrayList = new ArrayList<>();
        lvBbtest = view.findViewById(R.id.lvBbtest);
        rbBbtest = view.findViewById(R.id.rbBbtest);
        rbMultiplay =view.findViewById(R.id.rbMultiplay);
        rgBbtest = view.findViewById(R.id.rgBbtest);
        // The script name is appended directly to the base resource, so the base value has to
        // supply any trailing slash for the path.
        bbtestUrl = getString(R.string.sp_url)+"bbtest.php";
        multiplayUrl = getString(R.string.sp_url)+"bbtestmultiplay.php";

        // A private preferences file named "bngData". bngData() writes the address to it, and the
        // restore step at the end of onCreateView reads it back.
        sharedPreferences = getActivity().getSharedPreferences("bngData", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        btnBbtest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard using the root view's window token, so the result area
                // is not hidden behind it.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Resets both result areas before validation. A rejected address therefore also
                // clears the previous output.
                tvResult.setVisibility(View.GONE);
                cardView.setVisibility(View.GONE);
                // Saves the raw, untrimmed field text before validation, so even an invalid entry
                // is stored and restored next time.
                bngData();
                if (!(etBngIp.getText().toString().trim().matches("^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])$"))) {
                    etBngIp.setError("Enter Correct BNG IP!");
                    etBngIp.requestFocus();
                }
                else if (rbBbtest.isChecked()){
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setTitle("Smart Portal");
                    progressDialog.setMessage("BB test is being executed on BNG "+etBngIp.getText().toString()+"...");
                    progressDialog.show();
                    // Each click builds its own queue. Both callbacks stop it, so its worker
                    // threads end once this single request has finished.
                    RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
                    StringRequest stringRequest = new StringRequest(Request.Method.POST,bbtestUrl, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            requestQueue.stop();
                            // If the fragment is no longer attached to an activity, the reply is
                            // dropped and no views are touched.
                            if (getActivity() == null) {
                                return;
                            }
                            // Only the start of the reply text is checked; the status is not
                            // parsed any further.
                            if(response.startsWith("Failed")){
                                tvResult.setText(R.string.bng_unmatch);
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            }
                            else if(response.startsWith("VLAN-IDs")){
                                // Splitting on the lowercase token turns a reply such as "VLAN-IDs
                                // vlan-id 100 vlan-id 200" into the rows "VLAN-IDs ", "100 " and
                                // "200". The header stays as the first row because the match is
                                // case-sensitive.
                                ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(response.split("vlan-id ")));
                                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.listview_spbbtest, arrayList) {
                                    @Override
                                    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                                        return super.getView(position, convertView, parent);
                                    }
                                };
                                // Replaces any earlier adapter, so the list shows only this
                                // reply's rows.
                                lvBbtest.setAdapter(arrayAdapter);
                                cardView.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            }
                            else {
                                tvResult.setText(R.string.bng_offline);
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            requestQueue.stop();
                            // NoConnectionError is a NetworkError and gets the connection message.
                            // TimeoutError is not a NetworkError, so timeouts fall through to the
                            // offline message.
                            if(error instanceof NetworkError){
                                tvResult.setText("No internet Connection !");
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            }
                            else {
                                tvResult.setText(R.string.bng_offline);
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            }
                        }
                    }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> hashMap = new HashMap<>();
                        hashMap.put("bngip", etBngIp.getText().toString().trim());
                        return hashMap;
                    }
                };
                    // Gives the first attempt an 8000 ms timeout, using Volley's default retry
                    // count and backoff multiplier.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(stringRequest);
                }
                else if (rbMultiplay.isChecked()){
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setTitle("Smart Portal");
                    progressDialog.setMessage("Multiplay Test is being executed on BNG "+etBngIp.getText().toString()+"...");
                    progressDialog.show();
                    bngData();
                    RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
                    StringRequest stringRequest = new StringRequest(Request.Method.POST,multiplayUrl, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            requestQueue.stop();
                            if (getActivity() == null) {
                                return;
                            }
                            if(response.startsWith("Failed")){
                                tvResult.setText(R.string.bng_unmatch);
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            }
                            else if(response.startsWith("VLAN-IDs")){
                                // Splits on the same token as the BB test path, so a multiplay
                                // reply produces rows in the same way.
                                ArrayList<String> arrayList = new ArrayList<>(Arrays.asList(response.split("vlan-id ")));
                                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.listview_spbbtest, arrayList) {
                                    @Override
                                    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                                        return super.getView(position, convertView, parent);
                                    }
                                };
                                lvBbtest.setAdapter(arrayAdapter);
                                cardView.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            }
                            else {
                                tvResult.setText(R.string.bng_offline);
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            requestQueue.stop();
                            if(error instanceof NetworkError){
                                tvResult.setText("No internet Connection !");
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            }
                            else {
                                tvResult.setText(R.string.bng_offline);
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            }
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> hashMap = new HashMap<>();
                            hashMap.put("bngip", etBngIp.getText().toString().trim());
                            return hashMap;
                        }
                    };
                    // The multiplay request gets a longer first timeout of 10000 ms; the retry
                    // count and backoff are the same as the BB test.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(stringRequest);
                }
            }
        });

        // With the default of true, the field is refilled from "bngvalue". On first run the null
        // default leaves the field empty.
        saveBnguser = sharedPreferences.getBoolean("saveBng",true);
        if(saveBnguser){
            etBngIp.setText(sharedPreferences.getString("bngvalue",null));
        }

        return view;
    }

    /**
     * Stores the field text exactly as typed, without trimming. commit writes synchronously, so
     * the value is on disk before the request is sent.
     */
    public void bngData(){
        String bngvalue = etBngIp.getText().toString();

        editor.putString("bngvalue",bngvalue);
        editor.commit();

    }

}
