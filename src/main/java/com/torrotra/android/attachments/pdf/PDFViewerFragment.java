/*
 * Shows a PDF from a content Uri. The Uri arrives in the fragment arguments and is opened through
 * the ContentResolver into a stream. That stream feeds the PDFView, which hides the loading
 * overlay once the pages are loaded. The open stream is kept in a field so onDestroyView can close
 * it, and a missing argument is sent to the host PDFViewerActivity as an error.
 */
package com.torrotra.android.attachments.pdf;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.barteksc.pdfviewer.PDFView;
import com.torrotra.android.R;
import com.torrotra.android.attachments.BaseAttachmentFragment;
import com.torrotra.android.utils.CloseableUtils;
import com.torrotra.modules.logging.Log;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class PDFViewerFragment extends BaseAttachmentFragment {

    private static final String ARGUMENT_PDF_URI = "argument_pdf_uri";

    @Nullable
    private Uri pdfUri;
    /**
     * Stream opened by the ContentResolver; it is held so that it is closed when the view is
     * destroyed, not when loading ends.
     */
    private InputStream inputStream;

    @NonNull
    public static PDFViewerFragment createFragment(@NonNull final Uri pdfUri) {
        final Bundle arguments = new Bundle();
        arguments.putParcelable(ARGUMENT_PDF_URI, pdfUri);

        final PDFViewerFragment fragment = new PDFViewerFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        // Without arguments, or without a Uri in them, there is nothing to show, so the host is
        // closed and no view is created.
        if (arguments == null) {
            displayErrorAndFinish();
            return null;
        }

        pdfUri = arguments.getParcelable(ARGUMENT_PDF_URI);
        if (pdfUri == null) {
            displayErrorAndFinish();
            return null;
        }

        final View pdfView = inflater.inflate(R.layout.fragment_pdf_viewer, container, false);

        // Start animation for loading PDF
        final ImageView downloadingImage = pdfView.findViewById(R.id.attachments_downloading);
        // The cast requires the drawable set on attachments_downloading to be an
        // AnimationDrawable.
        final AnimationDrawable animationDrawable = (AnimationDrawable) downloadingImage.getDrawable();
        animationDrawable.start();

        final PDFView pdfViewer = pdfView.findViewById(R.id.pdfView);
        try {
            inputStream = getContext().getContentResolver().openInputStream(pdfUri);
            final PDFView.Configurator configurator = pdfViewer.fromStream(inputStream);
            configurator
                    .onLoad(nbPages -> pdfView.findViewById(R.id.pdf_loading).setVisibility(View.GONE))
                    .onError(t -> Log.e(t, "Error while opening PDF"))
                    .load();
        } catch (FileNotFoundException exception) {
            Log.e(exception, "Error while resolving PDF URI");
        }

        return pdfView;
    }

    @Nullable
    @Override
    public void onDestroyView() {
        CloseableUtils.closeQuietly(inputStream);
        super.onDestroyView();
    }

    private void displayErrorAndFinish() {
        // Requires the host to be a PDFViewerActivity; while the fragment is detached, getActivity
        // is null and nothing happens.
        final PDFViewerActivity activity = (PDFViewerActivity) getActivity();
        if (activity != null) {
            activity.displayErrorAndFinish();
        }
    }

    @Override
    public Uri getAttachmentUri() {
        return pdfUri;
    }
}
