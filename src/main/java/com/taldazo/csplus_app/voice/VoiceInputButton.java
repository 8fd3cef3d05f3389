/*
 * Drives hold-to-record voice input from a button's touch events. A press creates an AmrRecorder,
 * which starts capturing at once, and shows the recording panel. Moves switch the hint and icons
 * between send and cancel depending on whether the finger is within the button's height. A release
 * inside passes the length, path and name to the VoiceResultListener, while a release outside or a
 * cancel stops without reporting. UiHandler updates the volume and countdown icons from the
 * recorder's messages through the package-private fields.
 */
package com.taldazo.csplus_app.voice;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;

import com.taldazo.csplus_app.R;

public class VoiceInputButton implements android.view.View.OnTouchListener {
    /**
     * Replaced on every press; a new AmrRecorder whose prepare succeeded stops any capture still
     * running before it starts its own.
     */
    com.taldazo.csplus_app.voice.AmrRecorder recorder;
    /**
     * Countdown images, indexed by remaining seconds 0 to 10.
     */
    Drawable[] resultDrawables;
    /**
     * Fourteen level images for AmplitudeTask's 0–13 scale; neighbouring levels share a picture,
     * and levels 8 to 13 all show the fifth.
     */
    Drawable[] levelDrawables;
    /**
     * Set by UiHandler when the final ten seconds begin, so moves back inside show the countdown
     * instead of the volume; cleared on release and cancel.
     */
    boolean countingDown;
    /**
     * Starts false and is set by a release inside; notifyListener reports nothing until then.
     */
    private boolean callbackEnabled;
    @SuppressLint(value = {"HandlerLeak"})
    android.os.Handler handler;
    private android.content.Context context;
    private com.taldazo.csplus_app.voice.VoiceResultListener listener;
    private android.widget.Button textButton;
    android.widget.TextView hintText;
    private android.widget.ImageView cancelIcon;
    android.widget.ImageView countdownIcon;
    android.widget.ImageView volumeIcon;
    private android.view.View recordingPanel;
    
    /**
     * views needs at least five entries in this order: panel, volume icon, hint text, cancel icon,
     * countdown icon, and the casts require ImageView or TextView at those places.
     */
    public VoiceInputButton(android.content.Context context, android.view.View[] views, com.taldazo.csplus_app.voice.VoiceResultListener listener) {
        this.callbackEnabled = false;
        this.countingDown = false;
        this.handler = new com.taldazo.csplus_app.voice.UiHandler(this);
        this.context = context;
        this.loadDrawables(context);
        this.listener = listener;
        this.recordingPanel = views[0];
        this.volumeIcon = (android.widget.ImageView)views[1];
        this.hintText = (android.widget.TextView)views[2];
        this.cancelIcon = (android.widget.ImageView)views[3];
        this.countdownIcon = (android.widget.ImageView)views[4];
    }
    
    private void loadDrawables(android.content.Context context) {
        this.levelDrawables = new Drawable[] { context.getResources().getDrawable(R.drawable.taldazo_record_animate_01), context.getResources().getDrawable(R.drawable.taldazo_record_animate_01), context.getResources().getDrawable(R.drawable.taldazo_record_animate_02), context.getResources().getDrawable(R.drawable.taldazo_record_animate_02), context.getResources().getDrawable(R.drawable.taldazo_record_animate_03), context.getResources().getDrawable(R.drawable.taldazo_record_animate_03), context.getResources().getDrawable(R.drawable.taldazo_record_animate_04), context.getResources().getDrawable(R.drawable.taldazo_record_animate_04), context.getResources().getDrawable(R.drawable.taldazo_record_animate_05), context.getResources().getDrawable(R.drawable.taldazo_record_animate_05), context.getResources().getDrawable(R.drawable.taldazo_record_animate_05), context.getResources().getDrawable(R.drawable.taldazo_record_animate_05), context.getResources().getDrawable(R.drawable.taldazo_record_animate_05), context.getResources().getDrawable(R.drawable.taldazo_record_animate_05) };
        this.resultDrawables = new Drawable[] { context.getResources().getDrawable(R.drawable.taldazo_voice_remind), context.getResources().getDrawable(R.drawable.taldazo_voice_remind1), context.getResources().getDrawable(R.drawable.taldazo_voice_remind2), context.getResources().getDrawable(R.drawable.taldazo_voice_remind3), context.getResources().getDrawable(R.drawable.taldazo_voice_remind4), context.getResources().getDrawable(R.drawable.taldazo_voice_remind5), context.getResources().getDrawable(R.drawable.taldazo_voice_remind6), context.getResources().getDrawable(R.drawable.taldazo_voice_remind7), context.getResources().getDrawable(R.drawable.taldazo_voice_remind8), context.getResources().getDrawable(R.drawable.taldazo_voice_remind9), context.getResources().getDrawable(R.drawable.taldazo_voice_remind10) };
    }
    
