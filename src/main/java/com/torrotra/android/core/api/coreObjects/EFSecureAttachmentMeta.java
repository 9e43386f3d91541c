/*
 * Pairs an end-user key type with optional attachment detail, both read from a parsed map. create
 * reads the "detail" string and hands it to EFSecureAttachmentMetaDetail.create, which parses it
 * as JSON. It converts "keyType" through EFEndUserKeyType.fromString. The result has only final
 * fields and is Serializable.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.utils.MapParser;

import java.io.Serializable;

public class EFSecureAttachmentMeta implements Serializable {
    @NonNull
    private final EFEndUserKeyType mEndUserKeyType;
    @Nullable
    private final EFSecureAttachmentMetaDetail mSecureAttachmentMetaDetail;

    @VisibleForTesting
    public EFSecureAttachmentMeta(@NonNull final EFEndUserKeyType keyType,
                                  @Nullable final EFSecureAttachmentMetaDetail detail) {
        mEndUserKeyType = keyType;
        mSecureAttachmentMetaDetail = detail;
    }

    @NonNull
    public static EFSecureAttachmentMeta create(@NonNull final MapParser mapParser) {
        // The detail arrives as a JSON string rather than a nested map; a null or empty string
        // yields a null detail.
        final String symphonyMetaDetail = mapParser.getStringValue("detail");
        final EFSecureAttachmentMetaDetail efSecureAttachmentMetaDetail = EFSecureAttachmentMetaDetail.create(symphonyMetaDetail);
        return new EFSecureAttachmentMeta(EFEndUserKeyType.fromString(mapParser.getStringValue("keyType")),
                efSecureAttachmentMetaDetail);
    }

    @Override
    public String toString() {
        return "EFSecureAttachmentMeta{"
                + "endUserKeyType=" + mEndUserKeyType
                + ",secureDetail" + mSecureAttachmentMetaDetail
                + "}";
    }

    @NonNull
    public EFEndUserKeyType getEndUserKeyType() {
        return mEndUserKeyType;
    }
    /**
     * Null when the source map had no non-empty "detail" string.
     */
    @Nullable
    public EFSecureAttachmentMetaDetail getSecureAttachmentMetaDetail() {
        return mSecureAttachmentMetaDetail;
    }

}
