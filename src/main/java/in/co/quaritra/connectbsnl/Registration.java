/*
 * One button click runs the whole flow. The three fields are checked in order and the first
 * failure stops it. Otherwise a progress dialog opens and a new Volley queue posts the fields as
 * form data to the portal's registration page. Both the success and the error listener stop that
 * queue, close the dialog and pass a message to showReply, so every request that is sent ends in
 * exactly one reply dialog.
 */
package in.co.quaritra.connectbsnl;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers a new Smart Portal user with the same three details and checks as SpLogin, and shows
 * the server's reply in a dialog.
 */
public class Registration extends AppCompatActivity {

    /**
     * getParams reads these fields again when Volley builds the POST body, so the values sent are
     * the ones the fields hold at that moment.
     */
    EditText etPernernumber, etDob, etMobilenumber;
    Button btnRegistration;
    /**
     * Each accepted click replaces this with a new dialog; the listeners dismiss whichever dialog
     * the field holds when the reply arrives.
     */
    ProgressDialog progressDialog;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        // The sp_url resource is joined directly to "registration.php", so sp_url has to end with
        // a slash for the page to be a child path.
        url = getString(R.string.sp_url) + "registration.php";
        etPernernumber = (EditText) findViewById(R.id.etRegistrationPernernumber);
        etDob = (EditText) findViewById(R.id.etRegistrationDob);
        etMobilenumber = (EditText) findViewById(R.id.etRegistrationMobile);
        btnRegistration = (Button) findViewById(R.id.btnRegistration);

        btnRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the length is checked here: a 7-character entry such as "1234567" fails and
                // any 8 characters pass.
                if (etPernernumber.getText().length() != 8) {
                    etPernernumber.setError("Enter 8 Digit Perner Number !");
                    etPernernumber.requestFocus();
                } else if (!etDob.getText().toString().matches("[0-9]{2}\\.[0-9]{2}\\.[0-9]{4}")) {
                    etDob.setError("Enter DoB in DD.MM.YYYY format !");
                    etDob.requestFocus();
                } else if (etMobilenumber.getText().length() != 10) {
                    etMobilenumber.setError("Enter 10 Digit Mobile Number !");
                    etMobilenumber.requestFocus();
                } else {
                    progressDialog = new ProgressDialog(Registration.this);
                    progressDialog.setTitle("Smart Portal");
                    progressDialog.setMessage("Registering..");
                    progressDialog.show();
                    // A new queue on every click; it serves this one request and is stopped by
                    // whichever listener runs.
                    RequestQueue requestQueue = Volley.newRequestQueue(Registration.this);
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Stopping the queue here ends its dispatcher threads, since it has no
                            // further requests to serve.
                            requestQueue.stop();
                            progressDialog.dismiss();
                            // trim removes whitespace or newlines the server puts around its
                            // message before it is shown.
                            showReply(response.trim());
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            requestQueue.stop();
                            progressDialog.dismiss();
                            // NoConnectionError is raised when no connection could be made. Any
                            // other VolleyError, such as a timeout or an error status, gets the
                            // server-offline text.
                            if (error instanceof NoConnectionError) {
                                showReply("Registration Failed! \n\n>> Your Internet Connection not working!!");
                            } else {
                                showReply("Registration Failed! \n\n>> Smart Portal Server may offline temporarily. Please try after some time!!");
                            }
                        }
                    }) {
                        // Volley sends this map as the form-encoded POST body under these three
                        // keys.
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("perner_number", etPernernumber.getText().toString());
                            params.put("dob", etDob.getText().toString());
                            params.put("mobile_number", etMobilenumber.getText().toString());
                            return params;
                        }
                    };
                    requestQueue.add(stringRequest);
                }
            }
        });
    }

    /**
     * Builds and shows an alert whose single Ok button only closes it; it shows server replies and
     * local failure texts alike.
     */
    public void showReply(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Registration.this);
        builder.setTitle("Smart Portal Registration");
        builder.setMessage(message);
        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
