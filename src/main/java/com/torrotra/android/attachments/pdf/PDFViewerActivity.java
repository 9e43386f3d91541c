/*
 * Hosts a PDFViewerFragment on its own screen. createIntent stores the PDF Uri as an extra, and
 * onInitializedCreate reads it back and adds the fragment on first creation.
 * displayErrorAndFinish, which the fragment also calls, shows a generic error toast and closes the
 * screen.
 */
package com.torrotra.android.attachments.pdf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.utils.ToastUtils;

public class PDFViewerActivity extends BaseActivity {

    /**
     * Key shared by createIntent and onInitializedCreate; the extra travels as a Parcelable Uri.
     */
    private static final String EXTRA_PDF_URI = "extra_pdf_uri";

    @NonNull
    public static Intent createIntent(@NonNull final Context context,
                                      @NonNull final Uri pdfUri) {
        final Intent intent = new Intent(context, PDFViewerActivity.class);
        intent.putExtra(EXTRA_PDF_URI, pdfUri);
        return intent;
    }

    @Override
    public void onInitializedCreate(@Nullable final Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);

        setContentView(R.layout.activity_pdf_viewer);
        setupToolbarWithClose("");

        // On recreation the fragment manager restores the fragment into the layout set above, and
        // nothing below runs, so no second fragment transaction is committed.
        if (savedInstanceState != null) {
            return;
        }

        final Uri pdfUri = (Uri) getIntent().getParcelableExtra(EXTRA_PDF_URI);
        // A launch without the extra, such as an intent not built by createIntent, ends the screen
        // with the error toast instead of showing an empty viewer.
        if (pdfUri == null) {
            displayErrorAndFinish();
            return;
        }

        final PDFViewerFragment fragment = PDFViewerFragment.createFragment(pdfUri);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The fragment goes into the pdf_viewer_fragment container inside activity_pdf_viewer, so
        // setContentView has to run first.
        transaction.replace(R.id.pdf_viewer_fragment, fragment);
        transaction.commit();
    }

    public void displayErrorAndFinish() {
        ToastUtils.showDefaultToast(this, R.string.str_generic_error);
        finish();
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }

}
