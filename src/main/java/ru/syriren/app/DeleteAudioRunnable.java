/*
 * Deletes an audio from the user's audios through the session on the thread this runs on, then
 * reports done or, on any exception, error through the requester's toast.
 */
package ru.syriren.app;

final class DeleteAudioRunnable implements Runnable {

    final AudioListRequester owner;
    final long audioId;

    DeleteAudioRunnable(AudioListRequester owner, long audioId) {
        this.owner = owner;
        this.audioId = audioId;
    }

    @Override
    public void run() {
        try {
            owner.activity.session.deleteAudio(audioId);
            owner.report(R.string.audio_delete_vk_done);
        } catch (Exception ex) {
            owner.report(R.string.audio_delete_vk_error);
        }
    }
}
