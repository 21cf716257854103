/*
 * Runs a login screen that checks three input fields, posts them to a server and opens SmartPortal
 * when the reply contains a welcome text. On start it sends a separate reachability POST, whose
 * result recolours a status label and spinner, and it refills the fields from a private
 * preferences file. On each login tap the entered values are first stored in that file or cleared
 * from it, then validated, and only valid input is sent. The reply or the error then decides
 * between starting SmartPortal and showing one of several alert dialogs. Each request gets its own
 * Volley queue, which its callback stops once the single reply arrives.
 */
package in.co.quaritra.connectbsnl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.ybq.android.spinkit.style.ThreeBounce;

import java.util.HashMap;
import java.util.Map;

public class SpLogin extends AppCompatActivity {

    EditText etSploginpernernumber,etSplogindob,etSploginmobilenumber;
    Button btnSplogin;
    ProgressDialog progressDialog;
    /**
     * Both are built in onCreate from the sp_url resource, and must be set before statusSpin or a
     * login tap sends a request to them.
     */
    public String loginUrl, statusUrl;
    AlertDialog.Builder builder;
    AlertDialog dialog;
    TextView tvConnection,tvRegistration;
    ProgressBar pbConnection;
    ThreeBounce threeBounce;
    CheckBox cbSplogin;
    /**
     * Shared by the restore step in onCreate and by loginData; the editor is created once in
     * onCreate and reused for every save or clear.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Boolean saveLogin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sp_login);
        loginUrl = getString(R.string.sp_url)+"/splogin.php";
        statusUrl = getString(R.string.sp_url)+"onlinetest.php";
        etSploginpernernumber = (EditText) findViewById(R.id.etSploginPernernumber);
        etSplogindob = (EditText) findViewById(R.id.etSploginDob);
        etSploginmobilenumber = (EditText) findViewById(R.id.etSploginPernerMobile);
        btnSplogin = (Button) findViewById(R.id.btnSpLogin);
        tvConnection = (TextView) findViewById(R.id.tvConnection);
        pbConnection = (ProgressBar) findViewById(R.id.pbConnection);
        tvRegistration = (TextView) findViewById(R.id.tvRegistration);
        cbSplogin = (CheckBox) findViewById(R.id.cbSplogin);
        // Must run after statusUrl and the connection views are assigned above, since the status
        // request posts to statusUrl and updates tvConnection and pbConnection.
        statusSpin();
        // Assigned before the click listeners are attached, so the editor exists before any tap
        // can call loginData.
        sharedPreferences = getSharedPreferences("loginData", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        tvRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SpLogin.this,Registration.class);
                startActivity(intent);
            }
        });


        btnSplogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hide the soft keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Runs before validation, so values are saved or cleared even when a later check
                // rejects the input.
                loginData();

                // The checks run in order and stop at the first failing field, which gets the
                // error and the focus. This one counts characters only: a 7-character entry fails
                // here and no request is sent.
                if (etSploginpernernumber.getText().length() != 8) {
                    etSploginpernernumber.setError("Enter 8 Digit Perner Number !");
                    etSploginpernernumber.requestFocus();
                } else if (!etSplogindob.getText().toString().matches("[0-9]{2}\\.[0-9]{2}\\.[0-9]{4}")) {
                    etSplogindob.setError("Enter DoB in DD.MM.YYYY format !");
                    etSplogindob.requestFocus();
                } else if (etSploginmobilenumber.getText().length() != 10) {
                    etSploginmobilenumber.setError("Enter 10 Digit Mobile Number !");
                    etSploginmobilenumber.requestFocus();
                } else {
                    // A new dialog is made on each attempt and replaces the field. Every branch of
                    // both callbacks below dismisses it.
                    progressDialog = new ProgressDialog(SpLogin.this);
                    progressDialog.setTitle("Smart Portal");
                    progressDialog.setMessage("Trying to login..");
                    progressDialog.show();
                    // This queue serves only this request; both callbacks stop it after the single
                    // reply.
                    RequestQueue requestQueue = Volley.newRequestQueue(SpLogin.this);
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, loginUrl, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            requestQueue.stop();
                            response = response.trim();
                            // The order of tests matters: a reply containing both Welcome and
                            // Nouser is treated as success. The trimmed reply is shown in the
                            // toast and passed on as the user extra, so SmartPortal receives the
                            // whole server text, not a parsed value.
                            if (response.contains("Welcome")) {
                                progressDialog.dismiss();
                                Intent intent = new Intent(SpLogin.this, SmartPortal.class);
                                Toast.makeText(SpLogin.this, response, Toast.LENGTH_LONG).show();
                                intent.putExtra("user", response);
                                startActivity(intent);
                            } else if (response.contains("Nouser")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(SpLogin.this);
                                builder.setTitle("Smart Portal Login");
                                builder.setMessage("User verification failed !!\n\n>> Check Your input details and Re-enter!\n\n>> New OTP verified users need to wait upto 48 hours to activate login!\n\n>> If still any issue, feel free to mail at support@portal.example.");
                                builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog dialog = builder.create();
                                dialog.show();
                                progressDialog.dismiss();
                            } else {
                                // Any other body, such as an error page, is a server fault.
                                new AlertDialog.Builder(SpLogin.this).setTitle("Smart Portal Login")
                                        .setMessage("Login Failed! \n\n>> Smart Portal Server may offline temporarily. Please try after some time!!")
                                        .setNegativeButton("Ok", null).show();
                                progressDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            requestQueue.stop();
                            // Only a missing connection gets its own message. Every other Volley
                            // failure, such as a timeout or an error status, falls to the
                            // server-offline message.
                            if (error instanceof NoConnectionError) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(SpLogin.this);
                                builder.setTitle("Smart Portal Login");
                                builder.setMessage("Login Failed! \n\n>> Your Internet Connection not working!!");
                                builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog dialog = builder.create();
                                dialog.show();
                                progressDialog.dismiss();
                            } else {

                                AlertDialog.Builder builder = new AlertDialog.Builder(SpLogin.this);
                                builder.setTitle("Smart Portal Login");
                                builder.setMessage("Login Failed! \n\n>> Smart Portal Server may offline temporarily. Please try after some time!!");
                                builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog dialog = builder.create();
                                dialog.show();
                                progressDialog.dismiss();
                            }
                        }
                    }) {
                        // Volley sends these as a form-encoded POST body, reading the three
                        // fields' current text when it builds the request body. The keys are the
                        // names the server expects.
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("perner_number", etSploginpernernumber.getText().toString());
                            params.put("dob", etSplogindob.getText().toString());
                            params.put("mobile_number", etSploginmobilenumber.getText().toString());

                            return params;
                        }
                    };
                    requestQueue.add(stringRequest);
                }

            }
        });


        // The default is true, so after clear() has removed every key this block still runs.
        // getString then returns null for each key, which leaves the fields empty.
        saveLogin = sharedPreferences.getBoolean("savelogin", true);
        // Values are saved only while the box is checked; a login with it unchecked clears them.
        if (saveLogin) {
            etSploginpernernumber.setText(sharedPreferences.getString("pernernumber", null));
            etSplogindob.setText(sharedPreferences.getString("dobirth", null));
            etSploginmobilenumber.setText(sharedPreferences.getString("mobilenumber", null));
        }
    }

    /**
     * Stores the entered values under "loginData" when the remember box is checked; otherwise clears
     * any values stored before.
     */
    public void loginData() {
        // Only the date is trimmed; the two number fields are stored exactly as typed.
        String pernerNumber = etSploginpernernumber.getText().toString();
        String dob = etSplogindob.getText().toString().trim();
        String mobileNumber = etSploginmobilenumber.getText().toString();
        if (cbSplogin.isChecked()) {
            editor.putBoolean("savelogin", true);
            editor.putString("pernernumber", pernerNumber);
            editor.putString("dobirth", dob);
            editor.putString("mobilenumber", mobileNumber);
            editor.commit();
        } else {
            // clear() drops every key in the file, including savelogin itself, not just the three
            // values.
            editor.clear().commit();
        }
    }

