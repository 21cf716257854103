/*
 * Builds the home screen: onCreate inflates the layout, starts one-shot entrance animations and
 * endless looping animations on the logo, cards and text views, and fills a grid from the two
 * parallel arrays iconid and titlename. Grid taps are routed by position. Each position either
 * opens one URL or shows a list dialog, and the item picked in that dialog selects the URL through
 * a second switch. Almost every web destination goes through webviewIntent, which starts
 * MainWebview with the URL in the "webpage" extra. Two cards open other activities directly,
 * pressing back asks before finishing, and an unhandled touch hides the logo flipper.
 */
package in.co.quaritra.connectbsnl;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.CardView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class HomePage extends AppCompatActivity {
    /**
     * Made translucent in onCreate and hidden for good by onTouchEvent; no shown code makes it
     * visible again.
     */
    ViewFlipper vfHomelogo;
    ImageView ivLogo;
    CardView cvBroadband, cvSmartportal, cvBrowser;
    TextView tvAppSsa;
    TextView tvAppversion;
    TextView tvAppname;
    TextView tvApptitle;
    /**
     * The first three are loaded from anim resources in onCreate, and each is started once on a
     * single card; they are fields, but nothing after onCreate reads them in the shown code.
     */
    Animation animupdown, animdownup, animleftright, animrotate;
    AlertDialog dialog;
    AlertDialog.Builder builder;
    public static RelativeLayout layout;
    GridView gvHomePage;
    /**
     * Parallel to titlename: index i of both arrays describes grid cell i, and that same index is
     * the position switched on in onItemClick. Both hold 28 entries, matching cases 0 to 27. The
     * logo drawable appears at indices 5, 12 and 23, so identical icons are expected here.
     */
    final int[] iconid = {
            R.drawable.ic_home_selfcare,
            R.drawable.ic_home_complaint,
            R.drawable.ic_home_mobileclick,
            R.drawable.ic_home_landline,
            R.drawable.ic_home_grievance,
            R.drawable.ic_home_bsnllogo1,
            R.drawable.ic_home_ess,
            R.drawable.ic_customercare,
            R.drawable.ic_home_union,
            R.drawable.ic_home_training,
            R.drawable.ic_raise,
            R.drawable.ic_home_wings,
            R.drawable.ic_home_bsnllogo1,
            R.drawable.ic_rent,
            R.drawable.ic_home_mobile11,
            R.drawable.ic_roaming,
            R.drawable.ic_business,
            R.drawable.ic_tender,
            R.drawable.ic_franchisee,
            R.drawable.ic_directory,
            R.drawable.ic_pcpr,
            R.drawable.ic_home_tunes,
            R.drawable.ic_monitoring,
            R.drawable.ic_home_bsnllogo1,
            R.drawable.ic_tariff,
            R.drawable.ic_bharatfibre,
            R.drawable.ic_motive,
            R.drawable.ic_iq,

    };
    /**
     * Must stay aligned with iconid and with the cases in onItemClick. For example, position 2 is
     * "PREPAID RECHARGE" with the ic_home_mobileclick icon and runs case 2. Inserting or removing
     * a title without changing both the icon array and the switch shifts every later label onto
     * the wrong destination.
     */
    String[] titlename = {
            "SELFCARE",
            "LANDLINE COMPLAINTS",
            "PREPAID RECHARGE",
            "BILL PAYMENT",
            "PUBLIC GRIEVANCE",
            "BSNL UNITS",
            "ERP ESS",
            "CUSTOMER CARE",
            "UNIONS",
            "TRAINING",
            "BSNL RAISE",
            "WINGS",
            "INTRANET",
            "RENT",
            "VAS",
            "INTERNATIONAL ROAMING",
            "ENTERPRISES BUSINESS",
            "BSNL TENDERS",
            "FRANCHISEE MANAGEMENT",
            "DIRECTORY ENQUIRY",
            "BSNL PCPR",
            "BSNL TUNES",
            "MONITORING",
            "BSNL TELESERVICES",
            "LANDLINE TARIFF",
            "BHARAT FIBER",
            "BSNL MOTIVE",
            "BOOK IQ",

    };
    /**
     * Wires every view in a fixed order: the layout first, then the animations, then the grid
     * adapter, then the click listeners. Nothing here depends on savedInstanceState, so a
     * recreated activity replays all entrance animations from the start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before any findViewById call; otherwise those lookups find no views and the
        // following setAlpha and startAnimation calls fail on null.
        setContentView(R.layout.activity_home_page);
        // This is a process-wide AppCompat switch that lets vector drawables be loaded from
        // resources on older platforms; it is not scoped to this activity.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        vfHomelogo = (ViewFlipper) findViewById(R.id.vfHomebsnllogo);
        // At 0.3 alpha the flipper stays visible but faint behind the other content until
        // onTouchEvent removes it.
        vfHomelogo.setAlpha(0.3f);
        ivLogo = (ImageView) findViewById(R.id.ivLogo2);
        // Slides the logo horizontally from 500 px to the right of its laid-out position back to
        // that position. It runs 3000 ms after a 1000 ms start offset, so the slide ends about 4
        // seconds after onCreate. It does not repeat.
        Animation animrightleft = new TranslateAnimation(500.0f, 0.0f, 0.0f, 0.0f);
        animrightleft.setDuration(3000);
        animrightleft.setStartOffset(1000);
        ivLogo.startAnimation(animrightleft);
        // These three resource animations run once each, on the three cards below, giving the
        // cards their entrance from different directions.
        animupdown = AnimationUtils.loadAnimation(this, R.anim.uptodown_home);
        animdownup = AnimationUtils.loadAnimation(this, R.anim.downtoup_home);
        animleftright = AnimationUtils.loadAnimation(this,R.anim.lefttoright_home);
        cvBroadband = (CardView) findViewById(R.id.cvBroadbandusage);
        cvBroadband.startAnimation(animdownup);
        cvSmartportal = (CardView) findViewById(R.id.cvSmartportal);
        cvSmartportal.startAnimation(animleftright);
        cvBrowser = (CardView) findViewById(R.id.cvBrowser);
        cvBrowser.startAnimation(animupdown);
        tvAppname = (TextView) findViewById(R.id.tvBSNLCONNECT);
        // Fades the app name from 30% to full opacity over 3000 ms. INFINITE with REVERSE then
        // fades it back down, so one full pulse takes 6 seconds and repeats for as long as the
        // view is shown.
        Animation ani = new AlphaAnimation(0.3f, 1.0f);
        ani.setDuration(3000);
        ani.setRepeatCount(Animation.INFINITE);
        ani.setRepeatMode(Animation.REVERSE);
        tvAppname.startAnimation(ani);
        tvApptitle = (TextView) findViewById(R.id.tvANAPPBEYOND);
        // In this six-argument constructor the last two values are absolute pivot coordinates in
        // pixels, not fractions of the view. The text therefore grows from 90% to 110% around a
        // point half a pixel from its top-left corner, taking 8 seconds each way.
        Animation animZoomout = new ScaleAnimation(0.9f,1.1f,0.9f,1.1f,0.5f,0.5f);
        animZoomout.setRepeatCount(Animation.INFINITE);
        animZoomout.setRepeatMode(Animation.REVERSE);
        animZoomout.setDuration(8000);
        // setAnimation attaches the animation without starting it immediately. With no start time
        // set, it begins on the view's first drawn frame, which this freshly inflated view gets
        // right away.
        tvApptitle.setAnimation(animZoomout);
        tvAppversion= (TextView)findViewById(R.id.tvVERSION);
        // Sways the version text between 20 px left and 20 px right of its place, a 40 px travel.
        // Each pass takes 2000 ms and REVERSE brings it back, so a round trip takes 4 seconds.
        Animation aniversion =new TranslateAnimation(-20.0f,20.0f,0.0f,0.0f);
        aniversion.setDuration(2000);
        aniversion.setRepeatCount(Animation.INFINITE);
        aniversion.setRepeatMode(Animation.REVERSE);
        tvAppversion.startAnimation(aniversion);
        tvAppSsa = (TextView)findViewById(R.id.tvSSA);
        // Same motion as the version line but a separate Animation object. Sharing one instance
        // between two views would tie them to a single timeline, and the start offset below could
        // not then apply to only one of them.
        Animation anitvSsa =new TranslateAnimation(-20.0f,20.0f,0.0f,0.0f);
        anitvSsa.setDuration(2000);
        // The 350 ms delay keeps this line from moving in lockstep with the version text above it.
        anitvSsa.setStartOffset(350);
        anitvSsa.setRepeatCount(Animation.INFINITE);
        anitvSsa.setRepeatMode(Animation.REVERSE);
        tvAppSsa.startAnimation(anitvSsa);
        gvHomePage = (GridView) findViewById(R.id.gvHomePage);
        // creating the grid adapter
        CustomGridviewHome imagead = new CustomGridviewHome(HomePage.this, titlename, iconid);

        // Set the Adapter to GridView
        gvHomePage.setAdapter(imagead);

        // Both activity cards start their target by class with an explicit intent and no extras.
        // Each tap pushes a new screen on top of this one, and this activity stays underneath.
        cvBroadband.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(HomePage.this, BroadbandUsage.class);
                startActivity(i);
            }
        });

        cvSmartportal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(HomePage.this, SpLogin.class);
                startActivity(i);
                }
        });

        cvBrowser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the two cards above, this one goes through webviewIntent, so the page
                // loads in MainWebview inside the app rather than in an external browser.
                webviewIntent("https://www.google.co.in/");

            }
        });

        // The position is the tapped cell's index into titlename and iconid. Cases that need no
        // choice call webviewIntent directly. The others build a list dialog whose item index
        // drives an inner switch. A position outside 0 to 27 reaches default and does nothing.
        gvHomePage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // A local declared in a switch case is in scope for the rest of the
                        // switch. Later cases therefore reassign this same local with plain
                        // "builder =" instead of redeclaring it. It also shadows the builder
                        // field, so the field is never touched in this listener.
                        AlertDialog.Builder builder = new AlertDialog.Builder(HomePage.this);
                        builder.setTitle("BSNL SELFCARE");
                        builder.setIcon(R.drawable.ic_home_selfcare);
                        // With setItems, tapping an entry dismisses the dialog and calls the
                        // listener with the entry's index in this array. The listener's position
                        // parameter shadows the grid position of the outer method, so inside the
                        // inner switch position always means the dialog row.
                        builder.setItems(new String[]{"Prepaid Mobile North Zone", "Prepaid Mobile South Zone", "PostPaid Mobile", "Landline & Broadband"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int position) {
                                switch (position) {
                                    case 0:
                                        webviewIntent("https://selfcareprepaidnz.bsnl.co.in/webselfcare/faces/login.jspx");
                                        break;

                                    case 1:
                                        webviewIntent("https://www.bsnlszprepaid.com/webselfcare/faces/login.jspx");
                                        break;
                                    case 2:
                                        webviewIntent("https://selfcare.bsnl.co.in/");
                                        break;

                                    case 3:
                                        webviewIntent("https://selfcare.bsnl.co.in");
                                        break;

                                    default:
                                        break;
                                }
                            }
                        });
                        // A new dialog is built and shown on each tap. Nothing is cached between
                        // taps, so dismissed dialogs leave no state behind.
                        builder.create().show();
                        break;

                    case 1:
                        builder = new AlertDialog.Builder(HomePage.this);
                        builder.setTitle("LANDLINE BROADBAND COMPLAINTS");
                        builder.setIcon(R.drawable.ic_home_complaint);
                        builder.setItems(new String[]{"Book New", "Check Status"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int position) {
                                switch (position) {
                                    case 0:
                                        webviewIntent("https://selfcare.bsnl.co.in/tungsten/UI/facelets/raiseTechnicalComplaintExternal.xhtml");
                                        break;

                                    case 1:
                                        webviewIntent("https://selfcare.bsnl.co.in/tungsten/UI/facelets/trackComplaintExternal.xhtml");
                                        break;

                                    default:
                                        break;
                                }
                            }
                        });
                        builder.create().show();
                        break;

                    // Positions 2 and 3 have a single destination each, so they skip the dialog
                    // and open the page straight away.
                    case 2:
                        webviewIntent("https://portal.bsnl.in/myportal/quickrecharge.do");
                        break;

                    case 3:
                        webviewIntent("https://portal.bsnl.in/myportal/cfa.do");
                        break;

                    case 4:
                        builder = new AlertDialog.Builder(HomePage.this);
                        builder.setTitle("PUBLIC GRIEVANCE");
                        builder.setIcon(R.drawable.ic_home_grievance);
                        builder.setItems(new String[]{"Book New", "Check Status"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int position) {
                                switch (position) {
                                    case 0:
                                        webviewIntent("http://210.212.70.157/pgs/internet/pgwebregn.asp");
                                        break;

                                    case 1:
                                        webviewIntent("http://210.212.70.157/pgs/internet/pgstatusintregn.asp");
                                        break;

                                    default:
                                        break;
                                }
                            }
                        });
                        builder.create().show();
                        break;

                    case 5:
                        builder = new AlertDialog.Builder(HomePage.this);
                        builder.setTitle("BSNL Units");
                        builder.setIcon(R.drawable.ic_home_bsnllogo1);
                        // 45 labels map to cases 0 to 44 strictly by array index; for example,
                        // "Kerala" is index 11 and runs case 11. Inserting a label anywhere but
                        // the end moves every later label onto its neighbour's URL unless the
                        // cases are renumbered to match.
                        builder.setItems(new String[]{"Andaman & Nicobar", "Andhra Pradesh", "Assam", "Bihar", "Chhattisgarh", "Gujarat", "Haryana", "Himachal Pradesh", "Jammu & Kashmir", "Jharkhand", "Karnataka", "Kerala", "Madhya Pradesh", "Maharashtra", "North East-1", "North East-2", "Odisha", "Punjab", "Rajasthan", "Tamil Nadu", "UP(East)", "UP(West)", "Uttrakhand", "West Bengal", "Culcutta", "Chennai", "Eastern Telecom Circle", "Western Telecom Circle", "Northern Telecom circle", "Southern Telecom Circle", "North East Task Force", "IT Project Pune", "Eastern Telecom Maintenance Region", "Western Telecom Maintenance Region", "Northern Telecom Maintenance Region", "Southern Telecom Maintenance Region", "Broadband Network", "National Centre (NGN)", "Technical & Development", "Quality Assurance", "Telecom Factory Mumbai", "Telecom Factory Jabalpur", "Telecom Factory Richai", "Telecom Factory Kolkata", "Telecom Stores"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int position) {

                                switch (position) {
                                    case 0:
                                        webviewIntent("http://andaman-nicobar.bsnl.co.in");
                                        break;

                                    case 1:
                                        webviewIntent("http://ap.bsnl.co.in/");
                                        break;
                                    case 2:
                                        webviewIntent("http://assam.bsnl.co.in");
                                        break;

                                    case 3:
                                        webviewIntent("http://bihar.bsnl.co.in");
                                        break;

                                    case 4:
                                        webviewIntent("http://chhattisgarh.bsnl.co.in");
                                        break;
                                    case 5:
                                        webviewIntent("http://gujarat.bsnl.co.in");
                                        break;
                                    case 6:
                                        webviewIntent("http://haryana.bsnl.co.in");
                                        break;
                                    case 7:
                                        webviewIntent("http://hp.bsnl.co.in");
                                        break;
                                    case 8:
                                        webviewIntent("http://jandk.bsnl.co.in");
                                        break;

                                    case 9:
                                        webviewIntent("http://jharkhand.bsnl.co.in");
                                        break;

                                    case 10:
                                        webviewIntent("http://karnataka.bsnl.co.in");
                                        break;
                                    case 11:
                                        webviewIntent("http://kerala.bsnl.co.in");
                                        break;
                                    case 12:
                                        webviewIntent("http://mp.bsnl.co.in");
                                        break;

                                    case 13:
                                        webviewIntent("http://maharashtra.bsnl.co.in");
                                        break;

                                    case 14:
                                        webviewIntent("http://ne1.bsnl.co.in");
                                        break;
                                    case 15:
                                        webviewIntent("http://ne2.bsnl.co.in");
                                        break;
                                    case 16:
                                        webviewIntent("http://www.odisha.bsnl.co.in/");
                                        break;
                                    case 17:
                                        webviewIntent("http://punjab.bsnl.co.in");
                                        break;
                                    case 18:
                                        webviewIntent("http://rajasthan.bsnl.co.in");
                                        break;

                                    case 19:
                                        webviewIntent("http://tamilnadu.bsnl.co.in");
                                        break;

                                    case 20:
                                        webviewIntent("http://upe.bsnl.co.in");
                                        break;
                                    case 21:
                                        webviewIntent("http://upw.bsnl.co.in");
                                        break;
                                    case 22:
                                        webviewIntent("http://uttaranchal.bsnl.co.in");
                                        break;
                                    case 23:
                                        webviewIntent("http://wb.bsnl.co.in");
                                        break;
                                    case 24:
                                        webviewIntent("http://www.calcuttatelephones.com");
                                        break;

                                    case 25:
                                        webviewIntent("http://chennai.bsnl.co.in");
                                        break;

                                    case 26:
                                        webviewIntent("http://etp.bsnl.co.in");
                                        break;
                                    case 27:
                                        webviewIntent("http://wtp.bsnl.co.in");
                                        break;
                                    case 28:
                                        webviewIntent("http://ntproj.bsnl.co.in");
                                        break;
                                    case 29:
                                        webviewIntent("http://stp.bsnl.co.in");
                                        break;
                                    case 30:
                                        webviewIntent("http://netf.bsnl.co.in");
                                        break;
                                    case 31:
                                        webviewIntent("http://bsnl.co.in");
                                        break;
                                    case 32:
                                        webviewIntent("http://etr.bsnl.co.in");
                                        break;

                                    case 33:
                                        webviewIntent("http://wtr.bsnl.co.in");
                                        break;

                                    case 34:
                                        webviewIntent("http://ntr.bsnl.co.in");
                                        break;
                                    case 35:
                                        webviewIntent("http://str.bsnl.co.in");
                                        break;
                                    case 36:
                                        webviewIntent("http://www.bsnl.co.in/opencms/bsnl/BSNL/circleweb/DataNetworks/index.html");
                                        break;
                                    case 37:
                                        webviewIntent("http://ncngn.bsnl.co.in");
                                        break;
                                    case 38:
                                        webviewIntent("http://tnd.bsnl.co.in");
                                        break;
                                    case 39:
                                        webviewIntent("http://qa.bsnl.co.in");
                                        break;
                                    case 40:
                                        webviewIntent("http://www.tfmumbai.bsnl.co.in/");
                                        break;
                                    case 41:
                                        webviewIntent("http://www.tfjbp.bsnl.co.in/");
                                        break;
                                    case 42:
                                        webviewIntent("http://www.tfrichhai.bsnl.co.in/");
                                        break;
                                    case 43:
                                        webviewIntent("http://www.tfkolkata.bsnl.co.in/");
                                        break;
                                    case 44:
                                        webviewIntent("http://www.telecomstores.bsnl.co.in/");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        builder.create().show();
                        break;

                    // Same pattern as the other two-item dialogs: row 0 opens the login page and
                    // row 1 opens the password-reset page, both through webviewIntent.
                    case 6:
                        builder = new AlertDialog.Builder(HomePage.this);
                        builder.setTitle("ERP ESS");
                        builder.setIcon(R.drawable.ic_home_ess);
                        builder.setItems(new String[]{"Login", "Password Reset"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int position) {
                                switch (position) {
                                    case 0:
                                        webviewIntent("https://eportal.erp.bsnl.co.in/irj/portal");
                                        break;

                                    case 1:
                                        webviewIntent("https://eportal.erp.bsnl.co.in/webdynpro/dispatcher/sap.com/tc~sec~ume~wd~enduser/LogonHelpApp?newWindowOpened=false#");
                                        break;

                                    default:
                                        break;
                                }
                            }
                        });
                        builder.create().show();
                        break;

                    // Positions 7 and 10 below open a single page each, with no dialog.
                    case 7:
                        webviewIntent("http://www.bsnl.co.in/customer-care.html");
                        break;

                    case 8:
                        builder = new AlertDialog.Builder(HomePage.this);
                        builder.setTitle("UNIONS");
                        builder.setIcon(R.drawable.ic_home_union);
                        // 14 labels map to cases 0 to 13, one website per label, in the same order
                        // as the array.
                        builder.setItems(new String[]{"ABLE", "AIBSNLEA", "AIBSNLOA", "AIGETOA", "AITEEA", "BASE", "BBOA", "BEA", "BSNLEU", "BTEU", "FNTO", "NFTE", "SNATTA", "SNEA"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int position) {
                                switch (position) {
                                    case 0:
                                        webviewIntent("http://www.ablechq.com");
                                        break;

                                    case 1:
                                        webviewIntent("http://www.aibsnleachq.in");
                                        break;
                                    case 2:
                                        webviewIntent("http://www.aibsnloa.org");
                                        break;

                                    case 3:
                                        webviewIntent("http://www.aigetoachq.org");
                                        break;

                                    case 4:
                                        webviewIntent("http://aiteea.in");
                                        break;
                                    case 5:
                                        webviewIntent("http://baseindiachq.org");
                                        break;
                                    case 6:
                                        webviewIntent("http://bboachq.org/");
                                        break;
                                    case 7:
                                        webviewIntent("http://www.beabsnlchq.com/");
                                        break;
                                    case 8:
                                        webviewIntent("http://www.bsnleu.in/");
                                        break;

                                    case 9:
                                        webviewIntent("http://bteubsnl.in/");
                                        break;

                                    case 10:
                                        webviewIntent("http://www.fnto.org/");
                                        break;

                                    case 11:
                                        webviewIntent("http://www.nftechq.co.in/");
                                        break;

                                    case 12:
                                        webviewIntent("http://www.snatta.org/");
                                        break;

                                    case 13:
                                        webviewIntent("http://www.sneaindia.com");
                                        break;

                                    default:
                                        break;
                                }
                            }
                        });
                        builder.create().show();
                        break;

                    case 9:
                        builder = new AlertDialog.Builder(HomePage.this);
                        builder.setTitle("TRAINING");
                        builder.setIcon(R.drawable.ic_home_training);
                        // Four labels map to cases 0 to 3. Row 0 is the general employee training
                        // site and the other rows are individual centres.
                        builder.setItems(new String[]{"Employees", "ALTTC", "BRBRAITT", "NATFM"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int position) {
                                switch (position) {
                                    case 0:
                                        webviewIntent("http://training.bsnl.co.in/");
                                        break;

                                    case 1:
                                        webviewIntent("http://alttc.bsnl.co.in/");
                                        break;

                                    case 2:
                                        webviewIntent("http://brbraitt.bsnl.co.in/");
                                        break;
                                    case 3:
                                        webviewIntent("http://natfm.bsnl.co.in/");
                                        break;

                                    default:
                                        break;
                                }
                            }
                        });
                        builder.create().show();
                        break;

                    case 10:
                        webviewIntent("http://raise.bsnl.co.in/");
                        break;

                    case 11:
                        builder = new AlertDialog.Builder(HomePage.this);
                        builder.setTitle("BSNL WINGS");
                        builder.setIcon(R.drawable.ic_home_wings);
                        builder.setItems(new String[]{"Self Registration", "Activation"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int position) {
                                switch (position) {
                                    case 0:
                                        webviewIntent("https://sancharaadhaar.bsnl.co.in/Wings/Login.do");
                                        break;

                                    // This row does not go through MainWebview. A plain
                                    // ACTION_VIEW intent on an https store-listing URI lets the
                                    // system choose the handler, such as an installed app store or
                                    // a browser.
                                    case 1:
                                        Intent viewIntent =
                                                new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse("https://play.google.com/store/apps/details?id=com.bsnl.wings&hl=en"));
                                        startActivity(viewIntent);
                                        break;

                                    default:
                                        break;
                                }
                            }
                        });
                        builder.create().show();
                        break;

                    case 12:
                        builder = new AlertDialog.Builder(HomePage.this);
                        builder.setTitle("BSNL Intranet");
                        builder.setIcon(R.drawable.ic_home_bsnllogo1);
                        // 16 labels map to cases 0 to 15 by index. Several destinations are bare
                        // host addresses rather than names, so the label array is the only
                        // readable key to what each case opens.
                        builder.setItems(new String[]{"Banglore", "Broadband Network", "Chhattisgarh", "Corporate Office", "Gujarat", "Haryana", "Karnataka", "Madhya Pradesh", "Maharashtra", "Nagpur", "North East-2", "Odisha", "Punjab", "Rajasthan", "UP(W)", "Uttrakhand"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int position) {

                                switch (position) {
                                    case 0:
                                        webviewIntent("http://218.248.42.50/");
                                        break;
                                    case 1:
                                        webviewIntent("http://bbnwintranet.bsnl.co.in/");
                                        break;
                                    case 2:
                                        webviewIntent("http://www.chhattisgarh.bsnl.co.in/(S(mai5ae45ta1amj45uvk1kl45))/Intranet/Default.aspx");
                                        break;

                                    case 3:
                                        webviewIntent("http://intranet.bsnl.co.in");
                                        break;

                                    case 4:
                                        webviewIntent("http://210.212.128.251");
                                        break;

                                    case 5:
                                        webviewIntent("http://intranethr.bsnl.co.in");
                                        break;
                                    case 6:
                                        webviewIntent("https://ktkint.bsnl.co.in/");
                                        break;
                                    case 7:
                                        webviewIntent("http://mpintranet.bsnl.co.in");
                                        break;
                                    case 8:
                                        webviewIntent("http://117.240.53.114/intranet/");
                                        break;
                                    case 9:
                                        webviewIntent("http://59.99.164.200/ngp/login.asp");
                                        break;
                                    case 10:
                                        webviewIntent("http://intranetne2.bsnl.co.in/intranethome/circle_index.asp");
                                        break;

                                    case 11:
                                        webviewIntent("http://odisha.bsnl.co.in/intranet/");
                                        break;

                                    case 12:
                                        webviewIntent("http://intranetpb.bsnl.co.in");
                                        break;
                                    case 13:
                                        webviewIntent("http://210.212.99.149/rjintranet/login/login.php");
                                        break;
                                    case 14:
                                        webviewIntent("http://www.upw.bsnl.co.in/Intranet");
                                        break;
                                    case 15:
                                        webviewIntent("http://intranetuk.bsnl.co.in");
                                        break;
                                    default:
                                        break;

                                }
                            }
                        });
                        builder.create().show();
                        break;

                    // Positions 13 through 21 each open one fixed page directly through
                    // webviewIntent.
                    case 13:
                        webviewIntent("http://rent.bsnl.co.in/");
                        break;

                    case 14:
                        webviewIntent("http://vas.bsnl.co.in");
                        break;

                    case 15:
                        webviewIntent("http://ir.bsnl.co.in/");
                        break;

                    case 16:
                        webviewIntent("http://www.bsnl.co.in/services/enterprises/index.html");
                        break;

                    case 17:
                        webviewIntent("http://tender.bsnl.co.in");
                        break;

                    case 18:
                        webviewIntent("https://fms.bsnl.in/");
                        break;

                    case 19:
                        webviewIntent("https://fms.bsnl.in/dq/");
                        break;

                    case 20:
                        webviewIntent("http://pcpr.bsnl.co.in/srchByPhoneNo.aspx");
                        break;

                    case 21:
                        webviewIntent("http://www.bsnltunes.co.in/rbtweb/live/index.aspx");
                        break;

                    // Two rows: row 0 opens the BTS monitoring site and row 1 the DSLAM one.
                    case 22:
                        builder = new AlertDialog.Builder(HomePage.this);
                        builder.setTitle("BSNL MONITORING");
                        builder.setIcon(R.drawable.ic_monitoring);
                        builder.setItems(new String[]{"BTS", "DSLAM"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int position) {
                                switch (position) {
                                    case 0:
                                        webviewIntent("http://cnmc.bsnl.co.in");
                                        break;

                                    case 1:
                                        webviewIntent("http://bbnms.bsnl.co.in/");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        builder.create().show();
                        break;

                    case 23:
                        webviewIntent("https://bsnlteleservices.com/");
                        break;

                    case 24:
                        builder = new AlertDialog.Builder(HomePage.this);
                        builder.setTitle("TARIFF");
                        builder.setIcon(R.drawable.ic_tariff);
                        // Six labels, with "LANDLINE PLAN 249" appearing at both index 2 and index
                        // 5. The inner switch handles this through the fall-through below.
                        builder.setItems(new String[]{"LANDLINE PLAN", "LANDLINE PLAN 129",
                                "LANDLINE PLAN 249", "BROADBAND PROMOTIOANAL", "BROADBAND REGULAR",
                                "LANDLINE PLAN 249"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int position) {
                                switch (position) {
                                    case 0:
                                        webviewIntent("http://www.bsnl.co.in/opencms/bsnl/BSNL/services/landline/basictariff.html");
                                        break;

                                    case 1:
                                        webviewIntent("http://www.bsnl.co.in/opencms/bsnl/BSNL/services/landline/plan_landline_129.html");
                                        break;

                                    // Case 2 has no break, so it falls through to case 5's body,
                                    // and both rows labelled "LANDLINE PLAN 249" open the same
                                    // page.
                                    case 2:
                                    case 5:
                                        webviewIntent("http://www.bsnl.co.in/opencms/bsnl/BSNL/services/landline/plan_249.html");
                                        break;
                                    case 3:
                                        webviewIntent("http://www.bsnl.co.in/opencms/bsnl/BSNL/services/broadband/entry_level_plan.html");
                                        break;

                                    case 4:
                                        webviewIntent("http://www.bsnl.co.in/opencms/bsnl/BSNL/services/broadband/BB_plans_speed.html");
                                        break;

                                    default:
                                        break;
                                }
                            }
                        });
                        builder.create().show();
                        break;

                    case 25:
                        builder = new AlertDialog.Builder(HomePage.this);
                        builder.setTitle("BHARAT FIBER");
                        builder.setIcon(R.drawable.ic_bharatfibre);
                        // Three rows: two information pages, then the online booking form as row
                        // 2.
                        builder.setItems(new String[]{"OVERVIEW", "TARIFF", "BOOK ONLINE"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int position) {
                                switch (position) {
                                    case 0:
                                        webviewIntent("http://www.bsnl.co.in/opencms/bsnl/BSNL/services/broadband/ftth_overview.html");
                                        break;

                                    case 1:
                                        webviewIntent("http://www.bsnl.co.in/opencms/bsnl/BSNL/services/broadband/bb_ftth.html");
                                        break;

                                    case 2:
                                        webviewIntent("https://selfcare.bsnl.co.in/tungsten/UI/facelets/udaanRegistrationPageBeforeLogin.xhtml");
                                        break;

                                    default:
                                        break;
                                }
                            }
                        });
                        builder.create().show();
                        break;

                    case 26:
                        webviewIntent("http://www.motive.bsnl.co.in/");
                        break;

                    case 27:
                        webviewIntent("http://117.255.216.83/");
                        break;

                    // Reached only for a position beyond the 28 grid cells; it leaves the screen
                    // unchanged.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Activity.onTouchEvent runs only for touches that no view in the window handled. Taps on the
     * grid or the cards therefore leave the flipper alone, while a touch on an unhandled area
     * removes it. GONE also frees its layout space. The event is then passed on unchanged to the
     * default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        vfHomelogo.setVisibility(View.GONE);
        return super.onTouchEvent(event);
    }

    /**
     * super.onBackPressed is never called, so the back key alone never closes this screen. Only
     * the dialog's Ok button calls finish.
     */
    @Override
    public void onBackPressed() {

        // Let an alert dialog appear to exit.
        showAlertDialog();

    }
    /**
     * Builds the exit prompt with three buttons. setCancelable(false) stops the back key and
     * outside taps from dismissing it, so the user must choose Ok, Cancel or the rating button.
     */
    private void showAlertDialog() {

        AlertDialog.Builder alertbuilder = new AlertDialog.Builder(this);

        alertbuilder.setTitle("Thanks!");

        alertbuilder.setMessage("Do you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    // On clicking positive button
                    public void onClick(DialogInterface dialog, int which) {

                        // Closes this activity; whatever lies below it in the task, if anything,
                        // comes back into view.
                        finish();
                    }

                })

                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    // On clicking Negative button
                    public void onClick(DialogInterface dialog, int which) {

                        // Closes only the dialog and leaves the home screen running. The dialog's
                        // buttons already dismiss it after their listener returns, so this call
                        // changes nothing visible.
                        dialog.dismiss();
                    }
                }).setNeutralButton("Rate 5*(Star)", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int position) {
                // The market: scheme targets an installed app-store app. The package id is written
                // out as a literal rather than read at run time, so it must be edited if the
                // application id ever changes.
                Uri uri = Uri.parse("market://details?id=" + "in.co.quaritra.connectbsnl");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // FLAG_ACTIVITY_NO_HISTORY keeps the store screen off the history stack once the
                // user leaves it, so returning to this app does not land back on the store page.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // If no installed app handles market: URIs, startActivity throws
                // ActivityNotFoundException. The catch then opens the same listing as a web URL,
                // which a browser can handle.
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + "in.co.quaritra.connectbsnl")));
                }
            }
        });

        // Shown on every back press. Each press builds a fresh dialog, and the back key cannot
        // dismiss it, because it is not cancelable.
        alertbuilder.create().show();
    }
        /**
         * Nearly every web destination on this screen passes through here: the browser card, the
         * grid cases and the dialog rows, except the two store links. It starts MainWebview with
         * the URL under the "webpage" extra key, so renaming that key means renaming it wherever
         * the extra is read. Each call starts another MainWebview above this activity.
         */
        public void webviewIntent(String url) {
            Intent i = new Intent(HomePage.this, MainWebview.class);
            i.putExtra("webpage", url);
            startActivity(i);
        }
    }
