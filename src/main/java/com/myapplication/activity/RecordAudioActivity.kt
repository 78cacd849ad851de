package com.myapplication.activity

import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import api.UploadListener
import app.core.FileUploader
import app.core.GlobalMethods
import app.ui.binding.ItemCardBinding
import com.myapplication.R
import java.io.File

/**
 * Records the phone's microphone into a file under Media/Audio. Stop ends the recording, and
 * FileUploader uploads it and texts the link to the emergency contacts; a failed upload stays
 * queued for UploadMediaFilesWorker.
 */
class RecordAudioActivity : AppCompatActivity(), UploadListener {
    private lateinit var binding: ItemCardBinding
    private var recorder: MediaRecorder? = null
    private lateinit var recordedFile: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ItemCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleText.text = getString(R.string.app_recording_audio)
        binding.actionButton.text = getString(R.string.app_stop_and_send)
        binding.actionButton.setOnClickListener { stopAndUpload() }

        recordedFile = GlobalMethods.createMediaFile(this, "Audio", ".m4a")
        recordedFile.parentFile?.mkdirs()
        recorder = newRecorder(this).apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(recordedFile.absolutePath)
            prepare()
            start()
        }
    }

    private fun stopAndUpload() {
        recorder?.stop()
        recorder?.release()
        recorder = null
        binding.actionButton.isEnabled = false
        binding.line1Text.text = getString(R.string.app_uploading_recording)
        val uploader = FileUploader(this, null)
        uploader.setListener(this)
        uploader.upload(FILE_TYPE_AUDIO, recordedFile)
    }

    override fun onUploadSuccess() {
        runOnUiThread { finish() }
    }

    override fun onUploadFailure() {
        runOnUiThread { binding.line1Text.text = getString(R.string.app_upload_queued) }
    }

    override fun onDestroy() {
        // Leaving while still recording keeps what was recorded but sends nothing.
        recorder?.release()
        recorder = null
        super.onDestroy()
    }

    companion object {
        /** FileUploader's file type: 1 is a photo, any other value a recording. */
        const val FILE_TYPE_AUDIO = 2
        const val FILE_TYPE_VIDEO = 3

        fun newRecorder(activity: AppCompatActivity): MediaRecorder =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(activity) else MediaRecorder()
    }
}
