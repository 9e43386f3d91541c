/*
 * Declares what the signal creation screen must offer the presenter. It covers the create-button
 * state, the tag chips, contact results, profanity and emoji warnings, loading, and the results of
 * create and update. The nested Proxy implements each method declared here by passing a lambda
 * that makes the same call to the inherited invoke. The presenter hands a new Proxy to its
 * BasePresenter superclass, and its getView calls go through it.
 */
package com.torrotra.android.signals.create;

import android.text.Spanned;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.Contact;

import java.util.List;

/**
 * View contract for the create signal screens.
 */
public interface ICreateSignalView extends IBaseView {

    /**
     * The presenter sends true only when there is at least one rule and a non-blank name.
     */
    void setCreateEnabled(boolean enable);

    void onSignalCreated(Channel channel);

    void onSignalCreateError(int statusCode, String reason);

    /**
     * Gets a prefixed keyword such as "#cats", "@" plus a contact's pretty name, or the plain
     * display text of an unresolved contact rule. A '@' in these strings is stripped again by the
     * presenter's removeTag.
     */
    void onAddTag(String tag);

    /**
     * Sent when a typed tag fails the pattern check after prefixing.
     */
    void onAddTagError();

    void onSignalUpdateError(int statusCode, String reason);

    void onSignalUpdated(Channel channel);

    void onContactsFound(@NonNull List<Contact> contactList);

    void showEmojiBanViolationDialog();

    /**
     * For a failed check on the signal name; failures on a typed tag go to
     * showCurrentTagProfanityViolation.
     */
    void showSignalNameProfanityViolation(Spanned messageText, String bannedWord,
            int wordsViolationType);

    /**
     * Called on every successful check, for tags and for the signal name.
     */
    void hideProfanityViolationView();

    void showCurrentTagProfanityViolation(Spanned messageText, String bannedWord,
            int wordsViolationType);

    /**
     * Called for empty tag input and after a tag passes the check.
     */
    void clearCurrentTagInput();

    /**
     * Shown after the name passes the check and just before the create or update request is sent.
     */
    void showLoading();

    /**
     * Has no fields of its own, and each override only captures its arguments in a lambda for
     * invoke.
     */
    final class Proxy extends IBaseView.Proxy<ICreateSignalView> implements ICreateSignalView {

        @Override
        public void setCreateEnabled(final boolean enable) {
            invoke(view -> view.setCreateEnabled(enable));
        }

        @Override
        public void onSignalCreated(final Channel channel) {
            invoke(view -> view.onSignalCreated(channel));
        }

        @Override
        public void onSignalCreateError(final int statusCode, final String reason) {
            invoke(iCreateSignalView -> iCreateSignalView.onSignalCreateError(statusCode, reason));
        }

        @Override
        public void onAddTag(final String tag) {
            invoke(view -> view.onAddTag(tag));
        }

        @Override
        public void onAddTagError() {
            invoke(ICreateSignalView::onAddTagError);
        }

        @Override
        public void onSignalUpdateError(final int statusCode, final String reason) {
            invoke(view -> view.onSignalUpdateError(statusCode, reason));
        }

        @Override
        public void onSignalUpdated(final Channel channel) {
            invoke(view -> view.onSignalUpdated(channel));
        }

        @Override
        public void onContactsFound(@NonNull final List<Contact> contactList) {
            invoke(view -> view.onContactsFound(contactList));
        }

        @Override
        public void showEmojiBanViolationDialog() {
            invoke(ICreateSignalView::showEmojiBanViolationDialog);
        }

        @Override
        public void showSignalNameProfanityViolation(final Spanned messageText,
                final String bannedWord, final int wordsViolationType) {
            invoke(view -> view.showSignalNameProfanityViolation(messageText, bannedWord,
                    wordsViolationType));
        }

        @Override
        public void hideProfanityViolationView() {
            invoke(ICreateSignalView::hideProfanityViolationView);
        }

        @Override
        public void showCurrentTagProfanityViolation(final Spanned messageText,
                final String bannedWord, final int wordsViolationType) {
            invoke(view -> view.showCurrentTagProfanityViolation(messageText, bannedWord,
                    wordsViolationType));
        }

        @Override
        public void clearCurrentTagInput() {
            invoke(ICreateSignalView::clearCurrentTagInput);
        }

        @Override
        public void showLoading() {
            invoke(ICreateSignalView::showLoading);
        }

        @NonNull
        @Override
        public ICreateSignalView returnThis() {
            return this;
        }
    }
}
