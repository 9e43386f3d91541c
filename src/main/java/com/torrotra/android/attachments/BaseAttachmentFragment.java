/*
 * Adds an "open in external app" menu item to attachment screens. Subclasses supply the attachment
 * URI through getAttachmentUri. The handler decides whether the item is visible and performs the
 * opening.
 */
package com.torrotra.android.attachments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.framework.IAttachmentHandler;

public abstract class BaseAttachmentFragment<P extends BasePresenter> extends BaseFragment<P> {

    /**
     * One handler per fragment instance, created when the fragment is constructed.
     */
    private final IAttachmentHandler attachmentHandler =
            BaseApp.getCoreComponentFactory().createAttachmentHandler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_attachment_activity, menu);
        MenuItem menuOpenInExternalApp = menu.findItem(R.id.menu_open_in_external_app);
        // The item is hidden unless the handler reports that external opening is possible.
        menuOpenInExternalApp.setVisible(attachmentHandler.canOpenAttachmentInExternalApp());
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_open_in_external_app) {
            Context context = getContext();
            Uri attachmentUri = getAttachmentUri();
            // The click is consumed even when there is no context or no URI; in that case nothing
            // opens.
            if (context != null && attachmentUri != null) {
                attachmentHandler.openAttachmentInExternalApp(context, attachmentUri);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Nullable
    public abstract Uri getAttachmentUri();
}
