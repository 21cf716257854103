package in.co.quaritra.connectbsnl;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Full-screen browser for the address HomePage passes in the "webpage" extra. Links open inside
 * it rather than in another app.
 */
public class MainWebview extends AppCompatActivity {
    WebView wvMainWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_webview);
        wvMainWebview = (WebView) findViewById(R.id.wvMainWebview);
        wvMainWebview.setWebViewClient(new WebViewClient());
        wvMainWebview.loadUrl(getIntent().getStringExtra("webpage"));
    }
}
