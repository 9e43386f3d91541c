package com.torrotra.android.base

/**
 * App startup MDM configuration start up traced activity implementation.
 */
open class MdmStartupTracedStartUpFlowActivity : BaseTracedStartupFlowActivity("mdm_startup_time")
