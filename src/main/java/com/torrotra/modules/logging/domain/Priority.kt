package com.torrotra.modules.logging.domain

/**
 * The level a Log was written at, one per Logger method from v to f.
 */
enum class Priority {
    Verbose,
    Debug,
    Info,
    Warn,
    Error,
    Fatal
}
