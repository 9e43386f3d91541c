package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.attachments.AttachmentDataProxy;
import com.torrotra.android.attachments.AttachmentUploadObserver;
import com.torrotra.android.core.api.converters.ServerAttachmentConverter;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.Map;

/**
 * Uploads the encrypted bytes of one attachment of a stream as a multipart file. The stream id,
 * the data proxy, its object id and the upload size travel as additional properties for the
 * upload observer; the uploaded file comes back under {@link #resultKey()}.
 */
public abstract class BaseAttachmentUploadRequest extends DataRequest {

    private static final String FILE_PART = "file";

    private static final String STREAM_ID_PART = "streamId";

    private static final String ERROR_TYPE = "errorType";

    @NonNull
    protected final String mStreamId;

    @NonNull
    private final AttachmentDataProxy mAttachmentDataProxy;

    protected BaseAttachmentUploadRequest(@NonNull RequestType requestType,
                                          @NonNull String streamId,
                                          @NonNull AttachmentDataProxy attachmentDataProxy,
                                          @Nullable byte[] data) {
        super(requestType);
        mStreamId = streamId;
        mAttachmentDataProxy = attachmentDataProxy;
        addAdditionalProperty(AttachmentUploadObserver.STREAM_ID, streamId);
        addAdditionalProperty(AttachmentUploadObserver.OBJECT_ID, attachmentDataProxy.getObjectId());
        addAdditionalProperty("dataProxy", attachmentDataProxy);
        addAdditionalProperty("size", data != null ? data.length : 0);

        Request.MultipartBody body = new Request.MultipartBody();
        body.setFormData(STREAM_ID_PART, streamId);
        body.setFormFileData(FILE_PART, new Request.FormFileData(attachmentDataProxy.getName(),
                attachmentDataProxy.getMimeType(), data));
        configureRequestBody(body);
        setRequestBody(body);
    }

    /**
     * Lets a subclass add to the multipart body before it is set on the request.
     */
    public abstract void configureRequestBody(@NonNull Request.MultipartBody requestBody);

    /**
     * The response key of the uploaded {@link Attachment}.
     */
    @NonNull
    public abstract String resultKey();

    @NonNull
    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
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
        return "/webcontroller/ingestor/v1/" + resultKey();
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> data, @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(data, response);
        Attachment attachment = ServerAttachmentConverter.convertFromJson(data);
        // The uploaded file stands for the attachment that the proxy was made from.
        attachment.objectId = mAttachmentDataProxy.getObjectId();
        attachment.streamId = mStreamId;
        dataResponse.put(resultKey(), attachment);
        return dataResponse;
    }

    @NonNull
    @Override
    public DataResponse processErrorResponse(@Nullable Map<String, Object> data, @Nullable Response response) {
        DataResponse dataResponse = super.processErrorResponse(data, response);
        int statusCode = response != null ? response.getStatusCode() : 0;
        AttachmentUploadObserver.AttachmentErrorType errorType;
        if (statusCode == 415) {
            errorType = AttachmentUploadObserver.AttachmentErrorType.FileType;
        } else if (statusCode == 403) {
            errorType = AttachmentUploadObserver.AttachmentErrorType.MissingEntitlement;
        } else {
            errorType = AttachmentUploadObserver.AttachmentErrorType.Unknown;
        }
        dataResponse.put(ERROR_TYPE, errorType);
        return dataResponse;
    }
}
