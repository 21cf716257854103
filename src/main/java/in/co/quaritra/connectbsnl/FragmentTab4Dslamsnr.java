/*
 * Looks up line statistics for one DSLAM port. When the button is pressed, it saves the entered IP
 * and inner values to the "dslamData4" preferences and posts them to a PHP endpoint. It then
 * parses the text reply with regular expressions into a result card. onCreateView wires the views
 * and the click handler, and refills the inputs from preferences. The click handler calls
 * dslamData4 before the request is queued, so the inputs persist whatever the outcome. A reply
 * starting with "success" fills the card; any other reply, or a Volley error, shows a message in
 * tvResult, and each of these paths dismisses the progress dialog.
 */
package in.co.quaritra.connectbsnl;

import android.app.Activity;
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

public class FragmentTab4Dslamsnr extends Fragment {
    EditText etDslamip,etDslaminner;
    Button btnDslamsnr;
    CardView cardView;
    TextView tvInner,tvDslamip,tvResult,tvSnrup,tvSnrdown,tvDataratedown,tvDatarateup,
            tvAttainableup,tvAttainabledown,tvAttenuationup,tvAttenuationdown,tvProfile;
    ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Read from preferences in onCreateView and defaults to true, so the stored inputs are
     * restored unless the flag has been saved as false.
     */
    Boolean saveDslam4;
    /**
     * Full endpoint address, built in onCreateView from the sp_url string resource plus the script
     * name.
     */
    String url;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view=inflater.inflate(R.layout.fragment_tab4_dslamsnr,container,false);

       etDslamip=(EditText)view.findViewById(R.id.etDslamsnrIpnsn);
        etDslaminner=(EditText)view.findViewById(R.id.etDslamsnrInnernsn);
        btnDslamsnr=(Button)view.findViewById(R.id.btnDslamsnrnsn);
        tvResult=(TextView)view.findViewById(R.id.tvDslamsnrResult);
        cardView=(CardView) view.findViewById(R.id.cvDslamsnrnsn);
        // Card and message both start hidden; only a reply or an error makes one of them visible.
        cardView.setVisibility(View.GONE);
        tvResult.setVisibility(View.GONE);



        tvDslamip = (TextView) view.findViewById(R.id.tvDslamip);
        tvInner=(TextView) view.findViewById(R.id.tvDslaminner);
        tvDataratedown=(TextView) view.findViewById(R.id.tvDataratedown);
        tvDatarateup=(TextView) view.findViewById(R.id.tvDatarateup);
        tvSnrdown=(TextView) view.findViewById(R.id.tvSnrdown);
        tvSnrup=(TextView) view.findViewById(R.id.tvSnrup);
        tvAttenuationdown=(TextView) view.findViewById(R.id.tvAttenuationdown);
        tvAttenuationup=(TextView) view.findViewById(R.id.tvAttenuationup);
        tvAttainabledown=(TextView) view.findViewById(R.id.tvAttainabledown);
        tvAttainableup=(TextView) view.findViewById(R.id.tvAttainableup);
        tvProfile=(TextView) view.findViewById(R.id.tvProfile);

        url=getString(R.string.sp_url)+"sp_snrnsn.php";
        // The same file and keys are read below to refill the inputs, and are written by
        // dslamData4.
        sharedPreferences=getActivity().getSharedPreferences("dslamData4", Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
        btnDslamsnr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                InputMethodManager inputMethodManager=(InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),0);
                // Hide the output of any previous lookup so a stale card or message is not shown
                // while the new request runs.
                cardView.setVisibility(View.GONE);
                tvResult.setVisibility(View.GONE);
                final String ip,inner;

                  ip=etDslamip.getText().toString();
                  inner=etDslaminner.getText().toString();

                    // The card header shows the values as typed at click time, while the request
                    // parameters are read again from the fields when Volley builds the body.
                    tvDslamip.setText(ip);
                    tvInner.setText(inner);


                progressDialog=new ProgressDialog(getActivity());
                progressDialog.setTitle("Smart Portal");
                progressDialog.setMessage("Connecting to " + etDslamip.getText().toString() + "...");
                progressDialog.show();
                // Saves the inputs before the request is sent, so they are kept even if it fails.
                dslamData4();
                // Reset to zero so that, when the reply has no SNR line or the upstream rate is 0,
                // the card shows 0 db rather than the previous lookup's values.
                tvSnrup.setText("0 db");
                tvSnrdown.setText("0 db");
                tvAttenuationup.setText("0 db");
                tvAttenuationdown.setText("0 db");



