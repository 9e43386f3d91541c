package com.torrotra.modules.sign.out.manager.worker

/**
 * Five-value counterpart of Triple, for the sign-out workers.
 */
internal data class Quintuple<out A, out B, out C, out D, out E>(
    val first: A,
    val second: B,
    val third: C,
    val forth: D,
    val fifth: E,
)
