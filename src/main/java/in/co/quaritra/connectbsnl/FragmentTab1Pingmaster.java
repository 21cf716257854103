/*
 * Lets the user ping an IPv4 address through a server script and shows the result. A click checks
 * the field against an IPv4 pattern and saves the value to shared preferences. It then POSTs the
 * address as "dslamip" to the script URL and turns the text reply into either an online card
 * (minimum, maximum and average times) or an offline card (sent, received and lost counts). Any
 * other reply, or a failed request, shows a single result line instead. When the view is created,
 * the last saved address is put back into the field unless the stored "saveIp" flag is false.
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
import android.widget.Toast;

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

public class FragmentTab1Pingmaster extends Fragment {
    Button btnDslamping;
    EditText etDslamip;
    ProgressDialog progressDialog;
    AlertDialog.Builder builder;
    AlertDialog dialog;
    CardView cvOnline, cvOffline;
    TextView tvResult, tvIponline, tvIpoffline, tvMinimum, tvMaximum, tvAverage, tvSent, tvReceived, tvLost;
    /**
     * Built once in onCreateView from a string resource; every click posts to this same address.
     */
    String url;
    SharedPreferences sharedPreferences;
    /**
     * Editor shared with ipData, which writes the last address tried.
     */
    SharedPreferences.Editor editor;
    /**
     * Read from preferences in onCreateView; nothing here writes the "saveIp" key, so it stays at
     * its default of true unless it is set elsewhere.
     */
    Boolean saveIp;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tab1_pingmaster, container, false);
        btnDslamping = view.findViewById(R.id.btnDslamping);
        etDslamip = view.findViewById(R.id.etDslamping);
        tvIponline = view.findViewById(R.id.tvPingiponline);
        tvIpoffline = view.findViewById(R.id.tvPingipoffline);
        tvMaximum = view.findViewById(R.id.tvMaximum);
        tvMinimum = view.findViewById(R.id.tvMinimum);
        tvAverage = view.findViewById(R.id.tvAverage);
        cvOnline = view.findViewById(R.id.cvDslampingonline);
        // Both cards and the result line start hidden; exactly one of them is shown after each
        // reply or error.
        cvOnline.setVisibility(View.GONE);
        cvOffline = view.findViewById(R.id.cvDslampingoffline);
        cvOffline.setVisibility(View.GONE);
        tvSent = view.findViewById(R.id.tvSent);
        tvReceived = view.findViewById(R.id.tvReceived);
        tvLost = view.findViewById(R.id.tvLost);
        tvResult = view.findViewById(R.id.tvResult);
        tvResult.setVisibility(View.GONE);

        url = getString(R.string.sp_url) + "ipping.php";

        // Private preference file "ipData" holds the saved address under the key "ipvalue".
        sharedPreferences = getActivity().getSharedPreferences("ipData", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        btnDslamping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard before the progress dialog appears.
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Clears the outcome of any earlier ping so that only the new request's result is
                // visible.
                cvOnline.setVisibility(View.GONE);
                cvOffline.setVisibility(View.GONE);
                tvResult.setVisibility(View.GONE);

                if (!etDslamip.getText().toString().trim()
                        .matches("^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])$")) {
                    etDslamip.setError("Enter Correct IP pattern !");
                    etDslamip.requestFocus();
                } else {
                    // The address is saved before the request, so it is kept even if the ping then
                    // fails.
                    ipData();
                    // A new dialog is made on each click; every reply and error branch below
                    // dismisses it.
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setTitle("Smart Portal");
                    progressDialog.setMessage("Pinging "+etDslamip.getText().toString().trim() + "...");
                    progressDialog.show();

                    // A fresh queue is made per click and stopped in both callbacks, so it serves
                    // only this one request.
                    RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            requestQueue.stop();

                            // "Success" is tested before "Failure", so a reply that contains both
                            // words is shown as online.
                            if (response.contains("Success")) {
                                tvIponline.setText(etDslamip.getText().toString().trim());
                                progressDialog.dismiss();
                                cvOnline.setVisibility(View.VISIBLE);

                                // \w+ takes letters, digits and underscores right after "= ", so
                                // "Minimum = 12ms" yields "12ms", with the unit included.
                                Pattern patternminimum = Pattern.compile("Minimum = (\\w+)");
                                Pattern patternmaximum = Pattern.compile("Maximum = (\\w+)");
                                Pattern patternaverage = Pattern.compile("Average = (\\w+)");
                                Matcher minimum = patternminimum.matcher(response);
                                Matcher maximum = patternmaximum.matcher(response);
                                Matcher average = patternaverage.matcher(response);

                                // The single & calls find() on all three matchers every pass, so
                                // they advance together. The loop ends when one of them finds no
                                // further match.
                                while (minimum.find() & maximum.find() & average.find()) {
                                    tvMinimum.setText(minimum.group(1));
                                    tvMaximum.setText(maximum.group(1));
                                    tvAverage.setText(average.group(1));

                                    // The toast is shown once per pass in which all three
                                    // statistics match. If any of them is absent, no toast appears
                                    // and the fields keep their earlier text.
                                    Toast.makeText(getActivity(), "Online !", Toast.LENGTH_LONG).show();
                                }
                            } else if (response.contains("Failure")) {
                                tvIpoffline.setText(etDslamip.getText().toString().trim());
                                progressDialog.dismiss();
                                cvOffline.setVisibility(View.VISIBLE);

                                // [\s=]+ allows any run of spaces and equals signs before the
                                // number. For example, "Lost = 4 (100% loss)" gives group 1 "4"
                                // and group 2 "100%", which are shown as "4 (100%)".
                                Pattern patternsent = Pattern.compile("Sent[\\s=]+([0-9]+)");
                                Pattern patternreceived = Pattern.compile("Received[\\s=]+([0-9]+)");
                                Pattern patternlost = Pattern.compile("Lost[\\s=]+([0-9]+)[\\s(]+([0-9%]+)");
                                Matcher sent = patternsent.matcher(response);
                                Matcher received = patternreceived.matcher(response);
                                Matcher lost = patternlost.matcher(response);

                                // The single & runs all three find() calls on each pass, as in the
                                // online branch.
                                while (sent.find() & received.find() & lost.find()) {
                                    Toast.makeText(getActivity(), "Offline !", Toast.LENGTH_LONG).show();

                                    tvSent.setText(sent.group(1));
                                    tvReceived.setText(received.group(1));
                                    tvLost.setText(lost.group(1) + " (" + lost.group(2) + ")");

                                }
                            } else {
                                // A reply with neither keyword is reported as offline with no
                                // statistics.
                                tvResult.setText("Offline");
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            requestQueue.stop();
                            // NetworkError covers a lost connection. Any other Volley error, such
                            // as a timeout or a server error, is reported as "Offline".
                            if (error instanceof NetworkError) {
                                tvResult.setText("No internet Connection !");
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();

                            } else {
                                tvResult.setText("Offline");
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            }
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {

                            // Volley calls this when it encodes the POST body, so the field text
                            // is read at that point rather than captured at click time.
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("dslamip", etDslamip.getText().toString().trim());
                            return params;
                        }
                    };
                    // 22-second timeout with zero retries, so there is exactly one attempt.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(22 * 1000, 0, 0));
                    requestQueue.add(stringRequest);
                }
            }
        });

        // getBoolean falls back to true when the key is absent. On a first run getString returns
        // null, and setText(null) leaves the field empty.
        saveIp = sharedPreferences.getBoolean("saveIp", true);
        if (saveIp) {
            etDslamip.setText(sharedPreferences.getString("ipvalue", null));
        }
        return view;
    }

    /**
     * Stores the trimmed address under "ipvalue". commit() writes synchronously on the calling
     * thread, and its boolean result is not checked.
     */
    public void ipData() {
        String ipvalue = etDslamip.getText().toString().trim();

        editor.putString("ipvalue", ipvalue);
        editor.commit();
    }

}
