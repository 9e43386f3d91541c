/*
 * A screen that shows a legal notice passed in through launch intent extras, rendering its text as
 * HTML in a web view with an agree button. createLaunchIntent packs the title, text, button label
 * and type into the intent. onInitializedCreate reads them back and substitutes default strings
 * for an empty title or button label. Tapping agree sends an acknowledgement keyed by the notice
 * type: on success the screen closes, and on error a connection-error toast appears. Back presses
 * are ignored, and the screen finishes when it stops, when the notice text is empty, or when a
 * legal notice event carrying a notice arrives.
 */
package com.torrotra.android.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.LegalNotice;
import com.torrotra.android.core.api.request.AcknowledgeLegalNoticeRequest;
import com.torrotra.android.eventbus.LegalNoticeEvent;
import com.torrotra.android.utils.ToastUtils;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LegalNoticeActivity extends BaseActivity implements View.OnClickListener {

    private static final String EXTRA_NOTICE_TITLE = "EXTRA_NOTICE_TITLE";
    private static final String EXTRA_NOTICE_TEXT = "EXTRA_NOTICE_TEXT";
    private static final String EXTRA_NOTICE_BUTTON_TEXT = "EXTRA_NOTICE_BUTTON_TEXT";
    private static final String EXTRA_NOTICE_TYPE = "EXTRA_NOTICE_TYPE";

    private WebView mWebView;
    private TextView mAgreeButton;
    /**
     * Holds -1 when the launch intent has no type extra. It is turned into the acknowledgement key
     * when the user agrees.
     */
    int mNoticeType;

    @Override
    public void onInitializedCreate(Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);

        setContentView(R.layout.activity_legal_notice);
        mWebView = findViewById(R.id.webview);
        mAgreeButton = findViewById(R.id.agree_button);
        mAgreeButton.setOnClickListener(this);
        String title = getIntent().getStringExtra(EXTRA_NOTICE_TITLE);
        // The double negative means a null or empty title falls back to the user agreement string.
        // The button text below follows the same rule.
        if (!StringUtils.isNotEmpty(title)) {
            title = getString(R.string.str_legal_notice_user_agreement);
        }
        setupToolbar(title);
        String buttonText = getIntent().getStringExtra(EXTRA_NOTICE_BUTTON_TEXT);
        if (!StringUtils.isNotEmpty(buttonText)) {
            buttonText = getString(R.string.str_legal_notice_agree);
        }
        mAgreeButton.setText(buttonText);
        mNoticeType = getIntent().getIntExtra(EXTRA_NOTICE_TYPE, -1);
        // This must run after setContentView and the view lookups, since it either finishes the
        // screen or loads into mWebView.
        loadWebview();
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }

    /**
     * Back does nothing, so the screen closes only by agreeing, by a notice event, by empty text
     * or by being stopped.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
    }

    private void loadWebview() {
        String rawContent = getIntent().getStringExtra(EXTRA_NOTICE_TEXT);
        String htmlContent = "<html><body>" + rawContent + "</body></html>";
        // Absent or empty notice text finishes the screen at once instead of showing a blank page.
        if (StringUtils.isEmpty(rawContent)) {
            finish();
        } else {
            mWebView.loadData(htmlContent, "text/html", "utf-8");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Finishing on stop means that leaving the screen in any way, such as switching apps,
        // discards it rather than keeping it in the back stack.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agree_button:
                sendAcknowledgement();
                break;
        }
    }

    /**
     * Closes the screen once a legal notice event carrying a notice is received.
     *
     * @param event the legal notice content
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLegalNoticeReceived(LegalNoticeEvent event) {
        if (event.getLegalNotice() == null) {
            return;
        }
        finish();
    }

    private void sendAcknowledgement() {
        // LegalNotice maps the stored type (-1 if absent) to the key the server expects.
        String noticeKey = LegalNotice.getAcknowledgementKey(mNoticeType);
        AcknowledgeLegalNoticeRequest request =
                new AcknowledgeLegalNoticeRequest(noticeKey);
        DataServer.instance()
                .execute(request)
                .subscribe(
                        response -> {
                            // On error the screen stays open, so the user can tap agree again. On
                            // success the data server's legal notice is cleared before the screen
                            // finishes.
                            if (response.isError()) {
                                ToastUtils.showDefaultToast(this, R.string.str_generic_error_connection);
                            } else {
                                DataServer.instance().clearLegalNotice();
                                finish();
                            }
                        });
    }

    /**
     * The extras written here use the same keys read back in onInitializedCreate and loadWebview.
     * notice must be non-null.
     */
    public static Intent createLaunchIntent(Context context, LegalNotice notice) {
        Intent intent = new Intent();
        intent.setClass(context, LegalNoticeActivity.class);
        intent.putExtra(EXTRA_NOTICE_TITLE, notice.getNoticeTitle());
        intent.putExtra(EXTRA_NOTICE_TEXT, notice.getNoticeText());
        intent.putExtra(EXTRA_NOTICE_BUTTON_TEXT, notice.getNoticeButtonText());
        intent.putExtra(EXTRA_NOTICE_TYPE, notice.getNoticeType());
        return intent;
    }

}
