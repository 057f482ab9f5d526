// Stand-in for Google Play services' Task, which can't be had here: the result of an operation, complete when
// handed out, so its listeners run at once.
package com.google.android.gms.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

class Task<T> internal constructor(private val result: T) {

    fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> {
        listener.onSuccess(result)
        return this
    }

    /** The stand-in's operations don't fail, so this listener is never called. */
    fun addOnFailureListener(listener: OnFailureListener): Task<T> = this
}
