package com.myapplication.activity

import android.media.MediaRecorder
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import api.UploadListener
import app.core.FileUploader
import app.core.GlobalMethods
import app.ui.binding.CameraScreenBinding
import com.myapplication.R
import java.io.File

/**
 * Records the phone's camera and microphone into a file under Media/Video. Stop ends the
 * recording, and FileUploader uploads it and texts the link to the emergency contacts; a failed
 * upload stays queued for UploadMediaFilesWorker.
 */
class RecordVideoActivity : AppCompatActivity(), UploadListener {
    private lateinit var binding: CameraScreenBinding
    private var recorder: MediaRecorder? = null
    private lateinit var recordedFile: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CameraScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.statusText.text = getString(R.string.app_recording_video)
        binding.captureButton.text = getString(R.string.app_stop_and_send)
        binding.captureButton.setOnClickListener { stopAndUpload() }

        recordedFile = GlobalMethods.createMediaFile(this, "Video", ".mp4")
        recordedFile.parentFile?.mkdirs()
        recorder = RecordAudioActivity.newRecorder(this).apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setVideoSource(MediaRecorder.VideoSource.CAMERA)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            setOutputFile(recordedFile.absolutePath)
            prepare()
            start()
        }
    }

    private fun stopAndUpload() {
        recorder?.stop()
        recorder?.release()
        recorder = null
        binding.captureButton.isEnabled = false
        binding.statusText.text = getString(R.string.app_uploading_recording)
        val uploader = FileUploader(this, null)
        uploader.setListener(this)
        uploader.upload(RecordAudioActivity.FILE_TYPE_VIDEO, recordedFile)
    }

    override fun onUploadSuccess() {
        runOnUiThread { finish() }
    }

    override fun onUploadFailure() {
        runOnUiThread { binding.statusText.text = getString(R.string.app_upload_queued) }
    }

    override fun onDestroy() {
        // Leaving while still recording keeps what was recorded but sends nothing.
        recorder?.release()
        recorder = null
        super.onDestroy()
    }
}
