/*
 * Mutable holder for a legal notice's type, text, title and button label, plus a static lookup
 * from notice type to an acknowledgement key string. Two type codes are defined. The setters do no
 * validation, so any int can be stored as the type.
 */
package com.torrotra.android.core.api.coreObjects;

public class LegalNotice {

    public static final int LEGAL_NOTICE_TYPE_USER_AGREEMENT = 0;
    public static final int LEGAL_NOTICE_TYPE_PERIODIC_STARTUP = 1;

    /**
     * Defaults to 0, the user-agreement code, until setNoticeType is called.
     */
    private int mNoticeType;
    private String mNoticeText;
    private String mNoticeButtonText;
    private String mNoticeTitle;

    /**
     * Maps type 0 to "ONE_TIME_UA_NOTICE_KEY" and type 1 to "STARTUP_LEGAL_NOTICE"; any other
     * value returns null, which callers must handle.
     */
    public static String getAcknowledgementKey(final int noticeType) {
        switch (noticeType) {
            case LEGAL_NOTICE_TYPE_USER_AGREEMENT:
                return "ONE_TIME_UA_NOTICE_KEY";

            case LEGAL_NOTICE_TYPE_PERIODIC_STARTUP:
                return "STARTUP_LEGAL_NOTICE";

            default:
                return null;
        }
    }

    public String getNoticeButtonText() {
        return mNoticeButtonText;
    }

    public String getNoticeText() {
        return mNoticeText;
    }

    public String getNoticeTitle() {
        return mNoticeTitle;
    }

    public int getNoticeType() {
        return mNoticeType;
    }

    public void setNoticeButtonText(final String noticeButtonText) {
        mNoticeButtonText = noticeButtonText;
    }

    public void setNoticeText(final String noticeText) {
        mNoticeText = noticeText;
    }

    public void setNoticeTitle(final String noticeTitle) {
        mNoticeTitle = noticeTitle;
    }

    public void setNoticeType(final int noticeType) {
        mNoticeType = noticeType;
    }

}
