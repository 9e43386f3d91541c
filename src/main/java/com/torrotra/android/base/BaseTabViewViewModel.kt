package com.torrotra.android.base

import androidx.lifecycle.ViewModel

/**
 * View model of a BaseTabViewActivity, created once by createViewModel.
 */
abstract class BaseTabViewViewModel : ViewModel()
