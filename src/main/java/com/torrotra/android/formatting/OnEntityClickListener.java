package com.torrotra.android.formatting;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.Entity;

/**
 * Listen for clicks on spans that hold an entity, for example a mention or a keyword.
 */
public interface OnEntityClickListener {
    void onEntityClick(@NonNull Entity entity);
}
