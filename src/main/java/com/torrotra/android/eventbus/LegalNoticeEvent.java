package com.torrotra.android.eventbus;

import com.torrotra.android.core.api.coreObjects.LegalNotice;

/**
 * Event that communicates the necessary information to display a legal notice in the UI.
 */
public class LegalNoticeEvent {

    /**
     * This stays null until setLegalNotice is called, so a fresh event returns no notice.
     */
    private LegalNotice mLegalNotice;

    public LegalNotice getLegalNotice() {
        return mLegalNotice;
    }

    public void setLegalNotice(final LegalNotice legalNotice) {
        this.mLegalNotice = legalNotice;
    }
}
