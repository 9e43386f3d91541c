// Stand-in for AndroidPdfViewer's OnErrorListener: told why a document could not be loaded.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
