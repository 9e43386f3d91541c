/*
 * Adapts an existing ActivityResultContract to other input and output types. Subclasses convert
 * their input into the wrapped contract's input and map its output back. The original input is
 * available to them during that mapping. createIntent stores the input so that parseResult, which
 * receives no input from the framework, can pass it on.
 */
package com.torrotra.modules.activity.result.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import java.util.concurrent.atomic.AtomicReference

abstract class ActivityResultContractWrapper<Input, Output, WrappedInput, WrappedOutput>(
    private val activityResultContractWrapped: ActivityResultContract<WrappedInput, WrappedOutput>,
) : ActivityResultContract<Input, Output>() {

    // Remembers the last launched input so parseResult can hand it to toOutput.
    private val inputCache = AtomicReference<Input?>(null)

    override fun createIntent(context: Context, input: Input): Intent =
        activityResultContractWrapped
            .createIntent(context, input.toWrappedInput())
            .also { inputCache.set(input) }

    /**
     * The cached value is null if createIntent has not run on this instance. Only the latest input
     * is kept, so a second launch before a result replaces the first input.
     */
    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): Output = activityResultContractWrapped
        .parseResult(resultCode, intent)
        .let { wrappedOutput -> wrappedOutput.toOutput(inputCache.get()) }

    /**
     * Passes the input straight to toOutput and leaves the cache unchanged, because no intent is
     * launched on this path.
     */
    override fun getSynchronousResult(context: Context, input: Input): SynchronousResult<Output>? {
        val wrappedOutput = activityResultContractWrapped.getSynchronousResult(
            context,
            input.toWrappedInput(),
        ) ?: return null
        return SynchronousResult(wrappedOutput.value.toOutput(input))
    }

    abstract fun Input.toWrappedInput(): WrappedInput
    /**
     * input is nullable because parseResult supplies it from the cache, which may be empty.
     */
    abstract fun WrappedOutput.toOutput(input: Input?): Output
}