                // A new queue is made on each click and is stopped in both listeners once the
                // reply or error arrives.
                final RequestQueue requestQueue= Volley.newRequestQueue(getActivity());
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                requestQueue.stop();
                                // Only a reply whose text begins with "success" is parsed; any
                                // other text is shown as the DSLAM being offline.
                                if(response.startsWith("success")){

                                    // Group 1 is the token that follows "profile name", the dashes
                                    // or spaces after it, and a number pair such as 3/12.
                                    Pattern patternprofile= Pattern.compile("profile name[-\\s]+[0-9]+/[0-9]+\\s+([0-10A-z.-_]+)");

                                    // Upstream and downstream data rates, e.g. "UP/DOWN  512/ 7936"
                                    // gives 512 and 7936.
                                    Pattern patternrates= Pattern.compile("UP/[\\w\\s]+[\\s]+([0-9]+)/\\s+([0-9]+)");

                                    // Two pairs of decimals: "8.5/ 10.2 24.0/ 12.3" gives SNR up
                                    // 8.5, SNR down 10.2, attenuation up 24.0 and attenuation down
                                    // 12.3 as groups 1 to 4.
                                    Pattern patternsnr= Pattern.compile("([0-9]+\\.[0-9]+)[/\\s]+([0-9]+\\.[0-9]+)\\s([0-9]+\\.[0-9]+)[/\\s]+([0-9]+\\.[0-9]+)");

                                    // Two integers joined by spaces or slashes and followed by
                                    // "inter": "7000/ 30000 inter" gives attainable up 7000 and
                                    // down 30000.
                                    Pattern patternattainable= Pattern.compile("([0-9]+)[\\s/]+([0-9]+)\\s+inter");


                                    Matcher matcherprofile=patternprofile.matcher(response);
                                    Matcher matcherrates=patternrates.matcher(response);
                                    Matcher matchersnr=patternsnr.matcher(response);
                                    Matcher matcherattainable=patternattainable.matcher(response);


                                    // The non-short-circuit & calls find() on the profile, rate and
                                    // attainable matchers every pass, so each one advances together;
                                    // with && the later matchers would not move once an earlier one
                                    // failed. The loop runs while all of them find more, and later
                                    // matches overwrite earlier text.
                                    while(matcherprofile.find()&matcherrates.find()&matcherattainable.find()){

                                        tvProfile.setText(matcherprofile.group(1));
                                        tvDatarateup.setText(matcherrates.group(1)+" kbps");
                                        tvDataratedown.setText(matcherrates.group(2)+" kbps");
                                        tvAttainableup.setText(matcherattainable.group(1)+" kbps");
                                        tvAttainabledown.setText(matcherattainable.group(2)+" kbps");
                                        // SNR and attenuation are written only when the upstream
                                        // rate is not exactly "0" and the line holds them; otherwise
                                        // the "0 db" values set on click stay.
                                        if(!matcherrates.group(1).matches("0") && matchersnr.find()) {
                                            tvSnrup.setText(matchersnr.group(1) + " db");
                                            tvSnrdown.setText(matchersnr.group(2) + " db");
                                            tvAttenuationup.setText(matchersnr.group(3) + " db");
                                            tvAttenuationdown.setText(matchersnr.group(4) + " db");
                                        }
                                    }

                                    // The card is shown for any success reply, even when nothing
                                    // matched; in that case the profile, rate and attainable
                                    // fields keep the previous lookup's text.
                                    cardView.setVisibility(View.VISIBLE);
                                    progressDialog.dismiss();



                                }
                                else{
                                    tvResult.setText(R.string.dslam_offline);
                                    tvResult.setVisibility(View.VISIBLE);
                                    progressDialog.dismiss();
                                }

                            }

                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Stopping here releases the per-click queue on failure as well.
                        requestQueue.stop();

                        // Only a NetworkError is reported as a missing connection; timeouts and
                        // server errors fall through to the offline message.
                        if(error instanceof NetworkError)
                        {
                            tvResult.setText("No internet Connection!");
                            tvResult.setVisibility(View.VISIBLE);
                            progressDialog.dismiss();
                        }
                        else {
                            tvResult.setText(R.string.dslam_offline);
                            tvResult.setVisibility(View.VISIBLE);
                            progressDialog.dismiss();
                        }

                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String,String> params=new HashMap<>();
                        params.put("dslamip",etDslamip.getText().toString());
                        params.put("inner",etDslaminner.getText().toString());

                        return params;
                    }
                };
                // The first attempt times out after 20 s; with the default backoff multiplier of
                // 1, the single retry waits 40 s before the error listener runs.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,1,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(stringRequest);
            }
        });

        // Defaults to true, so on first run both getString calls return null and setText(null)
        // leaves the fields empty.
        saveDslam4=sharedPreferences.getBoolean("savedslam4",true);
        if(saveDslam4)
        {
            etDslamip.setText(sharedPreferences.getString("dslamip4",null));
            etDslaminner.setText(sharedPreferences.getString("dslaminner4",null));
        }



        return view;
    }
    /**
     * Writes the current inputs and the restore flag under the keys read in onCreateView. commit
     * is synchronous, so the values are stored before the request is queued.
     */
    public void dslamData4(){
        String ip=etDslamip.getText().toString();
        String inner=etDslaminner.getText().toString();
        editor.putBoolean("savedslam4",true);
        editor.putString("dslamip4",ip);
        editor.putString("dslaminner4",inner);
        editor.commit();
    }
}
