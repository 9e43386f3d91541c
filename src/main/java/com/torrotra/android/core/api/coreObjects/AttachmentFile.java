/*
 * Wraps a file Uri so an attachment's local file can travel both as a Parcelable and through Java
 * serialization, and derives its display name, MIME type and unencrypted Uri on demand. Parceling
 * writes the Uri as a Parcelable, while serialization writes its string form through readObject
 * and writeObject.
 */
package com.torrotra.android.core.api.coreObjects;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.utils.Utils;
import com.torrotra.android.utils.fileprovider.IEncryptedFileHelper;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Objects;

public final class AttachmentFile implements Parcelable, Serializable {

    /**
     * Transient because android.net.Uri is not Serializable; the custom readObject and writeObject
     * carry it as a UTF string instead.
     */
    @SuppressWarnings("NullableProblems")
    @NonNull
    private transient Uri uri;

    public AttachmentFile(@NonNull Uri uri) {
        this.uri = uri;
    }

    private AttachmentFile(@NonNull Parcel source) {
        // Throws NullPointerException when the parcel holds a null Uri, keeping the field
        // non-null.
        this.uri = Objects.requireNonNull(source.readParcelable(Uri.class.getClassLoader()));
    }

    @Nullable
    public final String getName() {
        String fileName = Utils.getFileNameFromUri(BaseApp.getContext(), getUri());
        // Falls back to the Uri's last path segment when no file name is resolved; that segment
        // can itself be null for a Uri without a path.
        return fileName != null ? fileName : getUri().getLastPathSegment();
    }

    @NonNull
    public final String getMimeType() {
        return Utils.getMimeType(getUri());
    }

    @Nullable
    public final Uri getEncryptedUri() {
        final IEncryptedFileHelper encryptedFileHelper = BaseApp.getCoreComponentFactory().getEncryptedFileHelper();
        // Returns the Uri with its encryption parameters stripped only when the helper reports it
        // as encrypted, and null otherwise.
        return encryptedFileHelper.isEncrypted(getUri()) ? encryptedFileHelper.removeEncryptedParameters(getUri()) : null;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(getUri(), flags);
    }

    private void readObject(@NonNull ObjectInputStream in) throws IOException, ClassNotFoundException {
        uri = Uri.parse(in.readUTF());
    }

    private void writeObject(@NonNull ObjectOutputStream out) throws IOException {
        out.writeUTF(uri.toString());
    }

    @NonNull
    public final Uri getUri() {
        return uri;
    }

    public static final Parcelable.Creator<AttachmentFile> CREATOR = new Parcelable.Creator<AttachmentFile>() {
        @Override
        public AttachmentFile createFromParcel(Parcel source) {
            return new AttachmentFile(source);
        }

        @Override
        public AttachmentFile[] newArray(int size) {
            return new AttachmentFile[size];
        }
    };
}
