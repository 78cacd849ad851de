/*
 * Plays one video, whose URI comes from the launching intent's "VIDEO_ID" extra, in a full-screen
 * ExoPlayer, and closes on back, on a tap of the image view, or when playback ends. onCreate
 * checks connectivity and either calls loadVideo or shows a no-connection message. onResume
 * registers a callback for validated internet networks and onPause unregisters it; onAvailable
 * loads or resumes the video and onLost pauses it. Two volatile flags, isLoadRequested and
 * isResumed, coordinate these calls between the network callback thread and the main thread.
 * savePlaybackState and releasePlayer store the position that restorePlayback seeks back to.
 */
package com.example.commoncodelibrary.activities

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import com.example.commoncodelibrary.R
import com.example.commoncodelibrary.StringRes
import com.example.commoncodelibrary.databinding.ActivityTutorialBinding
import com.example.commoncodelibrary.utils.ConnectivityHelper
import com.example.commoncodelibrary.utils.DispatcherProvider

import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

class TutorialActivity : AppCompatActivity() {
    private lateinit var connectionDetector: ConnectivityHelper
    /**
     * Media item index passed to seekTo in restorePlayback; only releasePlayer updates it, so with
     * the single media item set here it stays 0.
     */
    private var playbackWindowIndex: Int = 0

    lateinit var binding: ActivityTutorialBinding
    private var playbackPosition: Long = 0
    private var player: ExoPlayer? = null
    var videoId: String? = null
        private set
    private lateinit var connectivityManager: ConnectivityManager
    
    /**
     * Set when loadVideo attaches the player and cleared by pausePlayer; while it is true
     * restorePlayback does nothing, so overlapping resume requests from onResume and onAvailable
     * seek and play only once.
     */
    @Volatile
    private var isResumed = false
    
    /**
     * Once true, a later onAvailable calls resumePlayer instead of building a second player.
     */
    @Volatile
    private var isLoadRequested = false
    
    /**
     * Created when the activity is constructed; its callbacks read binding only when player events
     * fire, which is after onCreate has set it.
     */
    private val playerListener: Player.Listener = createPlayerListener()

    /**
     * Starts true so the first load plays automatically; savePlaybackState sets it to false and
     * releasePlayer copies the player's own value.
     */
    private var playWhenReady = true
    
    private val networkCallback: ConnectivityManager.NetworkCallback = createNetworkCallback()

    /**
     * Closes the activity when back is pressed.
     */
    private inner class BackPressCallback: OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    private val backPressCallback = BackPressCallback()
    
