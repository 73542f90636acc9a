/*
 * Wraps a WebView that hosts a JavaScript video player page and passes calls in both directions
 * between the page and the app. init loads the page and registers AppBridge as MyApp. From then
 * on, the page calls into AppBridge, and the view sends commands back by loading javascript: URLs
 * such as loadYt, playTube or seekTube. AppBridge stores duration, state, readiness and
 * pendingVideo in the view's fields and forwards each event to the OnWebViewEvent listener;
 * readiness is routed through eventHandler. YtOnWebViewEvent is a listener that re-posts every
 * event to its own Handler, so subclasses can handle the events in its onMsg hooks.
 */
package com.telnoren.ktube.lib;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.List;

public class TubePlayer2 extends WebView {
    private static final String TAG = "TubePlayer2";
    public static String getLogTag() {
        return TAG;
    }
    /**
     * Created in every constructor, so it is bound to the Looper of the thread that built the
     * view; AppBridge uses it to deliver readiness on that thread.
     */
    public EventHandler eventHandler;
    /**
     * Receives page events; it may stay null, and each forwarding call checks for that.
     */
    public OnWebViewEvent listener;
    /**
     * Container that setParentView last added this view to, kept so that a later setParentView or
     * removeParentView can detach it.
     */
    public ViewGroup m_parentView = null;

    /**
     * Last id accepted by loadYt while the player was ready; every state change callback reports
     * this id because the page does not send one.
     */
    public String videoId = "";
    public String url = "";
    public int duration = 0;
    /**
     * Latest raw player state code from the page; it starts at 0, the same code as ENDED, until
     * the first change arrives.
     */
    public int state = 0;
    public boolean playerReady = false;
    /**
     * Set after loadYt issues a load and cleared by the first PLAYING state that follows.
     */
    public boolean pendingVideo = false;

    /**
     * Must run before any command. It enables JavaScript and DOM storage, allows playback without
     * a user gesture, bypasses the cache, hides the scrollbars, registers the bridge and starts
     * loading url. It then resets playerReady, so loadYt waits for the new page to report
     * readiness.
     */
    public void init(Context context, String url) {

        WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setMediaPlaybackRequiresUserGesture(false);

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        this.setWebChromeClient(new WebChromeClient());

        this.url = url;
        this.setPadding(0, 0, 0, 0);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        this.setActivated(true);

        // The bridge is added before loadUrl so the page's script finds the MyApp object when the
        // page loads.
        this.addJavascriptInterface(new AppBridge(), "MyApp");
        this.loadUrl(this.url);
        this.playerReady = false;
    }

    public boolean isPlayerReady() {
        return this.playerReady;
    }

    public int getState() {
        return this.state;
    }

    public String getStrVideoId() {
        return this.videoId;
    }

    public boolean isPlaying() {
        return this.state == YT_PLAYER_STATE_PLAYING;
    }

    public int getDuration() {
        return this.duration;
    }

    /**
     * Delegates to loadYt, so the call is ignored until the player is ready.
     */
    public void cueVideo(String videoId) {
        loadYt(videoId);
    }

