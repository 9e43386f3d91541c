/*
 * Fetches account settings with a GET to the pod endpoint and turns them into at most one legal
 * notice, which is stored locally. processResponse checks two prompt flags in order: first a
 * startup notice of type 1, titled with the current user's company name, then a one-time user
 * agreement of type 0 that replaces it. The notice that remains gets a default agree button label
 * and a non-null title. The stored notices are then cleared and this one is inserted.
 * getLegalNotice only has a value after processResponse has run on a response that produced a
 * notice.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.LegalNotice;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.MapParser;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class LegalNoticeRequest extends DataRequest {

    /**
     * Set only by processResponse; stays null unless a prompt flag is set together with non-empty
     * notice text.
     */
    private LegalNotice mLegalNotice;

    public LegalNoticeRequest() {
        super(RequestType.LEGAL_NOTICE);
        // Both query parameters are fixed for every instance and sent as string values.
        addParameter("hasRoomParticipations", "false");
        addParameter("clienttype", "android");
    }

    @Override
    @NonNull
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @NonNull
    @Override
    public BaseEndpointType getBaseEndpointType() {
        return BaseEndpointType.Pod.INSTANCE;
    }

    @NonNull
    @Override
    public AuthenticationType getAuthenticationType() {
        return AuthenticationType.Pod.INSTANCE;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "/webcontroller/maestro/Account";
    }

    public LegalNotice getLegalNotice() {
        return mLegalNotice;
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> data, @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(data, response);
        MapParser parser = new MapParser(data);

        if (parser.getBoolValue("agreementPromptRequired")) {
            String text = parser.getStringValue("startupLegalNotice");
            if (StringUtils.isNotEmpty(text)) {
                mLegalNotice = new LegalNotice();
                mLegalNotice.setNoticeText(text);
                // Type 1 marks the startup notice and type 0 below marks the one-time agreement;
                // the number is stored with the notice.
                mLegalNotice.setNoticeType(1);
                Contact contact = ContactUtils.getCurrentUserContact();
                // With no current contact or no company name the title stays unset, and the
                // empty-title step below turns it into an empty string.
                if (contact != null && contact.getCompanyName() != null) {
                    mLegalNotice.setNoticeTitle(contact.getCompanyName());
                }
            }
        }

        // A one-time user agreement replaces any startup notice parsed above
        if (parser.getBoolValue("oneTimeUAPromptRequired")) {
            String text = parser.getStringValue("oneTimeUANotice");
            if (StringUtils.isNotEmpty(text)) {
                mLegalNotice = new LegalNotice();
                mLegalNotice.setNoticeText(text);
                mLegalNotice.setNoticeType(0);
                mLegalNotice.setNoticeTitle(BaseApp.getContext().getString(R.string.str_legal_notice_user_agreement));
            }
        }

        if (mLegalNotice != null) {
            // A notice without button text gets the localized agree label, so the stored notice
            // always has a button label.
            if (StringUtils.isEmpty(mLegalNotice.getNoticeButtonText())) {
                mLegalNotice.setNoticeButtonText(BaseApp.getContext().getString(R.string.str_legal_notice_agree));
            }
            // An empty or null title is normalized to "", so the inserted notice never has a null
            // title.
            if (StringUtils.isEmpty(mLegalNotice.getNoticeTitle())) {
                mLegalNotice.setNoticeTitle("");
            }
            // Clearing before inserting leaves exactly one stored notice; for example, when both
            // flags are set with text, only the type 0 agreement is stored.
            DataServer.instance().clearLegalNotice();
            DataServer.instance().insertLegalNotice(mLegalNotice);
        }

        return dataResponse;
    }
}
