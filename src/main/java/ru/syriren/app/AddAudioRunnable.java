/*
 * Adds an audio to the user's audios through the session on the thread this runs on, then reports
 * success, or any exception as failure, through the requester's toast.
 */
package ru.syriren.app;

final class AddAudioRunnable implements Runnable {

    final AudioListRequester owner;
    final long audioId;
    final long ownerId;

    AddAudioRunnable(AudioListRequester owner, long audioId, long ownerId) {
        this.owner = owner;
        this.audioId = audioId;
        this.ownerId = ownerId;
    }

    @Override
    public void run() {
        try {
            owner.activity.session.addAudio(audioId, ownerId);
            owner.report(R.string.audio_add_vk_done);
        } catch (Exception ex) {
            owner.report(R.string.audio_add_vk_error);
        }
    }
}
