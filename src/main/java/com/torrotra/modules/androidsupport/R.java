package com.torrotra.modules.androidsupport;

@SuppressWarnings("unused")
public final class R {

    private R() {
    }
}
