/*
 * Layout inflater hook that builds two specific view classes through the application's core
 * component factory, so their construction can be customised. Returning null for any other name,
 * or when no factory is available, lets LayoutInflater fall back to its normal view creation.
 */
package com.torrotra.android.framework;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;

public class CustomLayoutInflaterFactory implements LayoutInflater.Factory2 {

    @Override
    public View onCreateView(@Nullable View parent, @NonNull String name,
                             @NonNull Context context, @Nullable AttributeSet attrs) {
        // The parent is ignored, so both overloads resolve views the same way.
        return onCreateView(name, context, attrs);
    }

    @Override
    public View onCreateView(@NonNull String name, @NonNull Context context,
                             @Nullable AttributeSet attrs) {
        final BaseApp.CoreComponentFactory coreComponentFactory = BaseApp.getCoreComponentFactory();
        // An empty name or a missing factory gives null, so inflation proceeds as usual.
        if (TextUtils.isEmpty(name) || coreComponentFactory == null) {
            return null;
        }

        switch (name) {
            case "com.torrotra.android.views.tokenedittext.KeyCodesEditText":
                return coreComponentFactory.createKeyCodesEditText(context, attrs);
            case "com.torrotra.android.views.composer.TextComposer":
                return coreComponentFactory.createTextComposer(context, attrs);
            default:
                return null;
        }
    }
}