    /**
     * Runs on the Looper it was created on and acts only on what code 1, which
     * AppBridge.onYtPlayerReady sends; other codes are ignored.
     */
    public class EventHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what)
            {
                case 1:
                    if (listener != null) {
                        listener.onYtPlayerReady();
                    }
                    break;
            }
        }
    }

    public void setFullscreen(boolean fullscreen) {}

    /**
     * Listener that moves each event from the caller's thread to its own Looper. Every onYt method
     * packs its arguments into a Bundle under fixed keys and sends a message to itself.
     * handleMessage then unpacks them into the matching onMsg hook, and a subclass overrides the
     * hooks it needs. It uses the no-argument Handler constructor, so it must be built on a thread
     * that has a Looper.
     */
    public static class YtOnWebViewEvent extends Handler implements OnWebViewEvent {
        private final static int CMD_PLAYER_STATE_CHANGE = 1;
        private final static int CMD_PLAYER_READY = 2;
        private final static int CMD_PLAYER_ERROR = 3;
        private final static int CMD_POSITION = 4;
        private final static int CMD_DURATION = 5;

        public YtOnWebViewEvent() {
        }

        /**
         * Keys read here must match the ones the onYt methods write; a missing int key reads as 0
         * and a missing string key as null.
         */
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            if (msg.what == CMD_PLAYER_STATE_CHANGE ) {
                this.onMsgPlayerStateChange(
                    b.getInt("state"),
                    b.getInt("duration"),
                    b.getInt("position"),
                    b.getString("videoId")
                );
            }
            else if(msg.what == CMD_PLAYER_READY){
                onMsgPlayerReady();
            }
            else if(msg.what == CMD_PLAYER_ERROR) {
                onMsgPlayerError(b.getString("msg"));
            }
            else if(msg.what == CMD_POSITION) {
                onMsgPosition(b.getInt("position"));
            }
            else if(msg.what == CMD_DURATION) {
                onMsgDuration(b.getInt("duration"));
            }
        }

        @Override
        public void onYtPlayerError(String msg) {
            Message m = new Message();
            Bundle b = new Bundle();
            b.putString("msg", msg);
            m.what = CMD_PLAYER_ERROR;
            m.setData(b);
            sendMessage(m);
        }

        @Override
        public void onYtPlayerStateChange(int state, int duration, int position, String videoId) {
            Message m = new Message();
            Bundle b = new Bundle();
            b.putInt("state", state);
            b.putInt("duration", duration);
            b.putInt("position", position);
            b.putString("videoId", videoId);
            m.what = CMD_PLAYER_STATE_CHANGE;
            m.setData(b);
            sendMessage(m);
        }

        @Override
        public void onYtPlayerReady() {
            Message m = new Message();
            m.what = CMD_PLAYER_READY;
            sendMessage(m);
        }

        @Override
        public void onYtPosition(int position) {
            Message m = new Message();
            Bundle b = new Bundle();
            b.putInt("position", position);
            m.what = CMD_POSITION;
            m.setData(b);
            sendMessage(m);
        }

        @Override
        public void onYtDuration(int duration) {
            Message m = new Message();
            Bundle b = new Bundle();
            b.putInt("duration", duration);
            m.what = CMD_DURATION;
            m.setData(b);
            sendMessage(m);
        }

        public void init(Context context) {

        }

        public void onMsgPlayerError(String msg) {
        }

        public void onMsgPlayerStateChange(int state, int duration, int position, String videoId) {
        }

        public void onMsgPlayerReady() {
        }

        public void onMsgPosition(int position) {

        }

        public void onMsgDuration(int duration) {

        }
    }

    /**
     * Page event callbacks; AppBridge calls them on the WebView's JavaScript thread, except
     * onYtPlayerReady, which arrives through eventHandler.
     */
    public interface OnWebViewEvent {
        void onYtPlayerError(String msg);
        void onYtPlayerStateChange(int state, int duration, int position, String videoId);
        void onYtPlayerReady();
        void onYtPosition(int position);
        void onYtDuration(int duration);
    }

    public void setOnWebViewEvent(OnWebViewEvent listener) {
        this.listener = listener;
    }

    /**
     * Exposed to the page as MyApp; WebView calls these methods on its background JavaScript
     * thread rather than the UI thread, so they only update fields and forward to the listener.
     */
    public class AppBridge {

        /**
         * Same effect as onYtDuration: it stores the duration and forwards it.
         */
        @JavascriptInterface
        public void getDuration(int duration) {
            Log.d(TAG, "setDuration : " + duration);
            TubePlayer2.this.duration = duration;
            if (listener != null) {
                listener.onYtDuration(duration);
            }
        }

        @JavascriptInterface
        public void getCurrentTime(int position) {
            Log.d(TAG, "setCurrentTime : " + position);
            if (listener != null) {
                listener.onYtPosition(position);
            }
        }


        @JavascriptInterface
        public void onYtPlayerError(String msg) {
            Log.d(TAG, "onYtPlayerError : " + msg);
            if (listener != null) {
                listener.onYtPlayerError(msg);
            }
        }

        @JavascriptInterface
        public void onYtPlayerReady() {
            Log.d(TAG, "onYtPlayerReady");
            // Set before the message is posted, so a loadYt call made from the listener's ready
            // callback is accepted.
            playerReady = true;
            // Readiness reaches the listener once, through eventHandler.
            eventHandler.sendEmptyMessage(1);
        }

        /**
         * Stores the raw code and maps it to a name only for the log; a code with no case, such as
         * 4, logs an empty name. Example: state 1 with pendingVideo true clears pendingVideo and
         * forwards state 1 together with this view's videoId.
         */
        @JavascriptInterface
        public void onYtPlayerStateChange(int state, int duration, int position) {
            String state_name = "";
            TubePlayer2.this.state = state;

            switch(state) {
                case YT_PLAYER_STATE_UNSTARTED:
                    state_name = "ERROR";
                    break;
                case YT_PLAYER_STATE_ENDED:
                    state_name = "ENDED";
                    break;
                case YT_PLAYER_STATE_PLAYING:
                    state_name = "PLAYING";
                    break;
                case YT_PLAYER_STATE_PAUSED:
                    state_name = "PAUSED";
                    break;
                case YT_PLAYER_STATE_BUFFERING:
                    state_name = "BUFFERING";
                    break;
                case YT_PLAYER_STATE_CUED:
                    state_name = "CUED";
                    break;
            }

            if (state == YT_PLAYER_STATE_PLAYING && TubePlayer2.this.pendingVideo) {
                TubePlayer2.this.pendingVideo = false;
            }

            Log.d(TAG, "onYtPlayerStateChange : " + state_name);

            if (listener != null) {
                listener.onYtPlayerStateChange(state, duration, position, TubePlayer2.this.videoId);
            }
        }

        @JavascriptInterface
        public void onYtDuration(int duration) {
            Log.d(TAG, "setDuration : " + duration);
            TubePlayer2.this.duration = duration;
            if (listener != null) {
                listener.onYtDuration(duration);
            }
        }

        @JavascriptInterface
        public void onYtPosition(int position) {
            if (listener != null) {
                listener.onYtPosition(position);
            }
        }

    }

    /**
     * Returns true only when a running process whose name equals packageName has foreground
     * importance; the loop stops at that match, and it returns false when no process matches or no
     * match is in the foreground.
     */
    public static boolean isRunningForegroundProcess(Context context, String packageName) {
        boolean result = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (TextUtils.equals(processInfo.processName, packageName)) {
                Log.d("ContentValues", "packageName = " + processInfo.processName + ", importance = " + processInfo.importance);
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.d("ContentValues", "packageName = " + processInfo.processName);
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        hasFocus();
        return super.onTouchEvent(event);
    }

    public TubePlayer2(Context context) {
        super(context);
        initialize(context);
    }

    public TubePlayer2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public TubePlayer2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    private void initialize(Context context) {
        eventHandler = new EventHandler();
    }

    /**
     * Detaches the view from its previous container before adding it to parentView with ps, and
     * passing null only detaches it. Calling it twice with the same container removes the view and
     * adds it again.
     */
    public void setParentView(ViewGroup parentView, ViewGroup.LayoutParams ps) {
        if ( m_parentView != null ) {
            m_parentView.removeView( this );
            m_parentView = null;
        }

        if ( parentView != null ) {
            parentView.addView( this, ps );
            m_parentView = parentView;
        }
    }

    /**
     * The view fills the container in both directions.
     */
    public void setParentView(ViewGroup parentView) {
        setParentView( parentView, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
    }

    public void removeParentView() {
        if ( m_parentView != null ) {
            m_parentView.removeView( this );
            m_parentView = null;
        }
    }

    /**
     * Same as stop: it calls the page's stopTube.
     */
    public void release() {
        stop();
    }

    public void pause() {
        pauseTube();
    }

    public void stop() {
        stopTube();
    }

    /**
     * State codes the page sends to onYtPlayerStateChange; isPlaying compares against PLAYING.
     */
    private static final int YT_PLAYER_STATE_UNSTARTED = -1;
    private static final int YT_PLAYER_STATE_ENDED = 0;
    private static final int YT_PLAYER_STATE_PLAYING = 1;
    private static final int YT_PLAYER_STATE_PAUSED = 2;
    private static final int YT_PLAYER_STATE_BUFFERING = 3;
    private static final int YT_PLAYER_STATE_CUED = 5;

    // javascript function

    public void stopTube() {
        Log.d("Tube", "stopTube()");
        try {
            this.setActivated(true);
            // Each command marks the view activated and runs a page function through a javascript:
            // URL; WebView expects loadUrl on the UI thread, and any exception is only logged.
            this.loadUrl("javascript:stopTube()");
        } catch (Exception ex) {
            Log.e(TAG, "stopTube() exception : " + ex.getMessage());
        }
    }

    /**
     * While playerReady is false the call returns at once, and videoId is left unchanged;
     * otherwise it records the id, calls the page's loadYt and sets pendingVideo.
     */
    public void loadYt(final String videoId) {
        Log.d(TAG, "loadYt()");
        if (!playerReady) return;
        try {
            this.videoId = videoId;
            this.setActivated(true);
            // escape the id so it cannot break out of the JavaScript string literal
            String safeId = videoId == null ? null : videoId.replace("\\", "\\\\").replace("'", "\\'");
            // Example: the id a'b becomes loadYt('a\'b'), and a null id is formatted as the text
            // null.
            this.loadUrl(String.format("javascript:loadYt('%s')", safeId));
            this.pendingVideo = true;
        } catch (Exception ex) {
            Log.e(TAG, "loadYoutube() exception : " + ex.getMessage());
        }
    }

    private void loadDuration() {
        Log.d(TAG, "loadDuration()");
        try {
            this.setActivated(true);
            this.loadUrl("javascript:loadDuration()");
        } catch (Exception ex) {
            Log.e(TAG, "pauseTube() exception : " + ex.getMessage());
        }
    }

    public void pauseTube() {
        Log.d(TAG, "pauseTube()");
        try {
            this.setActivated(true);
            this.loadUrl("javascript:pauseTube()");
        } catch (Exception ex) {
            Log.e(TAG, "pauseTube() exception : " + ex.getMessage());
        }
    }

    public void playTube() {
        Log.d(TAG, "playTube()");
        try {
            this.setActivated(true);
            this.loadUrl("javascript:playTube()");
        } catch (Exception ex) {
            Log.e(TAG, "playTube() exception : " + ex.getMessage());
        }
    }


    public void seekTube(int time) {
        Log.d(TAG, "seekTube()");
        try {
            final String p = "javascript:seekTube(%d)";
            // Example: seekTube(90) loads javascript:seekTube(90); the number is passed through
            // without conversion.
            String url = String.format(p, time);
            this.setActivated(true);
            this.loadUrl(url);
        } catch (Exception ex) {
            Log.e(TAG, "pauseTube() exception : " + ex.getMessage());
        }
    }
}
