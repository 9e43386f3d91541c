package com.torrotra.modules.logging.file

import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.logging.Log
import com.torrotra.modules.logging.SubLogger

/** Adds the file sub-logger to Log. */
class FileSubLoggerProvider : DependencyProvider<SubLogger>(FileSubLoggerFromContext, Log)
