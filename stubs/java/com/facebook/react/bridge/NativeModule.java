// Stand-in for React Native's NativeModule: a native module known by its name.
package com.facebook.react.bridge;

import androidx.annotation.NonNull;

public interface NativeModule {

    @NonNull
    String getName();
}
