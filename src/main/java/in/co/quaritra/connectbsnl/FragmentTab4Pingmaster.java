/*
 * Builds a ping form that checks a device IP and a BNG IP, needs an OLT type from a spinner, saves
 * both addresses to shared preferences, and POSTs them to an "oltping.php" endpoint. Each of the
 * four accepted spinner positions sends the same form and differs only in the "context" value. A
 * reply starting with "Failed" shows a message, and a reply containing "success" fills a result
 * card from its ping summary and shows an Online or Offline toast. Saved addresses are put back
 * into the fields each time the view is created.
 */
package in.co.quaritra.connectbsnl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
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

public class FragmentTab4Pingmaster extends Fragment {
    Button btnPing;
    EditText etDeviceip, etBngip;
    TextView tvResult, tvBngip, tvDeviceip, tvTransmitted, tvReceived, tvLoss;
    AppCompatSpinner spinner;
    ProgressDialog progressDialog;
    /**
     * Full endpoint address, built in onCreateView from the base URL string resource plus
     * "oltping.php" and shared by all four request branches.
     */
    String url;
    /**
     * Set from the packet-loss match of each success reply; null when that reply has none.
     */
    String lostPackets;
    CardView cardView;
    String bngIp;
    //Shared Pref data
    SharedPreferences sharedPreferences;
    /**
     * Editor opened once in onCreateView and reused by pingmaster2Data for every save.
     */
    SharedPreferences.Editor editor;
    /**
     * When true, onCreateView fills both input fields from the stored "bngip2" and "deviceip2"
     * values.
     */
    Boolean savepingmaster;//defaults to true always.

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's host attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_tab4_pingmaster, container, false);
        etDeviceip = (EditText) view.findViewById(R.id.etDeviceip);
        etBngip = (EditText) view.findViewById(R.id.etBngip);
        btnPing = (Button) view.findViewById(R.id.btnPingmaster);
        tvResult = (TextView) view.findViewById(R.id.tvPingmasterResult);
        tvBngip = (TextView) view.findViewById(R.id.tvBngip);
        tvDeviceip = (TextView) view.findViewById(R.id.tvDeviceip);
        tvTransmitted = (TextView) view.findViewById(R.id.tvTransmitted);
        tvReceived = (TextView) view.findViewById(R.id.tvReceived);
        spinner = (AppCompatSpinner) view.findViewById(R.id.spinnerOltping);
        tvLoss = (TextView) view.findViewById(R.id.tvLoss);
        cardView = (CardView) view.findViewById(R.id.cvPingmaster);
        bngIp = etBngip.getText().toString().trim();
        // The card and the result text stay hidden until a reply or an error arrives.
        cardView.setVisibility(View.GONE);
        tvResult.setVisibility(View.GONE);
        //SharedPreferences
        sharedPreferences = getActivity().getSharedPreferences("pingmaster2Data", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Computed once per view creation, so a change to the string resource takes effect when
        // the view is next created.
        url = getString(R.string.sp_url) + "oltping.php";
        // On each click the inputs are checked in order, and the first failing check stops the
        // click. Only spinner positions 1 to 4 send a request, and any higher position does
        // nothing.
        btnPing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard using the button's window token, so the keyboard does
                // not cover the dialog or the results.
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Clears the results of the previous ping before the new inputs are checked, so an
                // invalid entry never sits next to an old result.
                tvResult.setVisibility(View.GONE);
                cardView.setVisibility(View.GONE);
                String deviceip = etDeviceip.getText().toString();
                String ip = "^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])$";
                if (!deviceip.matches(ip))
                {
                    etDeviceip.setError("Enter Correct Device IP !");
                    etDeviceip.requestFocus();
                } else if (!etBngip.getText().toString().matches(ip))
                {
                    etBngip.setError("Enter Correct BNG IP !");
                    etBngip.requestFocus();
                } else if (spinner.getSelectedItemPosition() == 0)
                {
                    // The spinner position is checked only after both addresses pass, and position
                    // 0 counts as no OLT type chosen.
                    Toast.makeText(getActivity(), "Select OLT Type !", Toast.LENGTH_LONG).show();
                } else if (spinner.getSelectedItemPosition() == 1)
                {
                    //progress dialog
                    progressDialog = new ProgressDialog(getActivity());
                    // The new dialog is stored in the shared field, and the callbacks dismiss
                    // whatever dialog that field holds when they run.
                    progressDialog.setTitle("Smart Portal");
                    progressDialog.setMessage("Pinging "+ etDeviceip.getText().toString().trim()+"...");
                    progressDialog.show();
                    //method to store pingmaster 2 data into shared preferences
                    pingmaster2Data();
                    //volley code to post the request
                    RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
                    // The body comes from getParams below, and Volley runs both listeners on the
                    // main thread, so they may update views directly.
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response)
                        {
                            // A new queue is made on every click. Stopping it after its single
                            // reply lets its worker threads end.
                            requestQueue.stop();
                            // The reply can arrive after the fragment has left its activity.
                            // Returning here keeps the code from using a null activity for toasts.
                            if (getActivity() == null) {
                                return;
                            }
                            // The "Failed" check runs first, so a reply that starts with "Failed"
                            // and also contains "success" shows the unmatch message. A reply that
                            // matches neither check only closes the dialog and leaves the card and
                            // message hidden.
                            if (response.startsWith("Failed"))
                            {
                                //Checking if the url response is failed
                                tvResult.setText(R.string.bng_unmatch);
                                tvResult.setVisibility(View.VISIBLE);
                                //progress dialog dismiss
                                progressDialog.dismiss();
                            } else if (response.contains("success"))
                            {
                                // The "success" check is case-sensitive.
                                progressDialog.dismiss();
                                cardView.setVisibility(View.VISIBLE);
                                // The card shows the field text as it is when the reply arrives,
                                // untrimmed, and that text may differ from the text that was sent.
                                tvBngip.setText(etBngip.getText().toString());
                                tvDeviceip.setText(etDeviceip.getText().toString());
                                // For a reply with "5 packets transmitted, 5 packets received,
                                // 0.0% packet loss" the three groups are "5", "5" and "0.0%". The
                                // loss group accepts digits, dots and "%".
                                Pattern patterntransmitted = Pattern.compile("([0-9]+)\\s+packets transmitted");
                                Pattern patternreceived = Pattern.compile("([0-9]+)\\s+packets received");
                                Pattern patternloss = Pattern.compile("([0-9.%]+)\\s+packet loss");
                                Matcher matchertransmitted = patterntransmitted.matcher(response);
                                Matcher matcherreceived = patternreceived.matcher(response);
                                Matcher matcherloss = patternloss.matcher(response);
                                // This reset makes a reply without a complete summary show Offline
                                // instead of the loss value kept from an earlier ping.
                                lostPackets = null;
                                //"&" so a pass runs only when all three are found
                                while (matchertransmitted.find() & matcherreceived.find() & matcherloss.find())
                                {
                                    // The single "&" evaluates all three find() calls on every
                                    // pass, so the three matchers step forward together. If the
                                    // reply holds several summaries, the views end up with the
                                    // values of the last pass.
                                    tvTransmitted.setText(matchertransmitted.group(1));
                                    tvReceived.setText(matcherreceived.group(1));
                                    tvLoss.setText(matcherloss.group(1));
                                    // Kept for the Online/Offline test after the loop, which needs
                                    // the last captured loss.
                                    lostPackets = matcherloss.group(1);
                                }
                                // The whole captured loss must match "0.0%" to show Online. For
                                // example "20.0%", "100.0%" or no loss figure shows Offline.
                                if (lostPackets != null && lostPackets.matches("0.0%"))
                                {
                                    Toast.makeText(getActivity(), "Online !", Toast.LENGTH_LONG).show();
                                } else
                                {
                                    Toast.makeText(getActivity(), "Offline !", Toast.LENGTH_LONG).show();
                                }
                            }
                            //progress dialog dismiss
                            progressDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {
                        // Runs when the request fails, after the retry policy has used up its
                        // attempts.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Stopped here for the same reason as in the success listener, because
                            // this queue serves only one request.
                            requestQueue.stop();
                            //if no internet
                            if (error instanceof NetworkError) {
                                // Volley reports a missing connection as NetworkError or one of
                                // its subclasses. Timeouts and server error codes fall through to
                                // the else branch.
                                tvResult.setText("No internet Connection !");
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            } else {
                                //if there is no response from the server

                                tvResult.setText(R.string.bng_offline);
                                // The else branch shows the offline message for any other failure,
                                // including a timeout after the retry.
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            }
                        }
                    })
                    {
                        // Volley calls this when it builds the request body, so the trimmed values
                        // are read from the fields at send time.
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> param = new HashMap<String, String>();
                            //sending device ip
                            param.put("deviceip", etDeviceip.getText().toString().trim());
                            //enterd bng ip
                            param.put("bngip", etBngip.getText().toString().trim());
                            //sending context
                            param.put("context", "bb-ill");
                            // This branch sends "deviceip", "bngip" and the context "bb-ill" as a
                            // form-encoded POST body.
                            return param;
                        }
                    };
                    //Additional timeout via RetryPolicy
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
                    //add request to the queue
                    requestQueue.add(stringRequest);
                } else if (spinner.getSelectedItemPosition() == 2)
                {
                    //progressdialog
                    progressDialog = new ProgressDialog(getActivity());
                    // Follows the same flow as the position-1 branch, and only the context value
                    // sent in getParams differs.
                    progressDialog.setTitle("Smart Portal");
                    progressDialog.setMessage("Pinging "+etDeviceip.getText().toString().trim()+"...");
                    progressDialog.show();
                    //method to store data
                    pingmaster2Data();
                    // Each click gets its own queue here as well, and the listeners below stop it.
                    RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
                    // Both listeners repeat the position-1 handling step by step.
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response) {
                            // The queue holds only this request, so it is stopped as soon as the
                            // reply arrives.
                            requestQueue.stop();
                            // Guards against a reply that arrives after the fragment has been
                            // detached.
                            if (getActivity() == null) {
                                return;
                            }
                            // A "Failed" prefix takes priority over a "success" match in the same
                            // reply.
                            if (response.startsWith("Failed")) {
                                //Checking if the url response is failed
                                tvResult.setText(R.string.bng_unmatch);
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            } else if (response.contains("success"))
                            {
                                // The card is shown only for "success" replies.
                                progressDialog.dismiss();
                                cardView.setVisibility(View.VISIBLE);
                                tvBngip.setText(etBngip.getText().toString());
                                tvDeviceip.setText(etDeviceip.getText().toString());
                                Pattern patterntransmitted = Pattern.compile("([0-9]+)\\s+packets transmitted");
                                Pattern patternreceived = Pattern.compile("([0-9]+)\\s+packets received");
                                Pattern patternloss = Pattern.compile("([0-9.%]+)\\s+packet loss");
                                Matcher matchertransmitted = patterntransmitted.matcher(response);
                                Matcher matcherreceived = patternreceived.matcher(response);
                                Matcher matcherloss = patternloss.matcher(response);
                                // Reset so that an incomplete summary leads to Offline.
                                lostPackets = null;
                                //"&" so a pass runs only when all three are found
                                while (matchertransmitted.find() & matcherreceived.find() & matcherloss.find())
                                {
                                    tvTransmitted.setText(matchertransmitted.group(1));
                                    tvReceived.setText(matcherreceived.group(1));
                                    tvLoss.setText(matcherloss.group(1));
                                    lostPackets = matcherloss.group(1);
                                }
                                // The whole loss text has to match "0.0%". For example "0.0%"
                                // gives Online, while "40.0%" or a missing figure gives Offline.
                                if (lostPackets != null && lostPackets.matches("0.0%")) {
                                    Toast.makeText(getActivity(), "Online !", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getActivity(), "Offline !", Toast.LENGTH_LONG).show();
                                }
                            }
                            //progress dismiss
                            progressDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The queue is stopped on failure as well, so its threads do not stay
                            // running.
                            requestQueue.stop();
                            //if no internet
                            if (error instanceof NetworkError)
                            {
                                // This message is shown only for connection failures, and other
                                // errors use the offline string resource.
                                tvResult.setText("No internet Connection !");
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            } else {
                                //if there is no response from the server

                                tvResult.setText(R.string.bng_offline);
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            }
                        }
                    }) {
                        // The body is built at send time from the current field text.
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> param = new HashMap<String, String>();
                            //sending device ip
                            param.put("deviceip", etDeviceip.getText().toString().trim());
                            //enterd bng ip
                            param.put("bngip", etBngip.getText().toString().trim());
                            // This context value is the only difference from the other branches.
                            param.put("context", "tpartyoltmgmt.in");
                            return param;
                        }
                    };
                    //Additional timeout via RetryPolicy
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
                    //add request to the queue
                    requestQueue.add(stringRequest);
                } else if (spinner.getSelectedItemPosition() == 3) {
                    //progress dialog
                    progressDialog = new ProgressDialog(getActivity());
                    // Follows the position-1 flow with its own dialog, queue and request.
                    progressDialog.setTitle("Smart Portal");
                    progressDialog.setMessage("Pinging "+ etDeviceip.getText().toString().trim()+"...");
                    progressDialog.show();
                    //method to store the data in sharedpref
                    pingmaster2Data();
                    RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
                    // The listeners below repeat the same handling of "Failed", "success" and
                    // errors.
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The one-request queue is stopped when its reply arrives.
                            requestQueue.stop();
                            // An early return avoids touching a detached fragment.
                            if (getActivity() == null) {
                                return;
                            }
                            // A reply starting with "Failed" gets the unmatch message.
                            if (response.startsWith("Failed")) {
                                //Checking if the url response is failed
                                tvResult.setText(R.string.bng_unmatch);
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            } else if (response.contains("success")) {
                                // The card is shown only for replies containing "success".
                                progressDialog.dismiss();
                                cardView.setVisibility(View.VISIBLE);
                                tvBngip.setText(etBngip.getText().toString());
                                tvDeviceip.setText(etDeviceip.getText().toString());
                                Pattern patterntransmitted = Pattern.compile("([0-9]+)\\s+packets transmitted");
                                Pattern patternreceived = Pattern.compile("([0-9]+)\\s+packets received");
                                Pattern patternloss = Pattern.compile("([0-9.%]+)\\s+packet loss");
                                Matcher matchertransmitted = patterntransmitted.matcher(response);
                                Matcher matcherreceived = patternreceived.matcher(response);
                                Matcher matcherloss = patternloss.matcher(response);
                                // Reset before parsing so that no earlier loss value survives.
                                lostPackets = null;
                                //"&" so a pass runs only when all three are found
                                while (matchertransmitted.find() & matcherreceived.find() & matcherloss.find()) {
                                    tvTransmitted.setText(matchertransmitted.group(1));
                                    tvReceived.setText(matcherreceived.group(1));
                                    tvLoss.setText(matcherloss.group(1));
                                    lostPackets = matcherloss.group(1);
                                }
                                // Only an exact "0.0%" loss counts as Online.
                                if (lostPackets != null && lostPackets.matches("0.0%")) {
                                    Toast.makeText(getActivity(), "Online !", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getActivity(), "Offline !", Toast.LENGTH_LONG).show();
                                }
                            }
                            //progress dismiss
                            progressDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Failure also stops the queue.
                            requestQueue.stop();
                            //if no internet
                            if (error instanceof NetworkError) {
                                // A NetworkError shows the no-connection text, and any other error
                                // shows the offline string.
                                tvResult.setText("No internet Connection !");
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            } else {
                                //if there is no response from the server

                                tvResult.setText(R.string.bng_offline);
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            }
                        }
                    }) {
                        // The body is built at send time from the trimmed field text.
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> param = new HashMap<String, String>();
                            //sending device ip
                            param.put("deviceip", etDeviceip.getText().toString().trim());
                            //enterd bng ip
                            param.put("bngip", etBngip.getText().toString().trim());
                            // This context value is the only difference from the other branches.
                            param.put("context", "wifi-mgmt-Trimax");
                            return param;
                        }
                    };
                    //Additional timeout via RetryPolicy
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
                    //add request to the queue
                    requestQueue.add(stringRequest);
                } else if (spinner.getSelectedItemPosition() == 4) {
                    //progrss dialog setup
                    progressDialog = new ProgressDialog(getActivity());
                    // Follows the position-1 flow with its own dialog, queue and request.
                    progressDialog.setTitle("Smart Portal");
                    progressDialog.setMessage("Pinging "+etDeviceip.getText().toString().trim()+"...");
                    progressDialog.show();
                    //method to store data
                    pingmaster2Data();
                    RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
                    // The listeners below repeat the same reply and error handling.
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The one-request queue is stopped when its reply arrives.
                            requestQueue.stop();
                            // The callback returns early if the fragment has no activity any more.
                            if (getActivity() == null) {
                                return;
                            }
                            // A "Failed" prefix is checked before "success".
                            if (response.startsWith("Failed")) {
                                //Checking if the url response is failed
                                tvResult.setText(R.string.bng_unmatch);
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            } else if (response.contains("success")) {
                                // The card is shown only for replies containing "success".
                                progressDialog.dismiss();
                                cardView.setVisibility(View.VISIBLE);
                                tvBngip.setText(etBngip.getText().toString());
                                tvDeviceip.setText(etDeviceip.getText().toString());
                                Pattern patterntransmitted = Pattern.compile("([0-9]+)\\s+packets transmitted");
                                Pattern patternreceived = Pattern.compile("([0-9]+)\\s+packets received");
                                Pattern patternloss = Pattern.compile("([0-9.%]+)\\s+packet loss");
                                Matcher matchertransmitted = patterntransmitted.matcher(response);
                                Matcher matcherreceived = patternreceived.matcher(response);
                                Matcher matcherloss = patternloss.matcher(response);
                                // Reset before parsing.
                                lostPackets = null;
                                //"&" so a pass runs only when all three are found
                                while (matchertransmitted.find() & matcherreceived.find() & matcherloss.find()) {
                                    tvTransmitted.setText(matchertransmitted.group(1));
                                    tvReceived.setText(matcherreceived.group(1));
                                    tvLoss.setText(matcherloss.group(1));
                                    lostPackets = matcherloss.group(1);
                                }
                                // Only an exact "0.0%" loss shows Online.
                                if (lostPackets != null && lostPackets.matches("0.0%")) {
                                    Toast.makeText(getActivity(), "Online !", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getActivity(), "Offline !", Toast.LENGTH_LONG).show();
                                }
                            }
                            //progress dialog dismiss
                            progressDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Failure also stops the queue.
                            requestQueue.stop();
                            //if no internet
                            if (error instanceof NetworkError) {
                                // Connection failures and other failures show different messages.
                                tvResult.setText("No internet Connection !");
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            } else {
                                //if there is no response from the server

                                tvResult.setText(R.string.bng_offline);
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            }
                        }
                    }) {
                        // The body is built at send time from the trimmed fields.
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> param = new HashMap<String, String>();
                            //sending device ip
                            param.put("deviceip", etDeviceip.getText().toString().trim());
                            //enterd bng ip
                            param.put("bngip", etBngip.getText().toString().trim());
                            // This context value is the only difference from the other branches.
                            param.put("context", "WIFI-Offload");
                            return param;
                        }
                    };
                    // Volley's DefaultRetryPolicy starts with a 10000 ms timeout and allows one
                    // retry. The 1.0 multiplier adds the current timeout, so the retry waits 20000
                    // ms, and a silent server reaches the error listener after roughly 30 s.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
                    //add request to queue
                    requestQueue.add(stringRequest);
                }
            }
        });
        //restore saved pingmaster data
        savepingmaster = sharedPreferences.getBoolean("saveBng2", true);//defaults to true always
        // The getString default is null, and setText(null) leaves the field empty when nothing was
        // saved before. This runs after the listener is set up and before the view is returned.
        if (savepingmaster) {
            etBngip.setText(sharedPreferences.getString("bngip2", null));
            etDeviceip.setText(sharedPreferences.getString("deviceip2", null));
        }
        return view;
    }

    //to store data in sharedpref
    public void pingmaster2Data()
    {
        // Values are trimmed before they are stored, so restored fields hold the same text that is
        // sent in the request.
        String bngip = etBngip.getText().toString().trim();
        String deviceip = etDeviceip.getText().toString().trim();
        editor.putString("bngip2", bngip);
        editor.putString("deviceip2", deviceip);
        // commit() writes the values before it returns and runs before the request is queued, so
        // the addresses stay saved even if the ping fails.
        editor.commit();
    }
}