    private void notifyListener(int seconds, String filePath, String fileName) {
        if (this.callbackEnabled) {
            android.util.Log.i("chatvoice", new StringBuilder().append(seconds).append("----").append(filePath).toString());
            if (this.listener != null) {
                this.listener.onRecordResult(seconds, filePath, fileName);
            }
        }
    }
    
    /**
     * Optional: when set, its text colour follows press and release.
     */
    public void setTextButton(android.widget.Button button) {
        this.textButton = button;
    }
    
    /**
     * Lets the owner end capture and release the recorder without a touch event; nothing is
     * reported.
     */
    public void stopRecording() {
        if (this.recorder != null) {
            this.recorder.stopRecording();
        }
    }
    
    @Override
    @SuppressLint(value = {"ClickableViewAccessibility"})
    public boolean onTouch(android.view.View view, android.view.MotionEvent event) {
        // Only the four handled actions return true, so other actions, such as extra pointers, go
        // unconsumed.
        boolean handled = true;
        float y = event.getY();
        switch(event.getAction()) {
            case android.view.MotionEvent.ACTION_MOVE: {
                // Inside means y from -10 up to the measured height, so the finger may stray 10 px
                // above the top: with height 120, y -5 keeps the send hint while -20 or 130 shows
                // the cancel hint.
                if (y >= -10f && y <= (float)view.getMeasuredHeight()) {
                    this.hintText.setBackgroundResource(R.drawable.taldazo_chat_voice_cancel_remind_transparent_bg);
                    this.hintText.setText("手指上滑，取消发送");
                    this.cancelIcon.setVisibility(android.view.View.GONE);
                    if (!this.countingDown) {
                        this.volumeIcon.setVisibility(android.view.View.VISIBLE);
                        break;
                    }
                    this.volumeIcon.setVisibility(android.view.View.GONE);
                    this.countdownIcon.setVisibility(android.view.View.VISIBLE);
                    break;
                }
                this.hintText.setText("松开手指，取消发送");
                this.hintText.setBackgroundResource(R.drawable.taldazo_chat_voice_cancel_remind_red_bg);
                if (this.countingDown) {
                    this.countdownIcon.setVisibility(android.view.View.GONE);
                }
                this.cancelIcon.setVisibility(android.view.View.VISIBLE);
                this.volumeIcon.setVisibility(android.view.View.GONE);
                break;
            }
            case android.view.MotionEvent.ACTION_UP: {
                if (this.textButton != null) {
                    this.textButton.setTextColor(this.context.getResources().getColor(R.color.taldazo_chat_voice_btn_unpressed));
                }
                this.countingDown = false;
                // The same zone test as for moves, inverted: outside discards the recording,
                // inside reports it.
                if (y < -10f || y > (float)view.getMeasuredHeight()) {
                    this.recorder.stopRecording();
                } else {
                    this.callbackEnabled = true;
                    // Zero means the countdown never ticked or the recorder failed, and then only
                    // a toast is shown.
                    int elapsed = this.recorder.stopAndGetElapsed();
                    if (elapsed != 0) {
                        // getFilePath gives the path the recorder used, since fileName does not
                        // change.
                        this.notifyListener(elapsed, this.recorder.getFilePath(), this.recorder.fileName);
                    } else {
                        android.widget.Toast.makeText(this.context, "录音时间太短", android.widget.Toast.LENGTH_LONG).show();
                    }
                }
                this.recordingPanel.setVisibility(android.view.View.GONE);
                view.setPressed(false);
                break;
            }
            // ACTION_CANCEL, when the parent takes the gesture over: the recording is discarded as
            // on a release outside.
            case android.view.MotionEvent.ACTION_CANCEL: {
                if (this.textButton != null) {
                    this.textButton.setTextColor(this.context.getResources().getColor(R.color.taldazo_chat_voice_btn_unpressed));
                }
                this.countingDown = false;
                this.recorder.stopRecording();
                this.recordingPanel.setVisibility(android.view.View.GONE);
                view.setPressed(false);
                break;
            }
            case android.view.MotionEvent.ACTION_DOWN: {
                if (this.textButton != null) {
                    this.textButton.setTextColor(this.context.getResources().getColor(R.color.taldazo_chat_voice_press));
                }
                if (!this.countingDown) {
                    this.volumeIcon.setVisibility(android.view.View.VISIBLE);
                }
                this.cancelIcon.setVisibility(android.view.View.GONE);
                this.countdownIcon.setVisibility(android.view.View.GONE);
                // The constructor prepares the recorder and starts capture at once, so recording
                // begins on the press itself.
                this.recorder = new com.taldazo.csplus_app.voice.AmrRecorder(this.context, this.handler);
                this.recordingPanel.setVisibility(android.view.View.VISIBLE);
                this.hintText.setText("手指上滑，取消发送");
                view.setPressed(true);
                break;
            }
            default: {
                handled = false;
            }
        }
        return handled;
    }
}