    /**
     * Checks that the server is reachable with an empty POST to statusUrl and colours the label and the
     * three-dot spinner by the result.
     */
    public void statusSpin() {
        // A new drawable is made on each call, and the callbacks recolour this stored instance, so
        // the spinner's colour follows the result.
        threeBounce = new ThreeBounce();
        pbConnection.setIndeterminateDrawable(threeBounce);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Any successful reply counts as connected, whatever its body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, statusUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                requestQueue.stop();
                tvConnection.setText("Connected !!");
                tvConnection.setTextColor(Color.BLUE);
                threeBounce.setColor(Color.BLUE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                // The same split as the login error handler: no network turns the label to one
                // text, and any other failure turns it to a generic one, both grey.
                if (error instanceof NoConnectionError) {
                    tvConnection.setText("No Internet Connection !!");
                    tvConnection.setTextColor(Color.DKGRAY);
                    threeBounce.setColor(Color.DKGRAY);

                } else {
                    tvConnection.setText("Connection Failed !!");
                    tvConnection.setTextColor(Color.DKGRAY);
                    threeBounce.setColor(Color.DKGRAY);
                }
            }
        }) {
            // No fields are added, so the POST carries an empty form body and serves only to see
            // whether the server answers.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };
        requestQueue.add(stringRequest);
    }
}
