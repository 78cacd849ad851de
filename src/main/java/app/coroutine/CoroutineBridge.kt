/*
 * Starts a suspend lambda that has a receiver by calling it directly as a plain function that
 * takes a continuation. runCoroutineBlock resumes the completion itself with the result or the
 * thrown error. invokeSafely runs the lambda and turns its outcome into a return value or a
 * rethrown exception. It copies kotlinx.coroutines' own startUndispatched code and calls members
 * that the library keeps internal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")

package app.coroutine

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

@Suppress("UNCHECKED_CAST")
fun <R, T> runCoroutineBlock(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
    val probedCompletion = probeCoroutineCreated(completion)
    val result = try {
        val coroutineContext = completion.context
        // install the context's thread state for the call and restore it afterwards
        val originalName = updateThreadContext(coroutineContext, null)
        try {
            (block as (R, Continuation<T>) -> Any?)(receiver, probedCompletion)
        } finally {
            restoreThreadContext(coroutineContext, originalName)
        }
    } catch (e: Throwable) {
        probedCompletion.resumeWith(Result.failure(e))
        return
    }
    // A suspended block resumes the completion itself later, so it is resumed here only for a
    // direct result.
    if (result !== COROUTINE_SUSPENDED) {
        probedCompletion.resumeWith(Result.success(result as T))
    }
}


@Suppress("UNCHECKED_CAST")
fun <T, R> ScopeCoroutine<T>.invokeSafely(receiver: R, javaTask: suspend R.() -> T): Any? {
    val result = try {
        (javaTask as (R, Continuation<T>) -> Any?)(receiver, this)
    } catch (e: Throwable) {
        // A thrown exception is wrapped so that it goes through the same state handling as a
        // normal result.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    // This state means the result is still pending, so the caller suspends.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    // a failed state is rethrown, any other state is unwrapped
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}
