/*
 * Parses an attachment-detail JSON string into a file name and a container name. The constructor
 * is private, so create is the only way to build one. create returns null for a null or empty
 * string. Otherwise it converts the JSON to a map with JsonConverter and reads the "name" and
 * "containerName" keys through MapParser.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.Nullable;

import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.utils.MapParser;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class EFSecureAttachmentMetaDetail implements Serializable {
    @Nullable
    private final String mContainerName;
    @Nullable
    private final String mFileName;

    private EFSecureAttachmentMetaDetail(@Nullable String fileName,
                                         @Nullable String containerName) {
        mFileName = fileName;
        mContainerName = containerName;
    }

    @Nullable
    public static EFSecureAttachmentMetaDetail create(@Nullable final String symphonyMetaDetail){

        // StringUtils.isEmpty treats both null and "" as empty, so neither reaches the JSON
        // converter and the caller gets null.
        if (StringUtils.isEmpty(symphonyMetaDetail)) {
            return null;
        }
        final Map<String, Object> attachFileJson = JsonConverter.convertJsonToMap(symphonyMetaDetail);
        final MapParser mapParser = new MapParser(attachFileJson);
        // The constructor takes the file name first, so "name" is passed before "containerName";
        // swapping them would compile and silently swap the fields.
        return new EFSecureAttachmentMetaDetail(mapParser.getStringValue("name"),
                mapParser.getStringValue("containerName"));
    }

    @Override
    public String toString() {
        return "EFSecureAttachmentMetaDetail{"
                + "fileName=" + mFileName
                + ",containerName=" + mContainerName
                + "}";
    }

    @Nullable
    public String getContainerName() {
        return mContainerName;
    }
    @Nullable
    public String getFileName() {
        return mFileName;
    }

}
