/*
 * Starts a suspend lambda that has a receiver by calling it directly as a plain function that
 * takes a continuation. runCoroutineBlock resumes the completion itself with the result or the
 * thrown error. invokeSafely runs the lambda and turns its outcome into a return value or a
 * rethrown exception.
 */
package app.coroutine

import I7.v0_2
import I7.v_2
import N7.B_2
import N7.J
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.h_2

@Suppress("UNCHECKED_CAST")
fun <R, T> runCoroutineBlock(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
    val probedCompletion = h_2.a(completion)
    val result = try {
        val coroutineContext = completion.context
        // install the context's thread state for the call and restore it afterwards
        val originalName = J.c(coroutineContext, null)
        try {
            (block as (R, Continuation<T>) -> Any?)(receiver, probedCompletion)
        } finally {
            J.a(coroutineContext, originalName)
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
fun <T, R> B_2<T>.invokeSafely(receiver: R, javaTask: suspend R.() -> T): Any? {
    val result = try {
        (javaTask as (R, Continuation<T>) -> Any?)(receiver, this)
    } catch (e: Throwable) {
        // A thrown exception is wrapped so that it goes through the same state handling as a
        // normal result.
        v_2(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = e0(result)
    // This state means the result is still pending, so the caller suspends.
    if (state === v0_2.b) return COROUTINE_SUSPENDED
    // a failed state is rethrown, any other state is unwrapped
    if (state is v_2) throw state.a
    return v0_2.h(state)
}
