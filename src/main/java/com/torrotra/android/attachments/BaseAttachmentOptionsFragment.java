/*
 * Manages an attachment picker held as a hidden child fragment that slides in and out under a
 * toolbar item. The picker is added hidden on first view creation and toggled by the
 * add-attachment menu item, and its shown flag survives state saves. Picker results that arrive
 * while the fragment is not resumed are held and delivered in onResume. The presenter drives this
 * view through the IBaseAttachmentOptionsView methods to show or hide the menu item and to display
 * denial dialogs. Subclasses build the picker and handle the selected files.
 */
package com.torrotra.android.attachments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseReactiveFragment;
import com.torrotra.android.core.api.coreObjects.AttachmentFile;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.views.attachmentpicker.AttachmentPickerFragment;

import java.util.List;

public abstract class BaseAttachmentOptionsFragment<P extends BaseAttachmentsOptionsPresenter>
        extends BaseReactiveFragment<P>
        implements AttachmentPickerFragment.IAttachmentPickerListener, IBaseAttachmentOptionsView {

    /**
     * Tag used to find the picker among child fragments when showing, hiding and forwarding
     * permission results.
     */
    private static final String ATTACHMENTS_FRAGMENT_TAG = "AttachmentsFragment";
    /**
     * Selection held back while the fragment is not resumed, together with
     * selectedAttachmentBundle. Both are cleared after delivery in onResume.
     */
    private List<AttachmentFile> selectedAttachmentFiles;
    private static final String SHOWING_ATTACHMENT_OPTIONS = "SHOWING_ATTACHMENT_OPTIONS";
    private boolean isShowingAttachmentOptions;
    /**
     * Remembered so that a menu created after hideAttachmentMenuOption still comes up hidden.
     */
    private boolean hasAttachmentMenuVisible = true;
    @Nullable private MenuItem attachmentMenu;
    @Nullable private Bundle selectedAttachmentBundle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On restore, only the shown flag is read here, and the picker is not added again.
        if (savedInstanceState != null) {
            isShowingAttachmentOptions = savedInstanceState.getBoolean(SHOWING_ATTACHMENT_OPTIONS, false);
        } else {
            isShowingAttachmentOptions = false;
            // On first creation, the picker is placed in the container and hidden at once, so
            // later show and hide calls can find it by tag.
            AttachmentPickerFragment attachmentsFragment = buildAttachmentPickerFragment();
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.attachments_option_fragment_container, attachmentsFragment, ATTACHMENTS_FRAGMENT_TAG)
                    .hide(attachmentsFragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_add_attachment) {
            // The same menu item toggles the picker: it dismisses the picker if it is open,
            // otherwise it hands off to the subclass to begin opening it.
            if (isShowingAttachmentOptions) {
                onDismissAttachmentOptions();
            } else {
                onAttachmentIconClicked();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showAttachmentsNotAllowed() {
        DialogUtil.showAlertDialog(this, null, R.string.str_attachments_not_allow_in_conversation);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SHOWING_ATTACHMENT_OPTIONS, isShowingAttachmentOptions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(ATTACHMENTS_FRAGMENT_TAG);
        // Permission results are forwarded to the picker found by tag. Nothing happens if the
        // picker has not been added.
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode,
                    permissions,
                    grantResults);
        }
    }

    @Override
    public void hideAttachmentMenuOption() {
        hasAttachmentMenuVisible = false;
        // The menu may not exist yet. In that case the flag is applied when onCreateOptionsMenu
        // runs.
        if (attachmentMenu != null) {
            attachmentMenu.setVisible(hasAttachmentMenuVisible);
        }
    }

    @Override
    public void showAttachmentMenuOption() {
        hasAttachmentMenuVisible = true;
        if (attachmentMenu != null) {
            attachmentMenu.setVisible(hasAttachmentMenuVisible);
        }
    }

    @Override
    public void showAttachmentDenied() {
        DialogUtil.showAlertDialog(this, null, R.string.str_policy_block_photo_gallery_and_camera_and_file_picker);
    }

    @Override
    public void showAttachmentOptions() {
        // The flag is set before the lookup, so it reads true even if no picker is found.
        isShowingAttachmentOptions = true;
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(ATTACHMENTS_FRAGMENT_TAG);
        if (fragment != null) {
            // This uses commit, not commitAllowingStateLoss, so it must run before state is saved.
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_top)
                    .show(fragment)
                    .commit();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_attachment, menu);
        attachmentMenu = menu.findItem(R.id.menu_add_attachment);
        Drawable drawable = attachmentMenu.getIcon();
        attachmentMenu.setIcon(drawable);
        attachmentMenu.setVisible(hasAttachmentMenuVisible);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDismissAttachmentOptions() {
        // The guard makes dismissal do nothing when the picker is already hidden, so result
        // handling and onResume can call it freely.
        if (isShowingAttachmentOptions) {
            isShowingAttachmentOptions = false;
            FragmentManager childFragmentManager = getChildFragmentManager();
            Fragment fragment = childFragmentManager.findFragmentByTag(ATTACHMENTS_FRAGMENT_TAG);
            if (fragment != null) {
                // commitAllowingStateLoss lets the hide go through even after state has been
                // saved, unlike the show in showAttachmentOptions.
                childFragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_top)
                        .hide(fragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onSelectedAttachmentsResult(@NonNull List<AttachmentFile> attachmentFiles,
                                            @Nullable Bundle bundle) {
        // When resumed, the picker is dismissed and the files are handed straight to the subclass.
        // Results arriving before onResume are stored instead, and a newer result overwrites an
        // older one.
        if (isResumed()) {
            onDismissAttachmentOptions();
            onSelectedAttachments(attachmentFiles, bundle);
        } else {
            selectedAttachmentFiles = attachmentFiles;
            selectedAttachmentBundle = bundle;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Either stored field being set triggers delivery. Both are cleared afterwards so a later
        // resume does not deliver the same selection again.
        if (selectedAttachmentFiles != null || selectedAttachmentBundle != null) {
            onDismissAttachmentOptions();
            onSelectedAttachments(selectedAttachmentFiles, selectedAttachmentBundle);
            selectedAttachmentFiles = null;
            selectedAttachmentBundle = null;
        }
    }

    /**
     * Called only on fresh view creation, to build the picker that is placed in the container.
     */
    @NonNull
    public abstract AttachmentPickerFragment buildAttachmentPickerFragment();

    /**
     * Called when the menu item is tapped while the picker is hidden.
     */
    public abstract void onAttachmentIconClicked();

    public abstract void onSelectedAttachments(@NonNull List<AttachmentFile> attachmentFiles,
                                               @Nullable Bundle bundle);
}
