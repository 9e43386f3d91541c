/*
 * Builds a multipart POST that uploads a picture file as the current user's avatar, then applies
 * the server's reply to the locally stored contact images. The constructor passes the body from
 * createBody to DataRequest, so the file is decoded and read in full when the request is
 * constructed. After the call, processResponse turns the reply's data map into a Contact, gives it
 * the current user's id and passes it to DataServer.
 */
package com.torrotra.android.core.api.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.google.common.io.ByteStreams;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ProfilePictureResponseConverter;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

public class UploadProfilePictureRequest extends DataRequest
{

    /**
     * Sent as the type of the file part whatever format the file really has.
     */
    private final static String MEDIA_TYPE_JPEG = "image/jpeg";

    public UploadProfilePictureRequest(@NonNull File file, @NonNull String fileName)
    {
        super(RequestType.UPLOAD_PROFILE_PICTURE, createBody(file, fileName));
    }

    @NonNull
    private static Request.MultipartBody createBody(@NonNull File file, @NonNull String fileName)
    {
        // The image is decoded only to measure it. BitmapFactory.decodeFile returns null when the
        // file can't be decoded, and size then falls back to 0. For an 800x600 image, size is 600,
        // the shorter side.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        int mimimumValue = bitmap != null ? Math.min(bitmap.getHeight(), bitmap.getWidth()) : 0;
        byte[] fileContent = null;
        FileInputStream fis = null;
        try
        {
            // The raw bytes are read separately from the decode above. On IOException the error is
            // logged and fileContent stays null, yet the body is still built and returned.
            fis = new FileInputStream(file);
            fileContent = ByteStreams.toByteArray(fis);
        }
        catch (IOException e)
        {
            Log.e(e, "Failed to get file bytes");
        }
        finally
        {
            // Closing in finally releases the stream on both the success and the failure path; a
            // failure to close is only logged.
            try
            {
                if (fis != null)
                {
                    fis.close();
                }
            }
            catch (IOException e)
            {
                Log.e(e, "Error while uploading profile picture");
            }
        }

        Request.MultipartBody body = new Request.MultipartBody();
        // The x and y fields are always 0; only size varies with the image.
        body.setFormData("xCoordinate", String.valueOf(0));
        body.setFormData("yCoordinate", String.valueOf(0));
        body.setFormData("size", String.valueOf(mimimumValue));
        body.setFormFileData("file", new Request.FormFileData(fileName, MEDIA_TYPE_JPEG, fileContent));
        return body;
    }

    @Override
    @NonNull
    public DataResponse processResponse(@NonNull Map<String, Object> transformedData, @NonNull Response response)
    {
        @SuppressWarnings("unchecked")
        Map<String , Object> profilePictureData = (Map<String, Object>) transformedData.get("data");
        // The data map is taken from transformedData before the base class processes it, and the
        // DataResponse from super is returned unchanged.
        DataResponse dataResponse = super.processResponse(transformedData, response);

        Contact contact = ProfilePictureResponseConverter.convertFromJSON(profilePictureData);
        // The converted contact is given DataServer's current user id before updateContactImages
        // applies it.
        contact.setUserId(DataServer.instance().getUserId());
        DataServer.instance().updateContactImages(contact);
        return dataResponse;
    }

    @NonNull
    @Override
    public HttpMethod getHttpMethod()
    {
        return HttpMethod.POST;
    }

    @NonNull
    @Override
    public BaseEndpointType getBaseEndpointType()
    {
        return BaseEndpointType.Pod.INSTANCE;
    }

    @NonNull
    @Override
    public AuthenticationType getAuthenticationType()
    {
        return AuthenticationType.Pod.INSTANCE;
    }

    @NonNull
    @Override
    public String getApiPath()
    {
        return "/webcontroller/users/me/avatar";
    }

}
