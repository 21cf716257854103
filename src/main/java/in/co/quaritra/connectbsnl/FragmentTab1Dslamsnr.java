/*
 * Looks up a line's SNR readings through a server script, given a DSLAM IP address and an inner
 * number, and shows them in a card. onCreateView binds the views, builds the request URL, restores
 * the inputs last saved in the dslamData preferences and sets the button handler. A click
 * validates both inputs, resets the readings to zero, shows a progress dialog and posts the two
 * values. A reply that starts with success and names a template saves the inputs through dslamData
 * and fills the card from pattern matches. Other replies and all errors dismiss the dialog and
 * show a message in tvResult instead.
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

public class FragmentTab1Dslamsnr extends Fragment {

    /**
     * The views, preference handles and request URL are set up in onCreateView and read later by
     * the click handler and the response listeners.
     */
    EditText etDslamip, etDslaminner;
    Button btnDslamsnr;
    TextView tvSnrdown,tvSnrup,tvAttainabledown,tvAttainableup,tvAttenuationdown,tvAttenuationup,tvDslamip,tvDslaminner,tvProfile,tvResult;
    CardView cardView;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Boolean saveDslam;
    String url;
    /**
     * A new dialog is made on each valid click, and the listeners dismiss the one most recently
     * created.
     */
    ProgressDialog progressDialog;

    public FragmentTab1Dslamsnr() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_tab1_dslamsnr, container, false);
        etDslamip = rootView.findViewById(R.id.etDslamip);
        etDslaminner = rootView.findViewById(R.id.etDslaminner);
        btnDslamsnr = rootView.findViewById(R.id.btnDslam);
        cardView = rootView.findViewById(R.id.cvDslam);
        tvResult = rootView.findViewById(R.id.tvResult);
        tvResult.setVisibility(View.GONE);
        tvSnrdown = rootView.findViewById(R.id.tvDslamsnrdown);
        tvSnrup = rootView.findViewById(R.id.tvDSlamsnrup);
        tvDslaminner = rootView.findViewById(R.id.tvDslaminner);
        tvDslamip = rootView.findViewById(R.id.tvDslamip);
        tvAttainabledown = rootView.findViewById(R.id.tvDslamsnrattdown);
        tvAttainableup = rootView.findViewById(R.id.tvDslamsnrattup);
        tvAttenuationdown = rootView.findViewById(R.id.tvDslamattenuationdown);
        tvAttenuationup = rootView.findViewById(R.id.tvDslamattenuationup);
        tvProfile = rootView.findViewById(R.id.tvDslamsnrprofile);

        // INVISIBLE keeps the card's space at startup; each click switches it to GONE until an
        // accepted reply arrives.
        cardView.setVisibility(View.INVISIBLE);
        // This private preferences file holds the last inputs that produced an accepted reply;
        // dslamData writes it and the end of onCreateView reads it.
        sharedPreferences = getActivity().getSharedPreferences("dslamData", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // No separator is inserted, so the sp_url resource must supply any trailing slash before
        // the script name.
        url= getString(R.string.sp_url)+"sp_snruts.php";

        btnDslamsnr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
               // The previous result is cleared before validation, so rejected input leaves
               // neither the card nor a message visible.
               cardView.setVisibility(View.GONE);
                tvResult.setVisibility(View.GONE);

                // Each octet may be 0-199 with optional leading digits, 200-249 or 250-255. For
                // example, 7, 07, 199 and 255 pass, while 256 or 300 fail, as does any input with
                // fewer than four octets.
                if (!etDslamip.getText().toString().trim().matches("^(([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.){3}([01]?\\d\\d?|2[0-4]\\d|25[0-5])$")) {
                    etDslamip.setError("Enter Correct DSLAM IP !");
                    etDslamip.requestFocus();
                } else if (!etDslaminner.getText().toString().trim().matches("([1-9][2-9][0-9])|([1-2][0-9]{3})") | etDslaminner.getText().toString().trim().length() > 4) {
                    etDslaminner.setError("Enter Correct INNER !");
                    etDslaminner.requestFocus();
                } else {

                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setTitle("Smart Portal");
                    progressDialog.setMessage("Connecting to " + etDslamip.getText().toString().trim() + "...");
                    progressDialog.show();
                    // The readings are zeroed so that a reply lacking them shows zeros rather than
                    // the previous line's figures.
                    tvSnrdown.setText("0 db");
                    tvSnrup.setText("0 db");
                    tvAttenuationdown.setText("0 db");
                    tvAttenuationup.setText("0 db");
                    tvAttainabledown.setText("0 kbps");
                    tvAttainableup.setText("0 kbps");

                    RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, url,

                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    // Each click makes its own queue; stopping it here ends that
                                    // queue's threads once its one request is answered.
                                    requestQueue.stop();

                                    // Only a body starting with "success" and naming a template is
                                    // parsed; any other body shows the offline message.
                                    if (response.startsWith("success") && response.contains("Template Name")) {

                                        // The inputs are saved only for an accepted reply. Both
                                        // this call and the labels below read the input fields
                                        // when the reply arrives, so edits made while waiting are
                                        // what get stored and shown.
                                        dslamData();
                                        tvDslamip.setText(etDslamip.getText().toString().trim());
                                        tvDslaminner.setText(etDslaminner.getText().toString().trim());
                                        // C keys fill the down views and R keys the up views. SNR
                                        // and attenuation accept decimals, but attainable rates
                                        // accept only whole numbers. The profile stops at the
                                        // first character outside letters, digits, underscore, dot
                                        // or hyphen, and A-z also admits the symbols between Z and
                                        // a.
                                        Pattern patternprofile = Pattern.compile("Template Name:\\s+([A-z0-9_.-]+)");
                                        Pattern patternsnrdown = Pattern.compile("C SNR Margin:\\s+([0-9.]+)");
                                        Pattern patternsnrup = Pattern.compile("R SNR Margin:\\s+([0-9.]+)");
                                        Pattern patternattenuationdown = Pattern.compile("C Attenuation:\\s+([0-9.]+)");
                                        Pattern patternattenuationup = Pattern.compile("R Attenuation:\\s+([0-9.]+)");
                                        Pattern patternattainabledown = Pattern.compile("C Attainable Rate:\\s+([0-9]+)");
                                        Pattern patternattainableup = Pattern.compile("R Attainable Rate:\\s+([0-9]+)");

                                        Matcher matcherprofile = patternprofile.matcher(response);
                                        Matcher matchersnrdown = patternsnrdown.matcher(response);
                                        Matcher matchersnrup = patternsnrup.matcher(response);
                                        Matcher matcherattainableup = patternattainableup.matcher(response);
                                        Matcher matcherattenuationdown = patternattenuationdown.matcher(response);
                                        Matcher matcherattenuationup = patternattenuationup.matcher(response);
                                        Matcher matcherattainabledown = patternattainabledown.matcher(response);

                                        // The card is shown and the dialog dismissed as soon as a
                                        // template match is found. If no complete set of six
                                        // readings follows, the zeros set on click remain in the
                                        // card.
                                        while (matcherprofile.find()) {
                                            tvProfile.setText(matcherprofile.group(1));

                                            progressDialog.dismiss();
                                            cardView.setVisibility(View.VISIBLE);

                                            // non-short-circuit & so every matcher advances on each pass,
                                            // and a pass runs only when all six readings are found
                                            while (matchersnrdown.find() & matchersnrup.find() & matcherattenuationdown.find()
                                                    & matcherattenuationup.find() & matcherattainabledown.find() & matcherattainableup.find()) {
                                                tvSnrdown.setText(matchersnrdown.group(1) + " db");
                                                tvSnrup.setText(matchersnrup.group(1) + " db");
                                                tvAttenuationdown.setText(matcherattenuationdown.group(1) + " db");
                                                tvAttenuationup.setText(matcherattenuationup.group(1) + " db");
                                                tvAttainabledown.setText(matcherattainabledown.group(1) + " kbps");
                                                tvAttainableup.setText(matcherattainableup.group(1) + " kbps");

                                            }

                                        }

                                    } else {
                                        // The dslam_offline text serves both a rejected reply and
                                        // any non-network error below.
                                        tvResult.setText(R.string.dslam_offline);
                                        tvResult.setVisibility(View.VISIBLE);
                                        progressDialog.dismiss();
                                    }
                                }

                            },  new Response.ErrorListener (){
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            requestQueue.stop();

                            // NetworkError, including its no-connection subtype, means the server
                            // was not reached. Timeouts and HTTP error statuses are other
                            // VolleyError types and get the offline message.
                            if (error instanceof NetworkError) {

                                tvResult.setText("No internet Connection!");
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();

                            } else {

                                tvResult.setText(R.string.dslam_offline);
                                tvResult.setVisibility(View.VISIBLE);
                                progressDialog.dismiss();

                            }

                        }
                    }){

                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> map = new HashMap<>();

                            map.put("dslamip", etDslamip.getText().toString().trim());
                            map.put("inner", etDslaminner.getText().toString().trim());
                            return map;
                        }
                    };
                    // The first attempt times out after 20000 ms and one retry is allowed. With
                    // the default backoff multiplier of 1, the retry's timeout doubles to 40000
                    // ms, so a silent host keeps the dialog up for about a minute before the error
                    // listener runs.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(stringRequest);

                }
            }
        });

        // A missing key defaults to true, so restoring is attempted even before anything is saved.
        // In that case the stored strings are absent and null is passed, which leaves the fields
        // empty.
        saveDslam = sharedPreferences.getBoolean("savedslam", true);
        if (saveDslam) {

            etDslamip.setText(sharedPreferences.getString("dslamip", null));
            etDslaminner.setText(sharedPreferences.getString("dslaminner", null));
        }
        return rootView;
    }

    /**
     * commit blocks until the file is written. It is called only from the accepted-reply branch,
     * so unreachable or rejected queries never replace the saved values.
     */
    public void dslamData() {
        editor.putBoolean("savedslam", true);
        editor.putString("dslamip", etDslamip.getText().toString().trim());
        editor.putString("dslaminner", etDslaminner.getText().toString().trim());
        editor.commit();
    }


}
