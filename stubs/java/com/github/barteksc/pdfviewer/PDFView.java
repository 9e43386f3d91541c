// Stand-in for AndroidPdfViewer's PDFView: reads a PDF document and reports its page count; pages are not rendered.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Nothing is drawn here: the view renders no pages, unlike the library's view, which shows the
 * document's pages.
 */
public class PDFView extends View {

    /**
     * A page object of the document: "/Type /Page", not the "/Type /Pages" tree nodes.
     */
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    public PDFView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    public Configurator fromStream(@NonNull InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {
        @NonNull
        private final InputStream stream;
        @Nullable
        private OnLoadCompleteListener onLoadCompleteListener;
        @Nullable
        private OnErrorListener onErrorListener;

        private Configurator(@NonNull InputStream stream) {
            this.stream = stream;
        }

        @NonNull
        public Configurator onLoad(@Nullable OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        @NonNull
        public Configurator onError(@Nullable OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        /**
         * Reads the document in the background; the listeners are called on the main thread.
         */
        public void load() {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try {
                    int pages = countPages(stream);
                    mainHandler.post(() -> {
                        if (onLoadCompleteListener != null) {
                            onLoadCompleteListener.loadComplete(pages);
                        }
                    });
                } catch (IOException e) {
                    mainHandler.post(() -> {
                        if (onErrorListener != null) {
                            onErrorListener.onError(e);
                        }
                    });
                }
            }, "PDFView-load").start();
        }
    }

    /**
     * The page count comes from a text search of the raw bytes, read as ISO-8859-1 so each byte
     * becomes one char, and a stream not starting with "%PDF-" fails. The library parses the
     * document instead, so page objects kept inside compressed object streams count there but not
     * here.
     */
    private static int countPages(@NonNull InputStream stream) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = stream.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        String document = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        if (!document.startsWith("%PDF-")) {
            throw new IOException("Not a PDF document");
        }
        int pages = 0;
        Matcher matcher = PAGE_OBJECT.matcher(document);
        while (matcher.find()) {
            pages++;
        }
        return pages;
    }
}
