/*
 * Fetches broadband usage from a server once each time the view is created, and shows it in a card
 * with buttons to store or copy the figures. onCreateView inflates the layout, binds the views
 * into static fields, sends one POST to the usage_url server and wires both buttons. The reply is
 * scanned with regular expressions for status, download, upload, total and policy values. A full
 * set fills the card and hides the spinner; any other outcome hides the spinner and explains the
 * failure in tvResult. Save and Copy read back whatever text the three usage views hold when
 * clicked.
 */
package in.co.quaritra.connectbsnl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.ybq.android.spinkit.style.RotatingPlane;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FragmentTab1BroadbandUsage extends Fragment {

    /**
     * These fields are static, so every instance shares them and they point at the views of the
     * most recently created layout; the response listener writes through them.
     */
    public static TextView tvDownload,tvUpload,tvTotal,tvStatus,tvPolicy;
   static TextView tvResult;
    public static CardView cardView;
    Button btnSave,btnCopy;
    DatabaseHelper databaseHelper;
    static ProgressBar progressBar;
    Boolean saveUsage;

    public FragmentTab1BroadbandUsage() {

    }

    /**
     * The request goes out straight away and its result arrives later on the main thread through
     * the listeners below, so each recreation of the view sends a fresh query.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_tab1_broadband_usage, container, false);

        tvDownload = rootView.findViewById(R.id.tvHomeBbusageDownload);
        tvUpload = rootView.findViewById(R.id.tvHomeBbusageUpload);
        tvTotal = rootView.findViewById(R.id.tvHomeBbusageTotal);
        tvStatus = rootView.findViewById(R.id.tvHomeBbusageStatus);
        tvPolicy = rootView.findViewById(R.id.tvHomeBbusagePolicy);
        cardView = rootView.findViewById(R.id.cvBroadbandusage);
        // The card and tvResult both start hidden, and each outcome of the request makes exactly
        // one of them visible.
        cardView.setVisibility(View.GONE);
        tvResult = rootView.findViewById(R.id.tvResult);
        tvResult.setVisibility(View.GONE);
        btnSave = rootView.findViewById(R.id.btnSave);
        btnCopy = rootView.findViewById(R.id.btnCopy);
        databaseHelper = new DatabaseHelper(getActivity());

        progressBar = rootView.findViewById(R.id.pbBroadbandusage);
        // The bar's indeterminate drawable is replaced with a SpinKit rotating-plane animation in
        // the given colour.
        RotatingPlane rotatingPlane = new RotatingPlane();
        rotatingPlane.setColor(Color.parseColor("#F44336"));
        progressBar.setIndeterminateDrawable(rotatingPlane);

        // The usage server is set by the usage_url string resource. When it can't be reached the
        // error branch's "wifi not connected" text appears.
        final String url = getString(R.string.usage_url);
        // A new queue is created for this single request and stopped in both listeners once it
        // ends, so its worker threads do not outlive the call.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        // The POST carries no body parameters, and the reply is taken as plain text, which is why
        // the values are pulled out by pattern.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        requestQueue.stop();

                        // A body without the download key skips parsing and goes straight to the
                        // not-received message.
                        if (response.contains("downloadOctets")) {

                            // Each pattern skips the key and any run of spaces, quotes and colons,
                            // then captures the value. The usage groups accept digits, dots,
                            // letters and whitespace, so a number followed by a spaced unit is
                            // captured whole, stopping at a closing quote or a comma. A-z also
                            // spans the symbols between Z and a, such as the underscore.
                            Pattern patternstatus = Pattern.compile("serviceStatus[\\s\":]+([0-9A-z]+)");
                            Pattern patterndownload = Pattern.compile("downloadOctets[\\s\":]+([0-9.A-z\\s]+)");
                            Pattern patternupload = Pattern.compile("uploadOctets[\\s\":]+([0-9.A-z\\s]+)");
                            Pattern patterntotal = Pattern.compile("totalOctets[\\s\":]+([0-9.A-z\\s]+)");
                            Pattern patternpolicy = Pattern.compile("serviceName[\\s\":]+([a-zA-Z0-9.-]+)");

                            Matcher matcherstatus = patternstatus.matcher(response);
                            Matcher matcherupload = patternupload.matcher(response);
                            Matcher matcherdownload = patterndownload.matcher(response);
                            Matcher matchertotal = patterntotal.matcher(response);
                            Matcher matcherpolicy = patternpolicy.matcher(response);

                            // non-short-circuit & so every matcher advances on each pass, and a
                            // pass runs only when all five found a value
                            while (matcherstatus.find() & matcherdownload.find() & matcherupload.find()
                                    & matchertotal.find() & matcherpolicy.find()) {
                                // If the keys occur more than once, each pass overwrites the
                                // views, so the last complete set is the one that stays shown.
                                tvDownload.setText(matcherdownload.group(1));
                                tvUpload.setText(matcherupload.group(1));
                                tvTotal.setText(matchertotal.group(1));
                                tvStatus.setText(matcherstatus.group(1));
                                tvPolicy.setText(matcherpolicy.group(1));
                                cardView.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);

                            }
                            // A reply that lacks one of the five values is shown as not received.
                            if (cardView.getVisibility() != View.VISIBLE) {
                                tvResult.setText("Broadband Usage is not Received from Server. \n\nOne of the Reason may be: \n\n>> This Service is not supported in your Area ! ");
                                tvResult.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                            }
                        }  else {

                            tvResult.setText("Broadband Usage is not Received from Server. \n\nOne of the Reason may be: \n\n>> This Service is not supported in your Area ! ");
                            tvResult.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                },new Response.ErrorListener (){
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();

                // Volley's NetworkError, including its no-connection subtype, means the host was
                // not reached. Timeouts and HTTP error statuses are other VolleyError types and
                // fall to the else branch.
                if (error instanceof NetworkError) {
                    tvResult.setText("Internet not Working !!");
                    tvResult.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);

                } else {

                    tvResult.setText("Broadband Usage is not Received from Server. \n\nOne of the Reason may be: \n\n>> BSNL Broadband wifi not connected ! ");
                    tvResult.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);


                }

            }
        });

        requestQueue.add(stringRequest);

        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // The timestamp uses the default locale's date-time style and is stored as text
                // beside the figures.
                String savedateTime = DateFormat.getDateTimeInstance().format(new Date());
                // The views' current text is stored as is, so a click before any successful reply
                // saves whatever the views held at that moment.
                databaseHelper.insertBroadbandusage(tvUpload.getText().toString(), tvDownload.getText().toString(), tvTotal.getText().toString(), savedateTime);

                Toast.makeText(getActivity(),"Upload : "+tvUpload.getText().toString()+"\nDownload : "+tvDownload.getText().toString()+"\nTotal : "+ tvTotal.getText().toString()+"\n has been saved successfully !!",Toast.LENGTH_LONG).show();


            }
        });

        btnCopy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String copyup = tvUpload.getText().toString();
                String copydown = tvDownload.getText().toString();
                String copytotal = tvTotal.getText().toString();
                Calendar calendar = Calendar.getInstance();
                // The pattern gives the month's short name and the four-digit year joined by a
                // hyphen, in the default locale.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM-yyyy");
                String strMonth = simpleDateFormat.format(calendar.getTime());
                String copyDate =DateFormat.getDateTimeInstance().format(new Date());

                ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // "usage" is only the clip's label; the text that gets pasted is the second
                // argument.
                ClipData clipData = ClipData.newPlainText("usage","My BSNL Broadband usage for Month of "+strMonth+" is\nUpload : "+copyup+"\nDownload : "+copydown+"\nTotal : "+copytotal+"\nas on "+copyDate+" \n taken from BSNL Connect App!!");
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(getActivity(),"Copied to Clipboard!", Toast.LENGTH_LONG).show();


            }
        });

        return rootView;
    }
}
