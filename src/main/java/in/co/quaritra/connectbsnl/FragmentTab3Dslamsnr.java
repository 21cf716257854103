/*
 * Queries a server-side script for the line statistics of one DSLAM port and shows them on a card.
 * The button's click handler saves the two entered values to the "dslamData3" preferences through
 * dslamData3 and resets the displayed figures. It then posts those values with Volley. The
 * response listener pulls the profile name and six up/down figures out of the reply text with
 * regular expressions, and the error listener shows a connection or offline message. The saved
 * values are read back into the inputs each time the view is created, and the progress dialog made
 * on each click must be dismissed by whichever listener runs.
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

public class FragmentTab3Dslamsnr extends Fragment {
    EditText etDslamip,etDslaminner;
    Button btnDslamsnr;
    TextView tvDslamip,tvInner, tvResult,tvSnrdown,tvSnrup,tvAttenuationdown,tvAttenuationup,
                tvAttainabledown,tvAttainableup,tvProfile;
    CardView cardView;
    String url ;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ProgressDialog progressDialog;
    /**
     * Read from the "savedslam3" key when the view is built; dslamData3 writes it as true on every
     * call.
     */
    Boolean saveDslam3;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_tab3_dslamsnr,container,false);


        etDslamip=(EditText) view.findViewById(R.id.etDslamsnrIpnsn);
        etDslaminner=(EditText) view.findViewById(R.id.etDslamsnrInnernsn);
        btnDslamsnr=(Button) view.findViewById(R.id.btnDslamsnrnsn);
        tvResult=(TextView) view.findViewById(R.id.tvDslamsnrResult);
        cardView=(CardView)view.findViewById(R.id.cvDslamsnrnsn);
        cardView.setVisibility(View.GONE);
        tvResult.setVisibility(View.GONE);
        tvDslamip=(TextView)view.findViewById(R.id.tvDslamip);
        tvInner=(TextView)view.findViewById(R.id.tvDslaminner);
        tvSnrdown=(TextView)view.findViewById(R.id.tvSnrdown);
        tvSnrup=(TextView)view.findViewById(R.id.tvSnrup);
        tvAttenuationdown=(TextView)view.findViewById(R.id.tvAttenuationdown);
        tvAttenuationup=(TextView)view.findViewById(R.id.tvAttenuationup);
        tvAttainabledown=(TextView)view.findViewById(R.id.tvAttainabledown);
        tvAttainableup=(TextView)view.findViewById(R.id.tvAttainableup);
        tvProfile=(TextView)view.findViewById(R.id.tvProfile);

        // The endpoint is a resource-supplied base URL with the script name appended directly, so
        // the base string needs its own trailing separator.
        url=getString(R.string.sp_url)+"sp_snrzteold.php";
        // The editor is taken once here and reused by every later call to dslamData3.
        sharedPreferences = getActivity().getSharedPreferences("dslamData3", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        btnDslamsnr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Hiding the card and message first clears the outcome of any earlier query while
                // this one runs.
                cardView.setVisibility(View.GONE);
                tvResult.setVisibility(View.GONE);
                tvDslamip.setText(etDslamip.getText().toString());
                tvInner.setText(etDslaminner.getText().toString());
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setTitle("Smart Portal");
                progressDialog.setMessage("Connecting to "+etDslamip.getText().toString()+"...");
                progressDialog.show();
                // These placeholders replace the figures of an earlier query, so a reply that
                // lacks some labels leaves zeros rather than stale numbers.
                tvSnrdown.setText("0 (0.1db)");
                tvSnrup.setText("0 (0.1db)");
                tvAttenuationdown.setText("0 (0.1db)");
                tvAttenuationup.setText("0 (0.1db)");
                tvAttainabledown.setText("0 kbps");
                tvAttainableup.setText("0 kbps");

                // The inputs are saved before the request is sent, so they are kept even if the
                // query fails.
                dslamData3();

                // A fresh queue is built on every click and stopped in whichever listener runs, so
                // each queue serves a single request.
                RequestQueue requestQueue= Volley.newRequestQueue(getActivity());

                StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        requestQueue.stop();
                        // Only a reply containing "success" and a LineConfProfile line is parsed;
                        // any other reply shows the offline message.
                        if (response.contains("success") && response.contains("LineConfProfile")) {

                            // Each pattern takes the label, then any run of colons or whitespace,
                            // and captures the value; for a line "AtucCurrSnrMgn : 95" group 1 is
                            // "95", shown as "95 (0.1db)". Atuc labels feed the down views and
                            // Atur labels the up views.
                            Pattern patternprofile =Pattern.compile( "LineConfProfile[:\\s]+([A-z0-9_.-]+)");
                            Pattern patternsnrdown= Pattern.compile("AtucCurrSnrMgn[:\\s]+([0-9]+)");
                            Pattern patternattenuationdown=Pattern.compile("AtucCurrAtn[:\\s]+([0-9]+)");
                            Pattern patternattainabledown=Pattern.compile("AtucAttainableRate\\(kbps\\)[:\\s]+([0-9]+)");
                            Pattern patternsnrup = Pattern.compile("AturCurrSnrMgn[:\\s]+([0-9]+)");
                            Pattern patternattenuationup=Pattern.compile("AturCurrAtn[:\\s]+([0-9]+)");
                            Pattern patternattainableup=Pattern.compile("AturAttainableRate\\(kbps\\)[:\\s]+([0-9]+)");

                            Matcher matcherprofile=patternprofile.matcher(response);
                            Matcher matchersnrdown=patternsnrdown.matcher(response);
                            Matcher matcherattenuationdown=patternattenuationdown.matcher(response);
                            Matcher matcherattainabledown=patternattainabledown.matcher(response);
                            Matcher matchersnrup=patternsnrup.matcher(response);
                            Matcher matcherattenuationup=patternattenuationup.matcher(response);
                            Matcher matcherattainableup=patternattainableup.matcher(response);


                            // The card is shown and the dialog dismissed when the LineConfProfile
                            // line is found.
                            while (matcherprofile.find()){

                                // If the reply holds the profile line more than once, each match
                                // overwrites the text, so the last one is shown.
                                tvProfile.setText(matcherprofile.group(1));
                                progressDialog.dismiss();
                                cardView.setVisibility(View.VISIBLE);

                            // The single & is used instead of && so that every matcher is advanced
                            // on each pass. The loop runs while all of them still have a match.
                            while (matchersnrdown.find()&matcherattenuationdown.find()&matcherattainabledown.find()
                                    &matchersnrup.find()&matcherattenuationup.find()&matcherattainableup.find()) {
                                // Each pass overwrites all six views, so they end with the values
                                // from the last pass in which all six labels still matched; with
                                // two SNR-down lines but one of each other label, the loop runs
                                // once.
                                tvSnrdown.setText(matchersnrdown.group(1) + " (0.1db)");
                                tvSnrup.setText(matchersnrup.group(1) + " (0.1db)");
                                tvAttenuationdown.setText(matcherattenuationdown.group(1) + " (0.1db)");
                                tvAttenuationup.setText(matcherattenuationup.group(1) + " (0.1db)");
                                tvAttainabledown.setText(matcherattainabledown.group(1) + " kbps");
                                tvAttainableup.setText(matcherattainableup.group(1) + " kbps");

                            }
                            }
                        } else {
                            // Reached when the reply lacks either "success" or the profile label.
                            tvResult.setText(R.string.dslam_offline);
                            tvResult.setVisibility(View.VISIBLE);
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestQueue.stop();
                        // Volley's no-connection error is a NetworkError and gets its own message;
                        // timeouts and server errors are not NetworkError subclasses, so they fall
                        // to the offline text.
                        if (error instanceof NetworkError){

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
                })
                {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String,String>hashMap=new HashMap<String,String>();
                        // Volley calls this when it builds the POST body, sending the two inputs
                        // as form fields "dslamip" and "inner" as they read at that moment.
                        hashMap.put("dslamip",etDslamip.getText().toString());
                        hashMap.put("inner",etDslaminner.getText().toString());
                        return hashMap;
                    }
                };
                // 25-second first timeout, one retry, multiplier 1.0: Volley grows the timeout by
                // timeout × multiplier, so the retry waits 50 s and a silent server takes about 75
                // s in all before the error listener runs.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(25000,1,1.0f));
                requestQueue.add(stringRequest);
            }
        });

        // The flag defaults to true, so the restore runs even before anything was saved; a missing
        // key yields null, which the EditText shows as an empty field.
        saveDslam3=sharedPreferences.getBoolean("savedslam3",true);
        if (saveDslam3){
            etDslamip.setText(sharedPreferences.getString("dslamip3",null));
            etDslaminner.setText(sharedPreferences.getString("dslaminner3",null));
        }

        return view;
    }

    public void dslamData3(){
        String dslamip,dslaminner;
        // Values are read from the inputs rather than passed in, so this must run after the user
        // has typed them.
        dslamip=etDslamip.getText().toString();
        dslaminner=etDslaminner.getText().toString();
        editor.putBoolean("savedslam3",true);
        editor.putString("dslamip3",dslamip);
        editor.putString("dslaminner3",dslaminner);
        // commit writes synchronously on the calling thread, so the values are stored before the
        // request is queued.
        editor.commit();

    }
}