    /**
     * Creates network callback for handling connectivity changes.
     */
    private fun createNetworkCallback() = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // Network callbacks are delivered off the main thread, so view changes are posted to
            // the UI thread.
            runOnUiThread {
                binding.textView.visibility = View.GONE
                binding.playerView.visibility = View.VISIBLE
            }
            if (!isLoadRequested) {
                loadVideo()
            } else if (!isResumed) {
                resumePlayer()
            }
        }

        // Only pauses; the player is kept, and because isLoadRequested stays true the next
        // onAvailable resumes it.
        override fun onLost(network: Network) {
            super.onLost(network)
            pausePlayer()
        }
    }

    private fun configureSystemBars() {
        // Lets content draw behind the system bars; the hidden bars reappear briefly when the user
        // swipes from an edge.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowInsetsControllerCompat(window, binding.playerView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
    }

    /**
     * Builds the player and starts playback of the requested video.
     */
    private fun loadVideo() {
        // Set synchronously before the coroutine starts, so a network callback that arrives while
        // the player is being built does not start a second load.
        isLoadRequested = true
        
        lifecycleScope.launch(DispatcherProvider.primaryDispatcher) {
            val trackSelector = DefaultTrackSelector(this@TutorialActivity)
            // Caps the selected video track at standard definition.
            trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoSizeSd())
            
            val mediaSourceDeferred = async {
                MediaItem.fromUri(videoId.toString())
            }
            
            withContext(DispatcherProvider.serialDispatcher) {
                player = ExoPlayer.Builder(this@TutorialActivity)
                    .setTrackSelector(trackSelector)
                    .build().apply {
                        // Waits inside apply for the MediaItem built by the async block above.
                        val mediaSource = mediaSourceDeferred.await()
                        setMediaItem(mediaSource)
                        // Always starts from position 0 of item 0, ignoring any saved position.
                        seekTo(0, 0)
                        addListener(playerListener)
                        setPlayWhenReady(this@TutorialActivity.playWhenReady)
                        prepare()
                    }
                
                binding.playerView.player = player
                // Marks playback as running, so an immediate restorePlayback does not seek again.
                isResumed = true
            }
        }
    }

    /**
     * Pauses the video playback.
     */
    private fun pausePlayer() {
        // Cleared first so that the next restorePlayback passes its guard.
        isResumed = false
        runOnUiThread { savePlaybackState() }
    }

    /**
     * Save current state of the playback
     */
    private fun savePlaybackState() {
        player?.let {
            // Position in milliseconds; for example, pausing at 42000 makes restorePlayback seek
            // to 42000 in item playbackWindowIndex.
            playbackPosition = it.currentPosition
            // The saved state is always paused; restorePlayback then calls setPlayWhenReady with
            // false, so a restored player stays paused.
            playWhenReady = false
            it.pause()
        }
    }

    /**
     * Listener for ExoPlayer events.
     */
    private fun createPlayerListener() = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> {
                    binding.textView.visibility = View.GONE
                }
                // Reaching the end of the video closes the activity.
                Player.STATE_ENDED -> {
                    finish()
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            binding.textView.visibility = View.VISIBLE
            binding.playerView.visibility = View.GONE
            // The message depends on connectivity at the time of the error: when offline the
            // noInternetConnection string is shown, otherwise playbackError.
            binding.textView.text = if (!connectionDetector.hasInternetConnection()) {
                resources.getString(StringRes.noInternetConnection)
            } else {
                resources.getString(StringRes.playbackError)
            }
        }
    }

    /**
     * Releases the player resources.
     */
    private fun releasePlayer() {
        player?.run {
            playbackPosition = currentPosition
            playbackWindowIndex = currentMediaItemIndex
            this@TutorialActivity.playWhenReady = this.playWhenReady
            // The listener is removed before stop and release, so the state changes they cause do
            // not reach playerListener.
            removeListener(playerListener)
            pause()
            stop()
            release()
        }
        // After this, pausePlayer and restorePlayback find no player and only update the fields.
        player = null
    }

    /**
     * Resumes the player.
     */
    private fun resumePlayer() {
        runOnUiThread { restorePlayback() }
    }

    /**
     * Restore the playback of the current session.
     */
    private fun restorePlayback() {
        if (!isResumed) {
            isResumed = true
            player?.let {
                it.seekTo(playbackWindowIndex, playbackPosition)
                // play() right after sets playWhenReady to true, so playback starts whatever value
                // was saved.
                it.setPlayWhenReady(playWhenReady)
                it.play()
            }
        }
    }

    /**
     * Registers the network callback with the ConnectivityManager.
     */
    private fun registerNetworkCallback() {
        // Only networks that have both the internet capability and validation trigger
        // networkCallback.
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            .build()
        // Each registration in onResume is matched by the unregister call in onPause.
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so that it takes effect on the window.
        setTheme(R.style.TutorialTheme)
        super.onCreate(savedInstanceState)
        binding = ActivityTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, backPressCallback)
        connectivityManager = getSystemService(android.content.Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectionDetector = ConnectivityHelper(this)
        videoId = intent.getStringExtra("VIDEO_ID")

        binding.imageView.setOnClickListener { finish() }
        // When offline, loading waits for onAvailable from the callback that onResume registers.
        if (connectionDetector.hasInternetConnection()) {
            loadVideo()
        } else {
            binding.textView.text = resources.getString(StringRes.noInternetConnection)
            binding.textView.visibility = View.VISIBLE
            binding.playerView.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()
    }

    override fun onPause() {
        super.onPause()
        // Unregistering before pausing means no onAvailable can resume playback while the activity
        // is paused.
        connectivityManager.unregisterNetworkCallback(networkCallback)
        pausePlayer()
    }

    override fun onResume() {
        super.onResume()
        if (connectionDetector.hasInternetConnection()) {
            resumePlayer()
        }
        configureSystemBars()
        registerNetworkCallback()
    }
}
