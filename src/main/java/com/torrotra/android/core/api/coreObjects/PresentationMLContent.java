/*
 * Immutable, serializable holder for a presentationML string, an optional entity JSON string and
 * two boolean flags. The two-argument constructor sets both flags to false. CLONING_BOOTH copies
 * through the private copy constructor, which passes all four fields to the full constructor.
 */
package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.utils.CloningBooth;

import java.io.Serializable;

public class PresentationMLContent implements Serializable {

    /**
     * All fields are final strings or booleans, so the clone matches the source and shares nothing
     * that can change.
     */
    public static final CloningBooth<PresentationMLContent> CLONING_BOOTH =
            PresentationMLContent::new;

    @Nullable
    public final String entityJSON;
    public final boolean hasSymphonyElements;
    public final boolean isRich;
    @NonNull
    public final String presentationML;

    public PresentationMLContent(@NonNull final String presentationML, @Nullable final String entityJSON) {
        this(presentationML, entityJSON, false, false);
    }

    /**
     * Both flags are booleans, with isRich first, so swapping the arguments compiles but sets the
     * wrong flags.
     */
    public PresentationMLContent(@NonNull final String presentationML,
                                 @Nullable final String entityJSON,
                                 final boolean isRich,
                                 final boolean hasSymphonyElements) {
        this.presentationML = presentationML;
        this.entityJSON = entityJSON;
        this.isRich = isRich;
        this.hasSymphonyElements = hasSymphonyElements;
    }

    private PresentationMLContent(@NonNull final PresentationMLContent source) {
        this(source.presentationML, source.entityJSON, source.isRich, source.hasSymphonyElements);
    }

}
