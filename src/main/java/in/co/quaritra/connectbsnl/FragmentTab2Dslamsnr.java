/*
 * Looks up line statistics for one DSLAM port. The user enters a DSLAM IP and an inner number, and
 * both are checked against regular expressions. The pair is saved to shared preferences and posted
 * with Volley to a server script. On a reply that starts with "success", five regex matchers pull
 * the profile, current rates, SNR and attainable rates out of the text into a card. Any other
 * reply is shown as a toast, and a request failure shows a message in the result view. When the
 * view is built, the last saved IP and inner are put back into the fields.
 */
package in.co.quaritra.connectbsnl;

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

public class FragmentTab2Dslamsnr extends Fragment {
    EditText etDslaminner,etDslamip;
    Button btnDslamsnr;
    /**
     * Built in onCreateView from the sp_url string resource plus the script name, so the server
     * base is set in resources.
     */
    String url;
    TextView tvResult,tvSnrdown,tvSnrup,tvDslaminner,tvDslamip,
            tvAttainabledown,tvAttainableup,tvRateup,tvRatedown,tvProfile;
    CardView cardView;
    /**
     * A new dialog is created on each valid click and is dismissed by whichever Volley callback
     * runs.
     */
    ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;
    Boolean saveDslam2;
    SharedPreferences.Editor editor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab2_dslamsnr,container,false);
        etDslamip = (EditText)view.findViewById(R.id.etDslamsnrIpzte);
        etDslaminner = (EditText)view.findViewById(R.id.etDslamsnrInnerzte);
        btnDslamsnr = (Button)view.findViewById(R.id.btnDslamsnrzte);
        cardView = (CardView)view.findViewById(R.id.cvDslamsnrzte);
        tvResult = (TextView)view.findViewById(R.id.tvDslamsnrResult);
        tvResult.setVisibility(View.GONE);
        tvSnrdown = (TextView)view.findViewById(R.id.tvSnrdown);
        tvSnrup = (TextView)view.findViewById(R.id.tvSnrup);
        tvDslaminner = (TextView)view.findViewById(R.id.tvDslaminner);
        tvDslamip = (TextView)view.findViewById(R.id.tvDslamip);
        tvAttainabledown = (TextView)view.findViewById(R.id.tvAttainabledown);
        tvAttainableup = (TextView)view.findViewById(R.id.tvAttainableup);
        tvRatedown = (TextView)view.findViewById(R.id.tvRatedown);
        tvRateup = (TextView)view.findViewById(R.id.tvRateup);
        tvProfile = (TextView)view.findViewById(R.id.tvProfile);
        // INVISIBLE keeps the card's space in the layout on first display; each click later
        // switches it to GONE, which removes that space until a reply arrives.
        cardView.setVisibility(View.INVISIBLE);
        url = getString(R.string.sp_url)+"sp_snrzte.php";
        // The "2" suffix on this file and its keys keeps them apart from the other DSLAM tab's
        // saved values.
        sharedPreferences = getActivity().getSharedPreferences("dslamData2", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();


        btnDslamsnr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(),0);
                cardView.setVisibility(View.GONE);
                tvResult.setVisibility(View.GONE);
                String ippattern = "^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])$";
                // matches() must cover the whole string. That means three digits whose first is
                // 1-9 and second is 2-9, or four digits starting with 1 or 2. So "120" and "2999"
                // pass, while "110" and "3000" fail.
                String innerpattern = "([1-9][2-9][0-9])|([1-2][0-9]{3})";
                    if (!etDslamip.getText().toString().trim().matches(ippattern)) {
                        etDslamip.setError("Enter Correct DSLAM IP !");
                        etDslamip.requestFocus();
                    }
                    else if(!etDslaminner.getText().toString().trim().matches(innerpattern)|etDslaminner.getText().toString().trim().length()>4) {
                        etDslaminner.setError("Enter Correct INNER !");
                        etDslaminner.requestFocus();
                }else
                {
                    // The entered values go into the card labels before the request, so they are
                    // already in place whether the card later shows parsed results or an error
                    // reply.
                    tvDslamip.setText(etDslamip.getText().toString());
                    tvDslaminner.setText(etDslaminner.getText().toString());
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setTitle("Smart Portal");
                    progressDialog.setMessage("Connecting to " + etDslamip.getText().toString() + "...");
                    progressDialog.show();
                    // Saved before the request is sent, so the values are kept even when the
                    // lookup fails.
                    dslamData2();

                    // Each click builds its own queue, and both callbacks stop it once the single
                    // request has finished.
                    RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

                    StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            requestQueue.stop();
                            // A detached fragment has no activity to show results or toasts in, so
                            // the reply is dropped and the progress dialog is left as it is.
                            if (getActivity() == null) {
                                return;
                            }
                            if(response.startsWith("success")) {
                                    Pattern patternprofile = Pattern.compile("profile\\s+:([A-Za-z0-9._-]+)");
                                    Pattern patternrates = Pattern.compile("Current DS\\/US Rate\\s+:([0-9]+)\\/([0-9]+)");
                                    Pattern patternsnr = Pattern.compile("SNR DS\\/US\\s+:([0-9]+)\\/([0-9]+)");
                                    Pattern patternattainable = Pattern.compile("Achiev\\. DS\\/US Rate\\s+:([0-9]+)\\/([0-9]+)");
                                    // Matches the same "SNR DS/US :" text as patternsnr but
                                    // captures only the first number; it serves only as one of the
                                    // loop conditions.
                                    Pattern patternsnr10 = Pattern.compile("SNR DS\\/US\\s+:([0-9]+)");
                                    Matcher matcherprofile = patternprofile.matcher(response);
                                    Matcher matcherrate = patternrates.matcher(response);
                                    Matcher matchersnr = patternsnr.matcher(response);
                                    Matcher matcherattainable = patternattainable.matcher(response);
                                    Matcher matchersnr10 = patternsnr10.matcher(response);

                                    // The single & is not short-circuit, so every find() runs on
                                    // each pass and all five matchers advance together; the loop
                                    // repeats while all of them find another match.
                                    while (matchersnr10.find()&matcherprofile.find()&matcherrate.find()&matchersnr.find()&matcherattainable.find()) {
                                        // Each pass overwrites the views, so the values shown come
                                        // from the last pass. For example, "SNR DS/US :123/98"
                                        // sets the down SNR to "123 (0.1db)" and the up SNR to "98
                                        // (0.1db)".
                                        tvProfile.setText(matcherprofile.group(1));
                                        tvRatedown.setText(matcherrate.group(1)+" kbps");
                                        tvRateup.setText(matcherrate.group(2)+" kbps");
                                        tvSnrdown.setText(matchersnr.group(1)+" (0.1db)");
                                        tvSnrup.setText(matchersnr.group(2)+" (0.1db)");
                                        tvAttainabledown.setText(matcherattainable.group(1)+" kbps");
                                        tvAttainableup.setText(matcherattainable.group(2)+" kbps");
                                        cardView.setVisibility(View.VISIBLE);
                                    }
                                    // If no pass completes because some pattern never matched, the
                                    // card stays hidden from the click and the dialog closes
                                    // without any message.
                                    progressDialog.dismiss();
                            }else {
                                // For a reply without the "success" prefix, the card is shown with
                                // the IP and inner labels and whatever result values it held
                                // before, and the raw reply text is shown as a toast.
                                cardView.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                                Toast.makeText(getActivity(),response, Toast.LENGTH_LONG).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            requestQueue.stop();
                            // NetworkError covers lost connectivity; other Volley errors, such as
                            // timeouts or server errors, show the dslam_offline string instead.
                            if(error instanceof NetworkError){
                                tvResult.setText("No internet Connection!");
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            }else {
                                tvResult.setText(R.string.dslam_offline);
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();
                            }
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> map = new HashMap<>();
                            map.put("dslamip", etDslamip.getText().toString());
                            map.put("inner", etDslaminner.getText().toString());
                            return map;
                        }
                    };
                // Sets a 20000 ms initial timeout and keeps Volley's default retry count and
                // backoff multiplier.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(stringRequest);
            }}
        });

        // The default of true means that on first launch the missing strings come back as null,
        // which the EditText shows as empty.
        saveDslam2 = sharedPreferences.getBoolean("savedslam2",true);
        if (saveDslam2){
            etDslamip.setText(sharedPreferences.getString("dslamip2",null));
            etDslaminner.setText(sharedPreferences.getString("dslaminner2",null));
        }
        return view;
    }
    /**
     * Writes the flag as true and both field values under the "2" keys; commit() writes
     * synchronously on the calling thread.
     */
    public void dslamData2(){
        String dslamip = etDslamip.getText().toString();
        String dslaminner = etDslaminner.getText().toString();
        editor.putBoolean("savedslam2",true);
        editor.putString("dslamip2",dslamip);
        editor.putString("dslaminner2",dslaminner);
        editor.commit();
    }
}
