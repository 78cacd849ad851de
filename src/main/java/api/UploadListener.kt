package api

/**
 * Told by FileUploader how an upload ended.
 */
interface UploadListener {
    fun onUploadSuccess()

    fun onUploadFailure()
}
