package com.torrotra.android.base

/**
 * For tab screens that keep no state in a view model.
 */
class DummyTabViewViewModel : BaseTabViewViewModel()
