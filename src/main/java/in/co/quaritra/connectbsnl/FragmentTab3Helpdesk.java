/*
 * Shows a web form inside a WebView, with a progress bar that tracks page loading. The client
 * shows the bar when a page starts and hides it when the page finishes. On an error in the page
 * itself, it swaps in a bundled error page.
 */
package in.co.quaritra.connectbsnl;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class FragmentTab3Helpdesk extends Fragment {
    WebView wvFeedback;
    ProgressBar progressBar;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_tab3_helpdesk,container,false);

        progressBar=(ProgressBar)view.findViewById(R.id.pbHelpdesk);
        // The bar is visible before the first load begins and stays until onPageFinished fires.
        progressBar.setVisibility(View.VISIBLE);
        wvFeedback=(WebView) view.findViewById(R.id.wvHelpdesk);
        wvFeedback.loadUrl("https://goo.gl/forms/n8tXpa6OQ8IwXrGJ3");
        wvFeedback.setBackgroundColor(Color.parseColor("#FFFF8D"));
        wvFeedback.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // This also runs when the bundled error page starts loading, so the bar reappears
                // briefly then.
                progressBar.setVisibility(View.VISIBLE);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // A load error of the page itself replaces the content with the bundled error
                // page; one of an image or script inside it doesn't. Loading that page triggers
                // onPageFinished again.
                if (!request.isForMainFrame()) {
                    return;
                }
                wvFeedback.loadUrl("file:///android_asset/error_page.html");
                // The bar is hidden at once rather than left until the error page finishes.
                progressBar.setVisibility(View.GONE);
            }
        });


        return view;
    }
}
