/*
 * Applies AmrRecorder messages to VoiceInputButton's views. Handler() binds to the looper of the
 * thread that builds it, so updates sent from timer threads run there. Codes other than 2, 3 and
 * 4, the -1 error among them, are ignored.
 */
package com.taldazo.csplus_app.voice;

class UiHandler extends android.os.Handler {
    final com.taldazo.csplus_app.voice.VoiceInputButton voiceButton;
    
    UiHandler(com.taldazo.csplus_app.voice.VoiceInputButton voiceButton) {
        super();
        this.voiceButton = voiceButton;
    }
    
    @Override
    public void handleMessage(android.os.Message message) {
        switch(message.what) {
            case 4: {
                this.voiceButton.countingDown = true;
                this.voiceButton.volumeIcon.setVisibility(android.view.View.GONE);
                this.voiceButton.countdownIcon.setVisibility(android.view.View.VISIBLE);
                // Remaining seconds 10 down to 0 index the 11 resultDrawables; countingDown makes
                // later moves show this icon instead of the volume.
                this.voiceButton.countdownIcon.setImageDrawable(this.voiceButton.resultDrawables[Integer.parseInt(message.obj.toString())]);
                break;
            }
            case 3: {
                this.voiceButton.volumeIcon.setImageDrawable(this.voiceButton.levelDrawables[Integer.parseInt(message.obj.toString())]);
                break;
            }
            case 2: {
                // CountdownTask has already stopped capture, so this call finds the flag false and
                // does nothing.
                this.voiceButton.recorder.stopCapture();
                this.voiceButton.hintText.setText("录音完成，请发送");
                this.voiceButton.countdownIcon.setImageDrawable(this.voiceButton.resultDrawables[0]);
                break;
            }
        }
    }
}
