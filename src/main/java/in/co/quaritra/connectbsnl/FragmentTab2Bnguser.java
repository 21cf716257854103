/*
 * Looks up which user is connected behind a landline number on a given BNG address, through a
 * server script. A click checks the landline field first and then the IP field, saves both to
 * shared preferences, resets the detail fields, and POSTs "bngip" and "landline". The reply is
 * sorted by keyword, tested in this order: "bngsearchfailed", "success", "nouser", "notconnected",
 * anything else. Only "success" extracts values (user id, VLAN pair, IP, both DNS servers and
 * speed) into the details card. When the view is created, the saved IP and landline are put back
 * into their fields unless the stored flag is false.
 */
package in.co.quaritra.connectbsnl;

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
import android.widget.Button;
import android.widget.EditText;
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

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FragmentTab2Bnguser extends Fragment {
    Button btnBnguser;
    ProgressDialog progressDialog;
    AlertDialog.Builder builder;
    AlertDialog dialog;
    DatabaseHelper databaseHelper;
    CardView cvBnguser;
    EditText etBnguserlandline, etBngIP;
    TextView tvResult, tvUserid, tvVlanouter, tvVlaninner, tvIpaddress, tvBngip,tvLandline,
            tvDnsprimary, tvDnsSecondry, tvSpeed;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Read from the "savebnglandline" key; nothing in this class writes it.
     */
    Boolean saveBnglandline;
    String url;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Declared final because the click listener uses this root view's window token to hide the
        // keyboard.
        final View view = inflater.inflate(R.layout.fragment_tab2_bnguser, container, false);

        btnBnguser = view.findViewById(R.id.btnBnguser);
        etBnguserlandline = view.findViewById(R.id.etBnguserlandline);
        etBngIP = view.findViewById(R.id.etBnguserip);
        tvBngip=view.findViewById(R.id.tvBngip);
        tvLandline=view.findViewById(R.id.tvLandline);
        tvResult = view.findViewById(R.id.tvBnguserResult);
        tvResult.setVisibility(View.GONE);
        tvUserid = view.findViewById(R.id.tvUserid);
        tvVlanouter = view.findViewById(R.id.tvVlanouter);
        tvVlaninner = view.findViewById(R.id.tvVlaninner);
        tvIpaddress = view.findViewById(R.id.tvIpaddress);
        tvDnsprimary = view.findViewById(R.id.tvDnsprimary);
        tvDnsSecondry = view.findViewById(R.id.tvDnssecondry);
        tvSpeed = view.findViewById(R.id.tvSpeed);
        cvBnguser = view.findViewById(R.id.cvBnguser);
        cvBnguser.setVisibility(View.GONE);

        databaseHelper=new DatabaseHelper(getActivity());
        // Private preference file "bnglandlineData" holds the saved IP ("bngipvalue") and landline
        // ("bngllvalue").
        sharedPreferences = getActivity().getSharedPreferences("bnglandlineData", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        url = getString(R.string.sp_url) + "bnguser.php";

        btnBnguser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

                // Hides any earlier outcome so that only the new lookup's result shows.
                tvResult.setVisibility(View.GONE);
                cvBnguser.setVisibility(View.GONE);

                // Full match on the untrimmed text: either exactly 11 digits, or exactly 12
                // characters drawn from digits and hyphens. "03322334455" passes, and so does
                // "033-22334455". A trailing space makes the value fail.
                if (!etBnguserlandline.getText().toString().matches("[0-9]{11}|[0-9-]{12}")) {
                    etBnguserlandline.setError("Enter Correct Landline Number !");
                    etBnguserlandline.requestFocus();

                } else if (!etBngIP.getText().toString().trim()
                        .matches("^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])$")) {
                    // Reached only when the landline is valid, so the first bad field gets the
                    // error and the focus, and no request is sent.
                    etBngIP.setError("Enter Correct BNG IP pattern !");
                    etBngIP.requestFocus();

                } else {
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setTitle("Smart Portal");
                    progressDialog.setMessage("BNG user is being checked on BNG "
                            + etBngIP.getText().toString() + "...");
                    progressDialog.show();

                    // These defaults stay on screen in the "notconnected" case, and in the
                    // "success" case if the patterns do not all match. The card then shows the
                    // placeholder user id and blank details.
                    tvUserid.setText("No User Connected/found");
                    tvVlanouter.setText("");
                    tvVlaninner.setText("");
                    tvIpaddress.setText("");
                    tvDnsprimary.setText("");
                    tvDnsSecondry.setText("");
                    tvSpeed.setText("");

                    // Both inputs are saved before the request, so they are kept even if the
                    // lookup fails.
                    bnglandlineData();

                    //volley code for PHP
                    RequestQueue queue = Volley.newRequestQueue(getActivity());
                    // Volley runs both callbacks on the main thread, which lets them update the
                    // views directly.
                    StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Stops the per-click queue; it is not used again.
                            queue.stop();
                            // The header fields are filled for every reply, from whatever the
                            // inputs hold when the reply arrives.
                            tvBngip.setText(etBngIP.getText().toString());
                            tvLandline.setText(etBnguserlandline.getText().toString());

                            // Tested before "success", so a reply carrying both keywords shows the
                            // unmatched-BNG message.
                            if (response.contains("bngsearchfailed")) {
                                tvResult.setText(R.string.bng_unmatch);
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            } else if (response.contains("success")) {
                                Pattern patt_usernm = Pattern.compile("([a-zA-Z0-9._-]+@[a-z.]+\\.in)");
                                // "vlan-id 100:200" gives outer 100 and inner 200.
                                Pattern patt_vlan = Pattern.compile("vlan-id (\\d+):(\\d+)");
                                Pattern patt_ipaddress = Pattern.compile("ip address (\\d+.\\d+.\\d+.\\d+)");
                                Pattern patt_dnsprimary = Pattern.compile("dns primary (\\d+.\\d+.\\d+.\\d+)");
                                Pattern patt_dnssecondary = Pattern.compile("dns secondary (\\d+.\\d+.\\d+.\\d+)");
                                // Download comes from the metering policy and upload from the
                                // policing policy; they are shown joined as download/upload, for
                                // example "8M/1M".
                                Pattern patt_download = Pattern.compile("qos-metering-policy (\\w+)");
                                Pattern patt_upload = Pattern.compile("qos-policing-policy (\\w+)");
                                Matcher usernm = patt_usernm.matcher(response);
                                Matcher vlan = patt_vlan.matcher(response);
                                Matcher ipaddress = patt_ipaddress.matcher(response);
                                Matcher dnsprimary = patt_dnsprimary.matcher(response);
                                Matcher dnssecondry = patt_dnssecondary.matcher(response);
                                Matcher download = patt_download.matcher(response);
                                Matcher upload = patt_upload.matcher(response);
                                // The single & runs every find() on each pass so all seven
                                // matchers advance together, and a pass runs only when all seven
                                // match. The values from the last such pass are left on screen.
                                while (usernm.find() & vlan.find() & ipaddress.find() & dnsprimary.find() & dnssecondry.find()
                                        & download.find() & upload.find()) {
                                    tvUserid.setText(usernm.group(1));
                                    tvVlanouter.setText(vlan.group(1));
                                    tvVlaninner.setText(vlan.group(2));
                                    tvIpaddress.setText(ipaddress.group(1));
                                    tvDnsprimary.setText(dnsprimary.group(1));
                                    tvDnsSecondry.setText(dnssecondry.group(1));
                                    tvSpeed.setText(download.group(1) + "/" + upload.group(1));
                                }
                                // The card is shown even when no pass matched, in which case it
                                // keeps the reset placeholders.
                                progressDialog.dismiss();
                                cvBnguser.setVisibility(View.VISIBLE);
                            } else if (response.contains("nouser")) {
                                tvResult.setText("Landline/Ftth number having no userid !");
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            } else if (response.contains("notconnected")) {
                                // Shows the card with only the header filled and the "No User
                                // Connected/found" placeholder.
                                progressDialog.dismiss();
                                cvBnguser.setVisibility(View.VISIBLE);
                            } else {
                                // Any unrecognised reply is treated as the BNG being offline.
                                tvResult.setText(R.string.bng_offline);
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            }
                        }

                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            queue.stop();
                            // NetworkError covers a lost connection. Any other failure, including
                            // a timeout after the retry, shows the offline message.
                            if (error instanceof NetworkError) {
                                tvResult.setText("No internet Connection !");
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();

                            } else {
                                tvResult.setText(R.string.bng_offline);
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            }
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            //this will passing other values from mobile to php or html page

                            Map<String, String> params = new HashMap<String, String>();
                            // The IP is sent trimmed but the landline is not, which matches how
                            // each was validated.
                            params.put("bngip", etBngIP.getText().toString().trim());
                            params.put("landline", etBnguserlandline.getText().toString());
                            return params;
                        }
                    };
                    // 10-second first timeout and one retry. The backoff multiplier of 1.0 doubles
                    // the timeout to 20 seconds for the retry, so a silent server takes about 30
                    // seconds in all.
                    request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000,
                            1, 1.0f));
                    queue.add(request);
                }
            }
        });

        // Defaults to true, so the fields are restored unless the flag is set to false. On a first
        // run both values are null and the fields stay empty.
        saveBnglandline = sharedPreferences.getBoolean("savebnglandline", true);
        if (saveBnglandline) {
            etBngIP.setText(sharedPreferences.getString("bngipvalue", null));
            etBnguserlandline.setText(sharedPreferences.getString("bngllvalue", null));
        }

        return view;
    }

    /**
     * Saves both inputs exactly as typed, untrimmed. commit() writes synchronously, and its result
     * is ignored.
     */
    public void bnglandlineData() {
        String bngipvalue = etBngIP.getText().toString();
        String bngllvalue = etBnguserlandline.getText().toString();

        editor.putString("bngllvalue", bngllvalue);
        editor.putString("bngipvalue", bngipvalue);
        editor.commit();
    }


}
