/*
 * Shows a RichMessageData's HTML content in a full-screen WebView with a closable toolbar.
 * createIntent stores the data as a serializable extra, and onInitializedCreate reads it back and
 * loads it. When the data is missing or produces no HTML, the activity finishes instead of showing
 * an empty page.
 */
package com.torrotra.android.conversation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.core.api.coreObjects.RichMessageData;

import org.apache.commons.lang.StringUtils;

public class RichDataActivity extends BaseActivity {

    /**
     * Extra key shared by createIntent and onInitializedCreate.
     */
    private static final String EXTRA_RICH_MESSAGE_DATA = "EXTRA_RICH_MESSAGE_DATA";

    private WebView webView;

    @NonNull
    public static Intent createIntent(@NonNull Context context,
                                      @NonNull RichMessageData richMessageData){
        Intent intent = new Intent();
        intent.setClass(context, RichDataActivity.class);
        intent.putExtra(EXTRA_RICH_MESSAGE_DATA, richMessageData);
        return intent;
    }

    @Override
    public void onInitializedCreate(@Nullable Bundle savedInstanceState){
        super.onInitializedCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webView = findViewById(R.id.webview_content);
        // webView must be assigned before this call, because loadWebView uses it whenever there is
        // HTML to show.
        loadWebView((RichMessageData)getIntent().getSerializableExtra(EXTRA_RICH_MESSAGE_DATA));

        setupToolbarWithClose(BaseApp.getContext().getString(R.string.presentation_ml_activity_title));
    }

    private void loadWebView(@Nullable RichMessageData richMessageData){
        // A missing extra (null) and empty or null HTML both end in finish().
        String htmlString = richMessageData == null ? null : richMessageData.getHtmlStringFromContent(false);
        boolean shouldFinish = StringUtils.isEmpty(htmlString);
        if(shouldFinish){
            finish();
        }else{
            // Loaded as inline data with no base URL or history URL, as UTF-8 HTML.
            webView.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
        }
    }

    /**
     * Declared final, so subclasses can't change this; it returns false.
     */
    @Override
    public final boolean shouldAlwaysBlockScreenshots(){
        return false;
    }
}
