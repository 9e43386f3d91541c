package com.torrotra.modules.logging.log.buffering.standard

import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.logging.log.buffering.LogBuffering
import com.torrotra.modules.logging.log.buffering.LogBufferingInterface

/** Supplies the in-memory log buffer that the file sub-logger fills and flushing empties. */
class StandardLogBufferingProvider :
    DependencyProvider<LogBufferingInterface>(StandardLogBufferingProviderLambda, LogBuffering)
